// Stands in for Firestore's QueryDocumentSnapshot: a document of a query result, which always exists.
package com.google.firebase.firestore;

import e.b.d.z.l_2;

import java.util.Map;

public class QueryDocumentSnapshot extends l_2 {

	public QueryDocumentSnapshot(String id, Map<String, Object> data) {
		super(id, data);
	}

	public <T> T toObject(Class<T> type) {
		return d(type);
	}

	public String getId() {
		return c();
	}
}
