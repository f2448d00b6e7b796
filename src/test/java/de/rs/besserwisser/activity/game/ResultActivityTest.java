/*
 * Exercises the result screen with Robolectric: what it shows after single-player and multiplayer
 * games, how it uploads cached answers (also after being offline), and what its play, give-up,
 * rematch, question, feedback and profile controls start or change. Games reach it through the
 * GameSteps chain of screens, so each test first registers players and then opens the result
 * intent the game or category screen started. Server state is checked and changed directly in
 * InMemoryDatabase, and the xml rule's server records what the feedback form posts. Players is
 * reset before every test.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.Players.await;
import static de.rs.besserwisser.activity.game.GameSteps.answerCache;
import static de.rs.besserwisser.activity.game.GameSteps.awaitStarted;
import static de.rs.besserwisser.activity.game.GameSteps.click;
import static de.rs.besserwisser.activity.game.GameSteps.game;
import static de.rs.besserwisser.activity.game.GameSteps.open;
import static de.rs.besserwisser.activity.game.GameSteps.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.firebase.firestore.InMemoryDatabase;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.view.AnswerContainerLight;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * The rule's server collects the posted feedback, read back through xml.server.received.
     */
    @Rule
    public final Players.XmlServerRule xml = new Players.XmlServerRule();

    @Before
    public void setUp() {
        Players.reset();
    }

    private static void online(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Online means a connected Wi-Fi network; offline means no active network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Answers the first question right, then quits through the interrupt popup (the open second one counts as wrong). */
    static Intent quitAfterOne(Intent intent) {
        GameActivity activity = open(GameActivity.class, intent).get();
        Players.idle(4000);
        click(activity.findContainerByAnswer(1));
        Players.idle(7000);
        // The back press during the second question opens the interrupt popup, and confirming it
        // ends the game there.
        activity.onBackPressed();
        Players.idle(500);
        click(activity.interruptConfirmButton);
        return awaitStarted(activity, ResultActivity.class);
    }

    /** Anna accepts Bert's challenge; returns the result screen it opens, with Anna signed in. */
    static Intent newMultiplayerGame() {
        Players.Player anna = Players.register("Anna");
        Players.Player bert = Players.register("Bert");
        // Bert is the sender and Anna the receiver, so Anna ends signed in.
        return GameSteps.acceptGameRequest(bert, anna);
    }

    private static int icon(View view) {
        // Tells icons apart by the drawable resource their background was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static Map<String, Object> player(Map<String, Object> game, String key) {
        // The annotation sits on the local variable, so only this cast is unchecked.
        @SuppressWarnings("unchecked")
        Map<String, Object> player = (Map<String, Object>) game.get(key);
        return player;
    }

    @Test
    public void aPerfectSingleplayerGameShowsItsQuestionsPlaysTheWinSoundAndUploadsTheAnswers() {
        Players.register("Anna");
        // Twelve right answers through the screens; the result intent carries the game, whose
        // answers are still only in the cache.
        Intent intent = play(GameSteps.createSingleplayerGame(), 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        Game played = game(intent, "game");

        ResultActivity activity = open(ResultActivity.class, intent).get();
        assertEquals("Anna", text(activity.playerNameText));
        assertEquals(View.GONE, activity.opponentContainer.getVisibility());
        // Two category rows for the two categories the single-player step chooses, music and
        // sports.
        assertEquals(2, activity.playerCategoriesContainer.getChildCount());
        assertEquals("12 / 12", text(activity.resultText));
        // One row per question; the first shows its question text with a check icon, as answer 1
        // was right.
        assertEquals(12, activity.questionResultsContainer.getChildCount());
        AnswerContainerLight first = (AnswerContainerLight) activity.questionResultsContainer.getChildAt(0);
        assertEquals(played.questions.get(0).text, text(first.text));
        assertEquals(R.drawable.ic_baseline_check_24, icon(first.icon));
        assertTrue(shadowOf(activity.secondarySoundPlayer.soundPool).wasResourcePlayed(R.raw.game_won_1));

        // the twelve cached answers went up with updateGame: the game is finished, there is nothing left to play
        await(() -> activity.game.isFinished());
        assertTrue(answerCache().getAnswersForGame(played).isEmpty());
        Map<String, Object> stored = InMemoryDatabase.get("games", played.gameKey);
        assertNotNull(stored.get("dateFinished"));
        // The answers are compared as strings, so the stored number type does not matter.
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1).toString(), player(stored, "player1").get("answers").toString());
        assertEquals(View.GONE, activity.playButton.getVisibility());
    }

    @Test
    public void offlineTheAnswersWaitAsSyncPendingUntilAResumeWithNetwork() {
        Players.register("Anna");
        // Answers alternate wrong and right, giving 6 of 12.
        Intent intent = play(GameSteps.createSingleplayerGame(), 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1);
        Game played = game(intent, "game");

        // The network goes away before the result screen opens, so its first upload cannot happen.
        online(false);
        ActivityController<ResultActivity> controller = open(ResultActivity.class, intent);
        ResultActivity activity = controller.get();
        assertEquals(activity.getString(R.string.game_status_sync_pending), text(activity.playButtonText));
        assertFalse(activity.playButton.isClickable());
        assertEquals(12, answerCache().getAnswersForGame(played).size());
        // All twelve answers stay in the cache while the server's answer list is still empty.
        assertTrue(player(InMemoryDatabase.get("games", played.gameKey), "player1").get("answers").toString().equals("[]"));
        // no win here: 6 of 12
        assertFalse(shadowOf(activity.secondarySoundPlayer.soundPool).wasResourcePlayed(R.raw.game_won_1));

        online(true);
        // A pause and resume with the network back starts the upload; the game finishes and the
        // cache empties.
        controller.pause().resume();
        await(() -> activity.game.isFinished());
        assertTrue(answerCache().getAnswersForGame(played).isEmpty());
        assertNotNull(InMemoryDatabase.get("games", played.gameKey).get("dateFinished"));
    }

    @Test
    public void aNewMultiplayerGameShowsBothPlayersAndStartsTheFirstRound() {
        Intent intent = newMultiplayerGame();
        ResultActivity activity = open(ResultActivity.class, intent).get();
        assertEquals("Anna", text(activity.playerNameText));
        assertEquals("Bert", text(activity.opponentNameText));
        // Anna chose three categories on accepting.
        assertEquals(3, activity.playerCategoriesContainer.getChildCount());
        // Bert has not chosen his categories: three empty slots
        assertEquals(3, activity.opponentCategoriesContainer.getChildCount());
        assertEquals(activity.getString(R.string.state_your_turn), text(activity.playerStateText));
        assertEquals(View.GONE, activity.opponentStateContainer.getVisibility());
        // One row per round: four rounds.
        assertEquals(4, activity.questionResultsContainer.getChildCount());
        assertEquals(activity.getString(R.string.start_game), text(activity.playButtonText));
        assertEquals(View.VISIBLE, activity.cancelButton.getVisibility());

        click(activity.playButton);
        Intent next = awaitStarted(activity, GameActivity.class);
        assertEquals(activity.game.gameKey, game(next, "game").gameKey);
        // Play hands the game to the game screen and finishes the result screen, and Bert is added
        // to recentOpponents.
        assertTrue(activity.isFinishing());
        assertTrue(activity.settings.recentOpponents.contains(activity.game.getOpponent().getId()));
    }

    @Test
    public void afterTheFirstRoundTheAnswersGoUpAndTheOpponentIsSentToChooseCategories() {
        Players.Player anna = Players.register("Anna");
        Players.Player bert = Players.register("Bert");
        ResultActivity start = open(ResultActivity.class, GameSteps.acceptGameRequest(bert, anna)).get();
        click(start.playButton);
        // Anna plays round 1 right, right, wrong.
        Intent intent = play(awaitStarted(start, GameActivity.class), 1, 1, 2);
        String key = game(intent, "game").gameKey;

        ResultActivity activity = GameSteps.upload(intent);
        assertEquals("[1, 1, 2]", player(InMemoryDatabase.get("games", key), "player1").get("answers").toString());
        // The opponent's state text is state_their_turn formatted with 1.
        assertEquals(String.format(activity.getString(R.string.state_their_turn), 1), text(activity.opponentStateText));
        assertEquals(activity.getString(R.string.back), text(activity.playButtonText));
        LinearLayout round1 = (LinearLayout) activity.questionResultsContainer.getChildAt(0);
        // Index 3 of the round holds the third answer, which was wrong (2), hence the close icon.
        AnswerContainerLight third = (AnswerContainerLight) round1.getChildAt(3);
        assertEquals(R.drawable.ic_baseline_close_24, icon(third.icon));
        // Bert has not answered yet: the match is running
        assertEquals(R.drawable.ic_baseline_hourglass_empty_24, icon(third.statusIcon));

        // Bert opens the game from his overview: without categories, play leads to choosing them
        Players.login(bert);
        GameOverviewActivity overview = GameSteps.openOverview().get();
        overview.yourTurnContainer.getChildAt(1).performClick();
        ResultActivity joiner = open(ResultActivity.class, awaitStarted(overview, ResultActivity.class)).get();
        assertEquals(joiner.getString(R.string.choose_categories), text(joiner.playButtonText));
        // Anna's answers count only where Bert has answered, as the rows show them
        assertEquals("0 : 0", text(joiner.resultText));
        click(joiner.playButton);
        // The category screen gets the game as gameToJoin, so Bert's choice joins this game
        // instead of making a new one.
        assertEquals(key, game(awaitStarted(joiner, CreateMultiplayerActivity.class), "gameToJoin").gameKey);
    }

    @Test
    public void givingUpThroughThePopupClosesTheGameWithTheServersRatings() {
        ResultActivity activity = open(ResultActivity.class, newMultiplayerGame()).get();
        String key = activity.game.gameKey;

        click(activity.cancelButton);
        assertTrue(activity.cancelPopup.isShown());
        // Declining only closes the popup; the server's game keeps no dateCancelled.
        click(activity.cancelDeclineButton);
        assertFalse(activity.cancelPopup.isShown());
        assertNull(InMemoryDatabase.get("games", key).get("dateCancelled"));

        click(activity.cancelButton);
        click(activity.cancelConfirmButton);
        await(() -> activity.game.isCancelledBySelf() && !activity.cancelPopup.isShown());
        // cancelledBy holds the id of the player who gave up, seen here as self.
        assertEquals(activity.game.getSelf().getId(), InMemoryDatabase.get("games", key).get("cancelledBy"));
        // who gives up loses: between equal ratings (1000), Elo moves 16 points
        assertEquals("-16 Punkte", text(activity.playerStateText));
        assertEquals("+16 Punkte", text(activity.opponentStateText));
        assertEquals(activity.getString(R.string.back), text(activity.playButtonText));
        assertEquals(View.GONE, activity.cancelButton.getVisibility());
    }

    @Test
    public void givingUpAGameTheServerAlreadyClosedShowsWhyAndLetsTheButtonBeTappedAgain() {
        ResultActivity activity = open(ResultActivity.class, newMultiplayerGame()).get();
        Map<String, Object> stored = InMemoryDatabase.get("games", activity.game.gameKey);
        // The game is closed on the server while the screen's own game still sees it as open.
        stored.put("dateFinished", new Date());
        InMemoryDatabase.set("games", activity.game.gameKey, stored);

        click(activity.cancelButton);
        click(activity.cancelConfirmButton);
        // The confirm button turning clickable again marks the failed call; the server's
        // already-closed text arrives as a toast, and the popup stays open with the game not over.
        await(() -> activity.cancelConfirmButton.isClickable());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.functions_api_game_already_closed), text(toast));
        assertEquals(View.GONE, activity.cancelConfirmButtonIcon.getVisibility());
        assertTrue(activity.cancelPopup.isShown());
        assertFalse(activity.game.isOver());
    }

    @Test
    public void aRematchOfAFinishedGameSendsAGameRequestAndReturnsToTheOverview() {
        Players.Player anna = Players.register("Anna");
        Players.Player bert = Players.register("Bert");
        String key = game(GameSteps.acceptGameRequest(bert, anna), "game").gameKey;
        Map<String, Object> stored = InMemoryDatabase.get("games", key);
        // Marking the accepted but unplayed game finished makes it a closed game.
        stored.put("dateFinished", new Date());
        InMemoryDatabase.set("games", key, stored);

        // Bert opens the finished game from his overview: with no other game or request with Anna, a rematch is offered
        Players.login(bert);
        GameOverviewActivity overview = GameSteps.openOverview().get();
        // Row 1 of Bert's closed section is this game.
        overview.closedContainer.getChildAt(1).performClick();
        ResultActivity activity = open(ResultActivity.class, awaitStarted(overview, ResultActivity.class)).get();
        assertEquals(View.VISIBLE, activity.rematchButton.getVisibility());
        assertEquals(activity.getString(R.string.rematch_won_draw), text(activity.rematchButtonText));

        click(activity.rematchButton);
        Intent next = awaitStarted(activity, GameOverviewActivity.class);
        // CLEAR_TOP returns to the overview below instead of stacking a new one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Map<String, Map<String, Object>> requests = GameSteps.docs("gameRequests", anna.uid);
        assertEquals(1, requests.size());
        // Bert, who asked for the rematch, is user1 of the new request, and the result screen
        // keeps that request under Anna's uid.
        assertEquals(bert.uid, ((Map<?, ?>) requests.values().iterator().next().get("user1")).get("id"));
        assertEquals(requests.keySet().iterator().next(), activity.getGameRequests().get(anna.uid).requestKey);
    }

    @Test
    public void aPlayedQuestionOpensInItsPopupWithItsSource() {
        Players.register("Anna");
        ResultActivity activity = open(ResultActivity.class, quitAfterOne(GameSteps.createSingleplayerGame())).get();
        // the third question was not reached: its row opens nothing
        activity.questionResultsContainer.getChildAt(2).performClick();
        Players.idle(500);
        assertFalse(activity.questionPopup.isShown());

        activity.questionResultsContainer.getChildAt(0).performClick();
        Players.idle(500);
        assertTrue(activity.questionPopup.isShown());
        assertEquals(String.format(activity.getString(R.string.question_popup_headline), 1), text(activity.questionPopupHeadline));
        assertEquals(activity.game.questions.get(0).text, text(activity.questionContainer.questionText));
        // "WP:" names a Wikipedia article, "WT:" a Wiktionary entry
        String source = activity.game.questions.get(0).source;
        // The prefix decides both the button label and the site; substring(3) drops the
        // three-character prefix, so a source such as WP:Berlin leads to the Wikipedia article
        // Berlin.
        boolean wikipedia = source.startsWith("WP:");
        assertEquals(activity.getString(wikipedia ? R.string.show_in_wikipedia : R.string.show_in_wiktionary), text(activity.wikiButtonText));

        click(activity.wikiButton);
        // The link opens through a chooser whose inner intent views the article's address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals((wikipedia ? "https://de.wikipedia.org/wiki/" : "https://de.wiktionary.org/wiki/") + source.substring(3), view.getDataString());
    }

    @Test
    public void aProblemReportIsCheckedThenPostedWithTheQuestion() {
        Players.Player anna = Players.register("Anna");
        ResultActivity activity = open(ResultActivity.class, quitAfterOne(GameSteps.createSingleplayerGame())).get();
        // Row 1 is the second question, counted as wrong but shown, so its popup opens.
        activity.questionResultsContainer.getChildAt(1).performClick();
        Players.idle(500);
        click(activity.feedbackButton);
        assertTrue(activity.feedbackPopup.isShown());
        // the account's email is known: it is sent without asking
        assertEquals(View.GONE, activity.emailInputContainer.getVisibility());

        // a comment under five characters is refused
        activity.commentInput.setText(" zu ");
        click(activity.feedbackConfirmButton);
        assertEquals(activity.getString(R.string.please_verify_your_input), text(activity.messageContent));
        assertTrue(activity.feedbackPopup.isShown());
        click(activity.messageCloseButton);

        // Problem type 2 is selected and the comment is padded with spaces, which the post trims.
        activity.typeInput.setSelection(2);
        activity.commentInput.setText("  Die Antwort stimmt nicht.  ");
        click(activity.feedbackConfirmButton);
        assertEquals(activity.getString(R.string.send_feedback_success), text(activity.messageContent));
        await(() -> xml.server.received("c").size() == 1);
        // The posted line is split on semicolons: field 1 is the question id, 2 the selected type,
        // 3 the trimmed comment, 4 the account's email and 5 the uid.
        String[] fields = xml.server.received("c").get(0).split(";");
        assertEquals(String.valueOf(activity.game.questions.get(1).id), fields[1]);
        assertEquals("2", fields[2]);
        assertEquals("Die Antwort stimmt nicht.", fields[3]);
        assertEquals(anna.email, fields[4]);
        assertEquals(anna.uid, fields[5]);
        // the popup closes and its form is emptied for the next report
        Players.idle(1000);
        assertFalse(activity.feedbackPopup.isShown());
        assertEquals("", text(activity.commentInput));
    }

    @Test
    public void tappingAPlayerOpensTheirProfilePopup() {
        ResultActivity activity = open(ResultActivity.class, newMultiplayerGame()).get();
        // Bert's profile shows the buttons for another player.
        click(activity.opponentNameText);
        Players.idle(1000);
        assertTrue(activity.userPopup.isShown());
        assertEquals("Bert", text(activity.userPopup.headlineView));
        assertEquals(View.VISIBLE, activity.userPopup.otherButtonContainer.getVisibility());

        // Back closes the popup first rather than leaving the screen.
        activity.onBackPressed();
        Players.idle(1000);
        assertFalse(activity.userPopup.isShown());
        // Tapping the own icon shows the player's profile with its update button.
        click(activity.playerIconContainer);
        Players.idle(1000);
        assertEquals("Anna", text(activity.userPopup.headlineView));
        assertEquals(View.VISIBLE, activity.userPopup.updateProfileButton.getVisibility());
    }
}
