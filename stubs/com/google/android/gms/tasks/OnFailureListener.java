// Stands in for the Play services Tasks API OnFailureListener.
package com.google.android.gms.tasks;

public interface OnFailureListener {
	void onFailure(Exception e);
}
