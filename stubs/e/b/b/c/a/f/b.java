// Stands in for Play Core's review-dialog result receiver (never reached: no review info is ever given).
package e.b.b.c.a.f;

import android.os.Handler;
import android.os.ResultReceiver;

import e.b.b.c.a.h.n;

public class b extends ResultReceiver {

	public b(Handler handler, n source) {
		super(handler);
	}
}
