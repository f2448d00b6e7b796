// Stands in for Firebase Analytics' FirebaseAnalytics: inert, events are dropped.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import e.b.b.b.i.m.s2;

public final class FirebaseAnalytics {

	private static FirebaseAnalytics instance;

	/** The measurement client. */
	public final s2 a = new s2();

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	/** logEvent */
	public void a(String name, Bundle params) {
	}

	public void logEvent(String name, Bundle params) {
		a(name, params);
	}
}
