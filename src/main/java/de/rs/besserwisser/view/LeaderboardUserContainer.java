/*
 * One leaderboard entry: bindLeaderboardUser fills the icon, a name with a rank prefix, a
 * description line and a medal for ranks 1 to 3 from a LeaderboardUser. When the user has no
 * stored positive rank, Leaderboard.estimateRank supplies one.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Leaderboard;
import de.rs.besserwisser.entity.LeaderboardUser;

import e.b.b.b.i.a.dv2;

import app.firebase.FirebaseActivity;
import app.main.common.AppUtils;

public class LeaderboardUserContainer extends RelativeLayout {

    public final ImageView icon;

    public final TextView nameText;

    public final TextView descriptionText;

    public final RelativeLayout statusIconContainer;

    public final ImageView statusIcon;

    public LeaderboardUserContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_leaderboard_user_container, this, true);

        icon = findViewById(R.id.icon);
        nameText = findViewById(R.id.name);
        descriptionText = findViewById(R.id.description);
        statusIconContainer = findViewById(R.id.statusIconContainer);
        statusIcon = statusIconContainer.findViewById(R.id.statusIcon);
    }

    public void bindLeaderboardUser(FirebaseActivity activity, Leaderboard leaderboard,
            LeaderboardUser leaderboardUser, int categoryResId, String categoryName) {

        // Fetch values.
        String uid = leaderboardUser.getId();
        int score = leaderboardUser.getScore();
        // A stored rank of 0 or below is replaced by the estimate, which is used as it comes; the
        // branches below handle zero and negative values.
        int rank = leaderboardUser.rank > 0
                ? leaderboardUser.rank
                : leaderboard.estimateRank(uid, score);

        // Update icon.
        dv2.d1(icon, leaderboardUser, false);

        // Update name.
        if (rank < 0) {
            // A negative rank shows the bare name; zero or more goes through the
            // leaderboard_player_name format with the formatted rank and the name.
            nameText.setText(leaderboardUser.getName());
        } else {
            nameText.setText(String.format(activity.getString(R.string.leaderboard_player_name),
                    AppUtils.formatNumber(rank), leaderboardUser.getName()));
        }

        // Update category and score.
        if (categoryName == null) {
            // Without a category name, categoryResId is read as a format string and filled with
            // the formatted score; with one, the name alone replaces the score line.
            descriptionText.setText(String.format(activity.getString(categoryResId),
                    AppUtils.formatNumber(leaderboardUser.getScore())));
        } else {
            descriptionText.setText(categoryName);
        }

        // Show medal icon for the top three ranks.
        if (rank <= 0 || rank > 3) {
            // Ranks outside 1 to 3, including 0 and negatives, remove the medal container from
            // layout.
            statusIconContainer.setVisibility(GONE);
        } else {
            // mutate() gives this drawable its own state, so the tint set here is not shared with
            // other drawables loaded from the same resource.
            Drawable medalDrawable = activity.getDrawable(R.drawable.ic_baseline_emoji_events_24).mutate();
            if (rank == 1) {
                medalDrawable.setTint(activity.getColor(R.color.leaderboard_first));
            } else if (rank == 2) {
                medalDrawable.setTint(activity.getColor(R.color.leaderboard_second));
            } else {
                medalDrawable.setTint(activity.getColor(R.color.leaderboard_third));
            }
            statusIcon.setImageDrawable(medalDrawable);
            statusIconContainer.setVisibility(VISIBLE);
        }

        // Set background.
        setBackgroundResource(R.drawable.container_standard);
    }

}
