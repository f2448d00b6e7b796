// Stands in for Play Games' LeaderboardsClient.
package e.b.b.b.h;

import android.content.Context;

public abstract class g_2 extends e.b.b.b.d.n.c_2 {

	protected g_2(Context context, Object options) {
		super(context, options);
	}
}
