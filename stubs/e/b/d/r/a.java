// Stands in for Firebase Auth's ActionCodeSettings.
package e.b.d.r;

public class a {

	/** Request type. */
	public int u;

	public a(a_2 builder) {
	}

	/** Stands in for ActionCodeSettings.Builder. */
	public static class a_2 {
	}
}
