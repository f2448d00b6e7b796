/*
 * Decides what follows an answered question. When the game is over and an interstitial exists, it
 * shows the loading dialog and posts ShowInterstitialRunnable after the waiting duration. When the
 * game is over with no interstitial, it starts result sharing if connected and opens the result
 * screen. Otherwise it fades out the question and all four answer containers and posts
 * ResetGameRunnable after the fade duration.
 */
package app.game.callbacks;

import android.view.WindowManager;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameActivity;

public final class ShowQuestionAfterDelayRunnable implements Runnable {
	
	public final GameActivity activity;
	
	public ShowQuestionAfterDelayRunnable(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// show interstitial if questions are over
		if (activity.isGameOver) {
			if (activity.interstitialAd != null) {
				if (activity.loadingDialog != null) {
					if (!activity.loadingDialog.isShowing()) {
						activity.loadingDialog.show();
					}
					// The keep-screen-on flag is added whenever a loading dialog exists, even if
					// that dialog was already showing.
					activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				
				activity.gameHandler.postDelayed(new ShowInterstitialRunnable(activity), activity.getResources().getInteger(R.integer.interstitial_waiting_duration));
			}
			else {
				if (activity.isNetworkConnected()) {
					activity.runInBackground(new ResultShareAction(activity));
				}
				
				// open result screen
				activity.openResultActivity(true);
			}
			// Returning here keeps a finished game from fading out and queuing another question.
			return;
		}
		
		// questions ongoing -> fade out
		activity.questionContainer.startAnimation(activity.fadeOutAnimation);
		activity.answerContainer1.startAnimation(activity.fadeOutAnimation);
		activity.answerContainer2.startAnimation(activity.fadeOutAnimation);
		activity.answerContainer3.startAnimation(activity.fadeOutAnimation);
		activity.answerContainer4.startAnimation(activity.fadeOutAnimation);
		// The flag is set right after the fades start and before the reset is posted with the same
		// fade duration.
		activity.isAnimationPending = true;
		
		// show next question with new data
		activity.gameHandler.postDelayed(new ResetGameRunnable(activity), activity.getResources().getInteger(R.integer.animation_fade_duration));
	}
}
