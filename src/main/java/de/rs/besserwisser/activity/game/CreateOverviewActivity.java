/*
 * Start-game hub offering three paths: a random multiplayer setup, a player search popup for a
 * direct challenge, or the single-player setup. onCreate binds the buttons, prepares the search
 * popup in game-request mode with a ViewUserClickListener on its user list, and loads friendships
 * through a FriendsLoadedListener. While the screen is resumed, a CreateOverviewRefreshTask is
 * queued on refreshHandler for 10 seconds later; onPause drops it along with any pending search.
 * sendGameRequest starts a createGameRequest call for a chosen player and routes success and
 * failure to callbacks bound to this activity.
 */
package de.rs.besserwisser.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.view.SearchUserPopup;
import de.rs.besserwisser.view.UserContainer;

import e.b.b.b.n.i_2;
import e.b.d.a0.r;
import e.b.d.z.d0;

import app.firebase.FirebaseActivity;
import app.game.callbacks.CreateOverviewGameCallback;
import app.game.callbacks.CreateOverviewRefreshTask;
import app.game.callbacks.FriendsLoadedListener;
import app.game.callbacks.OverviewFailureListener;
import app.game.callbacks.ViewUserClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes the start game page and further actions.
 */
public class CreateOverviewActivity extends FirebaseActivity implements View.OnClickListener {

    public RelativeLayout multiplayerRandomLayout;
    public RelativeLayout multiplayerSpecificLayout;
    public RelativeLayout singleplayerLayout;
    public LinearLayout friendshipsLayout;
    public SearchUserPopup searchPopup;

    public final List<Friendship> friendships = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it runs its tasks on the looper of the thread
     * that built the activity.
     */
    public final Handler refreshHandler = new Handler();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_overview);

        multiplayerRandomLayout = findViewById(R.id.multiplayerRandomButton);
        multiplayerRandomLayout.setOnClickListener(this);

        multiplayerSpecificLayout = findViewById(R.id.multiplayerSpecificButton);
        multiplayerSpecificLayout.setOnClickListener(this);

        singleplayerLayout = findViewById(R.id.singleplayerButton);
        singleplayerLayout.setOnClickListener(this);

        friendshipsLayout = findViewById(R.id.friendshipsContainer);
        searchPopup = findViewById(R.id.searchUserPopup);

        searchPopup.prepare(this, getString(R.string.search_player), UserContainer.ActionMode.CREATE_GAME_REQUEST);
        searchPopup.getUserContainer().setOnClickListener(new ViewUserClickListener(this));

        loadFriendships();
    }

    @Override
    public void onResume() {
        super.onResume();
        CreateOverviewRefreshTask refreshRunnable = new CreateOverviewRefreshTask(this);
        // Posted with a 10000 ms delay on each resume. Because onPause empties the handler,
        // repeated resume and pause cycles don't pile up refreshes.
        refreshHandler.postDelayed(refreshRunnable, 10000L);

        if (!paused) {
            return;
        }

        paused = false;
        searchPopup.resetSearchButton();
    }

    @Override
    public void onPause() {
        paused = true;
        // A null token removes every pending callback and message on this handler, not just the
        // refresh task.
        refreshHandler.removeCallbacksAndMessages(null);
        searchPopup.cancelPendingSearch();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if(handleBackPress()) {
            return;
        }
        // Back first closes an open search popup instead of leaving the screen.
        if(searchPopup.isShown()) {
            searchPopup.hide(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();

        if(handleTap(true)) {
            return;
        }

        if (id == R.id.multiplayerRandomButton) {
            startActivity(new Intent(this, CreateMultiplayerActivity.class));

        } else if (id == R.id.multiplayerSpecificButton) {
            searchPopup.show(this);

        } else if (id == R.id.singleplayerButton) {
            startActivity(new Intent(this, CreateSingleplayerActivity.class));
        }
    }

    public final void loadFriendships() {
        // Query built from the friendships collection, the userIds field with the current user's
        // id, 25L and d0.CACHE; the result goes to a FriendsLoadedListener bound to this activity.
        firestore.a("friendships")
                .j("userIds", user.getId())
                .d(25L)
                .c(d0.CACHE)
                .b(this, new FriendsLoadedListener(this));
    }

    public final void sendGameRequest(final BaseUser player, final UserContainer userContainer) {
        // The container's status icon is animated before the call is made.
        animateRefresh(userContainer, userContainer.getStatusIcon());

        // Call named createGameRequest with the opponent's id. f receives the success callback,
        // which also gets the player, and d receives the failure listener; both are tied to this
        // activity.
        i_2 task = functions.a("createGameRequest", player.getId(), new r());
        task.f(this, new CreateOverviewGameCallback(this, player));
        task.d(this, new OverviewFailureListener(this));

        clearAnalyticsProperty("create_game_request");
    }
}
