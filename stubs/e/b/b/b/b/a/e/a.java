// Stands in for Play services' GoogleSignInClient.
package e.b.b.b.b.a.e;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a extends e.b.b.b.d.n.c_2 {

	/** ResultConverter: a sign-in result to its account. */
	public interface b {
		GoogleSignInAccount convert(e.b.b.b.b.a.e.b result);
	}

	public static final b j = result -> result.n;

	public a(Activity activity, GoogleSignInOptions options) {
		super(activity, options);
	}

	/** The sign-in implementation: 2 = Play services (1 = fallback, 3 = none). */
	public int g() {
		return 2;
	}
}
