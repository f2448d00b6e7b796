// Stands in for Play Core's Logger.
package e.b.b.c.a.d;

import android.util.Log;

public class f_2 {

	private final String tag;

	public f_2(String tag) {
		this.tag = tag;
	}

	public void b(int priority, String format, Object... args) {
		Log.println(priority, tag, String.format(format, args));
	}
}
