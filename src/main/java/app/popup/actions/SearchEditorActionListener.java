/*
 * Runs popup.performSearch when the editor action is IME_ACTION_SEARCH and returns true to mark
 * the action consumed. Any other action returns false, so the text view's default handling
 * applies. Unlike SearchClickListener, it does not consult activity.handleTap.
 */
package app.popup.actions;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.view.SearchUserPopup;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    public final SearchUserPopup popup;
    public final FirebaseActivity activity;

    public SearchEditorActionListener(
            final SearchUserPopup popup,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(
            final TextView textView,
            final int actionId,
            final KeyEvent keyEvent)
    {
        boolean handled = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            popup.performSearch(activity);
            handled = true;
        }
        return handled;
    }
}
