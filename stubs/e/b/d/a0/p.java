// Stands in for Cloud Functions' FirebaseFunctionsException (obfuscated form): the message is the server's API_* code.
package e.b.d.a0;

import com.google.firebase.functions.FirebaseFunctionsException;

public class p extends FirebaseFunctionsException {

	/** code */
	public final FirebaseFunctionsException.Code m;

	public p(FirebaseFunctionsException.Code code, String message) {
		super(message);
		this.m = code;
	}
}
