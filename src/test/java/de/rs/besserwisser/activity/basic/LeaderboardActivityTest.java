package de.rs.besserwisser.activity.basic;

import static de.rs.besserwisser.activity.game.GameSteps.back;
import static de.rs.besserwisser.activity.game.GameSteps.openOverview;
import static de.rs.besserwisser.activity.game.GameSteps.serverSetsUser;
import static de.rs.besserwisser.activity.game.GameSteps.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.game.model.Category;

import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.view.LeaderboardUserContainer;

import java.util.HashMap;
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
            rankings.findViewById(buttons[category.code - 1]).performClick();
            Intent next = started(rankings);
            assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(category, next.getSerializableExtra("leaderboardCategory"));
            back(controller);
        }
        rankings.multiplayerButton.performClick();
        Intent next = started(rankings);
        assertEquals(true, next.hasExtra("leaderboardCategory"));
        assertEquals(null, next.getSerializableExtra("leaderboardCategory"));
    }

    @Test
    public void aRankingShowsItsPlayersAndTheOwnRow() {
        Players.Player anna = Players.register("Anna");
        Map<String, Object> statistics = new HashMap<>();
        statistics.put("c02c", 3);
        serverSetsUser(anna.uid, "statistics", statistics);
        Players.login(anna);
        // the server's ranking of "Essen & Trinken" (c02)
        Map<String, Object> xaver = new HashMap<>();
        xaver.put("id", "x1");
        xaver.put("name", "Xaver");
        xaver.put("avatar", "m02");
        xaver.put("score", 50);
        Map<String, Object> own = new HashMap<>();
        own.put("id", anna.uid);
        own.put("name", "Anna");
        own.put("avatar", "m01");
        own.put("score", 3);
        Map<String, Object> leaderboard = new HashMap<>();
        leaderboard.put("totalUsers", 2);
        leaderboard.put("users", List.of(xaver, own));
        InMemoryDatabase.set("leaderboards", "c02", leaderboard);

        LeaderboardOverviewActivity rankings = openRankings().get();
        rankings.findViewById(R.id.foodAndDrinksButton).performClick();
        LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class, started(rankings)).setup().get();
        Players.idle(1000);
        assertEquals("Essen & Trinken", activity.headlineText.getText().toString());
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        assertEquals(2, activity.usersContainer.getChildCount());
        LeaderboardUserContainer first = (LeaderboardUserContainer) activity.usersContainer.getChildAt(0);
        assertEquals("1. Xaver", first.nameText.getText().toString());
        assertEquals("50 richtige Antworten", first.descriptionText.getText().toString());
        assertEquals(View.VISIBLE, first.statusIconContainer.getVisibility());
        assertEquals("2. Anna", activity.userContainer.nameText.getText().toString());
        assertEquals("3 richtige Antworten", activity.userContainer.descriptionText.getText().toString());
    }
}
