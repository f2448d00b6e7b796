// Stands in for Firebase Auth's sign-in callback: makes the signed-in user current and tells the listeners.
package e.b.d.r;

import com.google.firebase.auth.FirebaseAuth;

import e.b.d.r.f0.j0;

public class w0 {

	protected final FirebaseAuth auth;

	public w0(FirebaseAuth auth) {
		this.auth = auth;
	}

	/** Called by the auth backend with the user a request signed in. */
	public void onSuccess(j0 user) {
		auth.f = user;
		for (FirebaseAuth.AuthStateListener listener : auth.d) {
			auth.m.m.post(new s0(auth, listener));
		}
	}
}
