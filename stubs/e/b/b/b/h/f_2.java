// Stands in for Play Games' Games entry point.
package e.b.b.b.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class f_2 {

	/** GamesOptions. */
	public static final class Options {
	}

	private f_2() {
	}

	public static Options a(GoogleSignInAccount account) {
		return new Options();
	}
}
