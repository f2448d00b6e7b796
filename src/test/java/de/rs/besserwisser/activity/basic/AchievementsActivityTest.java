/*
 * Registers a player, plays one singleplayer game and then opens the achievements screen from the
 * game overview, asserting the progress text of several achievement containers. The single game
 * appears as one played game and one perfect game, while the category counts depend on how the
 * game's twelve questions split between music and sports, which questionsOf reports.
 */
package de.rs.besserwisser.activity.basic;

import static de.rs.besserwisser.activity.game.GameSteps.openOverview;
import static de.rs.besserwisser.activity.game.GameSteps.playSingleplayer;
import static de.rs.besserwisser.activity.game.GameSteps.started;
import static org.junit.Assert.assertEquals;

import app.game.model.Category;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.activity.game.GameSteps;
import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.Game;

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
    public void showsEachAchievementsProgressFromThePlayedGames() {
        Players.Player anna = Players.register("Anna");
        Game played = playSingleplayer(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        int music = GameSteps.questionsOf(played, Category.MUSIC);
        // Logging in again restarts through the sign-in screen so that the menu and overview are
        // rebuilt from the now saved game.
        Players.login(anna);

        GameOverviewActivity overview = openOverview().get();
        overview.achievementsButton.performClick();
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class, started(overview)).setup().get();
        // every tier of a group gets the same count, each against its own target
        assertEquals("1 / 50", activity.container50Games.progressText.getText().toString());
        assertEquals("1 / 250", activity.container250Games.progressText.getText().toString());
        // The game was singleplayer, so the multiplayer count stays zero.
        assertEquals("0 / 25", activity.containerMultiplayerI.progressText.getText().toString());
        assertEquals("1 / 5", activity.containerPerfectGames5.progressText.getText().toString());
        assertEquals(music + " / 100", activity.containerMusicBeginner.progressText.getText().toString());
        // The twelve questions are split between music and sports only: with 5 music questions,
        // sports shows "7 / 500", and food stays at zero.
        assertEquals((12 - music) + " / 500", activity.containerSportsAdvanced.progressText.getText().toString());
        assertEquals("0 / 100", activity.containerFoodAndDrinksBeginner.progressText.getText().toString());
    }
}
