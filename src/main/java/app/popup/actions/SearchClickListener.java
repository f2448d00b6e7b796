/*
 * Starts a search in the popup when the view it is set on is clicked, by calling
 * popup.performSearch. If activity.handleTap(true) returns true, the click is ignored.
 */
package app.popup.actions;

import android.view.View;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.view.SearchUserPopup;

public final class SearchClickListener implements View.OnClickListener
{
    public final SearchUserPopup popup;
    public final FirebaseActivity activity;

    public SearchClickListener(
            final SearchUserPopup popup,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        if(activity.handleTap(true)) {
            return;
        }
        popup.performSearch(activity);
    }
}
