/*
 * Applies each document change in a received snapshot to the overview activity's friendships.
 * Every change is turned into a Friendship that carries its document key and the current user as
 * viewer. The change kind's ordinal then picks between adding or updating the entry and removing
 * it.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;

import app.main.common.AppUtils;

public final class FriendshipListener implements e.b.d.z.m_2 {
    public final GameOverviewActivity activity;

    public FriendshipListener(GameOverviewActivity gameOverviewActivity) {
        activity = gameOverviewActivity;
    }

    @Override
    public final void a(Object value, e.b.d.z.q error) {
        e.b.d.z.a0 snapshot = (e.b.d.z.a0)value;
        // A null snapshot or any error is logged and shown, and the method returns without
        // changing the activity's friendships.
        if (snapshot == null || error != null) {
            AppUtils.logError(error);
            activity.showFirestoreError(error, false);
            return;
        }
        for (e.b.d.z.i_2 documentChange : snapshot.e()) {
            e.b.d.z.z documentSnapshot = documentChange.b;
            Friendship friendship = documentSnapshot.d(Friendship.class);
            friendship.friendshipKey = documentSnapshot.c();
            // The viewer is set before the switch, so it is in place when getOpponent runs in case
            // 2.
            friendship.setViewerId(activity.user);
            // Ordinals 0 and 1 store the friendship through putFriendship, and ordinal 2 removes
            // the entry keyed by the opponent's id. Any other ordinal is ignored.
            switch (documentChange.a.ordinal()) {
                default:
                    break;
                case 2:
                    BaseUser opponent = friendship.getOpponent();
                    activity.getFriendships().remove(opponent.getId());
                    break;
                case 0:
                case 1:
                    activity.putFriendship(friendship);
                    break;
            }
        }
    }
}
