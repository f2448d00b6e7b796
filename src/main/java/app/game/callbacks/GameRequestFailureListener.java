/*
 * Reacts to a failed game request call by logging the exception, hiding the request popup and
 * showing the error on the overview activity; the request id it is built with is kept in
 * requestId.
 */
package app.game.callbacks;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.game.GameOverviewActivity;

public final class GameRequestFailureListener implements e.b.b.b.n.e_2 {
    public final GameOverviewActivity activity;
    public final String requestId;

    @Override
    public final void b(Exception e) {
        AppUtils.logError(e);
        activity.hideRequestPopup();
        activity.showFunctionsError(e, false);
    }

    public GameRequestFailureListener(GameOverviewActivity activity, String requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }
}
