// Stands in for Firebase Auth's runnable that tells one auth-state listener.
package e.b.d.r;

import com.google.firebase.auth.FirebaseAuth;

public class s0 implements Runnable {

	private final FirebaseAuth auth;
	private final FirebaseAuth.AuthStateListener listener;

	public s0(FirebaseAuth auth, FirebaseAuth.AuthStateListener listener) {
		this.auth = auth;
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onAuthStateChanged(auth);
	}
}
