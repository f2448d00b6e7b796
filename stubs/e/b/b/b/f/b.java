// Stands in for Play services' ObjectWrapper.
package e.b.b.b.f;

public class b {

	public final Object a;

	public b(Object object) {
		a = object;
	}
}
