// Stands in for the Play services Tasks API OnSuccessListener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
	void onSuccess(TResult result);
}
