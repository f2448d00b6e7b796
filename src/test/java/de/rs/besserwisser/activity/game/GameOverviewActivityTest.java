/*
 * Drives the game overview screen through Robolectric against the server functions and
 * InMemoryDatabase, checking that its summary, its four sections (requests, your turn, opponent's
 * turn, closed) and its buttons follow what the server holds. The static helpers call, createGame
 * and answer write games and requests through the signed-in player's functions client, so a player
 * must be registered or logged in before any of them runs. After each server change the test idles
 * so the overview can catch up, then counts rows with assertRows or reads the screen the overview
 * started. Each test begins from a reset Players state so no player of an earlier test is found.
 */
package de.rs.besserwisser.activity.game;

import static de.rs.besserwisser.activity.game.GameSteps.back;
import static de.rs.besserwisser.activity.game.GameSteps.openOverview;
import static de.rs.besserwisser.activity.game.GameSteps.serverSetsUser;
import static de.rs.besserwisser.activity.game.GameSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.GameIndexDao;
import app.firebase.FirebaseActivity;
import app.popup.actions.GameContainerView;

import com.google.firebase.firestore.InMemoryDatabase;
import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;

import e.b.b.b.n.i_2;
import e.b.d.a0.r;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameOverviewActivityTest {

    @Before
    public void setUp() {
        // Each test registers its own players, so the shared Players state is reset before every
        // test.
        Players.reset();
    }

    /** Calls a function of the server stand-in as the signed-in player, through the app's client. */
    static Object call(FirebaseActivity activity, String name, Object data) {
        i_2 task = activity.functions.a(name, data, new r());
        // The assertion fails the test when q() is false and carries l() as its message, so no
        // helper goes on after a call that went wrong.
        assertTrue(String.valueOf(task.l()), task.q());
        // Callers cast this data themselves: createGame's is a JSON string holding gameId,
        // createGameRequest's is the new request's id.
        return ((HttpsCallableResult) task.m()).a;
    }

    /** A new game on the server (as the create screens make it); returns its id. */
    static String createGame(FirebaseActivity activity, boolean multiplayer, int maxQuestionId) throws Exception {
        List<Integer> questionIds = new ArrayList<>();
        // Multiplayer games get question ids 1 to 6 and single-player games 1 to 12; the
        // categories are always 1, 2 and 3.
        for (int id = 1; id <= (multiplayer ? 6 : 12); id++) {
            questionIds.add(id);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("multiplayer", multiplayer);
        data.put("maxQuestionId", maxQuestionId);
        data.put("categoryIds", List.of(1, 2, 3));
        data.put("questionIds", questionIds);
        // Only gameId is kept from the JSON answer; it is the key of the game's document in the
        // games collection, which later lookups use.
        return new JSONObject((String) call(activity, "createGame", data)).getString("gameId");
    }

    /** Sends answers to the server as the result screen does; 12 finish a single-player game. */
    static void answer(FirebaseActivity activity, String gameId, int count) {
        Map<String, Object> data = new HashMap<>();
        data.put("gameId", gameId);
        // Every answer is 1, so a count of 12 sends twelve answers in one updateGame call, while a
        // count of 3 is one round of a multiplayer game and leaves the opponent to play.
        data.put("answers", Collections.nCopies(count, 1));
        call(activity, "updateGame", data);
    }

    /** The section is shown and holds the rows after its header. */
    private static void assertRows(int rows, LinearLayout section) {
        assertEquals(View.VISIBLE, section.getVisibility());
        // Child 0 of every section is its header, so a section with two games has three children
        // and passes for rows == 2.
        assertEquals(rows, section.getChildCount() - 1);
    }

    @Test
    public void summaryShowsGamesWinRateRatingRankAndLevelFromThePlayedGames() {
        Players.Player bert = Players.register("Bert");
        Players.Player anna = Players.register("Anna");
        // Bert taps 1 and 2 in turn, so 6 of his 12 answers are right; Anna taps 1 throughout, so
        // all 12 of hers are.
        ResultActivity result = GameSteps.playMultiplayer(bert, new int[] { 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2 },
                anna, new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 });
        // Anna won 12 : 6; between equal ratings (1000), Elo moves 16 points
        assertEquals("12 : 6", result.resultText.getText().toString());
        assertEquals("+16 Punkte", result.playerStateText.getText().toString());
        assertEquals("-16 Punkte", result.opponentStateText.getText().toString());

        Players.login(anna);
        GameOverviewActivity overview = openOverview().get();
        // Anna played one game and won it, so 100 %; 1000 + 16 gives 1.016 with a dot as thousands
        // separator, which puts her first of the two players.
        assertEquals("1 Spiel", overview.gamesFinishedText.getText().toString());
        assertEquals("100 %", overview.winRateText.getText().toString());
        assertEquals("1.016 Punkte", overview.ratingText.getText().toString());
        assertEquals("Platz 1", overview.rankText.getText().toString());
        // 10 experience a correct answer: 120 is level 2 (from 100), level 3 from 210
        assertEquals("Level 2", overview.levelText.getText().toString());
        assertEquals("120 / 210 EP", overview.levelLabelText.getText().toString());
        assertEquals(210, overview.experienceBar.getMax());

        Players.login(bert);
        overview = openOverview().get();
        // Bert lost the only game: 0 %, 1000 − 16 = 984 points and second place; his 6 right
        // answers give 60 EP, below the 100 needed for level 2, so the bar still ends at 100.
        assertEquals("0 %", overview.winRateText.getText().toString());
        assertEquals("984 Punkte", overview.ratingText.getText().toString());
        assertEquals("Platz 2", overview.rankText.getText().toString());
        assertEquals("60 / 100 EP", overview.levelLabelText.getText().toString());
    }

    @Test
    public void sectionsFollowTheServersListsLive() throws Exception {
        Players.Player anna = Players.register("Anna");
        Players.register("Bernd");
        // Registering Bernd signs him in; he sends Anna both a game request and a friendship
        // request before she opens her own overview.
        GameOverviewActivity bernd = openOverview().get();
        call(bernd, "createGameRequest", anna.uid);
        call(bernd, "createFriendshipRequest", anna.uid);
        Players.login(anna);

        GameOverviewActivity overview = openOverview().get();
        // Anna makes one game per section: open has no answers (her turn), the second is finished
        // at once with 12 answers (closed), and waiting is a multiplayer game with its first round
        // of 3 sent (opponent's turn).
        String open = createGame(overview, false, 3830);
        answer(overview, createGame(overview, false, 3830), 12);
        String waiting = createGame(overview, true, 3830);
        answer(overview, waiting, 3);
        // The idle lets the overview take in the server's lists before the rows are counted;
        // Bernd's request fills the requests section.
        Players.idle(6000);
        assertRows(1, overview.gameRequestsContainer);
        assertRows(1, overview.yourTurnContainer);
        assertRows(1, overview.opponentTurnContainer);
        assertRows(1, overview.closedContainer);
        // The pending friendship request gives the friends button its signal background.
        assertEquals(R.drawable.button_standard_signal, shadowOf(overview.friendshipsButton.getBackground()).getCreatedFromResId());

        // the open game is finished and the waiting one given up on the server: both move to the closed games
        answer(overview, open, 12);
        Map<String, Object> cancel = new HashMap<>();
        cancel.put("gameId", waiting);
        // cancelGame takes the same map shape as updateGame, here with an empty answer list.
        cancel.put("answers", List.of());
        call(overview, "cancelGame", cancel);
        Players.idle(6000);
        assertEquals(View.GONE, overview.yourTurnContainer.getVisibility());
        assertEquals(View.GONE, overview.opponentTurnContainer.getVisibility());
        // Emptied sections are hidden as GONE, not left with a bare header; the closed section now
        // holds the two finished games and the given-up one.
        assertRows(3, overview.closedContainer);
    }

    @Test
    public void tappingAGameOpensItsResultUnlessTheAppIsTooOld() throws Exception {
        Players.register("Anna");
        ActivityController<GameOverviewActivity> controller = openOverview();
        GameOverviewActivity overview = controller.get();
        String id = createGame(overview, false, 3830);
        Players.idle(6000);
        // With a single game in the your-turn section, that game is row 1.
        overview.yourTurnContainer.getChildAt(1).performClick();
        Intent next = started(overview);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives the whole game as the serializable extra game, and it is the
        // tapped one.
        assertEquals(id, ((Game) next.getSerializableExtra("game")).gameKey);
        // back brings the overview to the foreground again so the next taps reach a resumed
        // activity.
        back(controller);

        // a game with questions this version lacks is marked and only explains why it can't be opened
        createGame(overview, false, 3831);
        Players.idle(6000);
        assertRows(2, overview.yourTurnContainer);
        // The test takes the rows to follow yourTurnGames' key order: if the first game is key 0
        // it sits in row 1 and the 3831 game in row 2, otherwise the other way round.
        int index = new ArrayList<>(overview.yourTurnGames.keySet()).indexOf(id) == 0 ? 2 : 1;
        GameContainerView row = (GameContainerView) overview.yourTurnContainer.getChildAt(index);
        // The marked row shows the update text with the game's maxQuestionId where a score would
        // be, while the 3830 games open normally.
        assertEquals("App-Update erforderlich. 3831", row.scoreText.getText().toString());
        row.performClick();
        Players.idle(1000);
        // No screen is started; the message popup shows the server's update text with a full stop
        // appended.
        assertNull(started(overview));
        assertEquals(overview.getString(R.string.functions_api_game_app_update_required) + ".", overview.messageContent.getText().toString());
    }

    /**
     * Set by openReceivedRequest, so only tests that call it first may read them: Bernd's player
     * and the id of the request he sent Anna.
     */
    private Players.Player bernd;
    private String request;

    /** Bernd challenges Anna, who taps the request on her overview (its popup opens). */
    private GameOverviewActivity openReceivedRequest() {
        Players.Player anna = Players.register("Anna");
        bernd = Players.register("Bernd");
        // createGameRequest takes the receiver's uid and returns the new request's id, kept for
        // the later lookups in gameRequests.
        request = (String) call(openOverview().get(), "createGameRequest", anna.uid);
        Players.login(anna);
        GameOverviewActivity overview = openOverview().get();
        Players.idle(6000);
        // Row 1 is the only request row; the second idle gives its popup time to open before the
        // test reads it.
        overview.gameRequestsContainer.getChildAt(1).performClick();
        Players.idle(1000);
        return overview;
    }

    @Test
    public void acceptingAReceivedRequestOpensTheCategoryScreen() {
        GameOverviewActivity overview = openReceivedRequest();
        assertTrue(overview.gameRequestPopup.isShown());
        assertEquals("Bernd", overview.gameRequestPlayerName.getText().toString());
        overview.gameRequestConfirmButton.performClick();
        Intent next = started(overview);
        assertEquals(CreateMultiplayerActivity.class.getName(), next.getComponent().getClassName());
        // The category screen carries the request as the extra gameRequest, so the game it creates
        // answers Bernd's challenge.
        assertEquals(request, ((GameRequest) next.getSerializableExtra("gameRequest")).requestKey);
    }

    /** The request popup's two button labels, as "confirm / decline". */
    private static String buttons(GameOverviewActivity overview) {
        return ((TextView) overview.findViewById(R.id.gameRequestConfirmButtonText)).getText() + " / "
                + ((TextView) overview.findViewById(R.id.gameRequestDeclineButtonText)).getText();
    }

    @Test
    public void decliningAReceivedAndWithdrawingASentRequestRemoveThem() {
        GameOverviewActivity overview = openReceivedRequest();
        // As the receiver, Anna is offered accept and decline.
        assertEquals("Akzeptieren / Ablehnen", buttons(overview));
        overview.gameRequestDeclineButton.performClick();
        Players.idle(6000);
        // Declining deletes the request document on the server, closes the popup and hides the
        // emptied requests section.
        assertNull(InMemoryDatabase.get("gameRequests", request));
        assertFalse(overview.gameRequestPopup.isShown());
        assertEquals(View.GONE, overview.gameRequestsContainer.getVisibility());

        // a sent request waits under the opponent's turn; for its sender the confirm button withdraws it
        String sent = (String) call(overview, "createGameRequest", bernd.uid);
        Players.idle(6000);
        // Row 1 of the opponent's turn is the request Anna just sent Bernd; for her as sender the
        // confirm button withdraws it, deleting the document just as a decline does.
        overview.opponentTurnContainer.getChildAt(1).performClick();
        Players.idle(1000);
        assertEquals("Zurückziehen / Schließen", buttons(overview));
        overview.gameRequestConfirmButton.performClick();
        Players.idle(6000);
        assertNull(InMemoryDatabase.get("gameRequests", sent));
        assertEquals(View.GONE, overview.opponentTurnContainer.getVisibility());
    }

    @Test
    public void decliningARequestThatIsGoneShowsTheServersError() {
        GameOverviewActivity overview = openReceivedRequest();
        // Bernd withdraws it while the popup is open
        InMemoryDatabase.delete("gameRequests", request);
        // The decline reaches a server with no such document: the popup still closes and the
        // server's not-found message is shown.
        overview.gameRequestDeclineButton.performClick();
        Players.idle(1000);
        assertFalse(overview.gameRequestPopup.isShown());
        assertEquals("Die Spielanfrage wurde nicht gefunden.", overview.messageContent.getText().toString());
    }

    @Test
    public void finishedGamesBeyondFiveAreHiddenAndTheButtonHidesTheRest() throws Exception {
        Players.Player anna = Players.register("Anna");
        GameOverviewActivity overview = openOverview().get();
        List<String> ids = new ArrayList<>();
        // Six single-player games are finished, one more than the closed section shows.
        for (int i = 0; i < 6; i++) {
            ids.add(createGame(overview, false, 3830));
            answer(overview, ids.get(i), 12);
        }
        // The longer idle covers six creates and six uploads reaching the overview.
        Players.idle(12000);
        assertRows(5, overview.closedContainer);
        // Beyond five shown rows the overview hides the extra finished game on the server, so one
        // game no longer lists Anna in userIds.
        assertEquals(1, hiddenFor(anna, ids));

        // The button hides the shown games as well: all six lose Anna's uid, and both the section
        // and the button disappear.
        overview.hideClosedGamesButton.performClick();
        Players.idle(6000);
        assertEquals(6, hiddenFor(anna, ids));
        assertEquals(View.GONE, overview.closedContainer.getVisibility());
        assertEquals(View.GONE, overview.hideClosedGamesButton.getVisibility());
    }

    /**
     * Counts the games whose stored userIds no longer contain the player, which is how a hidden
     * game shows on the server; every id must still have a document.
     */
    private static int hiddenFor(Players.Player player, List<String> gameIds) {
        int hidden = 0;
        for (String id : gameIds) {
            if (!((List<?>) InMemoryDatabase.get("games", id).get("userIds")).contains(player.uid)) {
                hidden++;
            }
        }
        return hidden;
    }

    @Test
    public void cachedAnswersOfAPlayedRoundAreUploadedOnReturn() throws Exception {
        Players.register("Anna");
        ActivityController<GameOverviewActivity> controller = openOverview();
        GameOverviewActivity overview = controller.get();
        // A multiplayer game, so three answers make one round and afterwards it is the opponent's
        // turn.
        String id = createGame(overview, true, 3830);
        Players.idle(6000);
        Game game = overview.yourTurnGames.get(id);

        // the player plays the round: the game screen caches the three answers
        controller.pause();
        // The overview is paused as when the game screen covers it; three rows with answer 2 for
        // the game's first three questions are written straight into the answer cache's table.
        SQLiteDatabase cache = GameIndexDao.getInstance(overview).getWritableDatabase();
        for (int questionId : game.getQuestionIds().subList(0, 3)) {
            ContentValues values = new ContentValues();
            values.put("g", id);
            values.put("q", questionId);
            values.put("a", 2);
            cache.insert("gu", null, values);
        }
        // the result screen returns with the game to reload
        controller.newIntent(new Intent(overview, GameOverviewActivity.class).putExtra("gameToReload", game)).resume();
        // Resumed with gameToReload, the overview uploads that game's cached answers; the idle
        // waits for the server and the sections to follow.
        Players.idle(6000);

        Map<?, ?> player1 = (Map<?, ?>) InMemoryDatabase.get("games", id).get("player1");
        // The stored answers come back as Long values, hence 2L; the game's cache is empty
        // afterwards and the game has moved from your turn to the opponent's.
        assertEquals(List.of(2L, 2L, 2L), player1.get("answers"));
        assertTrue(GameIndexDao.getInstance(overview).getAnswersForGame(game).isEmpty());
        assertEquals(View.GONE, overview.yourTurnContainer.getVisibility());
        assertRows(1, overview.opponentTurnContainer);
    }

    @Test
    public void aNewGameNeedsFewerThanTwentyOpenGames() throws Exception {
        Players.register("Anna");
        ActivityController<GameOverviewActivity> controller = openOverview();
        GameOverviewActivity overview = controller.get();
        // Nineteen open single-player games still let the new-game button start the create screen.
        for (int i = 0; i < 19; i++) {
            createGame(overview, false, 3830);
        }
        Players.idle(6000);
        overview.newGameButton.performClick();
        assertEquals(CreateOverviewActivity.class.getName(), started(overview).getComponent().getClassName());
        back(controller);

        // The twentieth open game reaches the limit: the tap starts nothing and shows the limit
        // message instead.
        createGame(overview, false, 3830);
        Players.idle(6000);
        overview.newGameButton.performClick();
        Players.idle(1000);
        assertNull(started(overview));
        assertEquals(overview.getString(R.string.reached_maximum_amount_of_open_games), overview.messageContent.getText().toString());
    }

    @Test
    public void theReviewPromptIsNotAvailableAndDoesNotStopANewGame() {
        Players.Player anna = Players.register("Anna");
        // The 300 experience is written to the user document before signing in, so the overview
        // reads it when it starts.
        serverSetsUser(anna.uid, "experience", 300);
        Players.login(anna);
        ActivityController<GameOverviewActivity> controller = openOverview();
        GameOverviewActivity overview = controller.get();
        // Both taps, each followed by a return to the overview, must reach the create screen, and
        // reviewInfo stays null throughout.
        for (int tap = 0; tap < 2; tap++) {
            overview.newGameButton.performClick();
            Players.idle(1000);
            assertEquals(CreateOverviewActivity.class.getName(), started(overview).getComponent().getClassName());
            back(controller);
        }
        assertNull(overview.reviewInfo);
    }
}
