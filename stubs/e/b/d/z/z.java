// Stands in for Firestore's QueryDocumentSnapshot (obfuscated form).
package e.b.d.z;

import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.Map;

public class z extends QueryDocumentSnapshot {

	public z(String id, Map<String, Object> data) {
		super(id, data);
	}
}
