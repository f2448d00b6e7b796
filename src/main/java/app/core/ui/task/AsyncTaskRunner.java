/*
 * All actions passed to one execute call run one after another on a single background thread. No
 * onComplete runs until every execute has returned.
 */
package app.core.ui.task;

import android.os.AsyncTask;

/**
 * Runs each action's execute on a background thread, then its onComplete on the main thread.
 */
public class AsyncTaskRunner extends AsyncTask<Action, Void, Action[]> {

    @Override
    protected Action[] doInBackground(Action... actions) {
        for (Action action : actions) {
            action.execute();
        }
        // Returning the same array hands the actions on to onPostExecute.
        return actions;
    }

    @Override
    protected void onPostExecute(Action[] actions) {
        for (Action action : actions) {
            action.onComplete();
        }
    }
}
