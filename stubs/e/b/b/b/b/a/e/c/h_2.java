// Stands in for Play services' silent sign-in call: nobody is signed in, so it fails with SIGN_IN_REQUIRED (4).
package e.b.b.b.b.a.e.c;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class h_2 extends e.b.b.b.d.n.n.d_2<e.b.b.b.b.a.e.b> {

	public h_2(e.b.b.b.d.n.d_2 apiClient, Context context, GoogleSignInOptions options) {
	}

	@Override
	public void run() {
		g(new e.b.b.b.b.a.e.b(null, new Status(4, null)));
	}
}
