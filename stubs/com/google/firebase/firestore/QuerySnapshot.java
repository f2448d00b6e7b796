// Stands in for Firestore's QuerySnapshot (the one implementation is e.b.d.z.a0).
package com.google.firebase.firestore;

import e.b.d.z.z;

import java.util.List;

public abstract class QuerySnapshot implements Iterable<z> {

	public abstract List<DocumentChange> getDocumentChanges();
}
