/*
 * Takes an exception and logs it. It then returns ResultActivity's rematch button to its idle,
 * clickable state with the rotate icon and no animation, and has the activity show the error.
 */
package app.quiz.game.ui.result;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.ResultActivity;

import app.main.common.AppUtils;

public final class RematchFailureListener implements e.b.b.b.n.e_2 {
    public final ResultActivity activity;

    public RematchFailureListener(ResultActivity resultActivity) {
        activity = resultActivity;
    }

    /**
     * Restores the retry control after a failed call so the user can try again.
     */
    @Override
    public final void b(Exception exception) {
        AppUtils.logError(exception);
        // The button becomes clickable again and the spinning icon is reset before the error is
        // shown.
        activity.rematchButton.setClickable(true);
        activity.rematchButtonIcon.setBackgroundResource(R.drawable.ic_baseline_rotate_left_24);
        activity.rematchButtonIcon.clearAnimation();
        // This runs last, so the button is already usable when the error appears; it passes false
        // where UpdateGameFailureListener passes true.
        activity.showFunctionsError(exception, false);
    }
}
