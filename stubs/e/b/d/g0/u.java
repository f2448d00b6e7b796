// Stands in for Firebase Messaging's delete-token task: there is no token, so it only completes the source.
package e.b.d.g0;

import com.google.firebase.messaging.FirebaseMessaging;

import e.b.b.b.n.j_2;

public class u implements Runnable {

	private final j_2 source;

	public u(FirebaseMessaging messaging, j_2 source) {
		this.source = source;
	}

	@Override
	public void run() {
		source.setResult(null);
	}
}
