/*
 * Swaps an AnswerContainer from its opponent layout to its score layout: the opponent layout goes
 * invisible and the score layout fades in and becomes visible. It then posts an
 * AnswerRevealRunnable for the same container on the container's handler, which runs 2112 ms
 * later.
 */
package app.popup.actions;

import android.view.View;

import de.rs.besserwisser.view.AnswerContainer;

public final class AnswerHideRunnable implements Runnable
{

    public final AnswerContainer container;
    
    @Override
    public final void run()
    {
        container.opponentLayout.setVisibility(View.INVISIBLE);
        container.scoreLayout.clearAnimation();
        container.scoreLayout.startAnimation(container.fadeInAnimation);
        container.scoreLayout.setVisibility(View.VISIBLE);
        container.handler.postDelayed(new AnswerRevealRunnable(container), 2112L);
    }

    public AnswerHideRunnable(final AnswerContainer container)
    {
        this.container = container;
    }
}
