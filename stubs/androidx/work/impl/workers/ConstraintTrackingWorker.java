// Stands in for WorkManager's ConstraintTrackingWorker (compile-only: only the unreached app/work/WorkerCompletionRunnable uses it).
package androidx.work.impl.workers;

import ext.common.concurrent.util.future.ResultFuture;

/**
 * b has an empty body here, where WorkManager's setFutureRetry completes mFuture with a retry
 * result.
 */
public class ConstraintTrackingWorker {

	/** mLock */
	public final Object r = new Object();
	/** mAreConstraintsUnmet */
	public boolean s;
	/** mFuture */
	public final ResultFuture t = new ResultFuture();

	/** setFutureRetry */
	public void b() {
	}
}
