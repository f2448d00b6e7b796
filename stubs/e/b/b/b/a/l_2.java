// Stands in for Mobile Ads' LoadAdError.
package e.b.b.b.a;

public class l_2 {

	public final int a;
	public final String b;

	public l_2(int code, String message) {
		a = code;
		b = message;
	}
}
