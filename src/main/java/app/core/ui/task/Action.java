package app.core.ui.task;

/**
 * A background task run by BaseActivity.runInBackground through AsyncTaskRunner.
 */
public interface Action {

    /**
     * Does the work; runs off the main thread.
     */
    void execute();

    /**
     * Runs on the main thread after execute has returned.
     */
    void onComplete();
}
