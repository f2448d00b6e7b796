/*
 * Reveals the outcome of the current question. It plays the right or wrong sound, shows the chosen
 * container's header, and, when there is anything to reveal, calls revealOpponent on all four
 * answer containers. It then posts ShowAnswerFeedbackRunnable after a pause that depends on which
 * data exists.
 */
package app.game.callbacks;

import android.view.View;

import de.rs.besserwisser.activity.game.GameActivity;
import de.rs.besserwisser.view.AnswerContainer;

import app.game.model.Answer;
import app.game.model.GameEvent;

public final class ShowAnswerRunnable implements Runnable {
	
	public final GameActivity activity;
	
	public final Answer answer;
	
	public final AnswerContainer container;
	
	public ShowAnswerRunnable(GameActivity activity, Answer answer, AnswerContainer container) {
		this.activity = activity;
		this.answer = answer;
		this.container = container;
	}
	
	@Override
	public final void run() {
		// The chosen container is looked up from the question's chosen answer index; the container
		// field is instead passed on as the other container.
		AnswerContainer clickedContainer = activity.findContainerByAnswer(activity.currentQuestion.getChosenAnswerIndex());
		
		// play feedback sound for the chosen answer
		if (answer != null && answer.selected) {
			activity.playSound(GameEvent.ANSWER_RIGHT);
		}
		else {
			activity.playSound(GameEvent.ANSWER_WRONG);
		}
		
		activity.animateTransition(true);
		
		clickedContainer.headerLayout.setVisibility(View.VISIBLE);
		// isOnlinePlayer is true when questionStateById has any entry for this question id; the
		// opponent's answer counts only when it is above 0 in a multiplayer game.
		boolean isOnlinePlayer = activity.game.questionStateById.get(activity.currentQuestion.id) != null;
		boolean isOpponentAnswerAvailable = activity.game.isMultiplayer() && activity.game.getOpponentAnswer(activity.currentQuestion) > 0;
		boolean revealScores = isOnlinePlayer || isOpponentAnswerAvailable;
		
		int scorePause;
		// Example: both true gives 6775, only the state entry gives 3575, and anything else gives
		// 3200, including the case where only the opponent's answer exists.
		if (isOnlinePlayer && isOpponentAnswerAvailable) {
			scorePause = 6775;
		}
		else if (isOnlinePlayer) {
			scorePause = 3575;
		}
		else {
			scorePause = 3200;
		}
		
		if (revealScores) {
			activity.answerContainer1.revealOpponent(activity.game);
			activity.answerContainer2.revealOpponent(activity.game);
			activity.answerContainer3.revealOpponent(activity.game);
			activity.answerContainer4.revealOpponent(activity.game);
		}
		
		activity.gameHandler.postDelayed(new ShowAnswerFeedbackRunnable(activity, clickedContainer, container, revealScores, isOnlinePlayer),
				scorePause);
	}
}
