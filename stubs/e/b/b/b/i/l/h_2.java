// Stands in for Play Games' GamesClient.
package e.b.b.b.i.l;

import android.app.Activity;

import e.b.b.b.h.f_2;

public class h_2 extends e.b.b.b.d.n.c_2 {

	public h_2(Activity activity, f_2.Options options) {
		super(activity, options);
	}
}
