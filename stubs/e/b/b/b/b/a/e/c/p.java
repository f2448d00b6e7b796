// Stands in for Play services' sign-in storage: nothing is stored, so nobody is signed in.
package e.b.b.b.b.a.e.c;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class p {

	private static final p INSTANCE = new p();

	/** The saved account. */
	public GoogleSignInAccount b_3;
	/** The saved options. */
	public GoogleSignInOptions c;

	private p() {
	}

	public static p b(Context context) {
		// The context is ignored, and nothing is persisted to storage.
		return INSTANCE;
	}
}
