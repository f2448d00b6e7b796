/*
 * Compact answer row that inflates view_answer_container_light into itself and keeps references to
 * its icon, text and status icon for callers to fill.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;

public class AnswerContainerLight extends RelativeLayout {

    public final RelativeLayout iconLayout;

    public final ImageView icon;

    public final TextView text;

    public final RelativeLayout statusLayout;

    public final ImageView statusIcon;

    public AnswerContainerLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are reached by position, so the icon must stay first in its layout, and the
        // text and status layout must stay at root indexes 1 and 2.
        LayoutInflater.from(context).inflate(R.layout.view_answer_container_light, this, true);

        // Icon.
        iconLayout = (RelativeLayout) getChildAt(0);
        icon = (ImageView) iconLayout.getChildAt(0);

        // Text.
        text = (TextView) getChildAt(1);

        // Status.
        statusLayout = (RelativeLayout) getChildAt(2);
        statusIcon = (ImageView) statusLayout.getChildAt(0);
    }

}
