package de.rs.besserwisser.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Application;
import de.rs.besserwisser.Players;
import de.rs.besserwisser.view.UserContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FriendshipsActivityTest {

    public static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        Players.reset();
        screens.clear();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        Players.idle(500);
        return controller.get();
    }

    /** Opens the friends screen from the game overview, as the app does; the overview stays open below it. */
    public static FriendshipsActivity open() {
        GameOverviewActivity overview = start(GameOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameOverviewActivity.class));
        click(overview.friendshipsButton);
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(FriendshipsActivity.class.getName(), next.getComponent().getClassName());
        return start(FriendshipsActivity.class, next);
    }

    /** Closes the open screens and signs the player in, as on another device (that has loaded no profiles yet). */
    public static void switchTo(Players.Player player) {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        screens.clear();
        Players.login(player);
        ((Application) RuntimeEnvironment.getApplication()).users.clear();
    }

    public static void click(View view) {
        view.performClick();
        Players.idle(500);
    }

    /** Types the name into the search popup (opened by the "new friend" button if closed) and searches. */
    public static UserContainer search(FriendshipsActivity activity, String name) {
        if (!activity.searchUserPopup.isShown()) {
            click(activity.newFriendButton);
        }
        activity.searchUserPopup.nameInput.setText(name);
        click(activity.searchUserPopup.searchButton);
        Players.idle(2500);
        return activity.searchUserPopup.userContainer;
    }

    /** Adds a friend by name through the search popup. */
    public static void sendRequest(FriendshipsActivity activity, String name) {
        UserContainer result = search(activity, name);
        assertEquals(name + " / Freundschaftsanfrage senden", text(result));
        click(result);
    }

    public static String text(View row) {
        UserContainer container = (UserContainer) row;
        return container.nameView.getText() + " / " + container.statusText.getText();
    }

    public static Map<String, Map<String, Object>> documents(String collection, String uid) {
        return InMemoryDatabase.find(collection, new e.b.d.z.i0.z(Collections.singletonList("userIds"),
                e.b.d.z.i0.z.a.ARRAY_CONTAINS, uid));
    }

    public static String message(app.billing.ui.BaseActivity activity) {
        assertTrue(activity.messagePopup.isShown());
        return activity.messageContent.getText().toString();
    }

    @Test
    public void addFriendByName() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        FriendshipsActivity activity = open();
        sendRequest(activity, "Anna1");

        assertFalse(activity.searchUserPopup.isShown());
        assertEquals(1, documents("friendshipRequests", anna.uid).size());
        assertEquals(View.VISIBLE, activity.requestsSentContainer.getVisibility());
        assertEquals("Anna1 / Anfrage gesendet", text(activity.requestsSentContainer.getChildAt(1)));
    }

    @Test
    public void acceptReceivedRequestAndOpenTheFriend() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        sendRequest(open(), "Anna1");
        switchTo(anna);

        FriendshipsActivity activity = open();
        assertEquals("Bernd2 / Anfrage erhalten", text(activity.requestsReceivedContainer.getChildAt(1)));
        click(activity.requestsReceivedContainer.getChildAt(1));
        assertEquals("Dieser Spieler möchte mit dir befreundet sein.", activity.friendshipRequestPopupContent.getText().toString());
        click(activity.friendshipRequestPopupConfirmButton);

        assertFalse(activity.friendshipRequestPopup.isShown());
        assertEquals(View.GONE, activity.requestsReceivedContainer.getVisibility());
        assertEquals(1, documents("friendships", anna.uid).size());
        View friend = activity.friendshipsContainer.getChildAt(1);
        assertEquals("Bernd2 / 0 Niederlagen, 0 Siege, 0 Unentschieden", text(friend));
        click(friend);
        assertTrue(activity.userPopup.isShown());
        assertEquals("Bernd2", activity.userPopup.headlineView.getText().toString());
    }

    @Test
    public void withdrawSentAndDeclineReceivedRequest() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        FriendshipsActivity activity = open();
        sendRequest(activity, "Anna1");
        click(activity.requestsSentContainer.getChildAt(1));
        assertEquals("Du hast diesem Spieler eine Freundschaftsanfrage gesendet.", activity.friendshipRequestPopupContent.getText().toString());
        click(activity.friendshipRequestPopupConfirmButton);
        assertFalse(activity.friendshipRequestPopup.isShown());
        assertEquals(View.GONE, activity.requestsSentContainer.getVisibility());
        assertTrue(documents("friendshipRequests", anna.uid).isEmpty());

        sendRequest(activity, "Anna1");
        switchTo(anna);
        activity = open();
        click(activity.requestsReceivedContainer.getChildAt(1));
        click(activity.friendshipRequestPopupDeclineButton);
        assertFalse(activity.friendshipRequestPopup.isShown());
        assertEquals(View.GONE, activity.requestsReceivedContainer.getVisibility());
        assertTrue(documents("friendshipRequests", anna.uid).isEmpty());
    }

    @Test
    public void listsAreRefreshedEveryTenSeconds() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        sendRequest(open(), "Anna1");
        switchTo(anna);
        FriendshipsActivity activity = open();
        assertEquals(View.VISIBLE, activity.requestsReceivedContainer.getVisibility());

        // Bernd withdraws the request on his device.
        InMemoryDatabase.delete("friendshipRequests", documents("friendshipRequests", anna.uid).keySet().iterator().next());
        Players.idle(10_000);
        assertEquals(View.GONE, activity.requestsReceivedContainer.getVisibility());
    }

    @Test
    public void acceptingAWithdrawnRequestShowsTheServersMessage() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        sendRequest(open(), "Anna1");
        switchTo(anna);
        FriendshipsActivity activity = open();
        click(activity.requestsReceivedContainer.getChildAt(1));
        InMemoryDatabase.delete("friendshipRequests", documents("friendshipRequests", anna.uid).keySet().iterator().next());

        click(activity.friendshipRequestPopupConfirmButton);
        assertEquals("Die Freundschaftsanfrage wurde nicht gefunden.", message(activity));
        assertTrue(activity.friendshipRequestPopupConfirmButton.isClickable());
        assertEquals(View.GONE, activity.friendshipRequestPopupConfirmButtonIcon.getVisibility());
        assertEquals(View.GONE, activity.requestsReceivedContainer.getVisibility());
        assertTrue(documents("friendships", anna.uid).isEmpty());
    }

    @Test
    public void noMoreThan25FriendsAndRequests() {
        Players.Player anna = Players.register("Anna1");
        for (int i = 0; i < 25; i++) {
            Map<String, Object> friendship = new LinkedHashMap<>();
            friendship.put("user1", user(anna.uid, "Anna1"));
            friendship.put("user2", user("u" + i, "Freund" + i));
            friendship.put("userIds", Arrays.asList(anna.uid, "u" + i));
            InMemoryDatabase.set("friendships", "f" + i, friendship);
        }
        FriendshipsActivity activity = open();
        assertEquals(26, activity.friendshipsContainer.getChildCount());

        click(activity.newFriendButton);
        assertFalse(activity.searchUserPopup.isShown());
        assertEquals("Du hast die maximale Anzahl an Freunden und Anfragen erreicht.", message(activity));
    }

    public static Map<String, Object> user(String id, String name) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("name", name);
        user.put("avatar", "F02");
        return user;
    }

    @Test
    public void inviteFriends() {
        Players.register("Anna1");
        FriendshipsActivity activity = open();
        click(activity.inviteFriendsButton);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Spiel Besserwisser gegen mich! Mein Spielername: Anna1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
