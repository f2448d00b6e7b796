// Stands in for Firebase Auth's holder of the main-thread handler.
package e.b.d.r.f0;

import android.os.Handler;

public class v {

	public final Handler m;

	public v(Handler handler) {
		m = handler;
	}
}
