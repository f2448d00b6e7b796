// Stands in for Cloud Functions' FirebaseFunctionsException, with its error codes.
package com.google.firebase.functions;

public class FirebaseFunctionsException extends Exception {

	public enum Code {
		/**
		 * There are fewer codes than in Firebase, whose Code also has INTERNAL, UNAVAILABLE and
		 * others.
		 */
		INVALID_ARGUMENT, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED, FAILED_PRECONDITION, UNAUTHENTICATED
	}

	public FirebaseFunctionsException(String message) {
		super(message);
	}
}
