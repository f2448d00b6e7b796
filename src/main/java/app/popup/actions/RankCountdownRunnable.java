/*
 * Animates the popup's rank text by lowering the remaining amount in popup.rank and showing rank
 * minus that remainder, so the displayed number climbs toward rank. It reposts itself on the
 * popup's handler until popup.rank is no longer positive.
 */
package app.popup.actions;

import de.rs.besserwisser.R;
import de.rs.besserwisser.view.UserPopup;

import app.firebase.FirebaseActivity;

import app.main.common.AppUtils;

public class RankCountdownRunnable implements Runnable
{
    public final UserPopup popup;
    public final int step;
    public final FirebaseActivity context;
    public final int rank;
    public final int limit;

    public RankCountdownRunnable(
            final UserPopup popup,
            final int step,
            final FirebaseActivity context,
            final int rank,
            final int limit)
    {
        this.popup = popup;
        this.step = step;
        this.context = context;
        this.rank = rank;
        this.limit = limit;
    }

    @Override
    public void run()
    {
        // Step sizes: 1 below 8, 7 below 70, otherwise step. Example with step 50 and popup.rank
        // 120: 120, 70, 20, 13, 6, 5, and so on down to 0. Only the step branch can overshoot
        // below zero.
        if(popup.rank < 8) {
            popup.rank--;
        }
        else if(popup.rank < 70) {
            popup.rank -= 7;
        }
        else {
            popup.rank -= step;
        }
        final int value = rank - popup.rank;
        final String text = String.format(context.getString(R.string.user_popup_rank), AppUtils.formatNumber(value));
        popup.rankView.setText(text);
        // A negative remainder also ends the loop, since the repost below needs a positive value.
        if(popup.rank == 0) {
            return;
        }
        if(popup.rank > 0) {
            // Waits 10 ms above limit, 20 ms above 8 and 40 ms otherwise, so the count slows near
            // the end.
            final int delay = popup.rank > limit ? 10 : popup.rank > 8 ? 20 : 40;
            popup.handler.postDelayed(this, delay);
        }
    }
}
