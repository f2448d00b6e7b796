// Stands in for Play Games' load-achievements call.
package e.b.b.b.i.l;

public class k0 {

	public k0(boolean forceReload) {
	}
}
