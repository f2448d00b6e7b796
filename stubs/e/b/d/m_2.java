// Stands in for Firebase's FirebaseTooManyRequestsException.
package e.b.d;

/**
 * Extends Exception, unlike Firebase's FirebaseTooManyRequestsException, which is a
 * FirebaseException.
 */
public class m_2 extends Exception {

	public m_2(String message) {
		super(message);
	}
}
