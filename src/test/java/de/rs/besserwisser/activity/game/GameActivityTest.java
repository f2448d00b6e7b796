/*
 * Runs the question screen through whole games and checks what they leave behind. It covers the
 * countdown intro, the per-question timer, answer marking and answer shares, timeouts counted as
 * 0, quitting through the interrupt popup, and a joined multiplayer round. It then checks the
 * result intent, the local answer cache, the posts to the XML server and the upload to Firestore.
 * The clock is the Robolectric uptime clock moved with Players.idle. idleTo turns absolute targets
 * measured from the start into relative idles.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.Players.await;
import static de.rs.besserwisser.activity.game.GameSteps.answerCache;
import static de.rs.besserwisser.activity.game.GameSteps.awaitStarted;
import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.game;
import static de.rs.besserwisser.activity.game.GameSteps.intent;
import static de.rs.besserwisser.activity.game.GameSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.net.XmlFetcher;

import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Game;

import e.b.b.b.i.a.dv2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The rule provides the server that XmlFetcher posts to. received("d") lists every post sent
     * under "d".
     */
    @Rule
    public final Players.XmlServerRule xml = new Players.XmlServerRule();

    @Before
    public void setUp() {
        Players.reset();
    }

    private static void idleTo(long uptime) {
        // Idles by the gap to the target, for example 1100 ms from start with 500 ms already
        // passed gives 600 ms.
        Players.idle(uptime - SystemClock.uptimeMillis());
    }

    @Test
    public void aSingleplayerGameRunsTwelveQuestionsAndOpensTheResult() throws Exception {
        Players.register("Anna");
        // The helper returns the intent that starts GameActivity with a freshly made singleplayer
        // game.
        Intent intent = GameSteps.createSingleplayerGame();
        List<Integer> ids = game(intent, "game").getQuestionIds();
        // two other players answered the first question, with answers 1 and 2
        new XmlFetcher().fetchXml("d", dv2.l0("x1;" + ids.get(0) + ";1"));
        new XmlFetcher().fetchXml("d", dv2.l0("x2;" + ids.get(0) + ";2"));

        // start is read before the activity is built, so the countdown offsets count from its
        // creation.
        long start = SystemClock.uptimeMillis();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // the answer shares of the game's questions ("b") arrive during the intro (the clock stands while waiting)
        Players.awaitBackground(() -> activity.game.questionStateById.size() == 12);
        // The countdown shows 3, 2 and 1 one second apart, and the first question is visible by
        // 4.7 seconds.
        idleTo(start + 1100);
        assertEquals("3", activity.countdownText.getText().toString());
        idleTo(start + 2100);
        assertEquals("2", activity.countdownText.getText().toString());
        idleTo(start + 3100);
        assertEquals("1", activity.countdownText.getText().toString());
        idleTo(start + 4700);
        assertEquals(View.VISIBLE, activity.contentContainer.getVisibility());
        assertEquals(activity.game.questions.get(0).text, activity.questionContainer.questionText.getText().toString());
        assertEquals(activity.game.questions.get(0).category.label, activity.questionContainer.questionLabel.getText().toString());
        // A singleplayer question starts at one minute; the joined multiplayer round below starts
        // at 20 seconds.
        assertEquals("1:00", activity.questionContainer.timerText.getText().toString());

        // wrong and right in turn; the fifth question runs out of time and counts as wrong (0)
        List<Integer> expected = Arrays.asList(2, 1, 2, 1, 0, 1, 2, 1, 2, 1, 2, 1);
        for (int n = 1; n <= 12; n++) {
            assertEquals(String.format(activity.getString(R.string.game_headline), n, 12), activity.headlineText.getText().toString());
            if (expected.get(n - 1) == 0) {
                // 61 seconds runs past the one-minute timer, so the question times out and counts
                // as 0.
                Players.idle(61000);
            } else {
                // findContainerByAnswer returns the container showing the given answer number.
                // Answer 1 is the right one, as the header check below shows.
                click(activity.findContainerByAnswer(expected.get(n - 1)));
            }
            if (n == 1) {
                // 1.7 seconds gives time for the reveal before the marks are checked.
                Players.idle(1700);
                // the right answer is marked, and every answer shows its share among the other players
                assertEquals(View.VISIBLE, activity.findContainerByAnswer(1).headerLayout.getVisibility());
                assertEquals(View.GONE, activity.findContainerByAnswer(2).headerLayout.getVisibility());
                // The expected texts come from the same dv2.w0 call with (1, 2) and (0, 2). Of the
                // two earlier posts, one chose answer 2 and none chose answer 3.
                assertEquals(dv2.w0(1, 2), activity.findContainerByAnswer(2).scoreText.getText().toString());
                assertEquals(dv2.w0(0, 2), activity.findContainerByAnswer(3).scoreText.getText().toString());
                assertEquals(View.VISIBLE, activity.findContainerByAnswer(3).answerStatusLayout.getVisibility());
            }
            if (n < 12) {
                // Seven seconds pass between questions; after the twelfth none are needed.
                Players.idle(7000);
            }
        }

        Intent result = awaitStarted(activity, ResultActivity.class);
        Game played = game(result, "game");
        // The result screen gets the played game, the same key under gameToReload, and the sync
        // flag set to true.
        assertEquals(expected, played.getSelf().getAnswers());
        assertEquals(played.gameKey, game(result, "gameToReload").gameKey);
        assertTrue(result.getBooleanExtra("shouldInvokeGooglePlayGamesSynchronization", false));
        assertNull(activity.interstitialAd);
        // the answers are cached for the upload and shared with the statistics server ("d")
        await(() -> answerCache().getAnswersForGame(played).equals(expected));
        await(() -> xml.server.received("d").size() == 3);
        assertTrue(xml.server.received("d").get(2).endsWith(";2-1-2-1-0-1-2-1-2-1-2-1"));

        // back on the overview, as the result screen returns, the answers are uploaded and the cache cleared
        Intent back = intent(GameOverviewActivity.class).putExtra("gameToReload", played)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The overview is reopened the way the result screen returns to it, with gameToReload and
        // CLEAR_TOP. That triggers the upload.
        open(GameOverviewActivity.class, back);
        // Once uploaded, the cache for this game is empty and player1's stored answers equal the
        // played list.
        await(() -> answerCache().getAnswersForGame(played).isEmpty());
        Map<String, Object> stored = InMemoryDatabase.get("games", played.gameKey);
        assertEquals(expected.toString(), ((Map<?, ?>) stored.get("player1")).get("answers").toString());
    }

    @Test
    public void quittingThroughThePopupCountsTheOpenQuestionAsWrong() {
        Players.register("Anna");
        GameActivity activity = open(GameActivity.class, GameSteps.createSingleplayerGame()).get();
        // The intro runs before back is pressed.
        Players.idle(4000);

        // back asks first; keep playing closes the question
        activity.onBackPressed();
        Players.idle(500);
        // The first back press only asks, warning that the open question will count as wrong.
        assertTrue(activity.interruptPopup.isShown());
        assertEquals(activity.getString(R.string.interrupt_game_description_mark_answer_wrong),
                activity.interruptPopupText.getText().toString());
        // Declining closes the popup and play goes on.
        click(activity.interruptDeclineButton);
        Players.idle(500);
        assertFalse(activity.interruptPopup.isShown());

        activity.onBackPressed();
        Players.idle(500);
        // Confirming ends the game at once. Only the open question is recorded, as 0, and the
        // following questions are never played.
        click(activity.interruptConfirmButton);
        Game played = game(awaitStarted(activity, ResultActivity.class), "game");
        assertEquals(Arrays.asList(0), played.getSelf().getAnswers());
        await(() -> answerCache().getAnswersForGame(played).equals(Arrays.asList(0)));
    }

    @Test
    public void joiningFromTheResultScreenPlaysOneRoundOfThree() {
        Players.Player anna = Players.register("Anna");
        Players.Player bert = Players.register("Bert");
        // bert challenges and anna accepts, which gives the key of the game bert has to join.
        String key = game(GameSteps.acceptGameRequest(bert, anna), "game").gameKey;

        // Bert has no categories in Anna's game yet: the result screen sends him to choose them
        Players.login(bert);
        // The game is loaded from bert's side and passed as gameToJoin, so continuing starts
        // GameActivity for that game instead of making a new one.
        CreateMultiplayerActivity screen = open(CreateMultiplayerActivity.class,
                intent(CreateMultiplayerActivity.class).putExtra("gameToJoin", GameSteps.loadGame(key, bert.uid))).get();
        click(screen.technologyLayout);
        click(screen.artLayout);
        click(screen.literatureLayout);
        click(screen.continueLayout);
        Intent play = awaitStarted(screen, GameActivity.class);
        Game joined = game(play, "game");
        assertEquals(key, joined.gameKey);
        // bert's category ids are stored in the order he picked them.
        assertEquals(Arrays.asList(12, 7, 8), joined.getSelf().getCategoryIds());
        // There are 12 questions, six from each player's categories.
        assertEquals(12, joined.questions.size());

        GameActivity activity = open(GameActivity.class, play).get();
        Players.idle(4000);
        // The multiplayer headline is formatted with 1 and 1 instead of the question number out of
        // 12.
        assertEquals(String.format(activity.getString(R.string.game_headline_mp), 1, 1), activity.headlineText.getText().toString());
        assertEquals("0:20", activity.questionContainer.timerText.getText().toString());
        click(activity.findContainerByAnswer(1));
        Players.idle(7000);
        click(activity.findContainerByAnswer(3));
        Players.idle(7000);
        // the third question runs out of time
        Players.idle(21000);
        Game played = game(awaitStarted(activity, ResultActivity.class), "game");
        // Only three answers are recorded: one round of three questions, with the timeout counted
        // as 0.
        assertEquals(Arrays.asList(1, 3, 0), played.getSelf().getAnswers());
        await(() -> answerCache().getAnswersForGame(played).equals(Arrays.asList(1, 3, 0)));
    }
}
