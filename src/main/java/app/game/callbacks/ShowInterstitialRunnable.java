/*
 * Calls d on the activity's interstitialAd with the activity; it is posted after the interstitial
 * waiting duration once the game is over.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameActivity;

public final class ShowInterstitialRunnable implements Runnable {
	
	public final GameActivity activity;
	
	public ShowInterstitialRunnable(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.interstitialAd.d(activity);
	}
}
