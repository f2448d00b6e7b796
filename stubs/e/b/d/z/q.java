// Stands in for Firestore's FirebaseFirestoreException (obfuscated form), carrying its error code.
package e.b.d.z;

import com.google.firebase.firestore.FirebaseFirestoreException;

public class q extends FirebaseFirestoreException {

	/** Code, numbered as Firestore's */
	public enum Code {
		UNKNOWN(2), INVALID_ARGUMENT(3), NOT_FOUND(5), PERMISSION_DENIED(7), UNAVAILABLE(14);

		public final int m;

		Code(int value) {
			this.m = value;
		}
	}

	public final Code m;

	public q(String message, Code code) {
		super(message);
		this.m = code;
	}
}
