// Stands in for Firebase Auth's update-email request (for the user given through f).
package e.b.b.b.i.j;

import e.b.d.r.f0.j0;

public class yh extends fj {

	private final String email;

	public yh(String email) {
		this.email = email;
	}

	@Override
	Object run(jg backend) throws Exception {
		// No recent sign-in is needed here, unlike Firebase Auth, which can refuse an email change
		// with a recent-login-required error.
		j0 updated = backend.updateEmail((e.b.d.r.q) user, email);
		if (callback != null) {
			callback.onSuccess(updated);
		}
		return null;
	}
}
