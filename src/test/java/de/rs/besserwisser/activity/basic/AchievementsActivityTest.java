package de.rs.besserwisser.activity.basic;

import static de.rs.besserwisser.activity.game.GameSteps.openOverview;
import static de.rs.besserwisser.activity.game.GameSteps.serverSetsUser;
import static de.rs.besserwisser.activity.game.GameSteps.started;
import static org.junit.Assert.assertEquals;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.activity.game.GameOverviewActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {

    @Before
    public void setUp() {
        Players.reset();
    }

    @Test
    public void showsEachAchievementsProgressFromTheStatistics() {
        Players.Player anna = Players.register("Anna");
        Map<String, Object> statistics = new HashMap<>();
        statistics.put("gamesSp", 40);
        statistics.put("gamesMpWon", 30);
        statistics.put("gamesPerfect", 6);
        statistics.put("c01c", 120);
        serverSetsUser(anna.uid, "statistics", statistics);
        Players.login(anna);

        GameOverviewActivity overview = openOverview().get();
        overview.achievementsButton.performClick();
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class, started(overview)).setup().get();
        // every tier of a group gets the same count, each against its own target
        assertEquals("50 / 50", activity.container50Games.progressText.getText().toString());
        assertEquals("70 / 250", activity.container250Games.progressText.getText().toString());
        assertEquals("25 / 25", activity.containerMultiplayerI.progressText.getText().toString());
        assertEquals("30 / 125", activity.containerMultiplayerII.progressText.getText().toString());
        assertEquals("6 / 10", activity.containerPerfectGames10.progressText.getText().toString());
        assertEquals("100 / 100", activity.containerAstronomyAndGeographyBeginner.progressText.getText().toString());
        assertEquals("120 / 500", activity.containerAstronomyAndGeographyAdvanced.progressText.getText().toString());
        assertEquals("0 / 100", activity.containerFoodAndDrinksBeginner.progressText.getText().toString());
    }
}
