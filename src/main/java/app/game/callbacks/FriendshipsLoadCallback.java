/*
 * Completion callback for the friendships query. On success, the activity's friendships list is
 * replaced by the query's documents mapped to Friendship. Each one gets its document id as key and
 * the user as viewer, and then updateFriendships runs.
 */
package app.game.callbacks;

import app.main.common.AppUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.Friendship;

public final class FriendshipsLoadCallback implements com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot> {
    public final FriendshipsActivity activity;

    public FriendshipsLoadCallback (FriendshipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete (@androidx.annotation.NonNull Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // Clearing first makes each load replace the list instead of adding to it.
            activity.friendships.clear();
            for (QueryDocumentSnapshot document : task.getResult()) {
                Friendship friendship = document.toObject(Friendship.class);
                friendship.friendshipKey = document.getId();
                friendship.setViewerId(activity.user);
                activity.friendships.add(friendship);
            }
            activity.updateFriendships();
            return;
        }
        // On failure, the list and its views keep their previous contents and only the error is
        // logged.
        AppUtils.logError(task.getException());
    }
}
