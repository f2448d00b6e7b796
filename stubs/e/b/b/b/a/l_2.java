// Stands in for Mobile Ads' LoadAdError.
package e.b.b.b.a;

public class l_2 {

	/**
	 * The code and message are dropped.
	 */
	public l_2(int code, String message) {
	}
}
