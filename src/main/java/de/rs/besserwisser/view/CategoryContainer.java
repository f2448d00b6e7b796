/*
 * Category tile that inflates view_category_container and sets its icon's background, scaling the
 * icon down for one particular resource.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.rs.besserwisser.R;

import e.b.b.b.i.a.dv2;

public class CategoryContainer extends RelativeLayout {

    public final ImageView icon;

    public CategoryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_category_container, this, true);
        icon = findViewById(R.id.categoryIcon);
    }

    public void setIconBackgroundResource(int resId) {
        // When resId equals what dv2.A0(null) returns, the icon is scaled to 0.5 wide and 0.75
        // high; any other resource resets both scales to 1, so a reused tile never keeps an old
        // scale.
        if (resId == dv2.A0(null)) {
            icon.setScaleX(.5F);
            icon.setScaleY(.75F);
        } else {
            icon.setScaleX(1);
            icon.setScaleY(1);
        }
        icon.setBackgroundResource(resId);
    }

}
