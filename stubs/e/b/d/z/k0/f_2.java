// Stands in for Firestore's model Document: a document id with its data.
package e.b.d.z.k0;

import java.util.Map;

public class f_2 {

	public final String id;
	public final Map<String, Object> data;

	public f_2(String id, Map<String, Object> data) {
		this.id = id;
		this.data = data;
	}
}
