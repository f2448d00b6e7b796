/*
 * Builds a multiplayer game, or fills in the one being joined, and sends it to the "createGame"
 * callable with three categories and six question ids. execute reads the activity's gameRequest,
 * gameToJoin, settings, questionDao and functions, and fills a request map. It then gives the
 * returned task a success listener and a failure listener, each holding this loader and the
 * joining flag. The value 3830 is both the Game constructor argument and the maxQuestionId sent,
 * and GameOverviewGamesListener flags any game whose maxQuestionId is above it.
 */
package app.game.callbacks;

import app.game.model.Category;
import app.game.model.Question;
import app.core.ui.task.Action;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.activity.game.CreateMultiplayerActivity;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateMultiplayerLoader implements Action {
    public final CreateMultiplayerActivity activity;

    public CreateMultiplayerLoader (CreateMultiplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete () {

    }

    @Override
    public void execute() {
        // Without a game request, gameRequestId is sent as null.
        String gameRequestId = activity.gameRequest != null ? activity.gameRequest.requestKey : null;
        String gameId = null;

        Game existingGame = activity.gameToJoin;
        boolean isJoining = existingGame != null;

        if (isJoining) {
            gameId = existingGame.gameKey;
        }

        // When joining, the existing game is reused and gameId carries its key. Otherwise gameId
        // stays null, and the new game gets the current user as viewer and player1 before getSelf
        // is called.
        final Game newGame = isJoining ? existingGame : new Game(true, 3830);

        if (!isJoining) {
            newGame.setViewerId(activity.user);
            newGame.setPlayer1(activity.user);
        }

        Player self = newGame.getSelf();

        List<Category> selfCategories = new ArrayList<>();
        selfCategories.add(Category.fromCode(activity.settings.multiplayerCategory1));
        selfCategories.add(Category.fromCode(activity.settings.multiplayerCategory2));
        selfCategories.add(Category.fromCode(activity.settings.multiplayerCategory3));

        self.setCategories(selfCategories);

        // questions alternate between the three rounds: first question of each, then the second of each
        List<Question> selfQuestions = new ArrayList<>();
        // Each round list must hold at least two questions, because indexes 0 and 1 are read. The
        // lookups receive newGame after self's categories are set.
        List<Question> round0 = activity.questionDao.getQuestionsForRound(newGame, 0);
        List<Question> round1 = activity.questionDao.getQuestionsForRound(newGame, 1);
        List<Question> round2 = activity.questionDao.getQuestionsForRound(newGame, 2);

        selfQuestions.add(round0.get(0));
        selfQuestions.add(round1.get(0));
        selfQuestions.add(round2.get(0));
        selfQuestions.add(round0.get(1));
        selfQuestions.add(round1.get(1));
        selfQuestions.add(round2.get(1));

        newGame.setQuestions(selfQuestions);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("multiplayer", true);
        requestData.put("maxQuestionId", 3830);
        requestData.put("categoryIds", newGame.getSelf().getCategoryIds());
        requestData.put("questionIds", newGame.getQuestionIds());
        requestData.put("gameRequestId", gameRequestId);
        requestData.put("gameId", gameId);

        // A new list is built from the settings' recentOpponents before it goes into the map.
        List<String> recentOpponents = new ArrayList<>(activity.settings.recentOpponents);
        requestData.put("recentOpponents", recentOpponents);

        Task<HttpsCallableResult> createGameTask = activity.functions.
                a("createGame", requestData,
                        new e.b.d.a0.r());

        // Passing the activity ties both listeners to its lifecycle, so they are removed when it
        // stops.
        createGameTask.addOnSuccessListener(activity, new CreateGameSuccessListener(this, isJoining, newGame));
        createGameTask.addOnFailureListener(activity, new CreateGameFailureListener(this, isJoining));

        activity.clearAnalyticsProperty("create_game");
    }
}
