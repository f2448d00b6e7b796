/*
 * Finishes a successful statistics enrichment. It marks the user as enriched, saves and refreshes
 * the user, hides the enrich button and popup under an animated layout change, clears
 * popupAnimating and shows a success message.
 */
package app.firebase.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.basic.SettingsActivity;

import e.b.d.a0.t;

public final class SettingsEnrichCallback implements OnSuccessListener<t> {

	public final SettingsActivity activity;

	public SettingsEnrichCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(t result) {
		activity.user.setStatisticsEnriched(true);
		activity.saveUser(activity.user);
		activity.refreshUser(true);
		activity.animateLayoutChange(activity.contentContainer);
		// The button is hidden because the user was marked as enriched just above.
		activity.enrichStatisticsButton.setVisibility(View.GONE);
		activity.hideEnrichStatisticsPopup();
		activity.popupAnimating = false;
		activity.showMessage(activity.getString(R.string.enrich_statistics_success), R.drawable.ic_baseline_merge_type_24);
	}

}
