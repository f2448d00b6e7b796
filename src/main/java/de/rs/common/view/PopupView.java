/*
 * A RelativeLayout whose only addition is setTopMargin, which writes the top margin into its
 * current layout params and sets them again.
 */
package de.rs.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A popup panel that BaseActivity shows and hides over a shadow.
 */
public class PopupView extends RelativeLayout {

	public PopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTopMargin(int topMargin) {
		// Needs margin-capable params from the parent; any other params fail the cast.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		params.topMargin = topMargin;
		setLayoutParams(params);
	}
}
