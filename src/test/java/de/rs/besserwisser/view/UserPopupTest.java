/*
 * Opens the player card popup from the friendships screen and checks what it shows and what its
 * buttons do for a friend, a stranger and the viewer's own profile. card binds a user and waits
 * until the popup is visible, and player builds a BaseUser with a fixed avatar from a registered
 * player. Firestore effects are read back with docs, screen changes through the next started
 * intent, and the report test starts its own XML server to capture what is sent.
 */
package de.rs.besserwisser.view;

import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.docs;
import static de.rs.besserwisser.activity.game.GameSteps.friends;
import static de.rs.besserwisser.activity.game.GameSteps.message;
import static de.rs.besserwisser.activity.game.GameSteps.openFriendships;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.activity.game.GameSteps;
import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.activity.game.UserProfileActivity;
import de.rs.besserwisser.entity.BaseUser;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xmlserver.XmlServer;

@RunWith(RobolectricTestRunner.class)
public class UserPopupTest {

    @Before
    public void setUp() {
        GameSteps.reset();
    }

    /** Shows the player's card as the result screen does for an opponent. */
    static UserPopup card(FriendshipsActivity activity, BaseUser user) {
        // Binding loads the card's data after a delay; idling lets it finish so the popup is shown
        // before any checks run.
        activity.userPopup.bindUser(activity, user);
        Players.idle(1000);
        assertTrue(activity.userPopup.isShown());
        return activity.userPopup;
    }

    static BaseUser player(Players.Player player) {
        BaseUser user = new BaseUser();
        user.id = player.uid;
        user.name = player.name;
        user.avatar = "M01";
        return user;
    }

    static int icon(CategoryContainer container) {
        return shadowOf(container.icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aFriendsCardShowsWinRateAndBestCategoriesFromTheirGames() {
        Players.Player anna = Players.register("Anna1");
        Players.Player bernd = Players.register("Bernd2");
        // Bernd answers all of a music and sports game right, then wins against Anna, who gives up
        GameSteps.playSingleplayer(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        friends(anna);
        // Anna gives up the accepted game, so Bernd wins his only multiplayer game, and the card
        // shows a 100,0 % win rate with a decimal comma.
        GameSteps.giveUp(GameSteps.acceptGameRequest(bernd, anna));
        GameSteps.switchTo(anna);
        FriendshipsActivity activity = openFriendships();

        // Child 1 of the container is taken as Bernd's entry; the three-second idle lets the card
        // load.
        click(activity.friendshipsContainer.getChildAt(1));
        Players.idle(3000);
        UserPopup popup = activity.userPopup;
        assertEquals("Bernd2", popup.headlineView.getText().toString());
        assertEquals("100,0 %", popup.winRateView.getText().toString());
        // Only music and sports were played, so the third category slot shows the none icon.
        assertEquals(R.drawable.ic_category_music, icon(popup.category1Container));
        assertEquals(R.drawable.ic_category_sports, icon(popup.category2Container));
        assertEquals(R.drawable.ic_category_none, icon(popup.category3Container));
        assertEquals("Befreundet", popup.friendshipRequestText.getText().toString());
        // Between friends the request button is off, while challenging and removing stay
        // available.
        assertFalse(popup.friendshipRequestButton.isEnabled());
        assertTrue(popup.gameRequestButton.isEnabled());
        assertEquals(View.VISIBLE, popup.friendshipDeleteButton.getVisibility());
    }

    @Test
    public void removeAFriend() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        FriendshipsActivity activity = friends(anna);
        click(activity.friendshipsContainer.getChildAt(1));

        // Removing the friend closes the card, hides the now empty list and deletes Anna's
        // friendship documents.
        click(activity.userPopup.friendshipDeleteButton);
        assertFalse(activity.userPopup.isShown());
        assertEquals(View.GONE, activity.friendshipsContainer.getVisibility());
        assertTrue(activity.getFriendships().isEmpty());
        assertTrue(docs("friendships", anna.uid).isEmpty());
    }

    @Test
    public void sendAFriendshipRequest() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        FriendshipsActivity activity = openFriendships();
        UserPopup popup = card(activity, player(anna));
        assertEquals("Als Freund hinzufügen", popup.friendshipRequestText.getText().toString());

        // The request is stored under Anna's id, and the screen restarts itself by starting a new
        // friendships activity and finishing.
        click(popup.friendshipRequestButton);
        assertEquals(1, docs("friendshipRequests", anna.uid).size());
        assertEquals(FriendshipsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void challengeToAGame() {
        Players.Player anna = Players.register("Anna1");
        Players.register("Bernd2");
        FriendshipsActivity activity = openFriendships();
        // A challenge stores a game request and goes back to the overview, with CLEAR_TOP set in
        // the flags.
        click(card(activity, player(anna)).gameRequestButton);

        assertEquals(1, docs("gameRequests", anna.uid).size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameOverviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportAnOffensiveName() throws Exception {
        XmlServer server = Players.startXmlServer();
        try {
            Players.Player anna = Players.register("Anna1");
            Players.Player bernd = Players.register("Bernd2");
            FriendshipsActivity activity = openFriendships();
            UserPopup popup = card(activity, player(anna));
            click(popup.reportUserButton);
            // the report goes up in the background
            Players.await(() -> activity.messagePopup.isShown() && !server.received("f").isEmpty());
            String[] report = server.received("f").get(0).split(";");
            // Fields 1 to 3 of the semicolon-separated report are the reported id, the reported
            // name and the reporter's id; field 0 isn't checked.
            assertEquals(Arrays.asList(anna.uid, "Anna1", bernd.uid), Arrays.asList(report).subList(1, 4));
            assertEquals("Vielen Dank, das Profil wurde gemeldet.", message(activity));
            assertTrue(popup.isShown());
            // The card stays open, but its report button is hidden once the report is done.
            assertEquals(View.GONE, popup.reportUserButton.getVisibility());
        } finally {
            server.stop();
            // Runs even if a check fails, so later tests find the server stopped and no
            // "xml.server.url" property left behind.
            System.clearProperty("xml.server.url");
        }
    }

    @Test
    public void ownCardOpensTheProfile() {
        Players.register("Anna1");
        FriendshipsActivity activity = openFriendships();
        UserPopup popup = card(activity, activity.user);
        // With no games played the viewer's own card shows 0,0 % and hides the buttons meant for
        // other players.
        assertEquals("0,0 %", popup.winRateView.getText().toString());
        assertEquals(View.GONE, popup.otherButtonContainer.getVisibility());
        assertEquals(View.GONE, popup.reportUserButton.getVisibility());

        // Editing the profile closes the card and starts the profile screen.
        click(popup.updateProfileButton);
        assertFalse(popup.isShown());
        assertEquals(UserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
