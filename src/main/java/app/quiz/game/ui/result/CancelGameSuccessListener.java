/*
 * Applies a successful cancellation to the result screen. The game gets its change and cancel
 * dates and the own player as canceller, and the ratings from the JSON reply are copied to the
 * players. The screen then rebinds its state, result and round views. The play button becomes a
 * full-width back button, the cancel layout is hidden, and the cancel popup is closed last.
 */
package app.quiz.game.ui.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.ResultActivity;
import de.rs.besserwisser.entity.Game;

import app.main.common.AppUtils;

import e.b.b.b.n.f_2;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback that marks the game as cancelled by the own player. It applies the returned
 * ratings and switches the result screen to its finished layout.
 */
public final class CancelGameSuccessListener implements f_2 {
	
	public final ResultActivity activity;
	
	public CancelGameSuccessListener(ResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(Object result) {
		e.b.d.a0.t callResult = (e.b.d.a0.t) result;
		// Each call makes its own Date, so the two stored times can differ slightly.
		activity.game.setDateLastChanged(new Date());
		activity.game.setDateCancelled(new Date());
		Game game = activity.game;
		// Cancellation is recorded before parsing, so it stands even if the reply cannot be
		// parsed.
		game.setCancelledBy(game.getSelf().getId());
		
		// update ratings
		try {
			// getInt throws JSONException for a missing or non-numeric rating, and the constructor
			// throws for text that is not a JSON object. Both end in the catch below.
			JSONObject jResult = new JSONObject(callResult.a.toString());
			int ratingPlayer1 = jResult.getInt("player1Rating");
			int ratingPlayer2 = jResult.getInt("player2Rating");
			activity.game.getPlayer1().setRating(ratingPlayer1);
			// Both ratings are read before either is applied, so a missing player2Rating leaves
			// player 1 unchanged too. A null player 2 only skips its update.
			if (activity.game.getPlayer2() != null) {
				activity.game.getPlayer2().setRating(ratingPlayer2);
			}
		}
		catch (JSONException e) {
			// A failed parse only skips the ratings. Everything after the catch still runs, so the
			// screen switches anyway.
			AppUtils.logError(e);
		}
		
		// reveal player ratings
		activity.animateLayoutChange((ViewGroup) activity.findViewById(R.id.playerContainer));
		activity.animateLayoutChange((ViewGroup) activity.findViewById(R.id.opponentContainer));
		
		// reveal results
		activity.bindStateInfo();
		activity.bindResultText();
		
		activity.bindRoundResults(false);
		
		// turn the action button into a back button and hide the cancel layout
		RelativeLayout cancelLayout = activity.cancelButton;
		activity.animateLayoutChange(activity.playButton);
		// full width with a button_margin top margin
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, activity.getPixelDimension(R.dimen.button_margin), 0, 0);
		activity.playButton.setLayoutParams(layoutParams);
		// Any running icon animation is stopped before the icon is swapped.
		activity.playButtonIcon.clearAnimation();
		activity.playButtonIcon.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_left_24);
		activity.playButtonText.setText(activity.getString(R.string.back));
		cancelLayout.setVisibility(View.GONE);
		
		activity.hideCancelPopup();
	}
}
