/*
 * A list-row view that shows a user's avatar, name, a status line and a status icon, and decides
 * from the activity's cached friendship requests, friendships, game requests and games what the
 * row says and whether it can be tapped. Callers pick an ActionMode and call updateState, or
 * updateFromFriendship to bind a friendship's opponent. Each branch calls bindUser first and
 * setActive last, so setActive's background is the one that remains.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.entity.FriendshipRequest;
import de.rs.besserwisser.entity.GameRequest;

import e.b.b.b.i.a.dv2;

import app.firebase.FirebaseActivity;

public class UserContainer extends RelativeLayout {

	public final ImageView avatarView;
	public final TextView  nameView;
	public final TextView  statusText;
	public final ImageView statusIcon;
	
	public UserContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.view_user_container, this, true);
		
		// The indices follow the layout order: child 0 is a RelativeLayout whose second child is
		// the avatar, child 1 holds the name and then the status text, and child 2 is the status
		// icon. Reordering the layout makes these casts fail or pick the wrong view.
		avatarView = (ImageView) ((RelativeLayout) getChildAt(0)).getChildAt(1);
		
		RelativeLayout userInfoContainer = (RelativeLayout) getChildAt(1);
		nameView = (TextView) userInfoContainer.getChildAt(0);
		statusText = (TextView) userInfoContainer.getChildAt(1);
		
		statusIcon = (ImageView) getChildAt(2);
		
	}
	
	/**
	 * Switching on a null actionMode throws NullPointerException. Each mode looks the user up by
	 * id in the activity's data, then fills the text and icon and sets the enabled state.
	 */
	public void updateState(FirebaseActivity activity, BaseUser user, ActionMode actionMode) {
		boolean rippleEnabled = false;
		
		switch (actionMode) {
			case CREATE_FRIENDSHIP_REQUEST:
				
				String userId = user.getId();
				boolean isUser = userId.equals(activity.user.getId());
				
				FriendshipRequest friendshipRequest = activity.getFriendshipRequests().get(userId);
				boolean isFriendshipRequest = friendshipRequest != null;
				boolean isFriend = activity.getFriendships().get(userId) != null;
				
				bindUser(user);
				// The checks run in priority order: the viewer themself, then a pending request,
				// then an existing friendship. Only a user matching none of these gets the add
				// icon and an enabled row. An avatar starting with "M" selects the male self text;
				// any other avatar selects the female one.
				if (isUser) {
					statusText.setText(activity.getString(user.avatar.startsWith("M") ? R.string.user_container_friendship_request_self_male : R.string.user_container_friendship_request_self_female));
					statusIcon.setVisibility(GONE);
				} else if (isFriendshipRequest) {
					statusText.setText(activity.getString(friendshipRequest.isViewerUser1() ? R.string.friendship_request_sent : R.string.friendship_request_received));
					statusIcon.setVisibility(GONE);
				} else if (isFriend) {
					statusText.setText(activity.getString(R.string.user_container_friendship_request_already_a_friend));
					statusIcon.setVisibility(GONE);
				} else {
					statusText.setText(activity.getString(R.string.user_container_friendship_request_send));
					statusIcon.setBackgroundResource(R.drawable.ic_baseline_person_add_24);
					statusIcon.setVisibility(VISIBLE);
					rippleEnabled = true;
				}
				setActive(rippleEnabled);
				
				break;
			case CREATE_GAME_REQUEST:
				userId = user.getId();
				isUser = userId.equals(activity.user.getId());
				
				GameRequest gameRequest = activity.getGameRequests().get(userId);
				boolean isGameRequest = gameRequest != null;
				boolean hasGame = activity.findGameByOpponent(userId) != null;
				
				bindUser(user);
				// Uses the same priority as the friendship mode: self, then a pending game
				// request, then a running game found by opponent id. Only when none applies is the
				// play icon shown and the row enabled.
				if (isUser) {
					statusText.setText(activity.getString(R.string.user_container_game_request_self));
					statusIcon.setVisibility(GONE);
				} else if (isGameRequest) {
					statusText.setText(activity.getString(gameRequest.isViewerUser1() ? R.string.game_request_sent : R.string.game_request_received));
					statusIcon.setVisibility(GONE);
				} else if (hasGame) {
					statusText.setText(activity.getString(R.string.user_container_game_request_already_a_friend));
					statusIcon.setVisibility(GONE);
				} else {
					statusText.setText(activity.getString(R.string.user_container_game_request_send));
					statusIcon.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);
					statusIcon.setVisibility(VISIBLE);
					rippleEnabled = true;
				}
				setActive(rippleEnabled);
				
				break;
			case DISPLAY_FRIENDSHIP_REQUEST:
				
				// The display modes always enable the row and set the arrow icon, but they never
				// change the icon's visibility, so it keeps whatever the last call left.
				friendshipRequest = activity.findFriendshipRequest(user.getId());
				isFriendshipRequest = friendshipRequest != null;
				
				bindUser(user);
				if (isFriendshipRequest) {
					statusText.setText(activity.getString(friendshipRequest.isViewerUser1() ? R.string.friendship_request_sent : R.string.friendship_request_received));
				} else {
					statusText.setText(null);
				}
				statusIcon.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
				setActive(true);
				
				break;
			case DISPLAY_FRIENDSHIP:
				Friendship friendship = activity.findFriendship(user.getId());
				isFriend = friendship != null;
				
				bindUser(user);
				if (isFriend) {
					// The string is filled with losses, wins and draws in that order, so its
					// placeholders must follow that order.
					statusText.setText(String.format(activity.getString(R.string.friendship_statistics), friendship.getLossCount(), friendship.getWinCount(), friendship.getDrawnCount()));
				} else {
					statusText.setText(null);
				}
				statusIcon.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
				setActive(true);
				
				break;
		}
		
	}
	
	public void updateFromFriendship(FirebaseActivity activity, Friendship friendship, ActionMode actionMode) {
		updateState(activity, friendship.getOpponent(), actionMode);
	}
	
	public final void setActive(boolean active) {
		if (active) {
			setBackgroundResource(R.drawable.button_standard);
			setEnabled(true);
		} else {
			setBackgroundResource(R.drawable.container_standard);
			setEnabled(false);
		}
	}
	
	public final void bindUser(BaseUser user) {
		// This background is provisional, because updateState always follows with setActive, which
		// replaces it. clearAnimation stops any animation left on the status icon by an earlier
		// binding.
		setBackgroundResource(R.drawable.button_standard);
		dv2.d1(avatarView, user, false);
		nameView.setText(user.getName());
		statusIcon.clearAnimation();
	}
	
	public ImageView getStatusIcon() {
		return statusIcon;
	}
	
	public enum ActionMode {
		CREATE_FRIENDSHIP_REQUEST,
		CREATE_GAME_REQUEST,
		DISPLAY_FRIENDSHIP_REQUEST,
		DISPLAY_FRIENDSHIP;
	}
	
}
