/*
 * Slowly pans the player categories strip on the result screen back and forth by reposting itself
 * on the activity's handler. Each run moves the strip one pixel in the current direction, reverses
 * at an end and waits longer there.
 */
package app.game.callbacks;

import android.widget.LinearLayout;

import de.rs.besserwisser.activity.game.ResultActivity;

public class ResultScrollRunnable implements Runnable {
    public final ResultActivity activity;

    public ResultScrollRunnable(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout child = (LinearLayout) activity.playerCategoriesScrollView.getChildAt(0);
        // When the scroll view is at least as wide as its first child there is nothing to pan, and
        // returning without reposting ends the loop.
        if (activity.playerCategoriesScrollView.getWidth() >= child.getWidth()) {
            return;
        }
        // scroll back and forth, pausing longer when an end is reached
        boolean paused = false;
        if (activity.isScrollingRight()) {
            if (activity.playerCategoriesScrollView.canScrollHorizontally(1)) {
                activity.playerCategoriesScrollView.scrollBy(1, 0);
                activity.setScrollingRight(true);
            } else {
                activity.playerCategoriesScrollView.scrollBy(-1, 0);
                activity.setScrollingRight(false);
                paused = true;
            }
        } else {
            if (activity.playerCategoriesScrollView.canScrollHorizontally(-1)) {
                activity.playerCategoriesScrollView.scrollBy(-1, 0);
                activity.setScrollingRight(false);
            } else {
                activity.playerCategoriesScrollView.scrollBy(1, 0);
                activity.setScrollingRight(true);
                paused = true;
            }
        }
        if (paused) {
            activity.getHandler().postDelayed(this, 3000);
        } else {
            // At 10 ms per pixel the strip moves about 100 pixels per second, and each end adds a
            // 3000 ms pause.
            activity.getHandler().postDelayed(this, 10);
        }
    }
}
