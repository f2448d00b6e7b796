/*
 * Records its creation time and, in onCreate, registers a single ActivityTracker for all activity
 * lifecycle events.
 */
package app.main.common;

import android.app.Application;

import java.util.Date;

public class App extends Application {
    public Date startTime = new Date();

    @Override
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(new ActivityTracker());
    }
}
