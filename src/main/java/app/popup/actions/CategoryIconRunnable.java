/*
 * Sets a category container's icon background to the resource from dv2.A0(category) and fades the
 * icon in. The fade uses the fade_in animation, loaded from the activity's application context.
 * The container, category and activity are fixed at construction, so each posted instance applies
 * that one category whenever it runs.
 */
package app.popup.actions;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.firebase.FirebaseActivity;

import app.game.model.Category;

import de.rs.besserwisser.R;
import de.rs.besserwisser.view.CategoryContainer;

import e.b.b.b.i.a.dv2;

public final class CategoryIconRunnable implements Runnable
{
    public final CategoryContainer container;
    public final Category category;
    public final FirebaseActivity activity;

    public CategoryIconRunnable(
            final CategoryContainer container,
            final Category category,
            final FirebaseActivity activity)
    {
        this.container = container;
        this.category = category;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        container.setIconBackgroundResource(dv2.A0(category));
        // A new Animation is loaded on every run rather than kept in a field.
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
        container.icon.clearAnimation();
        container.icon.startAnimation(fadeInAnimation);
    }
}
