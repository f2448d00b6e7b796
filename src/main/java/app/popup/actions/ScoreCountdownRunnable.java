/*
 * Counts popup.winRate down toward zero. Each run shows targetScore minus the remainder through
 * dv2.v0 and reposts itself on the popup's handler.
 */
package app.popup.actions;

import de.rs.besserwisser.view.UserPopup;

import e.b.b.b.i.a.dv2;

public class ScoreCountdownRunnable implements Runnable
{
    public final UserPopup popup;
    public final float targetScore;

    public ScoreCountdownRunnable(
            final UserPopup popup,
            final float targetScore)
    {
        this.popup = popup;
        this.targetScore = targetScore;
    }

    @Override
    public void run()
    {
        // Decrements are 0.1 below 0.8, 0.6 below 6, and 5.3 otherwise.
        if(popup.winRate < 0.8f) {
            popup.winRate -= 0.1f;
        }
        else if(popup.winRate < 6f) {
            popup.winRate -= 0.6f;
        }
        else {
            popup.winRate -= 5.3f;
        }
        popup.winRateView.setText(dv2.v0(targetScore - popup.winRate));
        // At 0.1 or less the loop stops, and the final text is targetScore itself rather than
        // targetScore minus a small float remainder.
        if(popup.winRate <= 0.1f) {
            popup.winRateView.setText(dv2.v0(targetScore));
        }
        else if(popup.winRate > 0) {
            // Waits 20 ms while the remainder is above 0.8, and 40 ms after that.
            final int delay = popup.winRate > 0.8f ? 20 : 40;
            popup.handler.postDelayed(this, delay);
        }
    }
}
