// Stands in for Firebase Auth's FirebaseAuthInvalidUserException.
package e.b.d.r;

/**
 * Extends Exception, unlike Firebase, where this exception is a FirebaseAuthException and so a
 * FirebaseException.
 */
public class k_2 extends Exception {

	public k_2(String message) {
		super(message);
	}
}
