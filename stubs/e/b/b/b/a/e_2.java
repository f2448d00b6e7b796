// Stands in for Mobile Ads' AdRequest.
package e.b.b.b.a;

public class e_2 {

	/** AdRequest.Builder */
	public static class a {
	}

	public e_2(a builder) {
	}
}
