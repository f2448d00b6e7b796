// Stands in for Firestore's FirebaseFirestoreException (obfuscated form), carrying its error code.
package e.b.d.z;

import com.google.firebase.firestore.FirebaseFirestoreException;

public class q extends FirebaseFirestoreException {

	/** Code, numbered as Firestore's; none is listed, as the in-memory store never fails */
	public enum Code {
		;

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
