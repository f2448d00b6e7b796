/*
 * Rebuilds the overview's friends list when a friendships query completes. When task.q() is true,
 * each returned document becomes a Friendship with its key and viewer set, replacing
 * activity.friendships. The list is then sorted and one UserContainer per friend is added to
 * friendshipsLayout, which is hidden when the list is empty. Otherwise the task.l() value is
 * logged, and both the list and the layout stay as they were.
 */
package app.game.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.CreateOverviewActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.view.UserContainer;

import app.main.common.AppUtils;

import e.b.b.b.n.d_2;
import e.b.b.b.n.i_2;

import java.util.Collections;
import java.util.Iterator;

public final class FriendsLoadedListener implements d_2 {
	
	public final CreateOverviewActivity activity;
	
	public FriendsLoadedListener(CreateOverviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(i_2 task) {
		if (task.q()) {
			activity.friendships.clear();
			for (Iterator<e.b.d.z.z> iter = ((e.b.d.z.a0) task.m()).iterator(); iter.hasNext(); ) {
				e.b.d.z.z document = iter.next();
				Friendship friendship = document.d(Friendship.class);
				// Each Friendship takes its key from the document's c() value and the current user
				// as its viewer.
				friendship.friendshipKey = document.c();
				friendship.setViewerId(activity.user);
				activity.friendships.add(friendship);
			}
			
			// clear layout except for the first child
			activity.friendshipsLayout.removeViews(1, activity.friendshipsLayout.getChildCount() - 1);
			
			if (!activity.friendships.isEmpty()) {
				// Sorting happens before any views are added, so the rows appear with the most
				// total games first.
				Collections.sort(activity.friendships, FriendshipScoreComparator.INSTANCE);
				activity.friendshipsLayout.setVisibility(View.VISIBLE);
				for (Friendship friendship : activity.friendships) {
					BaseUser opponent = friendship.getOpponent();
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, activity.getPixelDimension(R.dimen.button_margin), 0, 0);
					UserContainer container = new UserContainer(activity, null);
					container.setLayoutParams(layoutParams);
					container.updateState(activity, friendship.getOpponent(), UserContainer.ActionMode.CREATE_GAME_REQUEST);
					// Each row gets its own listener, bound to that friend's opponent and that
					// container.
					container.setOnClickListener(new CreateOverviewPlayerClickListener(activity, opponent, container));
					activity.friendshipsLayout.addView(container);
				}
			}
			else {
				activity.friendshipsLayout.setVisibility(View.GONE);
			}
		}
		else {
			AppUtils.logError(task.l());
		}
	}
}
