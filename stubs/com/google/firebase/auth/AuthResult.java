// Stands in for Firebase Auth's AuthResult.
package com.google.firebase.auth;

public interface AuthResult {

	e.b.d.r.q getUser();
}
