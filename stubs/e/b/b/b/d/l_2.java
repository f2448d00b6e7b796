// Stands in for Play services' Preconditions, Objects and ApiExceptionUtil and the ads log, which share this class.
package e.b.b.b.d;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.Status;

public final class l_2 {

	private l_2() {
	}

	/** checkNotNull */
	public static <T> T i(T reference, Object message) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(message));
		}
		return reference;
	}

	/** checkNotEmpty */
	public static String e(String string) {
		if (TextUtils.isEmpty(string)) {
			throw new IllegalArgumentException("Given String is empty or null");
		}
		return string;
	}

	/** Objects.equal */
	public static boolean B(Object a, Object b) {
		return java.util.Objects.equals(a, b);
	}

	/** ApiExceptionUtil.fromStatus */
	public static e.b.b.b.d.n.b C(Status status) {
		return new e.b.b.b.d.n.b(status);
	}

	public static void N2(String message) {
		Log.i("Ads", message);
	}

	public static void V2(String message, Throwable error) {
		Log.e("Ads", message, error);
	}
}
