/*
 * Plays one singleplayer game of twelve alternating right and wrong answers, logs the registered
 * player in, then opens the statistics screen from the game overview and checks it under
 * Robolectric. The local counts are worked out from the categories the played game actually holds,
 * because the test doesn't fix how the twelve questions split between music and sports. The global
 * numbers come from the XML server the rule provides and arrive later, so the test waits for them.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.activity.game.GameSteps.openOverview;
import static de.rs.besserwisser.activity.game.GameSteps.started;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.game.model.Category;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.entity.Game;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    /**
     * As a JUnit rule this wraps every test, so the global results the statistics screen asks for
     * have a server to answer them.
     */
    @Rule
    public final Players.XmlServerRule xml = new Players.XmlServerRule();

    @Before
    public void setUp() {
        // Clears earlier registrations so the played-game counts start from zero.
        Players.reset();
    }

    @Test
    public void showsTheCountsOfThePlayedGameAndTheGlobalValuesFromTheXmlServer() throws Exception {
        Players.Player anna = Players.register("Anna");
        // right, wrong, right, ... in a game of music and sports
        int[] answers = { 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2 };
        Game played = GameSteps.playSingleplayer(answers);
        // Counts music questions and the right answers among them; for example, if questions 0, 2
        // and 5 are music with answers 1, 1 and 2, music is 3 and musicCorrect is 2.
        int music = 0, musicCorrect = 0;
        for (int i = 0; i < 12; i++) {
            if (played.questions.get(i).category == Category.MUSIC) {
                music++;
                musicCorrect += answers[i] == 1 ? 1 : 0;
            }
        }
        Players.login(anna);

        GameOverviewActivity overview = openOverview().get();
        overview.statisticsButton.performClick();
        // The activity is built from what started(overview) yields after the click, so it runs as
        // if the statistics button had launched it.
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class, started(overview)).setup().get();
        assertEquals("1", activity.playedSingleplayerGames.getText().toString());
        assertEquals("0", activity.playedMultiplayerGames.getText().toString());
        assertEquals("1", activity.playedGamesTotal.getText().toString());
        assertEquals("0", activity.perfectGames.getText().toString());
        assertEquals(String.valueOf(music), activity.questionsAnsweredMusic.getText().toString());
        assertEquals(String.valueOf(musicCorrect), activity.questionsAnsweredMusicCorrect.getText().toString());
        // Every question that isn't music is counted as sports, and exactly six answers are 1, so
        // music 5 with 3 right leaves sports 7 with 3 right.
        assertEquals(String.valueOf(12 - music), activity.questionsAnsweredSports.getText().toString());
        assertEquals(String.valueOf(6 - musicCorrect), activity.questionsAnsweredSportsCorrect.getText().toString());

        // the server's reply to "a" (the 6 right and 6 wrong answers this device shared) arrives in the background
        Players.await(() -> activity.globalResultProgressBarCorrectLabel.length() > 0);
        assertEquals("6", activity.globalResultProgressBarCorrectLabel.getText().toString());
        assertEquals("6", activity.globalResultProgressBarWrongBarLabel.getText().toString());
        // The wrong count is also stored in the "besserwisser_statistics" preferences; the default
        // of 0 makes a missing key fail the check.
        assertEquals(6, activity.getSharedPreferences("besserwisser_statistics", Context.MODE_PRIVATE)
                .getInt("global_answered_questions_wrong", 0));
    }
}
