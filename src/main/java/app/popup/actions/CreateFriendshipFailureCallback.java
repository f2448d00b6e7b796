/*
 * Failure handler that CreateFriendshipClickListener registers through task.d on the
 * createFriendshipRequest task. It holds the popup to hide and the activity whose
 * showFunctionsError receives the exception, always with false as the second argument.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.view.UserPopup;

import app.main.common.AppUtils;

public final class CreateFriendshipFailureCallback implements e.b.b.b.n.e_2
{
    public final UserPopup popup;
    public final FirebaseActivity activity;

    public CreateFriendshipFailureCallback(
            final UserPopup popup,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void b(final Exception exception)
    {
        // Logs the error, hides the popup, and then reports the functions error.
        AppUtils.logError(exception);
        popup.hide(activity);
        activity.showFunctionsError(exception, false);
    }
}
