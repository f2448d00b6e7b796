// Stands in for Firebase Auth's FirebaseAuthRecentLoginRequiredException.
package e.b.d.r;

/**
 * Extends Exception, unlike Firebase, where this exception is a FirebaseAuthException and so a
 * FirebaseException.
 */
public class m_2 extends Exception {

	public m_2(String message) {
		super(message);
	}
}
