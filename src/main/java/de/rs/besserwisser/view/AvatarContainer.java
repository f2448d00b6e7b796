/*
 * Avatar view that inflates view_avatar_container into itself and is measured as a square.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.rs.besserwisser.R;

public class AvatarContainer extends RelativeLayout {

    public final ImageView avatar;

    public AvatarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_avatar_container, this, true);
        // The avatar image is the second child of the inflated layout.
        avatar = (ImageView) getChildAt(1);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height match the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setChecked(boolean checkedState) {
        // Intentionally empty.
    }

}
