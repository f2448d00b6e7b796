// Stands in for Firebase Auth's reauthenticate-with-email-credential request: confirms the password of the user given through f.
package e.b.b.b.i.j;

import e.b.d.r.f0.j0;

public class ReauthenticateRequest extends fj {

	private final String email;
	private final String password;

	public ReauthenticateRequest(String email, String password) {
		this.email = email;
		this.password = password;
	}

	@Override
	Object run(jg backend) throws Exception {
		j0 confirmed = backend.signIn(email, password);
		if (user == null || !confirmed.i2().equals(((e.b.d.r.q) user).i2())) {
			throw new e.b.d.r.k_2("The supplied credentials do not correspond to the previously signed in user.");
		}
		return null;
	}
}
