/*
 * Runnable that, while holding the monitor of the worker's field r, calls b() on the worker if s
 * is true, and otherwise passes mFuture to t.m(), so the check and the chosen call cannot
 * interleave with other code locking r.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import ext.common.concurrent.util.future.ResultFuture;

public class WorkerCompletionRunnable implements Runnable {

    public final ResultFuture mFuture;
    public final ConstraintTrackingWorker mWorker;

    public WorkerCompletionRunnable(ConstraintTrackingWorker worker, ResultFuture future) {
        mWorker = worker;
        mFuture = future;
    }

    @Override
    public void run() {
        synchronized (mWorker.r) {
            if (mWorker.s) {
                mWorker.b();
            } else {
                mWorker.t.m(mFuture);
            }
        }
    }
}
