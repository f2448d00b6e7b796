// Stands in for Firebase Auth's send-password-reset-email request (the mail is only recorded).
package e.b.b.b.i.j;

public class lh extends fj {

	private final String email;

	/**
	 * The action code settings, tenant and request type are ignored in this stub, unlike Firebase
	 * Auth, which sends them with the reset request.
	 */
	public lh(String email, e.b.d.r.a actionCodeSettings, String tenantId, String requestType) {
		this.email = email;
	}

	@Override
	Object run(jg backend) throws Exception {
		backend.sendPasswordReset(email);
		return null;
	}
}
