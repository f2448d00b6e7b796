// Stands in for Firestore's DocumentSnapshot: a document's id and data (null if it does not exist).
package e.b.d.z;

import com.google.firebase.firestore.CustomClassMapper;

import java.util.Map;

public class l_2 {

	private final String id;
	private final Map<String, Object> data;

	public l_2(String id, Map<String, Object> data) {
		this.id = id;
		this.data = data;
	}

	/** exists */
	public boolean a() {
		return data != null;
	}

	/** getId */
	public String c() {
		return id;
	}

	/** toObject: null for a document that does not exist */
	public <T> T d(Class<T> type) {
		return data == null ? null : CustomClassMapper.toObject(data, type);
	}
}
