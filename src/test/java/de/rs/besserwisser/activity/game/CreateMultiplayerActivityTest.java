/*
 * Robolectric tests for the multiplayer category screen and the games it creates. They cover the
 * limit of three categories, the lock on the categories while a game is being made, a second
 * random game joining a waiting one, and a game made by accepting a request. Each test starts from
 * Players.reset(), so no accounts, in-memory Firestore documents or saved category choices carry
 * over between tests. The most recently registered player is the one acting, as the self id checks
 * show. GameSteps opens and clicks views, waits for the next started activity and reads the Game
 * extra from that activity's intent.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.activity.game.GameSteps.awaitStarted;
import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.docs;
import static de.rs.besserwisser.activity.game.GameSteps.game;
import static de.rs.besserwisser.activity.game.GameSteps.intent;
import static de.rs.besserwisser.activity.game.GameSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.game.model.Category;
import app.game.model.Question;

import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Game;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateMultiplayerActivityTest {

    @Before
    public void setUp() {
        // Reset before every test, because some tests assert on the category choice that an
        // earlier game saved.
        Players.reset();
    }

    private static CreateMultiplayerActivity openScreen() {
        // open hands back an ActivityController; get() returns the activity it has already driven
        // into a usable state.
        return open(CreateMultiplayerActivity.class, intent(CreateMultiplayerActivity.class)).get();
    }

    @Test
    public void exactlyThreeCategoriesAreTakenAndAFourthDropsTheOldest() {
        Players.Player anna = Players.register("Anna");
        CreateMultiplayerActivity screen = openScreen();
        // Only two categories are chosen, so continuing must show the "choose categories" message
        // instead of creating a game.
        click(screen.musicLayout);
        click(screen.sportsLayout);
        click(screen.continueLayout);
        assertTrue(screen.messagePopup.isShown());
        assertEquals(screen.getString(R.string.create_choose_categories_mp), screen.messageContent.getText().toString());
        click(screen.messageCloseButton);
        // Advances the clock by one second after the popup is closed, so the next clicks land on a
        // settled screen.
        Players.idle(1000);

        // This makes four picks in all (music, sports, history, technology). The list keeps them
        // in pick order and drops the oldest, so music goes and sports, history, technology
        // remain.
        click(screen.historyLayout);
        click(screen.technologyLayout);
        assertEquals(Arrays.asList(Category.SPORTS, Category.HISTORY_AND_POLITICS, Category.TECHNOLOGY_AND_ECONOMY),
                screen.selectedCategories);
        // A category that was dropped goes back to half alpha, while a selected one shows at full
        // alpha.
        assertEquals(0.5f, screen.musicLayout.getAlpha(), 0f);
        assertEquals(1f, screen.technologyLayout.getAlpha(), 0f);
        // Selecting categories alone never starts anything: after two more seconds no activity has
        // been started and the player has no game document.
        Players.idle(2000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(docs("games", anna.uid).isEmpty());
    }

    @Test
    public void aPauseWhileTheGameIsMadeLeavesTheCategoriesSelectable() {
        Players.register("Anna");
        // The controller is kept so the test can drive pause and resume itself.
        ActivityController<CreateMultiplayerActivity> controller = open(CreateMultiplayerActivity.class, intent(CreateMultiplayerActivity.class));
        CreateMultiplayerActivity screen = controller.get();
        click(screen.musicLayout);
        click(screen.sportsLayout);
        click(screen.historyLayout);
        // performClick is called directly so the screen can be inspected at once, while the game
        // is still being made.
        screen.continueLayout.performClick();
        // The category views are locked while creation runs.
        assertFalse(screen.artLayout.isClickable());
        // A pause and resume must unlock them again, or the screen stays unusable after the user
        // comes back to it.
        controller.pause().resume();
        assertTrue(screen.artLayout.isClickable());
        assertTrue(screen.musicLayout.isClickable());
    }

    @Test
    public void aNewRandomGameWaitsForAnOpponentOnTheResultScreen() {
        Players.Player anna = Players.register("Anna");
        CreateMultiplayerActivity screen = openScreen();
        // The helper picks the categories and continues. The ids checked below are the same three
        // categories in pick order, matching the categories array.
        GameSteps.continueMultiplayer(screen);
        Game game = game(awaitStarted(screen, ResultActivity.class), "game");

        // A new random game has no opponent until someone joins it.
        assertNull(game.getOpponent());
        assertEquals(Arrays.asList(10, 11, 5), game.getSelf().getCategoryIds());
        // two questions of each category, by rounds
        Category[] categories = { Category.MUSIC, Category.SPORTS, Category.HISTORY_AND_POLITICS };
        // Questions go round by round. Index i belongs to categories[i % 3], so for example i = 4
        // gives 4 % 3 = 1, which is SPORTS.
        assertEquals(6, game.questions.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(categories[i % 3], game.questions.get(i).category);
        }
        // The stored document lists only the creator in userIds and has no player2 yet.
        Map<String, Object> stored = InMemoryDatabase.get("games", game.gameKey);
        assertEquals(Arrays.asList(anna.uid), stored.get("userIds"));
        assertNull(stored.get("player2"));
        // the choice is kept
        assertEquals(Arrays.asList(Category.MUSIC, Category.SPORTS, Category.HISTORY_AND_POLITICS), openScreen().selectedCategories);
    }

    @Test
    public void aSecondPlayersRandomGameJoinsTheWaitingOne() {
        Players.Player anna = Players.register("Anna");
        CreateMultiplayerActivity waiting = openScreen();
        GameSteps.continueMultiplayer(waiting);
        // The first player's random game now waits on the result screen for an opponent.
        awaitStarted(waiting, ResultActivity.class);
        Players.Player bert = Players.register("Bert");
        CreateMultiplayerActivity screen = openScreen();
        // The second player makes the same kind of random game and is matched into the waiting one
        // instead of creating a new one.
        GameSteps.continueMultiplayer(screen);
        Game game = game(awaitStarted(screen, ResultActivity.class), "game");

        assertEquals(bert.uid, game.getSelf().getId());
        assertEquals("Anna", game.getOpponent().getName());
        // Anna's six questions and Bert's, by rounds
        assertEquals(12, game.questions.size());
        // The first player still sees exactly one game, and userIds now holds both players in the
        // order they joined.
        Map<String, Map<String, Object>> games = docs("games", anna.uid);
        assertEquals(1, games.size());
        assertEquals(Arrays.asList(anna.uid, bert.uid), games.get(game.gameKey).get("userIds"));
    }

    @Test
    public void acceptingAGameRequestMakesAGameAgainstItsSender() {
        Players.Player anna = Players.register("Anna");
        Players.Player bert = Players.register("Bert");
        // The assertions show the argument order: the first player sends the request and the
        // second one accepts it, so the accepter is self.
        Game game = game(GameSteps.acceptGameRequest(bert, anna), "game");

        assertEquals(bert.uid, game.getOpponent().getId());
        assertEquals("Bert", game.getOpponent().getName());
        assertEquals(anna.uid, game.getSelf().getId());
        // Accepting the request uses it up, so the accepter has no game request left.
        assertTrue(docs("gameRequests", anna.uid).isEmpty());
        // The request's sender is stored as player2 of the new game.
        Map<?, ?> player2 = (Map<?, ?>) InMemoryDatabase.get("games", game.gameKey).get("player2");
        assertEquals(bert.uid, player2.get("id"));
        // Every question arrives with its text filled in, not as an empty entry.
        for (Question question : game.questions) {
            assertFalse(question.text.isEmpty());
        }
    }
}
