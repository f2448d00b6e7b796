// Stands in for Firestore's core ViewSnapshot (its obfuscated name is not in the app): the documents of one query result.
package e.b.d.z.i0;

import e.b.d.z.k0.f_2;

import java.util.List;

public class ViewSnapshot {

	/** the documents, in query order */
	public final List<f_2> b;

	public ViewSnapshot(List<f_2> documents) {
		this.b = documents;
	}
}
