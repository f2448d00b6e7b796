/*
 * Success listener for a profile update. It copies the new name and avatar onto the user, saves
 * the user, restores the save button and goes back if the activity is active.
 */
package app.game.callbacks;

import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.activity.game.UserProfileActivity;
import de.rs.besserwisser.entity.User;

public final class UserProfileUpdateCallback implements com.google.android.gms.tasks.OnSuccessListener<HttpsCallableResult> {
    public final UserProfileActivity activity;
    public final User user;
    public final String name;
    public final String avatar;

    public UserProfileUpdateCallback (UserProfileActivity activity, User user, String name, String avatar) {
        this.activity = activity;
        this.user = user;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public final void onSuccess (HttpsCallableResult result) {
        // The user object changes only after the call succeeds, and the result itself is not read.
        user.name = name;
        user.avatar = avatar;
        activity.saveUser(user);
        activity.restoreSaveButton();
        activity.goBackIfActive();
    }
}
