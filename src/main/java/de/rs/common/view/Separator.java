/*
 * Builds a line, a padded label and a second line in the constructor, with the lines splitting
 * spare width by equal weight. The label text comes from the standard android:text attribute
 * through setLabel.
 */
package de.rs.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;

/**
 * A horizontal line with an optional label in its middle. The label comes from android:text or
 * setLabel; without one only the line shows.
 */
public class Separator extends LinearLayout {

	private final TextView labelView;

	public Separator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int margin = getResources().getDimensionPixelSize(R.dimen.button_margin);
		// Line thickness is densityDpi / 160 in whole pixels, at least 1: 480 dpi gives 3 px, and
		// 120 dpi gives 0, which is raised to 1.
		int lineHeight = Math.max(1, getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);

		addView(createLine(context), new LayoutParams(0, lineHeight, 1f));
		labelView = new TextView(context);
		labelView.setTextColor(getResources().getColor(R.color.text_secondary, null));
		labelView.setPadding(margin, margin, margin, margin);
		addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(createLine(context), new LayoutParams(0, lineHeight, 1f));

		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		CharSequence text = a.getText(0);
		// Recycled as soon as the text is read, as TypedArray requires.
		a.recycle();
		setLabel(text == null ? null : text.toString());
	}

	private View createLine(Context context) {
		View line = new View(context);
		line.setBackgroundColor(getResources().getColor(R.color.text_hint, null));
		return line;
	}

	public void setLabel(String label) {
		labelView.setText(label);
		// GONE rather than INVISIBLE, so with no label the two lines meet and share the full
		// width.
		labelView.setVisibility(label == null || label.isEmpty() ? GONE : VISIBLE);
	}
}
