// Stands in for Firebase Messaging's delete-token continuation: there is no token to delete.
package e.b.d.g0;

import com.google.firebase.messaging.FirebaseMessaging;

import e.b.b.b.n.a;
import e.b.b.b.n.i_2;
import e.b.b.b.n.j_2;

import java.util.concurrent.ExecutorService;

public class v implements a {

	public v(FirebaseMessaging messaging, ExecutorService executor) {
	}

	@Override
	public i_2 a(i_2 task) {
		j_2<Void> source = new j_2<>();
		source.setResult(null);
		return source.a;
	}
}
