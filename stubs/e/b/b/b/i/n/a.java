// Stands in for Play Billing's internal logging helper.
package e.b.b.b.i.n;

import android.util.Log;

public final class a {

	private a() {
	}

	public static void a(String tag, String message) {
		Log.v(tag, message);
	}

	public static void b(String tag, String message) {
		Log.w(tag, message);
	}
}
