// Stands in for Firebase Auth's link-with-email-credential request: turns the guest given through f into an email account.
package e.b.b.b.i.j;

import e.b.d.r.f0.e0;
import e.b.d.r.f0.j0;

public class LinkEmailPasswordRequest extends fj {

	private final String email;
	private final String password;

	public LinkEmailPasswordRequest(String email, String password) {
		this.email = email;
		this.password = password;
	}

	@Override
	Object run(jg backend) throws Exception {
		j0 linked = backend.linkEmailPassword((e.b.d.r.q) user, email, password);
		if (callback != null) {
			callback.onSuccess(linked);
		}
		return new e0(linked);
	}
}
