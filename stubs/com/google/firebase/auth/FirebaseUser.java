// Stands in for Firebase Auth's FirebaseUser (the obfuscated form is e.b.d.r.q).
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

public abstract class FirebaseUser {

	/** getApp */
	public abstract FirebaseApp k2();
}
