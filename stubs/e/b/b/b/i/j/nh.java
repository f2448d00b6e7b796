// Stands in for Firebase Auth's sign-in-anonymously request.
package e.b.b.b.i.j;

import e.b.d.r.f0.e0;
import e.b.d.r.f0.j0;

public class nh extends fj {

	/**
	 * The tenant id is ignored in this stub, unlike Firebase Auth, which signs the guest in within
	 * that tenant.
	 */
	public nh(String tenantId) {
	}

	@Override
	Object run(jg backend) {
		j0 user = backend.signInAnonymously();
		if (callback != null) {
			callback.onSuccess(user);
		}
		return new e0(user);
	}
}
