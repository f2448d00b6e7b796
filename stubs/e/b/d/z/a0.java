// Stands in for Firestore's QuerySnapshot (obfuscated name): a query result with its document changes.
package e.b.d.z;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.QuerySnapshot;

import e.b.d.z.i0.ViewSnapshot;
import e.b.d.z.k0.f_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a view's documents and a given change list; iteration converts each stored document into a
 * new z.
 */
public class a0 extends QuerySnapshot {

	public final ViewSnapshot n;
	private final List<i_2> changes;

	public a0(ViewSnapshot n, List<i_2> changes) {
		this.n = n;
		this.changes = changes;
	}

	/** getDocumentChanges */
	public List<i_2> e() {
		return changes;
	}

	@Override
	public List<DocumentChange> getDocumentChanges() {
		return new ArrayList<>(changes);
	}

	/** convertDocument */
	public z d(f_2 document) {
		return new z(document.id, document.data);
	}

	@Override
	public Iterator<z> iterator() {
		List<z> documents = new ArrayList<>();
		for (f_2 document : n.b) {
			documents.add(d(document));
		}
		return documents.iterator();
	}
}
