// Stands in for Firebase Auth's FirebaseUser (obfuscated form); the one implementation is e.b.d.r.f0.j0.
package e.b.d.r;

import com.google.firebase.auth.FirebaseUser;

public abstract class q extends FirebaseUser {

	/** getUid */
	public abstract String i2();

	/** getEmail: null for a guest. */
	public abstract String e2();

	/** isAnonymous */
	public abstract boolean j2();
}
