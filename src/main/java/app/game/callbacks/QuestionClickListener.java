package app.game.callbacks;

import android.view.View;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.ResultActivity;
import de.rs.besserwisser.view.QuestionContainer;

import app.game.model.Category;
import app.game.model.Question;

import e.b.b.b.i.a.dv2;

import app.core.ui.event.AnalyticsEvent;

/**
 * Opens a popup showing a question from the result list with its answers and its source.
 */
public final class QuestionClickListener implements View.OnClickListener {
	
	public final ResultActivity activity;
	
	public final Question question;
	
	public QuestionClickListener(ResultActivity activity, Question question) {
		this.activity = activity;
		this.question = question;
	}
	
	@Override
	public final void onClick(View v) {
		activity.playSoundFor(AnalyticsEvent.TAP);
		
		// The round number fills the headline's format placeholder.
		activity.popupHeadline.setText(String.format(activity.getString(R.string.question_popup_headline), question.round));
		
		QuestionContainer container = activity.questionContainer;
		Category category = question.category;
		container.categoryBackground.setBackgroundResource(dv2.A0(category));
		container.categoryLabel.setText(category.name);
		// The time view and footer are hidden in this popup.
		container.timeView.setVisibility(View.GONE);
		container.bindQuestion(question);
		container.footer.setVisibility(View.GONE);
		
		activity.answerContainer1.bindAnswer(activity.game, question, question.firstAnswer);
		activity.answerContainer2.bindAnswer(activity.game, question, question.secondAnswer);
		activity.answerContainer3.bindAnswer(activity.game, question, question.thirdAnswer);
		activity.answerContainer4.bindAnswer(activity.game, question, question.fourthAnswer);
		
		// check source
		String source = question.source == null ? null : (question.source.startsWith("WP:") ? "https://de.wikipedia.org/wiki/" + question.source.substring(3) :
				(question.source.startsWith("WT:") ? "https://de.wiktionary.org/wiki/" + question.source.substring(3) : question.source));
		
		if (source == null) {
			activity.sourceButton.setVisibility(View.GONE);
		}
		else {
			activity.sourceButton.setVisibility(View.VISIBLE);
			activity.sourceButton.setOnClickListener(new OpenUrlClickListener(activity, source));
			// Only the Wikipedia prefix gets the Wikipedia label. Every other source, including a
			// plain url, gets the Wiktionary label.
			activity.sourceButtonLabel.setText(activity.getString(source.startsWith("https://de.wikipedia.org/wiki/") ? R.string.show_in_wikipedia : R.string.show_in_wiktionary));
		}
		
		// Stored before the popup is shown.
		activity.questionPoints = question.points;
		
		activity.showQuestionPopup(activity.questionPopupLayout, activity.sourceButton, activity.questionPopupFooter);
	}
}
