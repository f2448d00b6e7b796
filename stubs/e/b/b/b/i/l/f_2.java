// Stands in for Play Games' LeaderboardsClientImpl: nobody is signed in, so a score is never sent.
package e.b.b.b.i.l;

import android.app.Activity;

public class f_2 extends e.b.b.b.h.g_2 {

	public f_2(Activity activity, e.b.b.b.h.f_2.Options options) {
		super(activity, options);
	}

	/** submitScore */
	public e.b.b.b.n.i_2<Void> f(g_2 call) {
		return failed();
	}
}
