/*
 * Builds a clickable vertical card from two text views: the question on top and the answer below
 * it, hidden at first. The answer view is also exposed as answerContainer, so code that expands
 * the entry changes that view's visibility. expanded is a plain public flag that nothing here
 * updates.
 */
package app.core.common.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;

/**
 * One help entry: the question, and below it the answer, which is shown only while expanded.
 */
public class QuestionView extends LinearLayout {

	public boolean expanded;
	private final TextView questionText;
	private final TextView answerText;
	public final View answerContainer;

	public QuestionView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setClickable(true);
		setBackgroundResource(R.drawable.button_standard);
		// One dimension serves as the padding on all four sides and as the gap above the answer.
		int padding = getResources().getDimensionPixelSize(R.dimen.button_margin);
		setPadding(padding, padding, padding, padding);

		questionText = new TextView(context);
		questionText.setTextColor(getResources().getColor(R.color.text_primary, null));
		addView(questionText);

		answerText = new TextView(context);
		answerText.setTextColor(getResources().getColor(R.color.text_secondary, null));
		answerText.setPadding(0, padding, 0, 0);
		answerText.setVisibility(View.GONE);
		addView(answerText);
		// answerContainer and answerText refer to the same view.
		answerContainer = answerText;
	}

	public void setQuestion(String question) {
		questionText.setText(question);
	}

	public void setAnswer(String answer) {
		answerText.setText(answer);
	}
}
