package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.activity.game.GameSteps.openOverview;
import static de.rs.besserwisser.activity.game.GameSteps.serverSetsUser;
import static de.rs.besserwisser.activity.game.GameSteps.started;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.net.XmlFetcher;

import de.rs.besserwisser.Players;

import e.b.b.b.i.a.dv2;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Rule
    public final Players.XmlServerRule xml = new Players.XmlServerRule();

    @Before
    public void setUp() {
        Players.reset();
    }

    @Test
    public void showsOwnCountsAndTheGlobalValuesFromTheXmlServer() throws Exception {
        Players.Player anna = Players.register("Anna");
        Map<String, Object> statistics = new HashMap<>();
        statistics.put("gamesSp", 2);
        statistics.put("gamesMpWon", 3);
        statistics.put("gamesMpLost", 1);
        statistics.put("c02c", 3);
        statistics.put("c02w", 1);
        serverSetsUser(anna.uid, "statistics", statistics);
        Players.login(anna);
        // answers this device sent earlier (as the result screen sends them): two of three correct
        XmlFetcher fetcher = new XmlFetcher();
        fetcher.fetchXml("d", dv2.l0(fetcher.randomId() + ";1-2-3;1-1-2"));

        GameOverviewActivity overview = openOverview().get();
        overview.statisticsButton.performClick();
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class, started(overview)).setup().get();
        assertEquals("4", activity.playedMultiplayerGames.getText().toString());
        assertEquals("6", activity.playedGamesTotal.getText().toString());
        assertEquals("4", activity.questionsAnsweredFoodAndDrinks.getText().toString());
        assertEquals("75 %", activity.questionsAnsweredFoodAndDrinksCorrectPercent.getText().toString());

        // the server's reply to "a" (2 correct, 1 wrong) arrives in the background, is drawn and kept
        Players.await(() -> activity.globalResultProgressBarCorrectLabel.length() > 0);
        assertEquals("2", activity.globalResultProgressBarCorrectLabel.getText().toString());
        assertEquals("1", activity.globalResultProgressBarWrongBarLabel.getText().toString());
        assertEquals(1, activity.getSharedPreferences("besserwisser_statistics", Context.MODE_PRIVATE)
                .getInt("global_answered_questions_wrong", 0));
    }
}
