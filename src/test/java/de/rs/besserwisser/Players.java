/*
 * Drives the real sign-in screen under Robolectric so tests can register, switch and launch
 * players exactly as the app's user would. reset wipes the in-memory auth and database and pauses
 * Choreographer frames, and must run before each test. Every UI step (click, type, launch)
 * advances the main looper by a fixed time so that animations and posted listeners finish before
 * the next step. register, registerGuest and login all start from launchSignedOut and end in
 * expectMenu, which requires that the menu intent was the next activity started and then tears the
 * sign-in screen down. await and awaitBackground poll conditions that depend on background
 * threads.
 */
package de.rs.besserwisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.activity.basic.MenuActivity;
import de.rs.besserwisser.activity.basic.SignInActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import xmlserver.XmlServer;

/**
 * Shared test helper: players are registered and switched through the app's own sign-in screen, as a user would.
 */
public final class Players {

    /**
     * Every player, guests included, gets this one password, which is why login needs only the
     * Player's email.
     */
    public static final String PASSWORD = "geheim1";

    /** A registered player. */
    public static final class Player {
        /**
         * email stays null for guests, so login only works for players made by register.
         */
        public final String uid, name, email;

        Player(String uid, String name, String email) {
            this.uid = uid;
            this.name = name;
            this.email = email;
        }
    }

    private Players() {
    }

    /**
     * Empties the in-memory Firebase backend (accounts, documents, listeners); call from @Before. Also lets frames
     * come only as the clock moves on (16 ms apart): else an endless view animation inside an AnimationSet (the
     * app's refresh spinner) makes Robolectric draw frames forever without returning from idle.
     */
    public static void reset() {
        FirebaseAuth.reset();
        InMemoryDatabase.reset();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * Runs the main looper for the given time (handler delays, animations, posted listeners), in steps of one frame
     * so that tasks held back until the next frame still run on time.
     */
    public static void idle(long millis) {
        // Advances in 16 ms slices with a shorter last slice: idle(40) runs 16, 16 and then 8 ms,
        // never overshooting the requested time.
        for (long step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
    }

    /**
     * Runs the main looper until the condition holds, one frame at a time, giving the background threads (Actions,
     * the XML server) real time in between; fails after 30 seconds of real time, however loaded the machine is.
     */
    public static void await(BooleanSupplier condition) {
        poll(condition, 16);
    }

    /** As await, but without moving the clock (for work done on background threads alone), so timed steps stay due. */
    public static void awaitBackground(BooleanSupplier condition) {
        poll(condition, 0);
    }

    private static void poll(BooleanSupplier condition, long frameMillis) {
        // The deadline uses wall-clock nanoTime rather than the looper's simulated clock, so
        // moving the simulated clock never shortens the timeout.
        long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                // fail throws an AssertionError, which ends the loop and the test.
                fail("condition not reached");
            }
            // With frameMillis 0 the simulated clock stays still, so delayed main-looper tasks do
            // not fire while waiting.
            if (frameMillis > 0) {
                idle(frameMillis);
            }
            try {
                // The real 5 ms pause lets background threads progress between checks; an
                // interrupt is rethrown unchecked so the test stops.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the XML server stand-in on a free port and points the app at it; stop it after the test. */
    public static XmlServer startXmlServer() throws IOException {
        // Port 0 makes the server bind any free port, which is why the actual port is read back
        // afterwards.
        XmlServer server = XmlServer.start(0);
        System.setProperty("xml.server.url", "http://localhost:" + server.getPort() + "/");
        return server;
    }

    /** As a @Rule: the XML server stand-in for each test of the class, started before and stopped after it. */
    public static final class XmlServerRule extends ExternalResource {
        public XmlServer server;

        @Override
        protected void before() throws IOException {
            server = startXmlServer();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Starts SignInActivity as the launcher does and waits until its start screen (or legal notice) shows. */
    public static ActivityController<SignInActivity> launch() {
        ActivityController<SignInActivity> controller = start();
        // Two simulated seconds cover the start screen's entrance animations before the caller
        // touches any view.
        idle(2000);
        return controller;
    }

    private static ActivityController<SignInActivity> start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup drives the activity through create, start and resume with the manifest's launcher
        // intent.
        return Robolectric.buildActivity(SignInActivity.class, launch).setup();
    }

    /**
     * Registers a new player: signs out whoever is signed in (the app's logout), accepts the legal notice if it
     * shows, signs up with the name, the first male avatar, name@example.de and PASSWORD, and returns once the
     * menu is started. The player stays signed in, with the user saved on the device.
     */
    public static Player register(String name) {
        return signUp(name, false);
    }

    /** Registers a new guest: as register, but "play as guest" on the credentials page instead of an email. */
    public static Player registerGuest(String name) {
        return signUp(name, true);
    }

    private static Player signUp(String name, boolean guest) {
        ActivityController<SignInActivity> controller = launchSignedOut();
        SignInActivity activity = controller.get();
        // Only one of the two buttons is tapped: the legal notice's confirm button when that popup
        // is showing, otherwise the sign-up button; the name is typed next in both cases.
        click(activity.legalPopup.isShown() ? activity.legalConfirmButton : activity.signUpButton);
        type(activity.nameInput, name);
        click(activity.continueButton);
        String email = guest ? null : name.toLowerCase() + "@example.de";
        if (guest) {
            click(activity.guestButton);
        } else {
            type(activity.emailInput, email);
            type(activity.passwordInput, PASSWORD);
            click(activity.sendButton);
        }
        expectMenu(controller);
        return new Player(FirebaseAuth.getInstance().f.i2(), name, email);
    }

    /** Switches to a registered player: logs out the current one and logs the player in on the sign-in page. */
    public static void login(Player player) {
        ActivityController<SignInActivity> controller = launchSignedOut();
        SignInActivity activity = controller.get();
        click(activity.signInButton);
        type(activity.emailInput, player.email);
        type(activity.passwordInput, PASSWORD);
        click(activity.sendButton);
        expectMenu(controller);
        // Proves the login reached the account that was registered, by comparing with the uid
        // stored in the Player at registration.
        assertEquals(player.uid, FirebaseAuth.getInstance().f.i2());
    }

    /** As launch, but first logs out whoever is signed in (the app's logout), before the saved session opens the menu. */
    public static ActivityController<SignInActivity> launchSignedOut() {
        ActivityController<SignInActivity> controller = start();
        if (FirebaseAuth.getInstance().f != null) {
            // logout is only called when FirebaseAuth's f is non-null; otherwise the screen is
            // just idled like launch.
            controller.get().logout();
        }
        idle(2000);
        return controller;
    }

    /** Clicks the view and runs the looper past the popup and fade animations. */
    public static void click(View view) {
        view.performClick();
        idle(700);
    }

    public static void type(EditText input, String text) {
        input.setText(text);
        // A short idle lets text-change listeners posted by setText run before the next tap.
        idle(10);
    }

    /** Asserts that the menu was started (taking that start off the queue) and closes the sign-in screen. */
    private static void expectMenu(ActivityController<SignInActivity> controller) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later check sees
        // only newer starts.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        SignInActivity activity = controller.get();
        // The failure message gathers which popup is showing and its text, so a failed sign-up
        // shows what the screen said instead of a bare null.
        assertNotNull("menu not started; message shown: " + (activity.messagePopup.isShown() ? activity.messageContent.getText() : "none")
                + ", account popup shown: " + activity.accountPopup.isShown() + ", legal popup shown: " + activity.legalPopup.isShown(), next);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // Destroying the sign-in screen means the next launch builds a fresh activity instead of
        // reusing this one's state.
        controller.pause().stop().destroy();
    }
}
