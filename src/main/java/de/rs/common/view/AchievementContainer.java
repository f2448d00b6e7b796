/*
 * Shows one achievement tier as a bar and a count text below the children from the layout. The bar
 * and text are made in the constructor but attached only on the first setProgress. Each call then
 * derives the target from the view's resource id name, clamps the count into 0..target, and
 * updates bar, text and opacity.
 */
package de.rs.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.main.common.AppUtils;

import de.rs.besserwisser.R;

/**
 * Progress towards one achievement tier. Every tier of a group gets the same raw count, so the
 * container takes its own target from its id (achievementContainer...), with the thresholds
 * BaseGameActivity.unlockAchievements uses: games 50/250/500, multiplayer wins 25/125/250,
 * perfect games 5/10/20 and correct answers per category 100/500/1000.
 */
public class AchievementContainer extends LinearLayout {

	private final ProgressBar progressBar;
	public final TextView progressText;

	public AchievementContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressText = new TextView(context);
		progressText.setTextColor(getResources().getColor(R.color.text_secondary, null));
	}

	private int getTarget() {
		// A container without an id gets an empty name, which matches no suffix and falls to 1000.
		String name = getId() == NO_ID ? "" : getResources().getResourceEntryName(getId());
		if (name.endsWith("MultiplayerIII")) return 250;
		if (name.endsWith("MultiplayerII")) return 125;
		if (name.endsWith("MultiplayerI")) return 25;
		if (name.endsWith("PerfectGames5")) return 5;
		if (name.endsWith("PerfectGames10")) return 10;
		if (name.endsWith("PerfectGames20")) return 20;
		if (name.endsWith("500Games")) return 500;
		// Checked before 50Games, since a name ending in 250Games also ends in 50Games.
		if (name.endsWith("250Games")) return 250;
		if (name.endsWith("50Games")) return 50;
		if (name.endsWith("Beginner")) return 100;
		if (name.endsWith("Advanced")) return 500;
		return 1000;
	}

	/**
	 * Shows the count against the target; the container is dimmed until the target is reached.
	 */
	public void setProgress(int current) {
		int target = getTarget();
		// For example, 130 against 125 shows 125 / 125 at full opacity, and -3 shows 0 / 125,
		// dimmed.
		int reached = Math.min(Math.max(current, 0), target);
		// The progress views go after the children the layout gave this container.
		if (progressBar.getParent() == null) {
			// The parent check makes this happen only once over repeated calls.
			addView(progressBar);
			addView(progressText);
		}
		progressBar.setMax(target);
		progressBar.setProgress(reached);
		progressText.setText(AppUtils.formatNumber(reached) + " / " + AppUtils.formatNumber(target));
		setAlpha(reached >= target ? 1f : 0.5f);
	}
}
