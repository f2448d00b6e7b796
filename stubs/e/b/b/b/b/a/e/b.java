// Stands in for Play services' GoogleSignInResult.
package e.b.b.b.b.a.e;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class b implements Result {

	public final GoogleSignInAccount n;
	public final Status m;

	public b(GoogleSignInAccount account, Status status) {
		n = account;
		m = status;
	}

	@Override
	public Status getStatus() {
		return m;
	}
}
