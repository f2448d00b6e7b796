// Stands in for Firebase Auth's FirebaseAuthUserCollisionException.
package e.b.d.r;

/**
 * Extends Exception, unlike Firebase, where this exception is a FirebaseAuthException and so a
 * FirebaseException.
 */
public class n extends Exception {

	public n(String message) {
		super(message);
	}
}
