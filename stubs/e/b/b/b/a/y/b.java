// Stands in for Mobile Ads' InterstitialAdLoadCallback.
package e.b.b.b.a.y;

public abstract class b {

	/** onAdFailedToLoad */
	public void a(e.b.b.b.a.l_2 error) {
	}

	/** onAdLoaded */
	public void b(Object ad) {
	}
}
