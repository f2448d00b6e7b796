package app.firebase.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsSyncFailure implements OnFailureListener {

	public final SettingsActivity activity;

	public SettingsSyncFailure(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Exception exception) {
		AppUtils.logError(exception);
		// Hides the enrich progress, not the deletion progress, before the data error appears.
		activity.hideEnrichProgress();
		activity.showFunctionsError(exception, false);
	}

}
