/*
 * Fills the result screen's question popup with one past question and then shows it. The headline
 * takes the question's round. The shared question container shows the category, with the timer and
 * the footer hidden, and the four answer buttons are bound against the game. A source starting
 * with WP: or WT: becomes a Wikipedia or Wiktionary link, any other non-null source is linked
 * unchanged, and a null source hides the wiki button. The question id is stored for reporting
 * before the popup is displayed.
 */
package app.game.callbacks;

import android.view.View;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.ResultActivity;
import de.rs.besserwisser.view.QuestionContainer;

import app.game.model.Category;
import app.game.model.Question;

import e.b.b.b.i.a.dv2;

import app.core.ui.event.AnalyticsEvent;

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
		
		activity.questionPopupHeadline.setText(String.format(activity.getString(R.string.question_popup_headline), question.round));
		
		QuestionContainer container = activity.questionContainer;
		Category category = question.category;
		container.questionIcon.setBackgroundResource(dv2.A0(category));
		container.questionLabel.setText(category.label);
		container.timerLayout.setVisibility(View.GONE);
		container.highlightNegations(question);
		container.footerLayout.setVisibility(View.GONE);
		
		activity.answer1Button.bindAnswer(activity.game, question, question.firstAnswer);
		activity.answer2Button.bindAnswer(activity.game, question, question.secondAnswer);
		activity.answer3Button.bindAnswer(activity.game, question, question.thirdAnswer);
		activity.answer4Button.bindAnswer(activity.game, question, question.fourthAnswer);
		
		// check source
		String source = question.source == null ? null : (question.source.startsWith("WP:") ? "https://de.wikipedia.org/wiki/" + question.source.substring(3) :
				(question.source.startsWith("WT:") ? "https://de.wiktionary.org/wiki/" + question.source.substring(3) : question.source));
		
		// Example: the source "WP:Berlin" drops its three-character prefix and appends Berlin to
		// the Wikipedia base, while a plain URL passes through unchanged.
		if (source == null) {
			activity.wikiButton.setVisibility(View.GONE);
		}
		else {
			activity.wikiButton.setVisibility(View.VISIBLE);
			activity.wikiButton.setOnClickListener(new OpenUrlClickListener(activity, source));
			// Any link outside the Wikipedia base, including an unchanged plain URL, gets the
			// Wiktionary label.
			activity.wikiButtonText.setText(activity.getString(source.startsWith("https://de.wikipedia.org/wiki/") ? R.string.show_in_wikipedia : R.string.show_in_wiktionary));
		}
		
		activity.setReportedQuestionId(question.id);
		
		activity.displayPopupWithShadow(activity.questionPopup, activity.wikiButton, activity.feedbackButton);
	}
}
