// Stands in for Firestore's DocumentChange (the one implementation is e.b.d.z.i_2).
package com.google.firebase.firestore;

public abstract class DocumentChange {

	public enum Type {
		ADDED, MODIFIED, REMOVED
	}

	public abstract QueryDocumentSnapshot getDocument();

	public abstract Type getType();
}
