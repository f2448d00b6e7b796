/*
 * Before parsing, any pending game request on the activity is removed. The reply supplies the game
 * key, the opponent's identity and first-round data, and question ids that replace the game's
 * list. The activity then applies the answer indexes, loads questions from questionDao and stores
 * the game. A joining player goes on to GameActivity, while a creator records a recent opponent
 * and goes on to ResultActivity, in both cases only when the activity is not paused.
 */
package app.game.callbacks;

import android.content.Intent;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.CreateMultiplayerActivity;
import de.rs.besserwisser.activity.game.GameActivity;
import de.rs.besserwisser.activity.game.ResultActivity;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.entity.Player;
import de.rs.besserwisser.entity.User;

import app.game.model.Category;

import app.main.common.AppUtils;

import e.b.b.b.n.f_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback for game creation. It fills the game from the server's JSON reply, stores it,
 * and opens the game screen (a joined game) or the result screen (a new game).
 */
public final class CreateGameSuccessListener implements f_2 {
	
	public final CreateMultiplayerLoader loader;
	
	public final boolean joining;
	
	public final Game game;
	
	public CreateGameSuccessListener(CreateMultiplayerLoader loader, boolean joining, Game game) {
		this.loader = loader;
		this.joining = joining;
		this.game = game;
	}
	
	@Override
	public final void a(Object result) {
		e.b.d.a0.t callResult = (e.b.d.a0.t) result;
		CreateMultiplayerActivity multiplayerActivity = loader.activity;
		GameRequest gameRequest = multiplayerActivity.gameRequest;
		// Removal sits outside the try, so the request is gone even when parsing later fails.
		if (gameRequest != null) {
			multiplayerActivity.removeGameRequest(gameRequest);
		}
		try {
			// The a field of the result is turned into a string and parsed as a JSON object; every
			// getXxx call below throws JSONException if its key is missing or has the wrong type.
			JSONObject jResult = new JSONObject(callResult.a.toString());
			game.gameKey = jResult.getString("gameId");
			game.setDateCreated(new Date());
			String opponentId = jResult.getString("opponentId");
			// An opponentId equal to the text "null" means no opponent, so both the opponent
			// fields and the first-round data are skipped.
			if (!opponentId.equals("null")) {
				// When joining, player 2 is kept as is; otherwise a new User is built from the
				// three opponent fields.
				if (!joining) {
					User opponent = new User();
					opponent.id = opponentId;
					opponent.avatar = jResult.getString("opponentAvatar");
					opponent.name = jResult.getString("opponentName");
					game.setPlayer2(opponent);
					// The swap runs after player 2 is set, so a joined reply moves the new
					// opponent into the other slot; reversing these calls would swap the wrong
					// pair.
					if (jResult.getBoolean("joined")) {
						game.swapPlayers();
					}
				}
				
				// the opponent has already played the first round
				int firstCategory = jResult.optInt("opponentCategory1", -1);
				// optInt with default -1 marks a missing first category; once it is present, the
				// other two categories and all three answers must exist or getInt throws. Example:
				// opponentCategory1 = 2 sets three categories and three answers on getOpponent().
				if (firstCategory != -1) {
					Player opponentPlayer = game.getOpponent();
					ArrayList<Category> categories = new ArrayList<>();
					categories.add(Category.fromCode(firstCategory));
					categories.add(Category.fromCode(jResult.getInt("opponentCategory2")));
					categories.add(Category.fromCode(jResult.getInt("opponentCategory3")));
					opponentPlayer.setCategories(categories);
					ArrayList<Integer> answers = new ArrayList<>();
					answers.add(Integer.valueOf(jResult.getInt("opponentAnswer1")));
					answers.add(Integer.valueOf(jResult.getInt("opponentAnswer2")));
					answers.add(Integer.valueOf(jResult.getInt("opponentAnswer3")));
					opponentPlayer.setAnswers(answers);
				}
			}
			
			JSONArray questionIdsArray = jResult.getJSONArray("questionIds");
			JSONArray answerIndexes = jResult.getJSONArray("questionAnswerIndexes");
			int length = questionIdsArray.length();
			// The game's own list is cleared and refilled in place, in reply order, so it ends
			// holding exactly the reply's ids.
			List<Integer> questionIds = game.getQuestionIds();
			questionIds.clear();
			for (int i = 0; i < length; i++) {
				questionIds.add(Integer.valueOf(questionIdsArray.getInt(i)));
			}
			loader.activity.updateQuestionAnswerIndexes(game, answerIndexes);
			loader.activity.loadQuestions(game, loader.activity.questionDao);
			loader.activity.putGame(game);
			
			if (joining) {
				CreateMultiplayerActivity startingActivity = loader.activity;
				// While the activity is paused, no screen is started, although the game has
				// already been stored.
				if (!startingActivity.paused) {
					Intent intent = new Intent(startingActivity, GameActivity.class);
					intent.putExtra("game", game);
					startingActivity.startActivity(intent);
					startingActivity.finish();
				}
			}
			else {
				loader.activity.addRecentOpponent(game);
				CreateMultiplayerActivity startingActivity = loader.activity;
				if (!startingActivity.paused) {
					Intent intent = new Intent(startingActivity, ResultActivity.class);
					intent.putExtra("game", game);
					startingActivity.startActivity(intent);
					startingActivity.finish();
				}
			}
		}
		catch (JSONException e) {
			AppUtils.logError(e);
			loader.activity.showToast(loader.activity.getString(R.string.create_game_failed_to_parse_json));
			CreateMultiplayerActivity.openGameOverview(loader.activity);
		}
	}
}
