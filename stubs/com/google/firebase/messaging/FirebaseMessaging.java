// Stands in for Firebase Cloud Messaging's FirebaseMessaging: inert, there is never a push token.
package com.google.firebase.messaging;

import e.b.b.b.n.i_2;
import e.b.b.b.n.j_2;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	/** The instance-id service; there is none. */
	public Object b;

	/** The installations service. */
	public final Installations c = new Installations();

	/** Executor for token work. */
	public final Executor h;

	private FirebaseMessaging() {
		ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, "messaging");
			thread.setDaemon(true);
			return thread;
		});
		h = executor;
	}

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	/** getInstance */
	public static FirebaseMessaging c() {
		return INSTANCE;
	}

	/** setAutoInitEnabled */
	public void h(boolean enabled) {
	}

	/** The stored push token: none. */
	public String e() {
		return null;
	}

	public static final class Installations {

		/**
		 * The id is new each time this class is loaded, unlike Firebase Installations, whose id
		 * persists across app restarts.
		 */
		private final String id = UUID.randomUUID().toString();

		/** getId */
		public i_2 e0() {
			j_2<String> source = new j_2<>();
			source.setResult(id);
			return source.a;
		}
	}
}
