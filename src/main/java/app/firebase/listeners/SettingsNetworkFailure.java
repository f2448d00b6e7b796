/*
 * Handles a failed call that runs under the settings screen's deletion progress. It logs the
 * exception, hides that progress and shows a functions error, passing false as the second
 * argument.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsNetworkFailure implements OnFailureListener {

	public final SettingsActivity activity;

	public SettingsNetworkFailure(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Exception exception) {
		AppUtils.logError(exception);
		// Deletion progress is hidden before the data error appears.
		activity.hideDeletionProgress();
		activity.showFunctionsError(exception, false);
	}

}
