/*
 * Tests for the game-creation overview. They cover opening the random multiplayer and singleplayer
 * screens, challenging a friend from the list, and challenging a player found by name search.
 * Setup registers bert first and anna last, so anna is the acting player. requestedOpponent reads
 * the game requests stored for her, checks that exactly one exists and that she sent it, and
 * returns its recipient.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.activity.game.GameSteps.awaitStarted;
import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.docs;
import static de.rs.besserwisser.activity.game.GameSteps.intent;
import static de.rs.besserwisser.activity.game.GameSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.view.UserContainer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateOverviewActivityTest {

    private Players.Player bert;
    private Players.Player anna;

    @Before
    public void setUp() {
        Players.reset();
        bert = Players.register("Bert");
        // The order matters: anna is registered last, so she is the player acting in every test.
        anna = Players.register("Anna");
    }

    private static ActivityController<CreateOverviewActivity> openScreen() {
        return open(CreateOverviewActivity.class, intent(CreateOverviewActivity.class));
    }

    /** The one game request's recipient, checking that Anna sent it. */
    private String requestedOpponent() {
        Map<String, Map<String, Object>> requests = docs("gameRequests", anna.uid);
        // The test fails on zero or on several requests, so an extra or duplicated challenge would
        // show up here.
        assertEquals(1, requests.size());
        Map<String, Object> request = requests.values().iterator().next();
        // user1 holds the sender and user2 the recipient of the request.
        assertEquals(anna.uid, ((Map<?, ?>) request.get("user1")).get("id"));
        return (String) ((Map<?, ?>) request.get("user2")).get("id");
    }

    @Test
    public void randomMultiplayerAndSingleplayerOpenTheirScreens() {
        ActivityController<CreateOverviewActivity> controller = openScreen();
        click(controller.get().multiplayerRandomLayout);
        awaitStarted(controller.get(), CreateMultiplayerActivity.class);
        // Pause and resume stand in for coming back from the started screen; the overview must
        // still react to the next click.
        controller.pause().resume();
        Players.idle(1000);
        click(controller.get().singleplayerLayout);
        awaitStarted(controller.get(), CreateSingleplayerActivity.class);
    }

    @Test
    public void aFriendFromTheListIsChallenged() {
        // The friendship is stored with bert on the first side. The list must show the other party
        // whichever side the acting player is on.
        GameSteps.storeFriendship("f1", bert.uid, bert.name, anna.uid, anna.name);

        CreateOverviewActivity screen = openScreen().get();
        assertEquals(View.VISIBLE, screen.friendshipsLayout.getVisibility());
        // Index 1 is the first row after the container's leading child.
        UserContainer row = (UserContainer) screen.friendshipsLayout.getChildAt(1);
        assertEquals("Bert", row.nameView.getText().toString());
        click(row);
        Intent overview = awaitStarted(screen, GameOverviewActivity.class);
        // The game overview is started with CLEAR_TOP and this screen finishes, so back does not
        // return to the creation screen.
        assertTrue((overview.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(bert.uid, requestedOpponent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPlayerFoundByNameIsChallengedOnlyOnce() {
        // The same search and challenge run twice, because the server accepts the first request
        // and must refuse the second.
        for (int attempt = 1; attempt <= 2; attempt++) {
            CreateOverviewActivity screen = openScreen().get();
            click(screen.multiplayerSpecificLayout);
            assertTrue(screen.searchPopup.isShown());
            screen.searchPopup.nameInput.setText("bert");
            click(screen.searchPopup.searchButton);
            // The search runs asynchronously, so the test waits until the result row is shown and
            // then idles half a second before tapping it.
            Players.await(() -> screen.searchPopup.userContainer.isShown());
            Players.idle(500);
            click(screen.searchPopup.userContainer);
            if (attempt == 1) {
                awaitStarted(screen, GameOverviewActivity.class);
                assertEquals(bert.uid, requestedOpponent());
            } else {
                // the server refuses a second request: the popup closes and says why
                Players.await(() -> screen.messagePopup.isShown());
                assertFalse(screen.searchPopup.isShown());
                // The shown text is the server's error string followed by a period.
                assertEquals(screen.getString(R.string.functions_api_game_request_already_exists) + ".",
                        screen.messageContent.getText().toString());
                // requestedOpponent still finds exactly one request, so the refused attempt stored
                // nothing.
                assertEquals(bert.uid, requestedOpponent());
            }
        }
    }
}
