// Stands in for Firebase Auth's AuthResult implementation.
package e.b.d.r.f0;

import com.google.firebase.auth.AuthResult;

import e.b.d.r.q;

public class e0 implements AuthResult {

	private final j0 user;

	public e0(j0 user) {
		this.user = user;
	}

	@Override
	public q getUser() {
		return user;
	}
}
