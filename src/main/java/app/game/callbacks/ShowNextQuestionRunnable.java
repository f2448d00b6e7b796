/*
 * Resumes the current question from the stored own answer. With -1, a multiplayer game proceeds as
 * if no container was chosen, while other games restart the countdown and enable the answers. Any
 * other index replays the selection on its matching container.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameActivity;

public final class ShowNextQuestionRunnable implements Runnable {
	
	public final GameActivity activity;
	
	public ShowNextQuestionRunnable(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		int selectedAnswerIndex = activity.game.getOwnAnswer(activity.currentQuestion);
		
		if (selectedAnswerIndex == -1) {
			// no answer selected yet
			if (activity.game.isMultiplayer()) {
				activity.onAnswerSelected(null);
			}
			else {
				activity.startCountdown(false);
				activity.enableAnswers();
			}
		}
		else {
			// user selected an answer - simulate clicking on the corresponding container
			activity.onAnswerSelected(activity.findContainerByAnswer(selectedAnswerIndex));
		}
	}
}
