// Stands in for Play Games' AchievementsClient.
package e.b.b.b.h;

import android.content.Context;

public abstract class a extends e.b.b.b.d.n.c_2 {

	protected a(Context context, Object options) {
		super(context, options);
	}
}
