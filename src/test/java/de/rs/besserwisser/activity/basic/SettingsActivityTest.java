/*
 * Robolectric tests that drive the settings screen the way a user reaches it. Each test resets the
 * shared player state and registers an account through Players. It then opens the menu and reaches
 * SettingsActivity through the recorded intent of the menu's settings button. Every opening first
 * shows a billing popup, which message() reads and closes before the test goes on, and click()
 * idles the looper after each tap so asynchronous work settles before the assertions. Several
 * tests resume the stored menu controller to check that sound, theme and deletion state carry
 * over. The static hooks on e.a.a.a.d_2 and p.b are set inside single tests and cleared in
 * tearDown.
 */
package de.rs.besserwisser.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.Statistics;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Set by open() and kept so a test can resume the menu later; every open() replaces it, so
     * only the latest menu stays reachable.
     */
    private ActivityController<MenuActivity> menu;

    @Before
    public void setUp() {
        // Runs before any register call, so each test starts without players left over from
        // earlier tests.
        Players.reset();
    }

    @After
    public void tearDown() {
        // These static fields outlive a single test in the same JVM; nulling them keeps an owned
        // purchase or an account set by one test from reaching the next.
        e.a.a.a.d_2.ownedPurchasesForTest = null;
        e.b.b.b.b.a.e.c.p.b(null).b_3 = null;
    }

    /** The menu as sign-in opens it, then the settings screen as the menu's button starts it. */
    private SettingsActivity open() {
        // setup() runs create, start and resume, and the idle afterwards lets the menu finish
        // loading before its settings button is clicked.
        menu = Robolectric.buildActivity(MenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)).setup();
        Players.idle(1000);
        menu.get().settingsButton.performClick();
        // Robolectric only records the start, so the screen is built below from that exact intent
        // to keep whatever extras the menu put in it.
        Intent next = started(menu.get(), SettingsActivity.class);
        // Moving the menu to the background mirrors leaving it; tests later call start().resume()
        // on it to trigger its reload on resume.
        menu.pause().stop();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        Players.idle(1000);
        return activity;
    }

    /** The next start of the given screen (the Play Games stand-in's sign-in screen may come first). */
    private static Intent started(Activity from, Class<?> type) {
        // Drains the started intents in order until one targets the wanted class. Intents for
        // other screens are consumed on the way, so a second call cannot see them. When the queue
        // runs empty it returns null, which tests use to show that a screen was not started.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) return next;
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // One second of idling after every tap lets posted callbacks and animations run, so the
        // assertions see the settled state.
        Players.idle(1000);
    }

    /** The shown message popup's text, after which the popup is closed. */
    private static String message(SettingsActivity activity) {
        // Fails here with a clear reason when no popup is up, instead of later with a confusing
        // text mismatch.
        assertTrue("no message shown", activity.messagePopup.isShown());
        String text = activity.messageContent.getText().toString();
        // Closing the popup means later steps start with nothing shown, and later checks of
        // messagePopup.isShown() depend on that.
        click(activity.messageCloseButton);
        return text;
    }

    private static String text(Context context, int id) {
        return context.getString(id);
    }

    @Test
    public void soundsMusicAndColourAreSavedAndTheNextScreenUsesThem() {
        // Registering before open() means the menu opens with this account signed in.
        Players.register("Clara1");
        SettingsActivity settings = open();
        // every opening shows the billing setup's note first (see the last test)
        message(settings);
        // One click on each toggle turns sounds and music from on to off and moves the colour
        // scheme to yellow, as the labels below confirm.
        click(settings.playSoundsButton);
        click(settings.playMusicButton);
        click(settings.colorSchemeButton);
        assertEquals("Töne: aus", settings.playSoundsLabel.getText().toString());
        assertEquals("Musik: aus", settings.playMusicLabel.getText().toString());
        assertEquals("Farbschema: Gelb", settings.colorSchemeLabel.getText().toString());
        // the settings screen itself shows it at once
        assertEquals(R.color.scheme_yellow, shadowOf(settings.getWindow().getDecorView().getBackground()).getCreatedFromResId());

        // back in the menu, which reloads the settings on resume
        menu.start().resume();
        // Gives the menu's reload on resume time to finish before its settings object is read.
        Players.idle(500);
        assertFalse(menu.get().settings.playSounds);
        assertFalse(menu.get().settings.playMusic);
        // the next screen opened takes the colour scheme as its theme
        menu.get().helpButton.performClick();
        // The help screen is built from the recorded intent, so its theme is the one applied while
        // it is created.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started(menu.get(), HelpActivity.class)).setup().get();
        TypedValue primary = new TypedValue();
        // Passing true resolves references, so primary.data holds the final colour int and can be
        // compared with getColor.
        help.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        assertEquals(help.getColor(R.color.scheme_yellow), primary.data);
    }

    @Test
    public void playGamesConnectShowsNothingWhenNotSignedInAndDisconnectSignsOut() {
        Players.register("Dora1");
        SettingsActivity settings = open();
        message(settings);
        assertEquals(text(settings, R.string.settings_google_play_games_connect), settings.googlePlayGamesLabel.getText().toString());
        click(settings.googlePlayGamesButton);
        // The default here is true, so the check passes only if false was actually stored by the
        // click.
        assertFalse(settings.getSharedPreferences("besserwisser_settings", 0).getBoolean("automatic_google_sign_in_disabled", true));
        // started() also consumes any other intents queued before the sign-in screen.
        Intent signIn = started(settings, SignInHubActivity.class);
        assertNotNull(signIn);
        // the stand-in's sign-in screen answers "cancelled": no message, the automatic sign-in stays off
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        // Hands the sign-in screen's result code and intent back to the settings screen, as the
        // system would on return.
        shadowOf(settings).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        Players.idle(500);
        assertFalse(settings.messagePopup.isShown());
        // The default is false this time, so a true result must have been written by the cancelled
        // sign-in.
        assertTrue(settings.getSharedPreferences("besserwisser_settings", 0).getBoolean("automatic_google_sign_in_disabled", false));
        assertEquals(text(settings, R.string.settings_google_play_games_connect), settings.googlePlayGamesLabel.getText().toString());

        // signed in (set by the test on the stand-in's account store): the button disconnects
        e.b.b.b.b.a.e.c.p.b(settings).b_3 = new GoogleSignInAccount();
        // Reopening makes the screen read the new state; it also replaces the menu controller.
        settings = open();
        message(settings);
        assertEquals(text(settings, R.string.settings_google_play_games_disconnect), settings.googlePlayGamesLabel.getText().toString());
        click(settings.googlePlayGamesButton);
        assertFalse(settings.isSignedIn());
        assertEquals(text(settings, R.string.settings_google_play_games_connect), settings.googlePlayGamesLabel.getText().toString());
    }

    @Test
    public void guestLinksAnEmailAfterTheMappedErrors() {
        // Emil1 is registered first so that his address already exists for the collision case
        // below. The guest registered next is the session the screen opens with, as the guest
        // label confirms.
        Players.register("Emil1");
        Players.registerGuest("Gast2");
        SettingsActivity settings = open();
        message(settings);
        assertEquals(View.VISIBLE, settings.linkAccountButton.getVisibility());
        assertEquals(View.GONE, settings.updateEmailButton.getVisibility());
        assertEquals(text(settings, R.string.settings_account_guest), settings.accountLabel.getText().toString());
        click(settings.linkAccountButton);
        assertTrue(settings.linkAccountPopupConfirmButton.isClickable());

        // checked by the screen: nothing typed
        click(settings.linkAccountPopupConfirmButton);
        // With both fields empty, the screen rejects the input itself before any linking call is
        // made.
        assertEquals(text(settings, R.string.please_verify_your_input), message(settings));
        // mapped auth errors: a short password, an email that another account uses
        settings.linkAccountPopupEmailInput.setText("gast2@example.de");
        settings.linkAccountPopupPasswordInput.setText("123");
        click(settings.linkAccountPopupConfirmButton);
        // The three-character password comes back as the weak-password message, and the confirm
        // button stays clickable for another try.
        assertEquals(text(settings, R.string.firebase_auth_weak_password), message(settings));
        assertTrue(settings.linkAccountPopupConfirmButton.isClickable());
        settings.linkAccountPopupEmailInput.setText("emil1@example.de");
        settings.linkAccountPopupPasswordInput.setText(Players.PASSWORD);
        click(settings.linkAccountPopupConfirmButton);
        assertEquals(text(settings, R.string.firebase_auth_user_collision), message(settings));

        settings.linkAccountPopupEmailInput.setText(" Gast2@Example.de ");
        click(settings.linkAccountPopupConfirmButton);
        assertFalse(settings.linkAccountPopup.isShown());
        assertEquals("", settings.linkAccountPopupEmailInput.getText().toString());
        // For a guest session j2() reads true (see the guest test in SignInActivityTest), so false
        // here shows that the link took effect.
        assertFalse(FirebaseAuth.getInstance().f.j2());
        assertEquals("Angemeldet als gast2@example.de", settings.accountLabel.getText().toString());
        assertEquals(View.GONE, settings.linkAccountButton.getVisibility());
        assertEquals(View.VISIBLE, settings.updateEmailButton.getVisibility());
    }

    @Test
    public void emailChangeNeedsTheCurrentPassword() {
        Players.register("Fritz1");
        SettingsActivity settings = open();
        message(settings);
        // An account with an email gets no link button, only the email change.
        assertEquals(View.GONE, settings.linkAccountButton.getVisibility());
        click(settings.updateEmailButton);
        settings.updateEmailPopupEmailInput.setText("neu@example.de");
        settings.updateEmailPopupPasswordInput.setText("falsch1");
        click(settings.updateEmailPopupConfirmButton);
        // With the wrong password the address reported by e2() stays the old one, so nothing
        // changes until re-authentication succeeds.
        assertEquals(text(settings, R.string.firebase_auth_invalid_credentials), message(settings));
        assertEquals("fritz1@example.de", FirebaseAuth.getInstance().f.e2());

        settings.updateEmailPopupPasswordInput.setText(Players.PASSWORD);
        click(settings.updateEmailPopupConfirmButton);
        assertEquals("neu@example.de", FirebaseAuth.getInstance().f.e2());
        assertFalse(settings.updateEmailPopup.isShown());
        // Only the password field is checked for clearing after success.
        assertEquals("", settings.updateEmailPopupPasswordInput.getText().toString());
        assertEquals("Angemeldet als neu@example.de", settings.accountLabel.getText().toString());
    }

    @Test
    public void enrichStatisticsOnceAndTheServerRefusesASecondTime() {
        Players.Player player = Players.register("Gerd1");
        // old progress kept on the device
        RuntimeEnvironment.getApplication().getSharedPreferences("besserwisser_statistics", Context.MODE_PRIVATE).edit()
                .putInt("games_singleplayer", 3).putInt("music_correct", 5).putInt("literature_correct", 1)
                .putInt("foreign_words_correct", 2).commit();
        // The counters are written to the device before opening, so the screen sees them when it
        // starts.
        SettingsActivity settings = open();
        message(settings);
        click(settings.enrichStatisticsButton);
        click(settings.enrichStatisticsPopupConfirmButton);
        assertEquals(text(settings, R.string.enrich_statistics_success), message(settings));
        assertFalse(settings.enrichStatisticsPopup.isShown());
        assertEquals(View.GONE, settings.enrichStatisticsButton.getVisibility());
        // The flag is set on the server record and in the local preferences alike.
        assertEquals(Boolean.TRUE, InMemoryDatabase.get("users", player.uid).get("statisticsEnriched"));
        assertTrue(settings.getSharedPreferences("besserwisser_user", 0).getBoolean("user_statistics_enriched", false));
        // the device's counters were added to the account's statistics (foreign words to literature and speech)
        Statistics statistics = settings.user.getStatistics();
        // Traced from the stored counters: games_singleplayer 3 gives gamesSp 3, music_correct 5
        // gives C10c 5, and literature_correct 1 plus foreign_words_correct 2 gives C08c 3.
        assertEquals(Arrays.asList(3, 5, 3), Arrays.asList(statistics.getGamesSp(), statistics.getC10c(), statistics.getC08c()));

        // the device still offers it (stored state from before), the server says it is done
        Players.register("Hans2");
        // The user map is read, changed and written back with set, so the test does not depend on
        // the returned map being live.
        Map<String, Object> user = InMemoryDatabase.get("users", FirebaseAuth.getInstance().f.i2());
        user.put("statisticsEnriched", true);
        InMemoryDatabase.set("users", FirebaseAuth.getInstance().f.i2(), user);
        settings = open();
        message(settings);
        click(settings.enrichStatisticsButton);
        click(settings.enrichStatisticsPopupConfirmButton);
        // The screen shows the server's text with a full stop appended.
        assertEquals(text(settings, R.string.functions_api_statistics_already_enriched) + ".", message(settings));
        // Unlike the success path, a refusal leaves the popup open and confirm clickable.
        assertTrue(settings.enrichStatisticsPopup.isShown());
        assertTrue(settings.enrichStatisticsPopupConfirmButton.isClickable());
    }

    @Test
    public void deletionRequestBlocksTheGameOverviewUntilWithdrawn() {
        Players.Player player = Players.register("Ida1");
        SettingsActivity settings = open();
        message(settings);
        click(settings.deletionButton);
        // A single click toggles the request; the user record gains a dateDeletionRequested value.
        assertTrue(settings.user.isDeletionRequested());
        assertNotNull(InMemoryDatabase.get("users", player.uid).get("dateDeletionRequested"));
        assertEquals(text(settings, R.string.settings_cancel_deletion), settings.deletionButtonLabel.getText().toString());
        assertTrue(settings.deletionButton.isClickable());

        menu.start().resume();
        Players.idle(500);
        click(menu.get().gameOverviewButton);
        // Instead of starting the game overview, the menu shows the deletion text, and started()
        // returning null proves that no start happened.
        assertEquals(text(settings, R.string.deletion_requested_text), menu.get().messageContent.getText().toString());
        assertNull(started(menu.get(), GameOverviewActivity.class));

        // Sending the menu to the background again means its next resume reloads the withdrawn
        // state.
        menu.pause().stop();
        click(settings.deletionButton);
        assertFalse(settings.user.isDeletionRequested());
        // Withdrawing removes the field entirely rather than storing a false value.
        assertNull(InMemoryDatabase.get("users", player.uid).get("dateDeletionRequested"));
        menu.start().resume();
        Players.idle(500);
        // The deletion message left open in the menu is closed before the overview button is tried
        // again.
        click(menu.get().messageCloseButton);
        click(menu.get().gameOverviewButton);
        assertNotNull(started(menu.get(), GameOverviewActivity.class));
    }

    @Test
    public void logoutReturnsToSignIn() {
        Players.register("Jana1");
        SettingsActivity settings = open();
        message(settings);
        click(settings.logoutButton);
        // After logout FirebaseAuth's f field is null and the stored user id is gone.
        assertNull(FirebaseAuth.getInstance().f);
        assertNull(settings.getSharedPreferences("besserwisser_user", 0).getString("user_id", null));
        Intent next = started(settings, SignInActivity.class);
        assertNotNull(next);
        // FLAG_ACTIVITY_CLEAR_TOP has to be set, so the sign-in screen is reached by clearing the
        // screens above it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void removeAdsStaysUnpaidUnlessTheTestHookOwnsThePurchase() throws Exception {
        Players.register("Karl1");
        // In this test the opening message is the billing one, formatted with 1003 and checked
        // below.
        SettingsActivity settings = open();
        // the stand-in's store is not available on this device
        assertEquals(String.format(text(settings, R.string.in_app_purchases_unknown_billing_service_issue), 1003), message(settings));
        assertEquals(text(settings, R.string.in_app_purchases_remove_ads), settings.purchaseLabel.getText().toString());
        click(settings.purchaseButton);
        // A purchase attempt fails with the message formatted with 999. The flag stays false in
        // memory and in preferences, where the default is true so only a stored false passes.
        assertEquals(String.format(text(settings, R.string.in_app_purchases_purchase_failed), 999), message(settings));
        assertFalse(settings.settings.purchasedRemoveAds);
        assertFalse(settings.getSharedPreferences("besserwisser_settings", 0).getBoolean("purchased_remove_ads", true));
        assertTrue(settings.purchaseButton.isClickable());

        // only a purchase the test hook reports as owned removes the ads
        e.a.a.a.d_2.ownedPurchasesForTest = Collections.singletonList(
                new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":1,\"acknowledged\":true}"));
        // Reopening with an owned purchase reported shows no billing message at all, marks the ads
        // as removed and locks the purchase button.
        settings = open();
        assertFalse(settings.messagePopup.isShown());
        assertTrue(settings.settings.purchasedRemoveAds);
        assertEquals(text(settings, R.string.in_app_purchases_remove_ads_purchased), settings.purchaseLabel.getText().toString());
        assertFalse(settings.purchaseButton.isClickable());
    }
}
