/*
 * Posted by ShowAnswerRunnable, it hides the clicked container's header and slides the other
 * container's player layout left by its own width. When scores were revealed, it also animates the
 * result out on all four answer containers. It then posts ShowQuestionAfterDelayRunnable, which
 * leads either to the next question or to the end of the game.
 */
package app.game.callbacks;

import android.view.View;
import android.view.animation.TranslateAnimation;

import de.rs.besserwisser.activity.game.GameActivity;
import de.rs.besserwisser.view.AnswerContainer;

public final class ShowAnswerFeedbackRunnable implements Runnable {
	
	public final GameActivity activity;
	
	public final AnswerContainer container;
	
	public final AnswerContainer opponentContainer;
	
	public final boolean animateScores;
	
	public final boolean opponentJoined;
	
	public ShowAnswerFeedbackRunnable(GameActivity activity, AnswerContainer container, AnswerContainer opponentContainer, boolean animateScores, boolean opponentJoined) {
		this.activity = activity;
		this.container = container;
		this.opponentContainer = opponentContainer;
		this.animateScores = animateScores;
		this.opponentJoined = opponentJoined;
	}
	
	@Override
	public final void run() {
		
		activity.animateTransition(false);
		container.headerLayout.setVisibility(View.GONE);
		
		// slide the player layout of the other container out
		if (opponentContainer != null) {
			// The other container is null-checked here, so the slide is skipped when there is
			// none.
			TranslateAnimation translateAnimation = new TranslateAnimation(0, -opponentContainer.playerLayout.getWidth(), 0, 0);
			opponentContainer.animateView(translateAnimation, opponentContainer.playerLayout, 0, false);
		}
		
		if (animateScores) {
			activity.answerContainer1.animateOutResult(0);
			// opponentJoined is filled from ShowAnswerRunnable's isOnlinePlayer; with it the
			// containers get 0, 1, 2 and 3, and without it all four get 0.
			activity.answerContainer2.animateOutResult(opponentJoined ? 1 : 0);
			activity.answerContainer3.animateOutResult(opponentJoined ? 2 : 0);
			activity.answerContainer4.animateOutResult(opponentJoined ? 3 : 0);
		}
		
		// Example: with opponentJoined the delay is 375 + 500 = 875, otherwise it is 500.
		activity.gameHandler.postDelayed(new ShowQuestionAfterDelayRunnable(activity),
				(opponentJoined ? 375 : 0) + 500);
	}
}
