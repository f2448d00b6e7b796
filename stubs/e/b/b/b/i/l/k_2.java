// Stands in for Play Games' open-snapshot call.
package e.b.b.b.i.l;

public class k_2 {

	public k_2(String name, boolean createIfMissing, int conflictPolicy) {
	}
}
