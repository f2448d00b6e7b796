// Stands in for Firebase Auth's user implementation: uid, email and whether the user is a guest.
package e.b.d.r.f0;

import com.google.firebase.FirebaseApp;

import e.b.d.h_2;
import e.b.d.r.q;

public class j0 extends q {

	private final String uid;
	private volatile String email;
	private volatile boolean anonymous;

	/** Whether the user was made by the last sign-in. */
	public Boolean v;

	public j0(String uid, String email, boolean anonymous) {
		this.uid = uid;
		this.email = email;
		this.anonymous = anonymous;
	}

	/** Gives the user an email; a guest with an email is no longer a guest. */
	public void setEmail(String email) {
		this.email = email;
		anonymous = false;
	}

	@Override
	public String i2() {
		return uid;
	}

	@Override
	public String e2() {
		return email;
	}

	@Override
	public boolean j2() {
		return anonymous;
	}

	@Override
	public FirebaseApp k2() {
		return h_2.c();
	}
}
