package app.game.callbacks;

import android.animation.ObjectAnimator;
import android.view.animation.OvershootInterpolator;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.ResultActivity;

public final class ScrollToPlayerRunnable implements Runnable {
    public final ResultActivity activity;

    @Override
    public final void run() {
        // Scroll so that the row of the own player's current question ends up in the middle.
        int rowHeight = activity.questionResultsContainer.getHeight() / 12;
        int rowTop = (activity.game.getSelf().getCurrentQuestionNumber() - 1) * rowHeight;
        int playerContainerHeight = activity.findViewById(R.id.playerContainer).getHeight();
        int halfViewHeight = activity.contentScrollView.getHeight() / 2;
        // Example: content 1200 gives rows of 100; question 3 gives 200; container 300, half view
        // 400, so scrollY = 200 + 300 - 400 = 100.
        int scrollY = rowTop + playerContainerHeight - halfViewHeight;
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(activity.contentScrollView, "scrollY", new int[] { scrollY });
        OvershootInterpolator interpolator = new OvershootInterpolator();
        // The scroll passes the target briefly and settles back.
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setDuration(activity.getResources().getInteger(R.integer.animation_content_duration));
        objectAnimator.start();
    }

    public ScrollToPlayerRunnable(ResultActivity resultActivity) {
        activity = resultActivity;
    }
}
