/*
 * Robolectric tests of the sign-in screen, covering the legal notice and its links, the two-page
 * sign-up, log-in, password reset, guest play and the shortcut for a saved session. Each test
 * resets Players and starts the screen with either Players.launch or Players.launchSignedOut;
 * after the latter, no user name is stored yet. The click and type helpers from Players act on
 * views and idle afterwards. Results are read from the popup text, the icons beside the inputs,
 * the intents recorded by the shadow activity, the in-memory database and the preference files the
 * screen writes.
 */
package de.rs.besserwisser.activity.basic;

import static de.rs.besserwisser.Players.click;
import static de.rs.besserwisser.Players.idle;
import static de.rs.besserwisser.Players.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void setUp() {
        Players.reset();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String message(SignInActivity activity) {
        // Returns null when no popup is showing, so tests can tell "no message" apart from an
        // empty text.
        return activity.messagePopup.isShown() ? activity.messageContent.getText().toString() : null;
    }

    // the right icon of a field: close or check
    private static int mark(TextView field) {
        // Index 2 of the compound drawables is the right-hand one, and its resource id tells the
        // close icon from the check icon.
        return shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    // the web address of the browser chooser the app started last
    private static String openedLink(SignInActivity activity) {
        // The chooser wraps the browser intent in EXTRA_INTENT, and its data URI is the opened
        // link; reading the intent consumes it from the queue.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString();
    }

    private static void expectMenu(SignInActivity activity) {
        // Takes the next started intent, so it must be called before any other read of that queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstStartShowsTheLegalNoticeWithItsLinksAndOpensTheSignUpPage() throws Exception {
        ActivityController<SignInActivity> controller = Players.launch();
        SignInActivity activity = controller.get();
        assertTrue(activity.legalPopup.isShown());
        assertTrue(activity.signUpButton.isShown());

        // each link opens the browser; coming back from it, the screen resumes
        activity.termsButton.performClick();
        assertEquals(activity.getString(R.string.terms_and_conditions_link), openedLink(activity));
        // Pausing and resuming models the return from the browser, and the idle lets the resume
        // work run before the next tap.
        controller.pause().resume();
        idle(400);
        activity.privacyPolicyButton.performClick();
        assertEquals(activity.getString(R.string.privacy_policy_link), openedLink(activity));
        controller.pause().resume();
        idle(400);
        Spanned label = (Spanned) activity.termsLabel.getText();
        ClickableSpan[] links = label.getSpans(0, label.length(), ClickableSpan.class);
        // The test relies on the first clickable span opening the terms and the second the privacy
        // policy.
        links[0].onClick(activity.termsLabel);
        assertEquals(activity.getString(R.string.terms_and_conditions_link), openedLink(activity));
        controller.pause().resume();
        idle(400);
        links[1].onClick(activity.termsLabel);
        assertEquals(activity.getString(R.string.privacy_policy_link), openedLink(activity));
        controller.pause().resume();
        idle(400);

        click(activity.legalConfirmButton);
        // The stored acceptance is what lets a later start skip the notice, as the saved-session
        // test shows.
        assertTrue(prefs(activity, "besserwisser_settings").getBoolean("legal_notice_accepted", false));
        assertFalse(activity.legalPopup.isShown());
        assertTrue(activity.accountPopup.isShown());
        assertTrue(activity.signUpPage1.isShown());

        // the question database was opened in the background when the screen started
        Players.awaitBackground(() -> activity.getDatabasePath("questions.db").exists());
    }

    @Test
    public void registerWithNameAvatarEmailAndPasswordCreatesTheUserAndOpensTheMenu() {
        SignInActivity activity = Players.launch().get();
        click(activity.legalConfirmButton);
        click(activity.femaleButton);
        ViewGroup rows = (ViewGroup) activity.avatarsRecyclerView.getChildAt(0);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(2).performClick(); // 8th avatar
        idle(10);
        assertEquals(R.drawable.avatar_f_08, shadowOf(activity.userIcon.getBackground()).getCreatedFromResId());
        // The surrounding spaces are trimmed, so the saved name is "Erika".
        type(activity.nameInput, " Erika ");
        click(activity.continueButton);
        assertTrue(activity.signUpPage2.isShown());
        type(activity.emailInput, "Erika@Example.de ");
        type(activity.passwordInput, "geheim1");
        click(activity.sendButton);

        expectMenu(activity);
        String uid = FirebaseAuth.getInstance().f.i2();
        assertEquals("erika@example.de", FirebaseAuth.getInstance().f.e2());
        Map<String, Object> user = InMemoryDatabase.get("users", uid);
        assertEquals("Erika", user.get("name"));
        // The female button together with the 8th avatar is stored as "F08".
        assertEquals("F08", user.get("avatar"));
        SharedPreferences saved = prefs(activity, "besserwisser_user");
        assertEquals(uid, saved.getString("user_id", null));
        assertEquals("Erika", saved.getString("user_name", null));
        assertEquals("F08", saved.getString("user_avatar", null));
        // A new user starts with a rating of 1000 in the preferences.
        assertEquals(1000, saved.getInt("user_rating", 0));
    }

    @Test
    public void invalidNameEmailOrPasswordIsRefusedWithItsMessage() {
        SignInActivity activity = Players.launch().get();
        click(activity.legalConfirmButton);
        // A two-letter name is refused before the second page is reached.
        type(activity.nameInput, "ab");
        click(activity.continueButton);
        assertEquals(activity.getString(R.string.user_name_min_length), message(activity));
        assertTrue(activity.signUpPage1.isShown());
        click(activity.messageCloseButton);

        type(activity.nameInput, "Max1");
        click(activity.continueButton);
        // An address without a top-level part is refused by the screen, and so is a password
        // containing a space (below).
        type(activity.emailInput, "max1@example");
        type(activity.passwordInput, "geheim1");
        click(activity.sendButton);
        assertEquals(activity.getString(R.string.please_verify_your_input), message(activity));
        click(activity.messageCloseButton);
        type(activity.emailInput, "max1@example.de");
        type(activity.passwordInput, "ge heim");
        click(activity.sendButton);
        assertEquals(activity.getString(R.string.please_verify_your_input), message(activity));
        // Neither refusal created an account or started another screen.
        assertNull(FirebaseAuth.getInstance().f);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fieldsAreMarkedAsTheUserTypes() {
        SignInActivity activity = Players.launch().get();
        click(activity.legalConfirmButton);
        type(activity.nameInput, "Ma");
        // "Ma" gets the close icon and "Max" the check icon, so three letters is the shortest
        // accepted name.
        assertEquals(R.drawable.ic_baseline_close_24, mark(activity.nameInput));
        type(activity.nameInput, "Max");
        assertEquals(R.drawable.ic_baseline_check_24, mark(activity.nameInput));
        click(activity.continueButton);
        type(activity.emailInput, "max@example.de");
        assertEquals(R.drawable.ic_baseline_check_24, mark(activity.emailInput));
        // An empty password is marked invalid even before anything is typed into it.
        assertEquals(R.drawable.ic_baseline_close_24, mark(activity.passwordInput));
        type(activity.passwordInput, "geheim1");
        assertEquals(R.drawable.ic_baseline_check_24, mark(activity.passwordInput));
    }

    @Test
    public void aTakenNameShowsTheServersMessage() {
        Players.register("Max1");
        SignInActivity activity = Players.launchSignedOut().get();
        click(activity.signUpButton);
        // The name differs from Max1 only in case and is still refused, so the server compares
        // names ignoring case. startsWith allows the server to add text after its message.
        type(activity.nameInput, "max1");
        click(activity.continueButton);
        type(activity.emailInput, "zweiter@example.de");
        type(activity.passwordInput, "geheim1");
        click(activity.sendButton);
        assertTrue(message(activity).startsWith(activity.getString(R.string.functions_api_name_not_available)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.sendButton.isClickable());
    }

    @Test
    public void logInWithEmailAndPasswordAfterAWrongPassword() {
        Players.Player player = Players.register("Max1");
        SignInActivity activity = Players.launchSignedOut().get();
        // Before sign-in no user name is stored; the one checked at the end must come from the
        // server.
        assertNull(prefs(activity, "besserwisser_user").getString("user_name", null));
        click(activity.signInButton);
        type(activity.emailInput, player.email);
        type(activity.passwordInput, "falsch1");
        click(activity.sendButton);
        assertEquals(activity.getString(R.string.firebase_auth_invalid_credentials), message(activity));
        click(activity.messageCloseButton);

        type(activity.passwordInput, Players.PASSWORD);
        click(activity.sendButton);
        expectMenu(activity);
        assertEquals(player.uid, FirebaseAuth.getInstance().f.i2());
        assertEquals("Max1", prefs(activity, "besserwisser_user").getString("user_name", null));
    }

    @Test
    public void logInToAnAccountWithoutUserClosesTheFormAndShowsTheStartButtons() {
        Players.Player player = Players.register("Max1");
        // The sign-in account stays, but its user record is removed.
        InMemoryDatabase.delete("users", player.uid);
        SignInActivity activity = Players.launchSignedOut().get();
        click(activity.signInButton);
        type(activity.emailInput, player.email);
        type(activity.passwordInput, Players.PASSWORD);
        click(activity.sendButton);
        // Without a user record no menu is started; the form closes back to the start buttons.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.accountPopup.isShown());
        assertTrue(activity.signUpButton.isShown());
    }

    @Test
    public void lostPasswordRequestsTheResetMail() {
        Players.Player player = Players.register("Max1");
        SignInActivity activity = Players.launchSignedOut().get();
        click(activity.signInButton);
        click(activity.lostPasswordLink);
        // The lost-password mode hides the password field and shows it again after a successful
        // request.
        assertFalse(activity.passwordInputContainer.isShown());
        type(activity.emailInput, player.email);
        click(activity.sendButton);
        assertEquals(activity.getString(R.string.lost_password_submit_success), message(activity));
        // The reset request is checked through the address recorded in e_3.sentPasswordResetMails.
        assertTrue(FirebaseAuth.getInstance().e_3.sentPasswordResetMails.contains(player.email));
        assertTrue(activity.passwordInputContainer.isShown());
    }

    @Test
    public void playAsGuestSignsInAnonymouslyAndCreatesTheUser() {
        Players.Player guest = Players.registerGuest("Gast1");
        assertTrue(FirebaseAuth.getInstance().f.j2());
        assertEquals("Gast1", InMemoryDatabase.get("users", guest.uid).get("name"));
        // A guest gets the default avatar "M01".
        assertEquals("M01", InMemoryDatabase.get("users", guest.uid).get("avatar"));
    }

    @Test
    public void aSavedSessionLoadsTheUserAndOpensTheMenuWithoutTheForm() {
        Players.Player player = Players.register("Max1");
        Map<String, Object> user = InMemoryDatabase.get("users", player.uid);
        // The server rating is changed before launch; 1234 in the preferences instead of the
        // starting 1000 shows that the screen reloads the user from the server.
        user.put("rating", 1234);
        InMemoryDatabase.set("users", player.uid, user);

        SignInActivity activity = Players.launch().get();
        expectMenu(activity);
        // A saved session goes straight to the menu without showing the form or the legal notice.
        assertFalse(activity.contentContainer2.isShown());
        assertFalse(activity.legalPopup.isShown());
        assertEquals(1234, prefs(activity, "besserwisser_user").getInt("user_rating", 0));
    }
}
