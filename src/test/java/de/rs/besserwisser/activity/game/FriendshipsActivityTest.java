/*
 * Tests of the friends screen. They cover sending, accepting, withdrawing and declining friend
 * requests, the loss, win and draw counts on a friend's row, the ten-second refresh, a server
 * error when a request has vanished, the limit of 25 friends and requests, and the invite share.
 * The most recently registered or switched-to player acts. sendRequest drives the name search,
 * text() reads a row's label and message() reads the message popup. The German UI strings are
 * asserted exactly as the resources give them.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.docs;
import static de.rs.besserwisser.activity.game.GameSteps.message;
import static de.rs.besserwisser.activity.game.GameSteps.openFriendships;
import static de.rs.besserwisser.activity.game.GameSteps.sendRequest;
import static de.rs.besserwisser.activity.game.GameSteps.switchTo;
import static de.rs.besserwisser.activity.game.GameSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendshipsActivityTest {

    @Before
    public void setUp() {
        // The reset goes through GameSteps rather than Players, as every test here expects.
        GameSteps.reset();
    }

    @Test
    public void addFriendByName() {
        Players.Player anna = Players.register("Anna1");
        // The second registered player becomes the acting one and sends the request to the first.
        Players.register("Bernd2");
        FriendshipsActivity activity = openFriendships();
        sendRequest(activity, "Anna1");

        // Sending closes the search popup, stores a request visible to the recipient and adds a
        // "sent" row.
        assertFalse(activity.searchUserPopup.isShown());
        assertEquals(1, docs("friendshipRequests", anna.uid).size());
        assertEquals(View.VISIBLE, activity.requestsSentContainer.getVisibility());
        assertEquals("Anna1 / Anfrage gesendet", text(activity.requestsSentContainer.getChildAt(1)));
    }

    @Test
    public void acceptReceivedRequestAndOpenTheFriend() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        sendRequest(openFriendships(), "Anna1");
        // The view switches to the recipient, who must now see the request as received.
        switchTo(anna);

        FriendshipsActivity activity = openFriendships();
        assertEquals("Bernd2 / Anfrage erhalten", text(activity.requestsReceivedContainer.getChildAt(1)));
        // Tapping the received row opens the request popup, and confirming accepts the request.
        click(activity.requestsReceivedContainer.getChildAt(1));
        assertEquals("Dieser Spieler möchte mit dir befreundet sein.", activity.friendshipRequestPopupContent.getText().toString());
        click(activity.friendshipRequestPopupConfirmButton);

        assertFalse(activity.friendshipRequestPopup.isShown());
        // The received list hides once it is empty.
        assertEquals(View.GONE, activity.requestsReceivedContainer.getVisibility());
        assertEquals(1, docs("friendships", anna.uid).size());
        View friend = activity.friendshipsContainer.getChildAt(1);
        // A new friendship starts with zero losses, wins and draws.
        assertEquals("Bernd2 / 0 Niederlagen, 0 Siege, 0 Unentschieden", text(friend));
        click(friend);
        assertTrue(activity.userPopup.isShown());
        assertEquals("Bernd2", activity.userPopup.headlineView.getText().toString());
    }

    /** The request popup's two button labels, as "confirm / decline". */
    private static String buttons(FriendshipsActivity activity) {
        // The labels are read from the text views inside the two popup buttons, found by resource
        // id.
        return ((TextView) activity.findViewById(R.id.friendshipRequestPopupConfirmButtonText)).getText() + " / "
                + ((TextView) activity.findViewById(R.id.friendshipRequestPopupDeclineButtonText)).getText();
    }

    @Test
    public void aFriendsRowCountsTheGamesAgainstThem() {
        Players.Player anna = Players.register("Anna1");
        Players.Player bernd = Players.register("Bernd2");
        // Makes anna friends with the acting player, so both friends lists have a row to check.
        GameSteps.friends(anna);
        // Bernd challenges Anna, who accepts and gives up
        GameSteps.giveUp(GameSteps.acceptGameRequest(bernd, anna));

        switchTo(anna);
        // The counts are from the viewer's side: the one surrendered game is a loss for anna and a
        // win for bernd.
        assertEquals("Bernd2 / 1 Niederlagen, 0 Siege, 0 Unentschieden", text(openFriendships().friendshipsContainer.getChildAt(1)));
        switchTo(bernd);
        assertEquals("Anna1 / 0 Niederlagen, 1 Siege, 0 Unentschieden", text(openFriendships().friendshipsContainer.getChildAt(1)));
    }

    @Test
    public void withdrawSentAndDeclineReceivedRequest() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        FriendshipsActivity activity = openFriendships();
        sendRequest(activity, "Anna1");
        // Tapping your own sent request offers "withdraw" on the confirm button, and confirming
        // deletes the request.
        click(activity.requestsSentContainer.getChildAt(1));
        assertEquals("Du hast diesem Spieler eine Freundschaftsanfrage gesendet.", activity.friendshipRequestPopupContent.getText().toString());
        assertEquals("Zurückziehen / Schließen", buttons(activity));
        click(activity.friendshipRequestPopupConfirmButton);
        assertFalse(activity.friendshipRequestPopup.isShown());
        assertEquals(View.GONE, activity.requestsSentContainer.getVisibility());
        assertTrue(docs("friendshipRequests", anna.uid).isEmpty());

        // A new request is sent so the decline path has something to act on.
        sendRequest(activity, "Anna1");
        switchTo(anna);
        activity = openFriendships();
        click(activity.requestsReceivedContainer.getChildAt(1));
        assertEquals("Akzeptieren / Ablehnen", buttons(activity));
        // Declining deletes the request just as withdrawing does, and the received list hides.
        click(activity.friendshipRequestPopupDeclineButton);
        assertFalse(activity.friendshipRequestPopup.isShown());
        assertEquals(View.GONE, activity.requestsReceivedContainer.getVisibility());
        assertTrue(docs("friendshipRequests", anna.uid).isEmpty());
    }

    @Test
    public void listsAreRefreshedEveryTenSeconds() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        sendRequest(openFriendships(), "Anna1");
        switchTo(anna);
        FriendshipsActivity activity = openFriendships();
        assertEquals(View.VISIBLE, activity.requestsReceivedContainer.getVisibility());

        // Bernd withdraws the request on his device.
        InMemoryDatabase.delete("friendshipRequests", docs("friendshipRequests", anna.uid).keySet().iterator().next());
        // Ten seconds of idle time must trigger the periodic reload, which hides the now empty
        // received list without any user action.
        Players.idle(10_000);
        assertEquals(View.GONE, activity.requestsReceivedContainer.getVisibility());
    }

    @Test
    public void acceptingAWithdrawnRequestShowsTheServersMessage() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        sendRequest(openFriendships(), "Anna1");
        switchTo(anna);
        FriendshipsActivity activity = openFriendships();
        click(activity.requestsReceivedContainer.getChildAt(1));
        // The request disappears while its popup is still open.
        InMemoryDatabase.delete("friendshipRequests", docs("friendshipRequests", anna.uid).keySet().iterator().next());

        // Confirming gets the server's "not found" message. The confirm button is clickable again
        // with its icon hidden, the list is reloaded and no friendship is created.
        click(activity.friendshipRequestPopupConfirmButton);
        assertEquals("Die Freundschaftsanfrage wurde nicht gefunden.", message(activity));
        assertTrue(activity.friendshipRequestPopupConfirmButton.isClickable());
        assertEquals(View.GONE, activity.friendshipRequestPopupConfirmButtonIcon.getVisibility());
        assertEquals(View.GONE, activity.requestsReceivedContainer.getVisibility());
        assertTrue(docs("friendships", anna.uid).isEmpty());
    }

    @Test
    public void noMoreThan25FriendsAndRequests() {
        Players.Player anna = Players.register("Anna1");
        // Twenty-five friendships are stored directly, which is the limit.
        for (int i = 0; i < 25; i++) {
            GameSteps.storeFriendship("f" + i, anna.uid, "Anna1", "u" + i, "Freund" + i);
        }
        FriendshipsActivity activity = openFriendships();
        // The container holds 26 children: the 25 friend rows plus its leading child.
        assertEquals(26, activity.friendshipsContainer.getChildCount());

        // At the limit the search popup never opens; a message explains why instead.
        click(activity.newFriendButton);
        assertFalse(activity.searchUserPopup.isShown());
        assertEquals("Du hast die maximale Anzahl an Freunden und Anfragen erreicht.", message(activity));
    }

    @Test
    public void inviteFriends() {
        Players.register("Anna1");
        FriendshipsActivity activity = openFriendships();
        click(activity.inviteFriendsButton);

        // A share chooser is started. The actual ACTION_SEND intent is inside it under
        // EXTRA_INTENT, and its text carries the player's name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Spiel Besserwisser gegen mich! Mein Spielername: Anna1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
