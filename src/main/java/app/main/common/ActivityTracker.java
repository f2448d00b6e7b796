/*
 * Counts created and started activities through application lifecycle callbacks. The started count
 * rising from zero on a BaseActivity triggers initAdsIfEnabled, and falling back to zero triggers
 * initializeAds. When the created count reaches zero, the AdsSdk instance's pendingInit is set.
 */
package app.main.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.main.common.ads.AdsSdk;
import app.billing.ui.BaseActivity;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public int createdCount = 0;

    public int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { createdCount++; }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check happens before the increment, so only the first activity started while none
        // were started triggers the call.
        if (startedCount == 0 && activity instanceof BaseActivity) {
            ((BaseActivity) activity).initAdsIfEnabled();
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: with one started activity, stopping it takes the count from 1 to 0 and
        // triggers the call.
        if (--startedCount == 0 && activity instanceof BaseActivity) {
            ((BaseActivity) activity).initializeAds();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (--createdCount == 0 && activity instanceof BaseActivity) {
            AdsSdk.getInstance(activity.getApplicationContext()).pendingInit = true;
        }
    }
}
