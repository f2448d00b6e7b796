// Stands in for the Play services Tasks API OnCompleteListener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
