// Stands in for Firestore's CollectionReference (its obfuscated name is not in the app).
package com.google.firebase.firestore;

import e.b.d.z.y;

public class CollectionReference extends y {

	CollectionReference(String collection) {
		super(collection);
	}

	/** document */
	public DocumentReference l(String documentId) {
		if (documentId == null) {
			throw new NullPointerException("Provided document path must not be null.");
		}
		return new DocumentReference(collectionName(), documentId);
	}
}
