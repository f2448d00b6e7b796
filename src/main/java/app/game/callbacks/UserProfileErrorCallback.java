/*
 * On a failed profile update, logs the error and restores the save button. Two specific function
 * error messages are shown with a false flag and the screen stays open. Any other error is shown
 * with a true flag, and the screen goes back if it is active.
 */
package app.game.callbacks;

import app.main.common.AppUtils;

import com.google.firebase.functions.FirebaseFunctionsException;

import de.rs.besserwisser.activity.game.UserProfileActivity;

public final class UserProfileErrorCallback implements com.google.android.gms.tasks.OnFailureListener {
    public final UserProfileActivity activity;

    public UserProfileErrorCallback (UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure (@androidx.annotation.NonNull java.lang.Exception exception) {
        AppUtils.logError(exception);

        activity.restoreSaveButton();

        boolean isGenericError = true;

        if (exception instanceof FirebaseFunctionsException) {
            String errorMessage = exception.getMessage();

            // Only a non-null message that exactly matches one of the two strings counts. A
            // FirebaseFunctionsException with any other message is handled as generic.
            if (errorMessage != null &&
                    (errorMessage.equals("API_NAME_NOT_ALLOWED") || errorMessage.equals("API_NAME_NOT_AVAILABLE"))) {
                isGenericError = false;

                activity.showFunctionsError(exception, false);
            }
        }

        if (isGenericError) {
            activity.showFunctionsError(exception, true);

            activity.goBackIfActive();
        }
    }
}
