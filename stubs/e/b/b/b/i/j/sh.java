// Stands in for Firebase Auth's sign-in-with-email-and-password request.
package e.b.b.b.i.j;

import e.b.d.r.f0.e0;
import e.b.d.r.f0.j0;

public class sh extends fj {

	private final String email;
	private final String password;

	/**
	 * The tenant id is ignored in this stub, unlike Firebase Auth, which looks the account up
	 * within that tenant.
	 */
	public sh(String email, String password, String tenantId) {
		this.email = email;
		this.password = password;
	}

	@Override
	Object run(jg backend) throws Exception {
		j0 user = backend.signIn(email, password);
		if (callback != null) {
			callback.onSuccess(user);
		}
		return new e0(user);
	}
}
