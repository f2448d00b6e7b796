// Stands in for Play Core's ReviewManager implementation.
package e.b.b.c.a.f;

import android.os.Handler;
import android.os.Looper;

public class c_2 {

	public final h_2 a;
	public final Handler b = new Handler(Looper.getMainLooper());

	public c_2(h_2 service) {
		a = service;
	}
}
