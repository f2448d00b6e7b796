package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.view.UserPopup;

import app.main.common.AppUtils;

/**
 * Failure handler that logs the error, hides the popup, and reports the functions error.
 */
public final class FriendshipFailureCallback implements e.b.b.b.n.e_2
{
    public final UserPopup popup;
    public final FirebaseActivity activity;

    public FriendshipFailureCallback(
            final UserPopup popup,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void b(final Exception exception)
    {
        // The error is logged before the popup hides and the message is shown.
        AppUtils.logError(exception);
        popup.hide(activity);
        activity.showFunctionsError(exception, false);
    }
}
