/*
 * Slides the question footer down by its own height. After the fade duration it posts
 * ShowAnswerRunnable with the same answer and container, which carries on to
 * ShowAnswerFeedbackRunnable and ShowQuestionAfterDelayRunnable.
 */
package app.game.callbacks;

import android.view.animation.TranslateAnimation;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameActivity;
import de.rs.besserwisser.view.AnswerContainer;
import de.rs.besserwisser.view.QuestionContainer;

import app.game.model.Answer;

public final class SlideQuestionOutRunnable implements Runnable {
	
	public final GameActivity activity;
	
	public final Answer answer;
	
	public final AnswerContainer container;
	
	public SlideQuestionOutRunnable(GameActivity activity, Answer answer, AnswerContainer container) {
		this.activity = activity;
		this.answer = answer;
		this.container = container;
	}
	
	@Override
	public final void run() {
		// slide the question footer down
		QuestionContainer questionContainer = activity.questionContainer;
		// The footer height is read when this runs, so a height of 0 at this point gives no
		// visible slide.
		questionContainer.animateView(new TranslateAnimation(0, 0, 0, questionContainer.footerLayout.getHeight()), questionContainer.footerLayout, false);
		activity.gameHandler.postDelayed(new ShowAnswerRunnable(activity, answer, container),
				activity.getResources().getInteger(R.integer.animation_fade_duration));
	}
}
