// Stands in for Play Core's review exception ("review is not available").
package e.b.b.c.a.f;

public class e_2 extends Exception {

	public e_2() {
		super("In-app review is not available");
	}
}
