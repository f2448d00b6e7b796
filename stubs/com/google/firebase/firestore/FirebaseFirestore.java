// Stands in for Firestore's FirebaseFirestore: every instance reads the one in-memory store (InMemoryDatabase).
package com.google.firebase.firestore;

import android.content.Context;

import e.b.d.z.r;
import e.b.d.z.s;

public class FirebaseFirestore {

	/** lock for the settings */
	public final Object b = new Object();
	/** settings */
	public r g;
	/** the client: the in-memory store needs none, so it stays null and the settings may always be set */
	public Object h;

	private FirebaseFirestore() {
	}

	/** newInstance */
	public static FirebaseFirestore b(Context context, e.b.d.h_2 app, Object authProvider, String databaseId, s component, Object metadataProvider) {
		// Every argument is ignored here, unlike Firestore, whose instance is built from the app,
		// the database id and the providers.
		return new FirebaseFirestore();
	}

	/** collection */
	public CollectionReference a(String collectionPath) {
		return new CollectionReference(collectionPath);
	}
}
