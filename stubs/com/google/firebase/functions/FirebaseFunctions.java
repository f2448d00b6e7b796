// Stands in for Cloud Functions' FirebaseFunctions: a call runs the game's server stand-in (GameServer).
package com.google.firebase.functions;

import e.b.b.b.n.i_2;
import e.b.b.b.n.j_2;
import e.b.d.a0.p;
import e.b.d.a0.t;

/** A call runs the function in GameServer as the signed-in user and completes the task with its result or its error. */
public class FirebaseFunctions {

	protected FirebaseFunctions() {
	}

	/** getHttpsCallable(name, options).call(data) */
	public i_2 a(String name, Object data, HttpsCallOptions options) {
		j_2<HttpsCallableResult> result = new j_2<>();
		try {
			// This runs at once on the caller's thread and ignores the options, unlike Firebase's
			// asynchronous HTTPS call.
			result.setResult(new t(GameServer.call(name, data)));
		} catch (p e) {
			result.setException(e);
		}
		return result.a;
	}
}
