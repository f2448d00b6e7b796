/*
 * A RelativeLayout that inflates view_game_container into itself and picks its child views by
 * position. It offers a greyed-out sync-pending state and a relative last-update text. The fields
 * come from fixed getChildAt indexes, so reordering the children in that layout makes the casts in
 * the constructor fail.
 */
package app.popup.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;

import e.b.b.b.i.a.dv2;

import java.util.Date;

public class GameContainerView extends RelativeLayout
{
    public final RelativeLayout content;
    public final TextView nameText;
    public final ImageView thumbnail;
    public final TextView scoreText;
    public final TextView leftText;
    public final TextView syncText;
    public final ImageView syncIcon;
    public final TextView rightText;

    public GameContainerView(
            final Context context)
    {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.view_game_container, this, true);
        // The first child holds the thumbnail at index 1, the second holds the name and score
        // texts, and the third is the status row.
        content = (RelativeLayout) getChildAt(0);
        thumbnail = (ImageView) content.getChildAt(1);
        final RelativeLayout infoLayout = (RelativeLayout) getChildAt(1);
        nameText = (TextView) infoLayout.getChildAt(0);
        scoreText = (TextView) infoLayout.getChildAt(1);
        final LinearLayout statusLayout = (LinearLayout) getChildAt(2);
        leftText = (TextView) statusLayout.getChildAt(0);
        rightText = (TextView) statusLayout.getChildAt(1);
        // In the status row, the sync icon and sync text come after the left and right texts, at
        // indexes 2 and 3.
        syncIcon = (ImageView) statusLayout.getChildAt(2);
        syncText = (TextView) statusLayout.getChildAt(3);
    }

    public final void showSyncPending()
    {
        // Disables the view, hides both status texts, shows the sync icon with the short
        // sync-pending label and halves the alpha of the content, name and score; no method here
        // reverses any of this.
        setBackgroundResource(R.drawable.container_standard);
        setEnabled(false);
        leftText.setVisibility(GONE);
        rightText.setVisibility(GONE);
        syncIcon.setBackgroundResource(R.drawable.ic_baseline_import_export_24);
        syncText.setText(getContext().getString(R.string.game_status_sync_pending_short));
        content.setAlpha(0.5f);
        nameText.setAlpha(0.5f);
        scoreText.setAlpha(0.5f);
    }

    public final String formatLastUpdate(final Date lastUpdate)
    {
        final long updateTime = lastUpdate.getTime();
        // Elapsed time in whole seconds, clamped to at least 1 so a timestamp in the future counts
        // as just now. Example: 7,200,000 ms ago gives 7200 s, which is under 86,400, so the hours
        // string is formatted with 7200 / 3600 = 2.
        final long diff = (System.currentTimeMillis() - updateTime) / 1000;
        final long secs = Math.max(1, diff);
        if(secs < 60) {
            return getContext().getString(R.string.game_last_update_just_now);
        }
        if(secs < 3600) {
            return String.format(getContext().getString(R.string.game_last_update_minutes), secs / 60);
        }
        if(secs < 24 * 3600) {
            return String.format(getContext().getString(R.string.game_last_update_hours), secs / 3600);
        }
        // From 24 hours on, the text is whatever dv2.u0 returns for the date itself.
        return dv2.u0(lastUpdate);
    }
}
