/*
 * Popup for finding a user by name. prepare resets the input and wires the search listeners, show
 * displays the popup with the keyboard, and hide cancels pending work and closes it. performSearch
 * first compares the typed name, ignoring case, with cached friendship requests, friendships, game
 * requests, games and users, posting the matching select runnable after 500 ms; with no match it
 * posts a UserSearchRunnable after 500 or 2000 ms. Every delayed step goes through the shared
 * handler, so cancelPendingSearch and hide drop all of them.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.os.Handler;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.entity.FriendshipRequest;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.entity.User;
import de.rs.common.view.PopupView;

import e.a.b.a.a;
import e.b.b.b.i.a.dv2;

import app.firebase.FirebaseActivity;
import app.popup.actions.FriendshipRequestRunnable;
import app.popup.actions.GameRequestRunnable;
import app.popup.actions.UserSearchRunnable;
import app.popup.actions.UserSelectRunnable;
import app.popup.actions.GameSelectRunnable;
import app.popup.actions.SearchResetRunnable;
import app.popup.actions.SearchEditorActionListener;
import app.popup.actions.FriendshipSelectRunnable;
import app.popup.actions.SearchClickListener;

import java.util.Date;

public class SearchUserPopup extends PopupView {

    public final Handler handler = new Handler();

    public final TextView headlineText;

    public final EditText nameInput;

    public final RelativeLayout searchButton;

    public final ImageView searchButtonIcon;

    public final UserContainer userContainer;

    public final TextView noResultLabel;

    public UserContainer.ActionMode actionMode;

    /**
     * Cleared by showNoResult and hide; read through getViewedUser.
     */
    public BaseUser viewedUser;

    /**
     * Starts 5000 ms in the past, so a first search right after creation counts as older than five
     * seconds and gets the short 500 ms delay.
     */
    public long lastSearchTime = new Date().getTime() - 5000;

    public SearchUserPopup(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_search_user_popup, this, true);

        headlineText = findViewById(R.id.searchUserPopupHeadline);
        nameInput = findViewById(R.id.searchUserPopupNameInput);
        searchButton = findViewById(R.id.searchUserPopupSearchButton);
        searchButtonIcon = findViewById(R.id.searchUserPopupSearchButtonIcon);
        userContainer = findViewById(R.id.searchUserPopupUserContainer);
        noResultLabel = findViewById(R.id.searchUserPopupNoResultLabel);
    }

    /**
     * A null token removes every callback on the handler: both the cached-match runnables and the
     * delayed search.
     */
    public void cancelPendingSearch() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hide user container and show no result label.
     */
    public final void showNoResult() {
        viewedUser = null;
        // Animates the visibility changes made right after it within this scene root.
        TransitionManager.beginDelayedTransition(this);
        userContainer.setVisibility(GONE);
        noResultLabel.setVisibility(VISIBLE);
        resetSearchButton();
    }

    /**
     * Show user container and hide no result label.
     */
    public final void showResult() {
        TransitionManager.beginDelayedTransition(this);
        userContainer.setVisibility(VISIBLE);
        noResultLabel.setVisibility(GONE);
        resetSearchButton();
    }

    /**
     * Makes the button clickable again, restores the send icon and stops any animation on the
     * icon.
     */
    public void resetSearchButton() {
        searchButton.setClickable(true);
        searchButtonIcon.setBackgroundResource(R.drawable.ic_baseline_send_24);
        searchButtonIcon.clearAnimation();
    }

    public UserContainer getUserContainer() {
        return userContainer;
    }

    public BaseUser getViewedUser() {
        return viewedUser;
    }

    /**
     * The keyboard is hidden and focus cleared before anything else, so both happen even when the
     * connection check or the empty-name check stops the search. An empty name shows an error and
     * returns without posting anything.
     */
    public void performSearch(final FirebaseActivity activity) {
        activity.hideKeyboard();
        nameInput.clearFocus();

        // Check internet connection first.
        if (!activity.checkInternetConnection()) {
            return;
        }

        a.F(nameInput);

        // Fetch search name.
        boolean hasError = false;
        String searchName = nameInput.getText().toString();
        if (searchName.isEmpty()) {
            activity.showErrorMessage(activity.getString(R.string.please_verify_your_input));
            hasError = true;
        }
        if (hasError) {
            return;
        }

        // Check cached entries first; stop at the first match.

        // Check cached friendship requests.
        for (final FriendshipRequest friendshipRequest : activity.getFriendshipRequests().values()) {
            if (friendshipRequest.getOpponent().getName().equalsIgnoreCase(searchName)) {
                activity.animateRefresh(searchButton, searchButtonIcon);
                handler.postDelayed(new FriendshipRequestRunnable(this, friendshipRequest, activity), 500);
                return;
            }
        }

        // Check cached friendships.
        for (final Friendship friendship : activity.getFriendships().values()) {
            if (friendship.getOpponent().getName().equalsIgnoreCase(searchName)) {
                activity.animateRefresh(searchButton, searchButtonIcon);
                handler.postDelayed(new FriendshipSelectRunnable(this, friendship, activity), 500);
                return;
            }
        }

        // Check cached game requests.
        for (final GameRequest gameRequest : activity.getGameRequests().values()) {
            if (gameRequest.getOpponent().getName().equalsIgnoreCase(searchName)) {
                activity.animateRefresh(searchButton, searchButtonIcon);
                handler.postDelayed(new GameRequestRunnable(this, gameRequest, activity), 500);
                return;
            }
        }

        // Check cached games.
        for (final Game game : activity.getGames().values()) {
            if (game.getOpponent().getName().equalsIgnoreCase(searchName)) {
                activity.animateRefresh(searchButton, searchButtonIcon);
                handler.postDelayed(new GameSelectRunnable(this, game, activity), 500);
                return;
            }
        }

        // Check cached users.
        for (final User user : activity.getUsers().values()) {
            if (user.getName().equalsIgnoreCase(searchName)) {
                activity.animateRefresh(searchButton, searchButtonIcon);
                handler.postDelayed(new UserSelectRunnable(this, activity, user), 500);
                return;
            }
        }

        // Wait longer when the last search was less than five seconds ago.
        long searchDelay = 500;
        // For example, a search 3000 ms after lastSearchTime waits 2000 ms, and one 6000 ms after
        // waits 500 ms.
        if (new Date().getTime() - lastSearchTime < 5000) {
            searchDelay = 2000;
        }

        // Animate search button and run the search.
        activity.animateRefresh(searchButton, searchButtonIcon);
        handler.postDelayed(new UserSearchRunnable(this, searchName, activity), searchDelay);
    }

    /**
     * Resets the popup for a new use: it stores the action mode and headline, passes nameInput to
     * dv2.c1, sets fresh listeners, empties the input and hides both result views, so nothing from
     * an earlier search stays on screen.
     */
    public void prepare(FirebaseActivity activity, String headline, UserContainer.ActionMode actionMode) {

        // Set action mode.
        this.actionMode = actionMode;

        // Set headline.
        headlineText.setText(headline);

        // Reset typed.
        dv2.c1(nameInput);
        nameInput.setOnEditorActionListener(new SearchEditorActionListener(this, activity));
        searchButton.setOnClickListener(new SearchClickListener(this, activity));

        // Reset text field.
        nameInput.setText("");
        resetSearchButton();

        // Reset status labels.
        userContainer.setVisibility(GONE);
        noResultLabel.setVisibility(GONE);
    }

    /**
     * Clears the viewed user and cancels pending posts before hiding, so no search or select
     * posted earlier is left to run; SearchResetRunnable is handed to hidePopup along with the
     * search button and user container.
     */
    public void hide(FirebaseActivity activity) {
        viewedUser = null;
        cancelPendingSearch();
        activity.hideKeyboard();
        View[] contentViews = new View[]{searchButton, userContainer};
        activity.hidePopup(this, activity.popupShadow, new SearchResetRunnable(this), contentViews);
    }

    /**
     * Displays the popup with the search button and user container as content views, then focuses
     * nameInput and brings up the keyboard.
     */
    public void show(FirebaseActivity activity) {
        View[] contentViews = new View[]{searchButton, userContainer};
        activity.displayPopup(this, activity.popupShadow, null, contentViews);
        activity.showKeyboardAndFocusView(nameInput);
    }

}
