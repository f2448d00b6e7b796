// Stands in for Play services' BasePendingResult: holds one result and tells its status listeners.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult<R extends Result> {

	/** PendingResult.StatusListener */
	public interface StatusListener {
		void onComplete(Status status);
	}

	private final List<StatusListener> listeners = new ArrayList<>();
	private R result;

	/** setResult: stores the result and tells every waiting listener. */
	public final void g(R value) {
		List<StatusListener> waiting;
		synchronized (this) {
			if (result != null) {
				throw new IllegalStateException("Result has already been set");
			}
			result = value;
			waiting = new ArrayList<>(listeners);
			listeners.clear();
		}
		for (StatusListener listener : waiting) {
			listener.onComplete(value.getStatus());
		}
	}

	/** The result, or null while there is none. */
	public final synchronized R getResult() {
		return result;
	}

	/** Tells the listener once there is a result (at once if there already is one). */
	public final void addStatusListener(StatusListener listener) {
		R value;
		synchronized (this) {
			value = result;
			if (value == null) {
				listeners.add(listener);
				return;
			}
		}
		listener.onComplete(value.getStatus());
	}
}
