// Stands in for Mobile Ads' InterstitialAd: inert, every load ends without an ad.
package e.b.b.b.a.y;

import android.app.Activity;
import android.content.Context;

public abstract class a {

	/** load: reports "no fill" (3) at once; an ad is never delivered. */
	public static void a(Context context, String adUnitId, e.b.b.b.a.e_2 request, b callback) {
		callback.a(new e.b.b.b.a.l_2(3, "No ad config."));
	}

	/** setFullScreenContentCallback */
	public void b(e.b.b.b.a.k_2 callback) {
	}

	/** show */
	public void d(Activity activity) {
	}
}
