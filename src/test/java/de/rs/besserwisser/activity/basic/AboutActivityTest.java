/*
 * Tests the About screen by starting it directly with the menu's intent extra, tapping its buttons
 * and reading the intents it starts from the Robolectric shadow. started both takes the next
 * intent and simulates returning from it, because taps stay blocked until the screen fades back
 * in; chooserTarget additionally unwraps a chooser to the VIEW link inside it. The offline test
 * removes the active network so that no link opens and a message shows instead.
 */
package de.rs.besserwisser.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import de.rs.besserwisser.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private ActivityController<AboutActivity> controller;

    // started as the menu's about button starts it, with an intact logo
    private AboutActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        // With logoCrashed false the screen must show the normal logo resource, which the first
        // test checks.
        intent.putExtra("logoCrashed", false);
        controller = Robolectric.buildActivity(AboutActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    // the started screen is left again: taps are blocked from the start until the fade after the return
    private Intent started(AboutActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pausing and resuming acts as the return from the started screen, after which the
        // one-second idle lets the fade end so the next button accepts taps.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return intent;
    }

    private String chooserTarget(AboutActivity activity) {
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT; only its data string, the link, is
        // returned for comparison.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        return target.getDataString();
    }

    @Test
    public void showsVersionCopyrightAndTheIntactLogo() {
        AboutActivity activity = open();
        assertEquals("Version 1.0 vom 20.07.2021", activity.versionText.getText().toString());
        // The end year is computed from the current calendar, so the expected text stays right in
        // any year.
        assertEquals("© 2013-" + Calendar.getInstance().get(Calendar.YEAR) + " RS Games", activity.copyrightText.getText().toString());
        assertEquals(R.drawable.background_logo, shadowOf(activity.logoView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void opensMoreGamesTermsPrivacyAndImprint() {
        AboutActivity activity = open();
        activity.furtherGamesButton.performClick();
        Intent store = started(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link opens directly as a VIEW intent, unlike the other three links, which go
        // through a chooser.
        assertEquals(activity.getString(R.string.google_play_link_rs_games_market), store.getDataString());

        activity.termsButton.performClick();
        assertEquals(activity.getString(R.string.terms_and_conditions_link), chooserTarget(activity));
        activity.privacyButton.performClick();
        assertEquals(activity.getString(R.string.privacy_policy_link), chooserTarget(activity));
        activity.imprintButton.performClick();
        assertEquals(activity.getString(R.string.imprint_page), chooserTarget(activity));
    }

    @Test
    public void offlineTheLinksAskForAConnection() {
        AboutActivity activity = open();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline to the activity's connectivity
        // check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.imprintButton.performClick();
        // Nothing is started; the message popup shows the connection-required text instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.internet_connection_required), activity.messageContent.getText().toString());
    }
}
