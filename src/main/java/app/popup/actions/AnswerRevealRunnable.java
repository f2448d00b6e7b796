/*
 * Switches an AnswerContainer back from its score layout to its opponent layout, which fades in
 * with the container's shared fade-in animation. Unlike AnswerShowRunnable, it posts nothing
 * afterwards, so the chain started by AnswerHideRunnable ends here.
 */
package app.popup.actions;

import android.view.View;

import de.rs.besserwisser.view.AnswerContainer;

public final class AnswerRevealRunnable implements Runnable
{

    public final AnswerContainer container;

    @Override
    public final void run()
    {
        container.opponentLayout.clearAnimation();
        container.opponentLayout.startAnimation(container.fadeInAnimation);
        container.opponentLayout.setVisibility(View.VISIBLE);
        container.scoreLayout.setVisibility(View.INVISIBLE);
    }

    public AnswerRevealRunnable(final AnswerContainer container)
    {
        this.container = container;
    }
}
