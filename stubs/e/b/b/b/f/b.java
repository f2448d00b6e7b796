// Stands in for Play services' ObjectWrapper.
package e.b.b.b.f;

public class b {

	/**
	 * The wrapped object is not kept in this stub, unlike Play services' ObjectWrapper, which
	 * holds it so it can be unwrapped later.
	 */
	public b(Object object) {
	}
}
