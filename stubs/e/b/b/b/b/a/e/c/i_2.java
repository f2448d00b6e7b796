// Stands in for Play services' sign-in intent helper and its logger.
package e.b.b.b.b.a.e.c;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class i_2 {

	/** Logger */
	public static final class Logger {
		public void a(String message) {
			android.util.Log.d("GoogleSignIn", message);
		}
	}

	public static final Logger a = new Logger();

	private i_2() {
	}

	/** The intent of the sign-in screen. */
	public static Intent a(Context context, GoogleSignInOptions options) {
		// The options are not put into the intent, unlike Play services.
		return new Intent(context, SignInHubActivity.class);
	}
}
