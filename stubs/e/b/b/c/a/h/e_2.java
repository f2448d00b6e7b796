// Stands in for Play Core's TaskExecutors (MAIN_THREAD).
package e.b.b.c.a.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 {

	public static final Executor a = new Handler(Looper.getMainLooper())::post;

	private e_2() {
	}
}
