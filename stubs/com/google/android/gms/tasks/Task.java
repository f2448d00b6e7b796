// Stands in for the Play services Tasks API Task (the one implementation is e.b.b.b.n.i_2).
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Declares no addOnCompleteListener, though the Play services Task does.
 */
public abstract class Task<TResult> {

	/** isSuccessful */
	public abstract boolean q();

	/** getResult */
	public abstract TResult m();

	/** getException */
	public abstract Exception l();

	public boolean isSuccessful() {
		return q();
	}

	public TResult getResult() {
		return m();
	}

	public Exception getException() {
		return l();
	}

	public abstract Task addOnSuccessListener(Activity activity, OnSuccessListener listener);

	public abstract Task addOnSuccessListener(Activity activity, e.b.b.b.n.f_2 listener);

	public abstract Task addOnFailureListener(Activity activity, OnFailureListener listener);

	public abstract Task addOnFailureListener(Activity activity, e.b.b.b.n.e_2 listener);
}
