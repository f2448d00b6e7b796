// Stands in for Firestore's FirestoreMultiDbComponent: the Firestore instances of one FirebaseApp, by database id.
package e.b.d.z;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class s {

	public final Map<String, FirebaseFirestore> a = new HashMap<>();
	public final e.b.d.h_2 b;
	/** the app's Context: the app object holds none, and the in-memory store needs none */
	public final Context c = null;
	/** auth provider: the in-memory store has no security rules, so there is none */
	public final Object d = null;
	/** metadata provider: none */
	public final Object e = null;

	public s(e.b.d.h_2 app) {
		this.b = app;
	}
}
