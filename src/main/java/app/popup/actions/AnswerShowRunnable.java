/*
 * Shows the opponent layout of the container reached through the held LoopRunnable, using the
 * shared fade-in animation, and hides its score layout. It then reposts that same LoopRunnable on
 * the container's handler to run 2400 ms later.
 */
package app.popup.actions;

import android.view.View;

import de.rs.besserwisser.view.AnswerContainer;

public final class AnswerShowRunnable implements Runnable
{
    public final AnswerContainer.LoopRunnable holder;

    @Override
    public final void run()
    {
        holder.container.opponentLayout.clearAnimation();
        holder.container.opponentLayout.startAnimation(holder.container.fadeInAnimation);
        holder.container.opponentLayout.setVisibility(View.VISIBLE);
        holder.container.scoreLayout.setVisibility(View.INVISIBLE);
        holder.container.handler.postDelayed(holder, 2400L);
    }

    public AnswerShowRunnable(final AnswerContainer.LoopRunnable holder)
    {
        this.holder = holder;
    }
}
