/*
 * Tests for the singleplayer category screen. It refuses to start without a category, it unlocks
 * its categories after a pause during creation, and the game it makes is drawn from the chosen
 * categories, matches the server copy and keeps the choice for next time. Each test resets the
 * shared state and registers one player, so any games and saved choices belong to that player
 * alone.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.docs;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateSingleplayerActivityTest {

    private Players.Player anna;

    @Before
    public void setUp() {
        Players.reset();
        // The player is registered after the reset so the acting account is the one checked in the
        // assertions.
        anna = Players.register("Anna");
    }

    private static CreateSingleplayerActivity openScreen() {
        return open(CreateSingleplayerActivity.class, intent(CreateSingleplayerActivity.class)).get();
    }

    @Test
    public void startingWithoutACategoryAsksForOne() {
        CreateSingleplayerActivity screen = openScreen();
        // No category is chosen, so starting must only show the singleplayer "choose categories"
        // message.
        click(screen.startGameLayout);

        assertTrue(screen.messagePopup.isShown());
        assertEquals(screen.getString(R.string.create_choose_categories_sp), screen.messageContent.getText().toString());
        // After two seconds nothing has been started and no game document exists.
        Players.idle(2000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(docs("games", anna.uid).isEmpty());
    }

    @Test
    public void aPauseWhileTheGameIsMadeLeavesTheCategoriesSelectable() {
        ActivityController<CreateSingleplayerActivity> controller = open(CreateSingleplayerActivity.class, intent(CreateSingleplayerActivity.class));
        CreateSingleplayerActivity screen = controller.get();
        click(screen.musicLayout);
        // performClick is called directly so the lock can be checked while the game is still being
        // made.
        screen.startGameLayout.performClick();
        assertFalse(screen.historyLayout.isClickable());
        // A pause and resume must unlock the categories again.
        controller.pause().resume();
        assertTrue(screen.historyLayout.isClickable());
        assertTrue(screen.musicLayout.isClickable());
    }

    @Test
    public void theGameIsDrawnFromTheChosenCategoriesWhichStaySaved() {
        CreateSingleplayerActivity screen = openScreen();
        // chosen and taken back
        click(screen.historyLayout);
        // The second click takes history back, so music and sports stay chosen, as the category
        // check below requires.
        click(screen.historyLayout);
        Game game = GameSteps.game(GameSteps.startSingleplayer(screen), "game");

        // Starting the game finishes this screen.
        assertTrue(screen.isFinishing());
        assertEquals(12, game.questions.size());
        for (Question question : game.questions) {
            assertTrue(question.text, question.category == Category.MUSIC || question.category == Category.SPORTS);
        }
        // the server's game holds the same questions, and the answers come in the server's order
        assertEquals(game.getQuestionIds().toString(), InMemoryDatabase.get("games", game.gameKey).get("questionIds").toString());
        Question first = game.questions.get(0);
        // The expected value is the position (1 to 4) of the answer whose slot is 1. For example,
        // if thirdAnswer.slot is 1, order / 1000 must be 3, so order lies between 3000 and 3999.
        int order = game.getQuestionAnswerIndexes().get(0);
        assertEquals(order / 1000, first.firstAnswer.slot == 1 ? 1 : first.secondAnswer.slot == 1 ? 2
                : first.thirdAnswer.slot == 1 ? 3 : 4);

        // the choice is kept for the next game
        CreateSingleplayerActivity again = openScreen();
        assertEquals(1f, again.musicLayout.getAlpha(), 0f);
        assertEquals(1f, again.sportsLayout.getAlpha(), 0f);
        assertEquals(0.5f, again.historyLayout.getAlpha(), 0f);
    }
}
