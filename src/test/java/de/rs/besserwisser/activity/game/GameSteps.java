/*
 * Robolectric steps shared by the game screens' tests: each opens a screen with the intent the
 * previous one started, taps as a player would and waits with Players.idle or Players.await before
 * reading the next started intent. Higher steps chain them: play drives the game screen to its
 * result intent, upload waits until the result screen has emptied the answer cache, and
 * acceptGameRequest and playMultiplayer string whole matches together while switching the
 * signed-in player. A static list of started controllers is shared by start, openFriendships and
 * switchTo, and reset must run before each test so screens of an earlier test are not destroyed
 * again. Server data is read and written directly through InMemoryDatabase where a step needs it.
 */
package de.rs.besserwisser.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.data.dao.GameIndexDao;
import app.game.model.Category;
import app.game.model.Question;

import com.google.firebase.firestore.CustomClassMapper;
import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Application;
import de.rs.besserwisser.Players;
import de.rs.besserwisser.activity.basic.MenuActivity;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.view.UserContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Steps the game screens' tests share (and the tests of the screens and popups reached from the game overview):
 * starting a screen with the intent the previous one sends, tapping, and waiting for the screen it starts.
 */
public final class GameSteps {

    private GameSteps() {
    }

    static Intent intent(Class<? extends Activity> type) {
        // Built on the application context, so the first screen of a test can be started without
        // any running activity.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Starts the screen and waits until taps are let through (one fade after the resume). */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // setup takes the screen through create, start and resume before the wait.
        Players.idle(1000);
        return controller;
    }

    public static void click(View view) {
        view.performClick();
        // Half a second after every tap so its popup or animation is done before the next step.
        Players.idle(500);
    }

    /**
     * Waits until the activity starts another screen and checks that it is the given one (passing over the Play
     * services sign-in stand-in that a first resume starts).
     */
    static Intent awaitStarted(Activity activity, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the last intent it took; each poll takes one intent off
        // the queue, so intents for com.google classes are passed over and dropped.
        Players.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && (started[0].getComponent() == null || !started[0].getComponent().getClassName().startsWith("com.google")));
        // A started screen other than the expected one fails the step.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static Game game(Intent intent, String key) {
        return (Game) intent.getSerializableExtra(key);
    }

    /** The documents of the collection that list the user in userIds, by id. */
    public static Map<String, Map<String, Object>> docs(String collection, String uid) {
        return InMemoryDatabase.find(collection, new e.b.d.z.i0.z(Collections.singletonList("userIds"),
                e.b.d.z.i0.z.a.ARRAY_CONTAINS, uid));
    }

    /** Stores a friendship of the two players, as the server keeps it. */
    static void storeFriendship(String id, String uid1, String name1, String uid2, String name2) {
        Map<String, Object> friendship = new LinkedHashMap<>();
        // Map.of results cannot be changed, so each player map is copied into a LinkedHashMap
        // before it is stored.
        friendship.put("user1", new LinkedHashMap<>(Map.of("id", uid1, "name", name1, "avatar", "M01")));
        friendship.put("user2", new LinkedHashMap<>(Map.of("id", uid2, "name", name2, "avatar", "M01")));
        // userIds holds both uids, the field docs matches a user on.
        friendship.put("userIds", Arrays.asList(uid1, uid2));
        InMemoryDatabase.set("friendships", id, friendship);
    }

    static GameIndexDao answerCache() {
        return GameIndexDao.getInstance(RuntimeEnvironment.getApplication());
    }

    static User user(String uid) {
        User user = new User();
        user.id = uid;
        return user;
    }

    /** The game document as the overview and the result screen hold it, seen by the user. */
    static Game loadGame(String key, String viewerUid) {
        // The document's id is not among its fields, so gameKey is set after mapping, and the
        // viewer is set so the game is seen from that user's side.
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
        // Three taps, each followed by click's wait, then the step waits for the game screen.
        return awaitStarted(screen, GameActivity.class);
    }

    static Intent createSingleplayerGame() {
        return startSingleplayer(open(CreateSingleplayerActivity.class, intent(CreateSingleplayerActivity.class)).get());
    }

    /** Plays the game the intent opens, tapping the given answer (1 is right) on each question; returns the result intent. */
    static Intent play(Intent intent, int... answers) {
        GameActivity activity = open(GameActivity.class, intent).get();
        // A wait before the first tap and one after each, giving every question time to come up
        // before it is tapped.
        Players.idle(4000);
        for (int answer : answers) {
            click(activity.findContainerByAnswer(answer));
            Players.idle(7000);
        }
        Intent result = awaitStarted(activity, ResultActivity.class);
        // the answers are cached in the background; the result screen uploads them once all are there
        Game played = game(result, "game");
        // The result intent carries the played game, whose cached answers are counted until there
        // is one per tapped answer.
        Players.awaitBackground(() -> answerCache().getAnswersForGame(played).size() == answers.length);
        return result;
    }

    /** Opens the result screen that the game screen started and waits until it has uploaded the answers. */
    static ResultActivity upload(Intent result) {
        ResultActivity activity = open(ResultActivity.class, result).get();
        // Both must hold: the game has nothing left in the cache, so the upload is done, and play
        // is clickable again.
        Players.await(() -> answerCache().getAnswersForGame(activity.game).isEmpty() && activity.playButton.isClickable());
        return activity;
    }

    /** How many of the game's questions are of the category. */
    public static int questionsOf(Game game, Category category) {
        int count = 0;
        for (Question question : game.questions) {
            count += question.category == category ? 1 : 0;
        }
        return count;
    }

    /** Plays a single-player game of music and sports through the screens, tapping the answers; returns the game. */
    public static Game playSingleplayer(int... answers) {
        // The returned game is the one the result screen holds after its upload.
        return upload(play(createSingleplayerGame(), answers)).game;
    }

    /**
     * The receiver accepts the sender's challenge, then both play all four rounds through the screens, each tapping
     * their twelve answers in turn. Returns the receiver's result screen after the last upload.
     */
    public static ResultActivity playMultiplayer(Players.Player sender, int[] senderAnswers, Players.Player receiver, int[] receiverAnswers) {
        // Turn order with twelve answers each: receiver round 1 (0–2), sender rounds 1–2 (0–5),
        // receiver rounds 2–3 (3–8), sender rounds 3–4 (6–11), receiver round 4 (9–11); the
        // receiver chose categories on accepting, so his first round starts directly.
        playRounds(open(ResultActivity.class, acceptGameRequest(sender, receiver)).get(), Arrays.copyOfRange(receiverAnswers, 0, 3));
        playTurn(sender, Arrays.copyOfRange(senderAnswers, 0, 6));
        playTurn(receiver, Arrays.copyOfRange(receiverAnswers, 3, 9));
        playTurn(sender, Arrays.copyOfRange(senderAnswers, 6, 12));
        return playTurn(receiver, Arrays.copyOfRange(receiverAnswers, 9, 12));
    }

    /** The player signs in and opens the game waiting for them on the overview, then plays. */
    private static ResultActivity playTurn(Players.Player player, int... answers) {
        Players.login(player);
        GameOverviewActivity overview = openOverview().get();
        // Row 1 is taken to be this game, so the player must have no other game waiting on their
        // turn.
        overview.yourTurnContainer.getChildAt(1).performClick();
        return playRounds(open(ResultActivity.class, awaitStarted(overview, ResultActivity.class)).get(), answers);
    }

    /** From the result screen, plays rounds of three answers (choosing categories first if not yet done). */
    private static ResultActivity playRounds(ResultActivity result, int... answers) {
        for (int from = 0; from < answers.length; from += 3) {
            // Read anew each round, as after every upload the result screen is a new activity
            // holding the updated game.
            boolean chooseCategories = result.game.getSelf().getCategories().isEmpty();
            click(result.playButton);
            Intent game;
            if (chooseCategories) {
                CreateMultiplayerActivity screen = open(CreateMultiplayerActivity.class, awaitStarted(result, CreateMultiplayerActivity.class)).get();
                continueMultiplayer(screen);
                game = awaitStarted(screen, GameActivity.class);
            } else {
                game = awaitStarted(result, GameActivity.class);
            }
            // Each pass plays three answers, so answers.length is meant as a multiple of 3, as the
            // 3 and 6 from playMultiplayer are.
            result = upload(play(game, Arrays.copyOfRange(answers, from, from + 3)));
        }
        return result;
    }

    /** The signed-in player gives up the game that the result intent opens, through the popup. */
    public static void giveUp(Intent result) {
        ResultActivity activity = open(ResultActivity.class, result).get();
        click(activity.cancelButton);
        click(activity.cancelConfirmButton);
        // Waits until the result screen's game records that the signed-in player gave up.
        Players.await(() -> activity.game.isCancelledBySelf());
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
    public static Intent acceptGameRequest(Players.Player sender, Players.Player receiver) {
        Players.login(sender);
        new e.b.d.a0.o(null, null, null, null, null).a("createGameRequest", receiver.uid, new e.b.d.a0.r());
        Players.login(receiver);
        // The first gameRequests document listing the receiver is taken, so he must have no other
        // request; next() throws if the challenge has not arrived.
        Entry<String, Map<String, Object>> document = docs("gameRequests", receiver.uid).entrySet().iterator().next();
        GameRequest request = CustomClassMapper.toObject(document.getValue(), GameRequest.class);
        // requestKey and the viewer are not in the document, so they are set as loadGame does for
        // games.
        request.requestKey = document.getKey();
        request.setViewerId(user(receiver.uid));
        CreateMultiplayerActivity screen = open(CreateMultiplayerActivity.class,
                intent(CreateMultiplayerActivity.class).putExtra("gameRequest", request)).get();
        continueMultiplayer(screen);
        // Once continued, the category screen opens the result screen of the new game.
        return awaitStarted(screen, ResultActivity.class);
    }

    /** Opens the game overview as the signed-in player does: from the menu's button. */
    public static ActivityController<GameOverviewActivity> openOverview() {
        ActivityController<MenuActivity> menuController = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = menuController.get();
        Players.idle(1000);
        // Drops whatever the menu started while resuming, so the next started intent is the
        // button's.
        shadowOf(menu).clearNextStartedActivities();
        menu.gameOverviewButton.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameOverviewActivity.class.getName(), intent.getComponent().getClassName());
        // the menu goes to the back (its endless animations stop)
        menuController.pause().stop();
        // The overview is built from the very intent the menu started, so it gets the menu's
        // extras.
        ActivityController<GameOverviewActivity> controller = Robolectric.buildActivity(GameOverviewActivity.class, intent).setup();
        Players.idle(1500);
        return controller;
    }

    /** The player comes back from the screen the activity started. */
    public static void back(ActivityController<?> controller) {
        // The lifecycle of coming back: pause and stop as the other screen covers it, then restart
        // and resume when it closes.
        controller.pause().stop().restart().resume();
        Players.idle(1000);
    }

    /** The next screen the activity started (taken off the queue), or null. */
    public static Intent started(Activity activity) {
        // Each call removes the intent it returns, so a second call sees the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Sets a field of users/{uid}, as the server does (e.g. after games); the app reads it at the next sign-in. */
    public static void serverSetsUser(String uid, String field, Object value) {
        // The user document must already exist, as after registering; the changed map is then
        // stored again with set.
        Map<String, Object> user = InMemoryDatabase.get("users", uid);
        user.put(field, value);
        InMemoryDatabase.set("users", uid, user);
    }

    /**
     * Controllers opened by start, in order, until switchTo destroys them or reset forgets them;
     * being static, the list outlives a test unless reset clears it.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Players.reset, and forgets the screens start opened (for switchTo). */
    public static void reset() {
        Players.reset();
        screens.clear();
    }

    /** Starts the screen and keeps it, for switchTo to close. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = open(type, intent);
        screens.add(controller);
        return controller.get();
    }

    /** Opens the friends screen from the game overview, as the app does; the overview stays open below it. */
    public static FriendshipsActivity openFriendships() {
        GameOverviewActivity overview = start(GameOverviewActivity.class, intent(GameOverviewActivity.class));
        // The button must start the friends screen; that intent then opens it through start so
        // switchTo can close it later.
        click(overview.friendshipsButton);
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(FriendshipsActivity.class.getName(), next.getComponent().getClassName());
        return start(FriendshipsActivity.class, next);
    }

    /** Closes the started screens and signs the player in, as on another device (that has loaded no profiles yet). */
    public static void switchTo(Players.Player player) {
        for (ActivityController<?> controller : screens) {
            // Every kept screen is paused, stopped and destroyed before the other player signs in.
            controller.pause().stop().destroy();
        }
        screens.clear();
        Players.login(player);
        ((Application) RuntimeEnvironment.getApplication()).users.clear();
    }

    /** Types the name into the search popup (opened by the "new friend" button if closed) and searches. */
    public static UserContainer search(FriendshipsActivity activity, String name) {
        // The popup stays open between searches, so the button is tapped only while it is closed.
        if (!activity.searchUserPopup.isShown()) {
            click(activity.newFriendButton);
        }
        activity.searchUserPopup.nameInput.setText(name);
        click(activity.searchUserPopup.searchButton);
        // Two and a half seconds for the search result to fill the row.
        Players.idle(2500);
        return activity.searchUserPopup.userContainer;
    }

    /** Adds a friend by name through the search popup. */
    public static void sendRequest(FriendshipsActivity activity, String name) {
        UserContainer result = search(activity, name);
        // The found row must offer a friendship request before it is tapped to send one.
        assertEquals(name + " / Freundschaftsanfrage senden", text(result));
        click(result);
    }

    /** The signed-in player (Bernd) asks Anna to be friends and Anna accepts; returns Anna's friends screen. */
    public static FriendshipsActivity friends(Players.Player anna) {
        // Bernd, signed in, sends the request from his friends screen; switchTo closes his screens
        // and signs Anna in, and on her friends screen the first received row after the header is
        // accepted in its popup.
        sendRequest(openFriendships(), anna.name);
        switchTo(anna);
        FriendshipsActivity activity = openFriendships();
        click(activity.requestsReceivedContainer.getChildAt(1));
        click(activity.friendshipRequestPopupConfirmButton);
        return activity;
    }

    /** A player row as "name / status". */
    public static String text(View row) {
        UserContainer container = (UserContainer) row;
        return container.nameView.getText() + " / " + container.statusText.getText();
    }

    /** The text of the message popup, which must be shown. */
    public static String message(app.billing.ui.BaseActivity activity) {
        // Fails unless the popup is shown, so the text of a closed popup is never returned.
        assertTrue(activity.messagePopup.isShown());
        return activity.messageContent.getText().toString();
    }
}
