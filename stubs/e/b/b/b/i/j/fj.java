// Stands in for Firebase Auth's internal API request: carries the app, the user and the callbacks; jg runs it.
package e.b.b.b.i.j;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

import e.b.d.r.w0;
import e.b.d.r.x0;

public abstract class fj {

	protected FirebaseApp app;
	protected FirebaseUser user;
	protected w0 callback;
	protected x0 failureCallback;

	/** Runs the request against the backend's accounts and returns the task's result. */
	abstract Object run(jg backend) throws Exception;

	public void e(FirebaseApp app) {
		this.app = app;
	}

	public void f(FirebaseUser user) {
		this.user = user;
	}

	/** The callback told of the user the request signed in or updated. */
	public void c(w0 callback) {
		this.callback = callback;
	}

	public void d(x0 failureCallback) {
		this.failureCallback = failureCallback;
	}
}
