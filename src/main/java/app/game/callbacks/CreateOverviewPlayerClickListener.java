/*
 * Click listener for a user entry that sends that user a game request and passes the entry's
 * container along.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.CreateOverviewActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.view.UserContainer;

public final class CreateOverviewPlayerClickListener implements android.view.View.OnClickListener {
    public final CreateOverviewActivity activity;
    public final UserContainer container;
    public final BaseUser user;

    public CreateOverviewPlayerClickListener (CreateOverviewActivity activity, BaseUser user, UserContainer container) {
        this.activity = activity;
        this.user = user;
        this.container = container;
    }

    @Override
    public final void onClick (android.view.View v) {
        // A true result from handleTap drops the click. Otherwise the request is sent only when
        // checkInternetConnection returns true.
        if (activity.handleTap(true)) {
            return;
        }
        if (activity.checkInternetConnection()) {
            activity.sendGameRequest(user, container);
        }
    }
}
