/*
 * Applies the answer upload's result to ResultActivity's game and screen. The change date is
 * always stamped. A multiplayer game whose result has a non-null a field takes both new ratings
 * from it as JSON, and is then finished and revealed; a single-player game is finished and
 * revealed at once.
 */
package app.quiz.game.ui.result;

import android.view.ViewGroup;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.ResultActivity;

import app.main.common.AppUtils;

import e.b.b.b.n.f_2;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback for the answer upload (updateGame).
 */
public final class UpdateGameSuccessListener implements f_2 {
	
	public final ResultActivity activity;
	
	public UpdateGameSuccessListener(ResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(Object result) {
		e.b.d.a0.t callResult = (e.b.d.a0.t) result;
		// Stamped on every outcome, even a multiplayer result with a null a field, which then
		// skips everything except the play button refresh.
		activity.game.setDateLastChanged(new Date());
		if (activity.game.isMultiplayer()) {
			// update ratings if the server returned data
			if (callResult.a != null) {
				try {
					// The reply is turned to text and parsed again. Both int keys are read before
					// either setRating, so a missing or non-numeric key leaves both ratings as
					// they were. For example, {"player1Rating":1510,"player2Rating":1490} sets
					// player1 to 1510 and player2 to 1490.
					JSONObject jResult = new JSONObject(callResult.a.toString());
					int ratingPlayer1 = jResult.getInt("player1Rating");
					int ratingPlayer2 = jResult.getInt("player2Rating");
					activity.game.getPlayer1().setRating(ratingPlayer1);
					activity.game.getPlayer2().setRating(ratingPlayer2);
				}
				catch (JSONException e) {
					// A parse failure is only logged; the game is still marked finished and
					// revealed.
					AppUtils.logError(e);
				}
				// Set before the bind calls below, so they already see a game with a finish date.
				activity.game.setDateFinished(new Date());
				
				// reveal player's ratings
				activity.animateLayoutChange((ViewGroup) activity.findViewById(R.id.playerContainer));
				activity.animateLayoutChange((ViewGroup) activity.findViewById(R.id.opponentContainer));
				
				// reveal results
				activity.bindStateInfo();
				activity.bindResultText();
				
				activity.contentScrollView.scrollTo(0, 0);
			}
		}
		else {
			// Single player is marked finished on every successful refresh, without looking at the
			// reply.
			activity.game.setDateFinished(new Date());
			
			activity.bindResultText();
			activity.contentScrollView.scrollTo(0, 0);
		}
		
		// Reached on every branch, including a null multiplayer reply.
		activity.updatePlayButton();
	}
}
