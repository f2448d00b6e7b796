// Stands in for Play Core's TaskCompletionSource.
package e.b.b.c.a.h;

public class n<T> {

	public final r<T> a = new r<>();
}
