/*
 * Tests the main menu by building MenuActivity directly for a registered player and following each
 * button to the activity or intent it starts. started skips intents to classes in com.google
 * packages, simulates the return with pause and resume, and idles, so each button is checked in
 * isolation. Other tests cover the settings fade, the link and mail intents, the logo that crashes
 * after three taps and carries that state into About, and the what's new popup shown once after a
 * recorded game.
 */
package de.rs.besserwisser.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameOverviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;

    @Before
    public void setUp() {
        Players.reset();
    }

    // started as the sign-in screen starts it once the player is signed in
    private MenuActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
        // CLEAR_TOP matches how the sign-in screen starts the menu; the intent carries no other
        // extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        controller = Robolectric.buildActivity(MenuActivity.class, intent).setup();
        Players.idle(1000);
        menu = controller.get();
        return menu;
    }

    // the screen the menu started last (the Google sign-in stand-in's aside), then back in the menu
    private Intent started() {
        Intent next;
        do {
            next = shadowOf(menu).getNextStartedActivity();
        } while (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("com.google"));
        controller.pause().resume();
        Players.idle(1000);
        return next;
    }

    private String click(View button) {
        button.performClick();
        Intent next = started();
        // Explicit intents report their class name; implicit ones, such as market links, report
        // their action instead.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void opensTheScreensOfTheMenu() {
        Players.register("Menuspieler");
        open();
        // no game played yet: no "what's new" popup
        assertFalse(menu.updatePopup.isShown());

        assertEquals(GameOverviewActivity.class.getName(), click(menu.gameOverviewButton));
        assertEquals(SuggestQuestionActivity.class.getName(), click(menu.suggestQuestionButton));
        assertEquals(HelpActivity.class.getName(), click(menu.helpButton));

        // the menu's content hides behind the settings screen and shows again on return
        menu.settingsButton.performClick();
        Players.idle(1000);
        // The content is hidden while the settings screen opens and becomes visible again only
        // after started resumes the menu.
        assertEquals(View.INVISIBLE, menu.contentContainer.getVisibility());
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(View.VISIBLE, menu.contentContainer.getVisibility());

        menu.aboutButton.performClick();
        Intent about = started();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The default true makes the check fail if the extra is missing, so it must be present and
        // false.
        assertFalse(about.getExtras().getBoolean("logoCrashed", true));
    }

    @Test
    public void ratesSharesAndContacts() {
        Players.register("Teiler");
        open();
        menu.rateButton.performClick();
        assertEquals("market://details?id=de.rs.besserwisser", started().getDataString());

        menu.shareButton.performClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.share_text_mp, "Teiler"), share.getStringExtra(Intent.EXTRA_TEXT));

        menu.contactButton.performClick();
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + menu.getString(R.string.support_mail), mail.getDataString());
    }

    @Test
    public void threeLogoTapsCrashTheLogoAlsoInAbout() {
        Players.register("Klopfer");
        open();
        menu.logoView.performClick();
        menu.logoView.performClick();
        // Two taps leave the normal logo; the change happens exactly on the third.
        assertEquals(R.drawable.background_logo, shadowOf(menu.logoView.getDrawable()).getCreatedFromResId());
        menu.logoView.performClick();
        assertEquals(R.drawable.background_logo_crashed, shadowOf(menu.logoView.getDrawable()).getCreatedFromResId());
        // further taps do nothing
        assertFalse(menu.logoView.hasOnClickListeners());

        menu.aboutButton.performClick();
        Intent intent = started();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(R.drawable.background_logo_crashed, shadowOf(about.logoView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void whatsNewShowsOnceToAPlayerWhoHasPlayed() {
        Players.register("Kenner");
        // Recording one singleplayer game in the statistics preferences is what makes the menu
        // show the popup.
        RuntimeEnvironment.getApplication().getSharedPreferences("besserwisser_statistics", Context.MODE_PRIVATE).edit()
                .putInt("games_singleplayer", 1).commit();
        open();
        assertTrue(menu.updatePopup.isShown());
        // back closes the popup first, then leaves the app
        menu.onBackPressed();
        Players.idle(1000);
        assertFalse(menu.updatePopup.isShown());
        menu.onBackPressed();
        // With the popup closed, the second back press finishes the activity.
        assertTrue(menu.isFinishing());

        open();
        // A fresh menu for the same player does not show the popup again.
        assertFalse(menu.updatePopup.isShown());
    }
}
