// Stands in for Firebase Auth's user-update callback: keeps the current user in step with the updated one.
package e.b.d.r;

import com.google.firebase.auth.FirebaseAuth;

import e.b.d.r.f0.j0;

public class x0 extends w0 {

	public x0(FirebaseAuth auth) {
		super(auth);
	}

	/** Called by the auth backend with the user a request updated. */
	@Override
	public void onSuccess(j0 user) {
		q current = auth.f;
		if (current != null && current.i2().equals(user.i2())) {
			auth.f = user;
		}
	}
}
