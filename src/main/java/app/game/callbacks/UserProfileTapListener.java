/*
 * Avatar selection listener that plays a tap sound for new selections and updates the avatar icon.
 */
package app.game.callbacks;

import android.view.View;

import app.popup.actions.AvatarAdapter.OnAvatarSelectedListener;
import app.core.ui.event.AnalyticsEvent;

import de.rs.besserwisser.activity.game.UserProfileActivity;

public final class UserProfileTapListener implements OnAvatarSelectedListener {
    public final UserProfileActivity activity;

    public UserProfileTapListener (UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected (View view, int position, boolean alreadySelected) {
        // Name focus is cleared before handleTap, so even a dropped tap removes it.
        activity.clearNameFocus();

        if (activity.handleTap(false)) {
            return;
        }
        // When alreadySelected is true, no tap sound is played.
        if (!alreadySelected) {
            activity.playSoundFor(AnalyticsEvent.TAP_LIGHT);
        }
        // A position of -1 leaves the icon unchanged, but the sound still plays when
        // alreadySelected is false.
        if (position != -1) {
            activity.updateAvatarIcon(position);
        }
    }
}
