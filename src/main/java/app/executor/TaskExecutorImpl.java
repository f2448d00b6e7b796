/*
 * Holds a main-thread Handler, an Executor that posts each task to that Handler, and a
 * SerialExecutor built around the executor passed to the constructor.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import app.work.runtime.util.SerialExecutor;

import java.util.concurrent.Executor;

public class TaskExecutorImpl implements TaskExecutor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor serialExecutor;
    // Runs tasks on the main thread
    public final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Returns at once; the command runs later on the main looper's thread.
            mainHandler.post(command);
        }
    };

    public TaskExecutorImpl(Executor executor) {
        serialExecutor = new SerialExecutor(executor);
    }
}
