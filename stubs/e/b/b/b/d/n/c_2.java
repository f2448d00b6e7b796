// Stands in for Play services' GoogleApi: nobody is signed in, so every call fails with SIGN_IN_REQUIRED (4).
package e.b.b.b.d.n;

import android.content.Context;

import com.google.android.gms.common.api.Status;

public abstract class c_2 {

	public final Context a_4;
	/** The API options. */
	public final Object c;
	/** The API client. */
	public final d_2 g = new d_2();

	protected c_2(Context context, Object options) {
		a_4 = context;
		c = java.util.Objects.requireNonNull(options);
	}

	/** doRead / doWrite */
	public e.b.b.b.n.i_2 d(int method, Object call) {
		// The call is never run, and every read or write fails the same way.
		return failed();
	}

	/** A finished task that failed with SIGN_IN_REQUIRED. */
	protected static <T> e.b.b.b.n.i_2<T> failed() {
		return e.b.b.b.i.a.dv2.s0(new b(new Status(4, null)));
	}
}
