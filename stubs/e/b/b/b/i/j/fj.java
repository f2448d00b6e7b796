// Stands in for Firebase Auth's internal API request: carries the user and the callback; jg runs it.
package e.b.b.b.i.j;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

import e.b.d.r.w0;
import e.b.d.r.x0;

public abstract class fj {

	protected FirebaseUser user;
	protected w0 callback;

	/** Runs the request against the backend's accounts and returns the task's result. */
	abstract Object run(jg backend) throws Exception;

	/** The app: the stand-in has one backend, so it is not needed. */
	public void e(FirebaseApp app) {
	}

	public void f(FirebaseUser user) {
		this.user = user;
	}

	/** The callback told of the user the request signed in or updated. */
	public void c(w0 callback) {
		this.callback = callback;
	}

	/** A second callback: the stand-in's requests report through c's callback only. */
	public void d(x0 failureCallback) {
	}
}
