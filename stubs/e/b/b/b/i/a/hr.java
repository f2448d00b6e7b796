// Stands in for Mobile Ads' flag registry.
package e.b.b.b.i.a;

import android.content.Context;

public final class hr {

	public static final zq<Boolean> c3 = new zq<>(Boolean.TRUE);

	private hr() {
	}

	public static void a(Context context) {
	}
}
