// Stands in for Firebase Auth's FirebaseAuth: one process-wide auth with its accounts kept in memory.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import e.b.b.b.i.j.ai;
import e.b.d.h_2;
import e.b.d.r.f0.v;
import e.b.d.r.q;
import e.b.d.r.s0;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

	private static FirebaseAuth instance;

	/** The app. */
	public final h_2 a_4 = h_2.c();

	/** Auth-state listeners. */
	public final List<AuthStateListener> d = new CopyOnWriteArrayList<>();

	/** The auth backend client, which holds the accounts. */
	public final ai e_3 = new ai();

	/** The signed-in user, null when signed out. */
	public volatile q f;

	/** Tenant id: none. */
	public String i;

	/** Holder of the main-thread handler that tells the listeners. */
	public final v m = new v(new Handler(Looper.getMainLooper()));

	public static synchronized FirebaseAuth getInstance() {
		if (instance == null) {
			instance = new FirebaseAuth();
		}
		return instance;
	}

	public static FirebaseAuth getInstance(FirebaseApp app) {
		// The app is ignored and the one shared instance returned, where Firebase Auth keeps one
		// instance per app.
		return getInstance();
	}

	/** Starts over with no accounts, no signed-in user and no listeners, as in a new process. */
	public static synchronized void reset() {
		instance = null;
	}

	/** signOut */
	public void d() {
		f = null;
		for (AuthStateListener listener : d) {
			m.m.post(new s0(this, listener));
		}
	}

	public interface AuthStateListener {

		void onAuthStateChanged(FirebaseAuth auth);
	}
}
