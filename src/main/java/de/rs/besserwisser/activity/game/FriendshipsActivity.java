package de.rs.besserwisser.activity.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.entity.FriendshipRequest;
import de.rs.besserwisser.view.SearchUserPopup;
import de.rs.besserwisser.view.UserContainer;
import de.rs.besserwisser.view.UserPopup;
import de.rs.common.view.PopupView;

import e.b.b.b.n.i_2;
import e.b.d.a0.r;
import e.b.d.z.d0;
import e.b.d.z.y;

import app.firebase.FirebaseActivity;
import app.game.callbacks.AcceptFriendshipListener;
import app.game.callbacks.FriendshipClickListener;
import app.game.callbacks.FriendshipNameComparator;
import app.game.callbacks.FriendshipRequestClickListener;
import app.game.callbacks.FriendshipsLoadCallback;
import app.game.callbacks.FriendshipsLoadListener;
import app.game.callbacks.FriendshipsRefreshTask;
import app.game.callbacks.FriendshipsRefresher;
import app.game.callbacks.FriendshipsRemoveErrorCallback;
import app.game.callbacks.FriendshipsSendErrorCallback;
import app.game.callbacks.RemoveFriendshipRequestListener;
import app.game.callbacks.SendFriendshipRequestClickListener;

import app.main.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendshipsActivity extends FirebaseActivity implements View.OnClickListener {

    public final List<FriendshipRequest> incomingRequests = new ArrayList<>();
    public final List<FriendshipRequest> outgoingRequests = new ArrayList<>();
    public final List<Friendship> friendships = new ArrayList<>();

    public final Handler handler = new Handler();

    public RelativeLayout newFriendButton;
    public RelativeLayout inviteFriendsButton;
    public LinearLayout requestsReceivedContainer;
    public LinearLayout requestsSentContainer;
    public LinearLayout friendshipsContainer;
    public SearchUserPopup searchUserPopup;
    public PopupView friendshipRequestPopup;
    public ImageView friendshipRequestPopupPlayerIcon;
    public TextView friendshipRequestPopupPlayerName;
    public TextView friendshipRequestPopupContent;
    public RelativeLayout friendshipRequestPopupConfirmButton;
    public ImageView friendshipRequestPopupConfirmButtonIcon;
    public RelativeLayout friendshipRequestPopupDeclineButton;
    public ImageView friendshipRequestPopupDeclineButtonIcon;
    public UserPopup userPopup;

    public FriendshipRequest selectedRequest;

    @Override
    public void onGameIdReceived(final String gameId) {
        if (gameId == null) {
            loadFriendships();
            return;
        }

        final List<Friendship> filtered = new ArrayList<>();
        for (final Friendship friendship : friendships) {
            if (!friendship.friendshipKey.equals(gameId)) {
                filtered.add(friendship);
            }
        }

        friendships.clear();
        friendships.addAll(filtered);

        updateFriendships();
    }

    public final void declineFriendshipRequest(final boolean hide) {
        final FriendshipRequest request = selectedRequest;
        final String requestKey = request.requestKey;
        if (hide) {
            animateRefresh(friendshipRequestPopupDeclineButton, friendshipRequestPopupDeclineButtonIcon);
        } else {
            animateRefresh(friendshipRequestPopupConfirmButton, friendshipRequestPopupConfirmButtonIcon);
        }
        final i_2 friendshipRequestTask = functions.a("declineFriendshipRequest", requestKey, new r());
        friendshipRequestTask.f(this, new RemoveFriendshipRequestListener(this, request));
        friendshipRequestTask.d(this, new FriendshipsSendErrorCallback(this, requestKey));
        clearAnalyticsProperty("decline_friendship_request");
    }

    public final void hideRequestPopup() {
        selectedRequest = null;
        hidePopup(
                friendshipRequestPopup,
                popupShadow,
                new FriendshipsRefreshTask(this),
                friendshipRequestPopupConfirmButton,
                friendshipRequestPopupDeclineButton
        );
    }

    public final void loadFriendships() {
        firestore
                .a("friendships")
                .j("userIds", user.getId())
                .d(25L)
                .c(d0.CACHE)
                .b(this, new FriendshipsLoadCallback(this));
    }

    public final void loadRequests() {
        firestore
                .a("friendshipRequests")
                .j("userIds", user.getId())
                .e("dateCreated", y.a.DESCENDING)
                .d(5L)
                .c(d0.CACHE)
                .b(this, new FriendshipsLoadListener(this));

        loadFriendships();
    }

    public final void resetButtons() {
        friendshipRequestPopupConfirmButton.setClickable(true);
        friendshipRequestPopupConfirmButtonIcon.setVisibility(View.GONE);
        friendshipRequestPopupConfirmButtonIcon.clearAnimation();

        friendshipRequestPopupDeclineButton.setClickable(true);
        friendshipRequestPopupDeclineButtonIcon.setVisibility(View.GONE);
        friendshipRequestPopupDeclineButtonIcon.clearAnimation();
    }

    public final void showRequestPopup(final FriendshipRequest selectedRequest) {
        this.selectedRequest = selectedRequest;

        displayPopupWithShadow(
                friendshipRequestPopup,
                friendshipRequestPopupConfirmButton,
                friendshipRequestPopupDeclineButton
        );
    }

    public final void fillRequestContainer(final LinearLayout container, final List<FriendshipRequest> requests) {
        container.removeViews(1, container.getChildCount() - 1);

        if (!requests.isEmpty()) {
            container.setVisibility(View.VISIBLE);
            for (final FriendshipRequest request : requests) {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, getPixelDimension(R.dimen.button_margin), 0, 0);

                final UserContainer userContainer = new UserContainer(this, null);
                userContainer.setLayoutParams(params);
                userContainer.updateState(this, request.getOpponent(), UserContainer.ActionMode.DISPLAY_FRIENDSHIP_REQUEST);
                userContainer.setOnClickListener(new FriendshipRequestClickListener(this, request));

                container.addView(userContainer);
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public final void updateFriendships() {
        friendshipsContainer.removeViews(1, friendshipsContainer.getChildCount() - 1);

        if (!friendships.isEmpty()) {
            Collections.sort(friendships, FriendshipNameComparator.INSTANCE);
            friendshipsContainer.setVisibility(View.VISIBLE);
            for (final Friendship friendship : friendships) {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, getPixelDimension(R.dimen.button_margin), 0, 0);

                final UserContainer userContainer = new UserContainer(this, null);
                userContainer.setLayoutParams(params);
                userContainer.updateState(this, friendship.getOpponent(), UserContainer.ActionMode.DISPLAY_FRIENDSHIP);
                userContainer.setOnClickListener(new FriendshipClickListener(this, friendship));

                friendshipsContainer.addView(userContainer);
            }
        } else {
            friendshipsContainer.setVisibility(View.GONE);
        }
    }

    public final void refreshIncomingRequests() {
        fillRequestContainer(requestsReceivedContainer, incomingRequests);
    }

    public final void refreshOutgoingRequests() {
        fillRequestContainer(requestsSentContainer, outgoingRequests);
    }

    @Override
    public void onBackPressed() {
        if (handleBackPress()) {
            return;
        }

        if (searchUserPopup.isShown()) {
            searchUserPopup.hide(this);
        } else if (friendshipRequestPopup.isShown()) {
            hideRequestPopup();
        } else if (userPopup.isShown()) {
            userPopup.hide(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        if (handleTap(true)) {
            return;
        }

        if (id == R.id.newFriendButton) {
            if (!checkInternetConnection()) {
                return;
            }

            boolean isFull = false;
            if (incomingRequests.size() + outgoingRequests.size() + friendships.size() >= 25) {
                isFull = true;
                showErrorMessage(getString(R.string.reached_maximum_amount_of_open_friendships));
            }

            if (!isFull) {
                searchUserPopup.show(this);
            }
        } else if (id == R.id.inviteFriendsButton) {
            final String userName = user.getName();
            if (userName == null) {
                AppUtils.share(this, getString(R.string.application_name), getString(R.string.share_text));
            } else {
                AppUtils.share(this, getString(R.string.application_name), String.format(getString(R.string.share_text_mp), userName));
            }
        } else if (id == R.id.friendshipRequestPopupConfirmButton) {
            if (selectedRequest == null) {
                showToast("Ups, da lief etwas schief - probiere es bitte nochmal, wir beheben das Problem bereits!");
                hideRequestPopup();
                return;
            }
            if (!checkInternetConnection()) {
                return;
            }

            if (selectedRequest.isViewerUser1()) {
                declineFriendshipRequest(false);
            } else {
                final FriendshipRequest request = selectedRequest;
                final String requestKey = request.requestKey;
                animateRefresh(friendshipRequestPopupConfirmButton, friendshipRequestPopupConfirmButtonIcon);
                final i_2 friendshipRequestTask = functions.a("acceptFriendshipRequest", requestKey, new r());
                friendshipRequestTask.f(this, new AcceptFriendshipListener(this, request));
                friendshipRequestTask.d(this, new FriendshipsRemoveErrorCallback(this, requestKey));
                clearAnalyticsProperty("accept_friendship_request");
            }
        } else if (id == R.id.friendshipRequestPopupDeclineButton) {
            if (selectedRequest == null) {
                showToast("Ups, da lief etwas schief - probiere es bitte nochmal, wir beheben das Problem bereits!");
                hideRequestPopup();
                return;
            }

            if (selectedRequest.isViewerUser1()) {
                hideRequestPopup();
            } else {
                if (!checkInternetConnection()) {
                    return;
                }

                // Ablehnen
                declineFriendshipRequest(true);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friendships);

        newFriendButton = findViewById(R.id.newFriendButton);
        newFriendButton.setOnClickListener(this);

        inviteFriendsButton = findViewById(R.id.inviteFriendsButton);
        inviteFriendsButton.setOnClickListener(this);

        final LinearLayout scrollableContentContainer = findViewById(R.id.scrollableContentContainer);

        requestsReceivedContainer = findViewById(R.id.requestsReceivedContainer);
        requestsSentContainer = findViewById(R.id.requestsSentContainer);
        friendshipsContainer = findViewById(R.id.friendshipsContainer);
        searchUserPopup = findViewById(R.id.searchUserPopup);
        friendshipRequestPopup = findViewById(R.id.friendshipRequestPopup);
        friendshipRequestPopupPlayerIcon = findViewById(R.id.friendshipRequestPopupPlayerIcon);
        friendshipRequestPopupPlayerName = findViewById(R.id.friendshipRequestPopupPlayerName);
        friendshipRequestPopupContent = findViewById(R.id.friendshipRequestPopupContent);
        friendshipRequestPopupConfirmButton = findViewById(R.id.friendshipRequestPopupConfirmButton);
        friendshipRequestPopupConfirmButton.setOnClickListener(this);
        friendshipRequestPopupConfirmButtonIcon = findViewById(R.id.friendshipRequestPopupConfirmButtonIcon);
        friendshipRequestPopupDeclineButton = findViewById(R.id.friendshipRequestPopupDeclineButton);
        friendshipRequestPopupDeclineButton.setOnClickListener(this);
        friendshipRequestPopupDeclineButtonIcon = findViewById(R.id.friendshipRequestPopupDeclineButtonIcon);
        userPopup = findViewById(R.id.userPopup);

        searchUserPopup.prepare(this, getString(R.string.add_new_friend), UserContainer.ActionMode.CREATE_FRIENDSHIP_REQUEST);
        searchUserPopup.getUserContainer().setOnClickListener(new SendFriendshipRequestClickListener(this));

        loadRequests();
    }

    @Override
    public void onPause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
        searchUserPopup.cancelPendingSearch();
        userPopup.cancelPendingUpdates();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        handler.postDelayed(new FriendshipsRefresher(this), 10_000L);

        if (!paused) {
            return;
        }

        paused = false;

        searchUserPopup.resetSearchButton();
        resetButtons();
    }
}
