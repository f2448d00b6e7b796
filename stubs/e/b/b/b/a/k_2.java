// Stands in for Mobile Ads' FullScreenContentCallback (the stand-in never shows an ad, so it is never called).
package e.b.b.b.a;

public abstract class k_2 {

	/** onAdDismissedFullScreenContent */
	public void a() {
	}

	/** onAdFailedToShowFullScreenContent */
	public void b() {
	}
}
