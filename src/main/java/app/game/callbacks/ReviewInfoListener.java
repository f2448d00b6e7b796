/*
 * When result.e() is true, result.d() is cast to ReviewInfo and stored on the overview activity;
 * otherwise reviewInfo keeps its previous value.
 */
package app.game.callbacks;

import com.google.android.play.core.review.ReviewInfo;

import de.rs.besserwisser.activity.game.GameOverviewActivity;

public final class ReviewInfoListener implements e.b.b.c.a.h.a {
    public final GameOverviewActivity activity;

    @Override
    public final void a(e.b.b.c.a.h.r result) {
        if (result.e()) {
            activity.reviewInfo = (ReviewInfo) result.d();
        }
    }

    public ReviewInfoListener(GameOverviewActivity activity) {
        this.activity = activity;
    }
}
