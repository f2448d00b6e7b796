/*
 * Handles the result of creating a singleplayer game. The result string is parsed as a JSON
 * object, its "gameId" becomes the game key, the creation date is set to now, and the
 * "questionAnswerIndexes" array goes to the activity before the questions are loaded. GameActivity
 * then opens with the game as an extra, unless the activity is paused. A JSON failure logs the
 * error, shows a toast and returns to the game overview.
 */
package app.game.callbacks;

import android.content.Intent;

import app.main.common.AppUtils;

import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.CreateSingleplayerActivity;
import de.rs.besserwisser.activity.game.GameActivity;
import de.rs.besserwisser.entity.Game;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateSingleplayerGameCallback implements com.google.android.gms.tasks.OnSuccessListener<HttpsCallableResult> {
    public final CreateGameAction holder;
    public final Game game;

    public CreateSingleplayerGameCallback (CreateGameAction holder, Game game) {
        this.holder = holder;
        this.game = game;
    }

    @Override
    public final void onSuccess (HttpsCallableResult result) {
        try {
            JSONObject object = new JSONObject(result.getData().toString());
            game.gameKey = object.getString("gameId");
            game.setDateCreated(new Date());
            // A missing key throws JSONException here, after gameKey and the date are already set
            // on the game.
            JSONArray jsonArray = object.getJSONArray("questionAnswerIndexes");
            holder.activity.updateQuestionAnswerIndexes(game, jsonArray);
            CreateSingleplayerActivity activity = holder.activity;
            activity.loadQuestions(game, activity.questionDao);
            // The questions are loaded even while the activity is paused. Only navigation is
            // skipped.
            if (!activity.paused) {
                Intent intent = new Intent(activity, GameActivity.class);
                intent.putExtra("game", game);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException e) {
            AppUtils.logError(e);
            CreateSingleplayerActivity activity = holder.activity;
            activity.showToast(activity.getString(R.string.create_game_failed_to_parse_json));
            CreateSingleplayerActivity.openGameOverview(holder.activity);
        }
    }
}
