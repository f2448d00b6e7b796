// Stands in for Play Games' Games entry point.
package e.b.b.b.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class f_2 {

	/** GamesOptions: the account the Games clients act for. */
	public static final class Options {

		public final GoogleSignInAccount account;

		Options(GoogleSignInAccount account) {
			this.account = account;
		}
	}

	private f_2() {
	}

	public static Options a(GoogleSignInAccount account) {
		return new Options(account);
	}
}
