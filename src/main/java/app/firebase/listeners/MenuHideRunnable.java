/*
 * Makes the menu's content container invisible when run. INVISIBLE keeps the view's layout space,
 * unlike GONE, so the surrounding views do not shift.
 */
package app.firebase.listeners;

import android.view.View;

import de.rs.besserwisser.activity.basic.MenuActivity;

public final class MenuHideRunnable implements Runnable {

	public final MenuActivity activity;

	public MenuHideRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.contentContainer.setVisibility(View.INVISIBLE);
	}

}
