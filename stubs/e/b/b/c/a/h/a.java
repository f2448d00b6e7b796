// Stands in for Play Core's OnCompleteListener.
package e.b.b.c.a.h;

public interface a {
	void a(r task);
}
