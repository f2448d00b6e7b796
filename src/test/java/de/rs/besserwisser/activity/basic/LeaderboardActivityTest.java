/*
 * Tests the ranking overview and the single rankings. Players are registered through the real
 * sign-in flow and can play a game; the in-memory database can also be edited directly to shape
 * what the server lists. The overview is reached from the game overview's button and each ranking
 * from the overview's buttons, always by building the activity from the intent just started. The
 * assertions cover the row order, the "N richtige Antworten" text and the player's own row below
 * the list, including a player missing from the list.
 */
package de.rs.besserwisser.activity.basic;

import static de.rs.besserwisser.activity.game.GameSteps.back;
import static de.rs.besserwisser.activity.game.GameSteps.openOverview;
import static de.rs.besserwisser.activity.game.GameSteps.playSingleplayer;
import static de.rs.besserwisser.activity.game.GameSteps.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.game.model.Category;

import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.activity.game.GameSteps;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.view.LeaderboardUserContainer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    @Before
    public void setUp() {
        Players.reset();
    }

    /** The ranking overview, opened from the game overview's button. */
    private static ActivityController<LeaderboardOverviewActivity> openRankings() {
        de.rs.besserwisser.activity.game.GameOverviewActivity overview = openOverview().get();
        overview.leaderboardsButton.performClick();
        // The ranking overview is built from the intent the game overview actually started, so its
        // extras are the real ones.
        ActivityController<LeaderboardOverviewActivity> controller = Robolectric.buildActivity(LeaderboardOverviewActivity.class, started(overview)).setup();
        Players.idle(1000);
        return controller;
    }

    @Test
    public void everyButtonOpensItsRanking() {
        Players.register("Anna");
        ActivityController<LeaderboardOverviewActivity> controller = openRankings();
        LeaderboardOverviewActivity rankings = controller.get();
        int[] buttons = { R.id.astronomyAndGeographyButton, R.id.foodAndDrinksButton, R.id.floraAndFaunaButton,
                R.id.researchAndScienceButton, R.id.historyAndPoliticsButton, R.id.faithAndReligionButton,
                R.id.artAndCultureButton, R.id.literatureAndSpeechButton, R.id.mediaAndEntertainmentButton,
                R.id.musicButton, R.id.sportsButton, R.id.technologyAndEconomyButton };
        for (Category category : Category.values()) {
            // Category codes start at 1 and follow the array's order: code 10 picks index 9,
            // musicButton.
            rankings.findViewById(buttons[category.code - 1]).performClick();
            Intent next = started(rankings);
            assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(category, next.getSerializableExtra("leaderboardCategory"));
            // Returning after each category lets the overview accept the next tap.
            back(controller);
        }
        rankings.multiplayerButton.performClick();
        Intent next = started(rankings);
        assertEquals(true, next.hasExtra("leaderboardCategory"));
        // The multiplayer ranking's intent has the category extra, but its value is null.
        assertEquals(null, next.getSerializableExtra("leaderboardCategory"));
    }

    @Test
    public void aRankingShowsThePlayersByTheirPlayedGamesAndTheOwnRow() {
        Players.register("Bert");
        Players.Player anna = Players.register("Anna");
        Game played = playSingleplayer(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        int music = GameSteps.questionsOf(played, Category.MUSIC);
        // the one of the game's two categories that had at least six of its questions
        Category category = music >= 6 ? Category.MUSIC : Category.SPORTS;
        // The ranked category has the larger share of the twelve answers: with music 7 it is music
        // with 7, with music 5 it is sports with 7.
        int correct = Math.max(music, 12 - music);
        Players.login(anna);

        LeaderboardOverviewActivity rankings = openRankings().get();
        rankings.findViewById(category == Category.MUSIC ? R.id.musicButton : R.id.sportsButton).performClick();
        LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class, started(rankings)).setup().get();
        Players.idle(1000);
        assertEquals(category.label, activity.headlineText.getText().toString());
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        // Both registered players are listed, Anna first with her correct answers and Bert with
        // zero.
        assertEquals(2, activity.usersContainer.getChildCount());
        LeaderboardUserContainer first = (LeaderboardUserContainer) activity.usersContainer.getChildAt(0);
        assertEquals("1. Anna", first.nameText.getText().toString());
        assertEquals(correct + " richtige Antworten", first.descriptionText.getText().toString());
        LeaderboardUserContainer second = (LeaderboardUserContainer) activity.usersContainer.getChildAt(1);
        assertEquals("2. Bert", second.nameText.getText().toString());
        assertEquals("0 richtige Antworten", second.descriptionText.getText().toString());
        // The own-row container repeats Anna's rank and count below the list.
        assertEquals("1. Anna", activity.userContainer.nameText.getText().toString());
        assertEquals(correct + " richtige Antworten", activity.userContainer.descriptionText.getText().toString());
    }

    @Test
    public void anUnlistedPlayerBelowAListEndingAtOnePointComesNextAfterIt() {
        Players.register("Bert");
        Players.register("Anna");
        // the server lists only Bert, with one correct music answer, of two players
        Map<String, Object> board = InMemoryDatabase.get("leaderboards", "c10");
        for (Object row : (List<?>) board.get("users")) {
            if ("Bert".equals(((Map<?, ?>) row).get("name"))) {
                @SuppressWarnings("unchecked") Map<String, Object> bert = (Map<String, Object>) row;
                bert.put("score", 1);
                // Setting Bert's score to 1 and making him the only row leaves Anna out of the
                // list entirely.
                board.put("users", Collections.singletonList(bert));
            }
        }
        // The edited board is written back before the rankings open, so the screen reads the
        // changed version.
        InMemoryDatabase.set("leaderboards", "c10", board);

        LeaderboardOverviewActivity rankings = openRankings().get();
        rankings.musicButton.performClick();
        LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class, started(rankings)).setup().get();
        Players.idle(1000);
        assertEquals("1. Bert", ((LeaderboardUserContainer) activity.usersContainer.getChildAt(0)).nameText.getText().toString());
        // Anna is missing from the list but gets the own row with rank 2, right after the list's
        // last row.
        assertEquals("2. Anna", activity.userContainer.nameText.getText().toString());
    }
}
