// Stands in for Play Core's Task implementation.
package e.b.b.c.a.h;

import java.util.ArrayDeque;
import java.util.Queue;

public class r<T> {

	/** The listeners waiting for completion. */
	public final class Listeners {

		private final Queue<g_2<T>> waiting = new ArrayDeque<>();

		public void a(g_2<T> listener) {
			synchronized (r.this) {
				waiting.add(listener);
			}
		}

		void flush() {
			while (true) {
				g_2<T> listener;
				synchronized (r.this) {
					listener = waiting.poll();
				}
				if (listener == null) {
					return;
				}
				listener.call(r.this);
			}
		}
	}

	public final Listeners b = new Listeners();
	private boolean complete;
	private T result;
	private Exception exception;

	/** setException; false if the task is already complete. */
	public boolean b(Exception error) {
		synchronized (this) {
			if (complete) {
				return false;
			}
			complete = true;
			exception = error;
		}
		b.flush();
		return true;
	}

	/** Tells the waiting listeners if the task is complete. */
	public void c() {
		synchronized (this) {
			if (!complete) {
				return;
			}
		}
		b.flush();
	}

	/** getResult */
	public synchronized T d() {
		if (exception != null) {
			throw new IllegalStateException(exception);
		}
		return result;
	}

	/** isSuccessful */
	public synchronized boolean e() {
		return complete && exception == null;
	}
}
