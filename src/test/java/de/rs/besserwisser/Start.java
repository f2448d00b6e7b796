/*
 * Starts a local XML server on a free port, points the app at it through a system property,
 * launches whatever activity the manifest marks as launcher, runs the looper for three simulated
 * seconds and prints the visible texts of the resulting view tree in depth-first order.
 */
package de.rs.besserwisser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import xmlserver.XmlServer;

/**
 * The host's part of the start command (README): starts the XML server stand-in, then the app's launcher activity
 * from the manifest's launcher intent, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        XmlServer server = XmlServer.start(0);
        System.setProperty("xml.server.url", "http://localhost:" + server.getPort() + "/");
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher class is resolved from the intent's component name, so whichever
            // activity the manifest declares is started.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            System.out.println("== " + launcher.getSimpleName());
            print(activity.getWindow().getDecorView());
        } finally {
            // The finally block stops the server even when launching or printing throws.
            server.stop();
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped; containers are then walked child by child in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
