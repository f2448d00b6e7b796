// Stands in for Firestore's DocumentChange (obfuscated name): one added, modified or removed document.
package e.b.d.z;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public class i_2 extends DocumentChange {

	/** the type; its ordinal is 0 added, 1 modified, 2 removed */
	public final DocumentChange.Type a;
	public final z b;

	public i_2(DocumentChange.Type type, z document) {
		this.a = type;
		this.b = document;
	}

	@Override
	public QueryDocumentSnapshot getDocument() {
		return b;
	}

	@Override
	public DocumentChange.Type getType() {
		return a;
	}
}
