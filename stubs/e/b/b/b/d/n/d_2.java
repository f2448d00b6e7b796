// Stands in for Play services' GoogleApiClient: runs each call at once.
package e.b.b.b.d.n;

public class d_2 {

	/** enqueue */
	public <T extends e.b.b.b.d.n.n.d_2<?>> T a(T call) {
		call.run();
		return call;
	}
}
