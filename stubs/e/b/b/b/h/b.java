// Stands in for Play Games' AnnotatedData.
package e.b.b.b.h;

public class b {

	/** The data. */
	public final Object a;

	public b(Object data) {
		a = data;
	}
}
