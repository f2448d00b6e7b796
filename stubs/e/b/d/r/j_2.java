// Stands in for Firebase Auth's FirebaseAuthInvalidCredentialsException.
package e.b.d.r;

/**
 * Extends Exception, unlike Firebase, where this exception is a FirebaseAuthException and so a
 * FirebaseException.
 */
public class j_2 extends Exception {

	public j_2(String message) {
		super(message);
	}
}
