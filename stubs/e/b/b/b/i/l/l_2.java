// Stands in for Play Games' AchievementsClientImpl.
package e.b.b.b.i.l;

import android.app.Activity;

import e.b.b.b.h.f_2;

public class l_2 extends e.b.b.b.h.a {

	public l_2(Activity activity, f_2.Options options) {
		super(activity, options);
	}
}
