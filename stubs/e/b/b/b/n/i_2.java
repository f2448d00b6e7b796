// Stands in for the Play services Tasks API Task implementation (obfuscated name); completed through j_2.
package e.b.b.b.n;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class i_2<TResult> extends Task<TResult> {

	/** Listeners of the app are told on the main thread, always by a post. */
	static final Executor MAIN = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

	private final Object lock = new Object();
	private final List<Runnable> waiting = new ArrayList<>();
	private boolean complete;
	private TResult result;
	private Exception exception;

	i_2() {
	}

	boolean complete(TResult value, Exception error, boolean failed) {
		List<Runnable> toRun;
		synchronized (lock) {
			if (complete) {
				return false;
			}
			complete = true;
			result = value;
			exception = failed ? (error != null ? error : new Exception("Task failed")) : null;
			toRun = new ArrayList<>(waiting);
			waiting.clear();
			lock.notifyAll();
		}
		for (Runnable runnable : toRun) {
			runnable.run();
		}
		return true;
	}

	/** Runs the runnable on the executor once the task is complete (at once if it already is). */
	private void whenComplete(Executor executor, Runnable runnable) {
		Runnable dispatch = () -> executor.execute(runnable);
		synchronized (lock) {
			if (!complete) {
				waiting.add(dispatch);
				return;
			}
		}
		dispatch.run();
	}

	/** Blocks until the task is complete or the timeout passes; true if complete. */
	public boolean awaitCompletion(long timeout, TimeUnit unit) throws InterruptedException {
		long deadline = System.nanoTime() + unit.toNanos(timeout);
		synchronized (lock) {
			while (!complete) {
				long left = deadline - System.nanoTime();
				if (left <= 0) {
					return false;
				}
				TimeUnit.NANOSECONDS.timedWait(lock, left);
			}
			return true;
		}
	}

	@Override
	public boolean q() {
		synchronized (lock) {
			return complete && exception == null;
		}
	}

	@Override
	public TResult m() {
		synchronized (lock) {
			if (!complete) {
				throw new IllegalStateException("Task is not yet complete");
			}
			if (exception != null) {
				// This stub throws a plain RuntimeException, unlike Play services, which wraps the
				// failure in RuntimeExecutionException, so a catch of that type never fires here.
				throw new RuntimeException(exception);
			}
			return result;
		}
	}

	@Override
	public Exception l() {
		synchronized (lock) {
			return exception;
		}
	}

	/** getResult(Class): rethrows a failure of the given class. */
	public <X extends Throwable> TResult n(Class<X> type) throws X {
		synchronized (lock) {
			if (!complete) {
				throw new IllegalStateException("Task is not yet complete");
			}
			if (exception != null) {
				if (type.isInstance(exception)) {
					throw type.cast(exception);
				}
				// As in m, this is a plain RuntimeException, not Play services'
				// RuntimeExecutionException.
				throw new RuntimeException(exception);
			}
			return result;
		}
	}

	/** addOnSuccessListener */
	public i_2 f(Activity activity, OnSuccessListener listener) {
		// The activity is ignored by every listener method in this stub, unlike Play services,
		// which removes an activity-scoped listener when the activity stops, so here the listener
		// still runs after that.
		whenComplete(MAIN, () -> {
			if (q()) {
				listener.onSuccess(result);
			}
		});
		return this;
	}

	public i_2 f(Activity activity, f_2 listener) {
		whenComplete(MAIN, () -> {
			if (q()) {
				listener.a(result);
			}
		});
		return this;
	}

	/** addOnFailureListener */
	public i_2 d(Activity activity, OnFailureListener listener) {
		whenComplete(MAIN, () -> {
			Exception error = l();
			if (error != null) {
				listener.onFailure(error);
			}
		});
		return this;
	}

	public i_2 d(Activity activity, e_2 listener) {
		whenComplete(MAIN, () -> {
			Exception error = l();
			if (error != null) {
				listener.b(error);
			}
		});
		return this;
	}

	/** addOnCompleteListener */
	public i_2 b(Activity activity, OnCompleteListener listener) {
		whenComplete(MAIN, () -> listener.onComplete(this));
		return this;
	}

	public i_2 b(Activity activity, d_2 listener) {
		whenComplete(MAIN, () -> listener.a(this));
		return this;
	}

	/** continueWithTask: runs the continuation on the executor and follows the task it returns. */
	public i_2 k(Executor executor, a continuation) {
		i_2<Object> next = new i_2<>();
		whenComplete(executor, () -> {
			i_2<Object> follow;
			try {
				follow = continuation.a(this);
			} catch (Exception e) {
				next.complete(null, e, true);
				return;
			}
			if (follow == null) {
				next.complete(null, new NullPointerException("Continuation returned null"), true);
				return;
			}
			follow.whenComplete(Runnable::run, () -> next.complete(follow.result, follow.exception, follow.exception != null));
		});
		return next;
	}

	@Override
	public Task addOnSuccessListener(Activity activity, OnSuccessListener listener) {
		return f(activity, listener);
	}

	@Override
	public Task addOnSuccessListener(Activity activity, f_2 listener) {
		return f(activity, listener);
	}

	@Override
	public Task addOnFailureListener(Activity activity, OnFailureListener listener) {
		return d(activity, listener);
	}

	@Override
	public Task addOnFailureListener(Activity activity, e_2 listener) {
		return d(activity, listener);
	}
}
