// Stands in for Play Core's listener registration: runs an OnCompleteListener on an executor.
package e.b.b.c.a.h;

import java.util.concurrent.Executor;

public class g_2<T> {

	private final Executor executor;
	private final a listener;

	public g_2(Executor executor, a listener) {
		this.executor = executor;
		this.listener = listener;
	}

	void call(r<T> task) {
		executor.execute(() -> listener.a(task));
	}
}
