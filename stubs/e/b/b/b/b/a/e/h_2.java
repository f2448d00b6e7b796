// Stands in for Play services' switch map over the sign-in implementation types.
package e.b.b.b.b.a.e;

public final class h_2 {

	public static final int[] a_4 = {1, 2, 3};

	private h_2() {
	}
}
