// Stands in for Firestore's DocumentReference (its obfuscated name is not in the app).
package com.google.firebase.firestore;

import e.b.b.b.n.i_2;
import e.b.b.b.n.j_2;
import e.b.d.z.l_2;

public class DocumentReference {

	private final String collection;
	private final String id;

	DocumentReference(String collection, String id) {
		this.collection = collection;
		this.id = id;
	}

	/** get */
	public i_2 a() {
		j_2<l_2> result = new j_2<>();
		// The data is read from InMemoryDatabase during this call, not fetched later as in
		// Firestore.
		result.setResult(new l_2(id, InMemoryDatabase.get(collection, id)));
		return result.a;
	}
}
