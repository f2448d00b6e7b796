// Stands in for Cloud Functions' HttpsCallableResult: the data a callable function returned.
package com.google.firebase.functions;

public class HttpsCallableResult {

	/** data */
	public final Object a;

	protected HttpsCallableResult(Object data) {
		this.a = data;
	}

	public Object getData() {
		return a;
	}
}
