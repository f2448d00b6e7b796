/*
 * Returns the search popup to its empty state by clearing the name input, calling
 * resetSearchButton, and hiding both the user container and the no-result label.
 */
package app.popup.actions;

import android.view.View;

import de.rs.besserwisser.view.SearchUserPopup;

public final class SearchResetRunnable implements Runnable
{
    public final SearchUserPopup popup;

    public SearchResetRunnable(final SearchUserPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void run()
    {
        popup.nameInput.setText("");
        popup.resetSearchButton();
        popup.userContainer.setVisibility(View.GONE);
        popup.noResultLabel.setVisibility(View.GONE);
    }
}
