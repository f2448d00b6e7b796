/*
 * Opens the given URL through an app chooser, but only when checkInternetConnection returns true.
 */
package app.game.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.ResultActivity;

public final class OpenUrlClickListener implements View.OnClickListener {
	
	public final ResultActivity activity;
	
	public final String url;
	
	public OpenUrlClickListener(ResultActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.checkInternetConnection()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Any exception from startActivity is caught and shown as an error message instead of
			// crashing, not only the case where no app can handle the link.
			try {
				activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.browser_choose)));
			}
			catch (Exception e) {
				activity.showErrorMessage(activity.getString(R.string.browser_no_apps_found));
			}
		}
	}
}
