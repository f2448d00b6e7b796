// Stands in for Cloud Functions' HttpsCallableResult (obfuscated form).
package e.b.d.a0;

import com.google.firebase.functions.HttpsCallableResult;

public class t extends HttpsCallableResult {

	public t(Object data) {
		super(data);
	}
}
