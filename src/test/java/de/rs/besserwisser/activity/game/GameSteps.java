package de.rs.besserwisser.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.firestore.CustomClassMapper;
import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.entity.User;

import java.util.Collections;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Steps the game screens' tests share: starting a screen with the intent the previous one sends, tapping, and
 * waiting for the background actions (real threads) and the listeners they post.
 */
final class GameSteps {

    private GameSteps() {
    }

    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Starts the screen and waits until taps are let through (one fade after the resume). */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Players.idle(1000);
        return controller;
    }

    static void click(View view) {
        view.performClick();
        Players.idle(400);
    }

    /** Runs the main looper until the condition holds (at most about ten seconds of real time). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Players.idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Waits until the activity starts another screen and checks that it is the given one. */
    static Intent awaitStarted(Activity activity, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static Game game(Intent intent, String key) {
        return (Game) intent.getSerializableExtra(key);
    }

    /** The documents of the collection that list the user in userIds, by id. */
    static Map<String, Map<String, Object>> docs(String collection, String uid) {
        return InMemoryDatabase.find(collection, new e.b.d.z.i0.z(Collections.singletonList("userIds"),
                e.b.d.z.i0.z.a.ARRAY_CONTAINS, uid));
    }

    static User user(String uid) {
        User user = new User();
        user.id = uid;
        return user;
    }

    /** The game document as the overview and the result screen hold it, seen by the user. */
    static Game loadGame(String key, String viewerUid) {
        Game game = CustomClassMapper.toObject(InMemoryDatabase.get("games", key), Game.class);
        game.gameKey = key;
        game.setViewerId(user(viewerUid));
        return game;
    }

    /** Taps music and sports on the single-player screen, then start; returns the intent that opens the game. */
    static Intent startSingleplayer(CreateSingleplayerActivity screen) {
        click(screen.musicLayout);
        click(screen.sportsLayout);
        click(screen.startGameLayout);
        return awaitStarted(screen, GameActivity.class);
    }

    static Intent createSingleplayerGame() {
        return startSingleplayer(open(CreateSingleplayerActivity.class, intent(CreateSingleplayerActivity.class)).get());
    }

    /** Taps music, sports and history on the multiplayer screen, then continue. */
    static void continueMultiplayer(CreateMultiplayerActivity screen) {
        click(screen.musicLayout);
        click(screen.sportsLayout);
        click(screen.historyLayout);
        click(screen.continueLayout);
    }

    /**
     * The sender challenges the receiver, who accepts on the multiplayer screen that the overview's request popup
     * opens. Returns the intent that opens the result screen; the receiver stays signed in.
     */
    static Intent acceptGameRequest(Players.Player sender, Players.Player receiver) {
        Players.login(sender);
        new e.b.d.a0.o(null, null, null, null, null).a("createGameRequest", receiver.uid, new e.b.d.a0.r());
        Players.login(receiver);
        Entry<String, Map<String, Object>> document = docs("gameRequests", receiver.uid).entrySet().iterator().next();
        GameRequest request = CustomClassMapper.toObject(document.getValue(), GameRequest.class);
        request.requestKey = document.getKey();
        request.setViewerId(user(receiver.uid));
        CreateMultiplayerActivity screen = open(CreateMultiplayerActivity.class,
                intent(CreateMultiplayerActivity.class).putExtra("gameRequest", request)).get();
        continueMultiplayer(screen);
        return awaitStarted(screen, ResultActivity.class);
    }
}
