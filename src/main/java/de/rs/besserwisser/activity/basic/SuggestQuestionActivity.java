/*
 * Runs a form where the user proposes a quiz question with four answers and an optional email.
 * Sending trims every field, validates them with validateInput, which marks each field with a
 * check or close icon, then joins the values with semicolons and hands them to a background task
 * that passes them to XmlFetcher.fetchXml. resetForm clears the fields at start and after each
 * send. A note popup covers the form when the screen opens; confirming closes it, declining goes
 * back.
 */
package de.rs.besserwisser.activity.basic;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import de.rs.besserwisser.R;
import de.rs.common.view.PopupView;

import e.b.b.b.i.a.dv2;

import app.main.common.AppUtils;
import app.core.ui.task.Action;
import app.net.XmlFetcher;
import app.firebase.BaseGameActivity;
import app.lib.core.firebase.helper.InputWatcher;
import app.firebase.listeners.SuggestPopupRunnable;

public class SuggestQuestionActivity extends BaseGameActivity implements View.OnClickListener {

	public EditText questionInput, firstAndCorrectAnswerInput, secondAnswerInput, thirdAnswerInput, fourthAnswerInput, emailInput;
	public RelativeLayout emailInputContainer, sendButton;
	public PopupView notePopup;
	public RelativeLayout noteConfirmButton, noteDeclineButton;
	/**
	 * True only while resetForm rewrites the fields; setText there fires any text listeners
	 * attached to them.
	 */
	public boolean resetting;

	/**
	 * Puts every field back to empty with a close icon, except email, which gets whatever
	 * currentUser yields and a check icon, since an empty email counts as valid.
	 */
	public final void resetForm() {

		resetting = true;
		String email = "";

		questionInput.setText("");
		questionInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_text_snippet_24, 0, R.drawable.ic_baseline_close_24, 0);

		firstAndCorrectAnswerInput.setText("");
		firstAndCorrectAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_fact_check_24, 0, R.drawable.ic_baseline_close_24, 0);

		secondAnswerInput.setText("");
		secondAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);

		thirdAnswerInput.setText("");
		thirdAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);

		fourthAnswerInput.setText("");
		fourthAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);

		// Without a current user, or when it yields null or an empty string, the email row is
		// shown for manual entry; otherwise it is hidden but the value stays in emailInput and is
		// still sent.
		if (currentUser != null) email = currentUser.e2();
		if (email == null || email.isEmpty() == true) emailInputContainer.setVisibility(View.VISIBLE);
		else emailInputContainer.setVisibility(View.GONE);

		emailInput.setText(email);
		emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_check_24, 0);

		resetting = false;
	}

	/**
	 * Checks every field rather than stopping at the first failure so all icons update in one
	 * pass; returns true only if the question and four answers are non-empty and the email is
	 * empty or matches Patterns.EMAIL_ADDRESS after lowercasing.
	 */
	public final boolean validateInput() {

		String question = questionInput.getText().toString();
		String answer1 = firstAndCorrectAnswerInput.getText().toString();
		String answer2 = secondAnswerInput.getText().toString();
		String answer3 = thirdAnswerInput.getText().toString();
		String answer4 = fourthAnswerInput.getText().toString();
		String email = emailInput.getText().toString().toLowerCase();
		boolean formValid = true;

		if (question.isEmpty() == true) {
			questionInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_text_snippet_24, 0, R.drawable.ic_baseline_close_24, 0);
			formValid = false;
		} else questionInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_text_snippet_24, 0, R.drawable.ic_baseline_check_24, 0);

		if (answer1.isEmpty() == true) {
			firstAndCorrectAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_fact_check_24, 0, R.drawable.ic_baseline_close_24, 0);
			formValid = false;
		} else firstAndCorrectAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_fact_check_24, 0, R.drawable.ic_baseline_check_24, 0);

		if (answer2.isEmpty() == true) {
			secondAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);
			formValid = false;
		} else secondAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_check_24, 0);

		if (answer3.isEmpty() == true) {
			thirdAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);
			formValid = false;
		} else thirdAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_check_24, 0);

		if (answer4.isEmpty() == true) {
			fourthAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_close_24, 0);
			formValid = false;
		} else fourthAnswerInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_spacer_24, 0, R.drawable.ic_baseline_check_24, 0);

		if (email.isEmpty() == true || Patterns.EMAIL_ADDRESS.matcher(email).matches() == true) emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_check_24, 0);
		else {
			emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_close_24, 0);
			formValid = false;
		}

		return formValid;
	}

	@Override
	public void onBackPressed() {

		if (handleBackPress() == true) return;
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {

		final int id = view.getId();
		// handleTap(true) can consume the tap, ending the handler before any button logic.
		if (handleTap(true) == true) return;

		// Confirming only closes the note popup; declining goes through onBackPressed and so
		// leaves the screen unless handleBackPress consumes it.
		if (id == R.id.noteConfirmButton) hidePopupWithShadow(notePopup, noteConfirmButton, noteDeclineButton);

		else if (id == R.id.noteDeclineButton) onBackPressed();

		else if (id == R.id.sendButton) {
			// The keyboard is hidden and focus cleared from all six inputs.
			hideKeyboard();

			questionInput.clearFocus();
			firstAndCorrectAnswerInput.clearFocus();
			secondAnswerInput.clearFocus();
			thirdAnswerInput.clearFocus();
			fourthAnswerInput.clearFocus();
			emailInput.clearFocus();

			// Without a connection the fields are left as typed and nothing is sent.
			if (checkInternetConnection() == false) return;
			// Trimmed text is written back into the fields before validation, so a field holding
			// only spaces becomes empty and fails, e.g. "  " becomes "".
			questionInput.setText(questionInput.getText().toString().trim());
			firstAndCorrectAnswerInput.setText(firstAndCorrectAnswerInput.getText().toString().trim());
			secondAnswerInput.setText(secondAnswerInput.getText().toString().trim());
			thirdAnswerInput.setText(thirdAnswerInput.getText().toString().trim());
			fourthAnswerInput.setText(fourthAnswerInput.getText().toString().trim());
			emailInput.setText(emailInput.getText().toString().trim());

			if (validateInput() == true) {
				// The values are copied into final locals because the task reads them later, while
				// resetForm clears the fields right after the task is handed off.
				final String question = questionInput.getText().toString();
				final String answer1 = firstAndCorrectAnswerInput.getText().toString();
				final String answer2 = secondAnswerInput.getText().toString();
				final String answer3 = thirdAnswerInput.getText().toString();
				final String answer4 = fourthAnswerInput.getText().toString();
				final String email = emailInput.getText().toString().toLowerCase();

				// Send the question to the backend.
				runInBackground(
						new Action() {
							@Override
							public void onComplete() {}

							@Override
							public void execute() {
								XmlFetcher xmlFetcher = new XmlFetcher();
								String userId = user.getId();

								// Send the request.
								try {
									// Semicolons are stripped from the typed text so it cannot add
									// separators; the record is random id, question, answers one
									// to four, email and user id, in that order.
									String data = (xmlFetcher.randomId() + ";" + question.replace(";", "") + ";" + answer1.replace(";", "") + ";" + answer2.replace(";", "") + ";" + answer3.replace(";", "") + ";" + answer4.replace(";", "") + ";" + email.replace(";", "") + ";"+ userId);
									data = dv2.l0(data);
									xmlFetcher.fetchXml("e", data);
								}

								catch (Exception e) {
									// Any exception from building or sending the request is logged
									// and goes no further.
									AppUtils.logError(e);
								}
							}
						}
				);

				// The form is reset and success shown as soon as runInBackground returns, without
				// waiting on the request; onComplete is empty.
				resetForm();
				showMessage(getString(R.string.suggestion_success), R.drawable.ic_baseline_mark_email_read_24);
			}

			else showErrorMessage(getString(R.string.please_verify_your_input));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest_question);

		questionInput = findViewById(R.id.questionInput);
		firstAndCorrectAnswerInput = findViewById(R.id.firstAndCorrectAnswerInput);
		secondAnswerInput = findViewById(R.id.secondAnswerInput);
		thirdAnswerInput = findViewById(R.id.thirdAnswerInput);
		fourthAnswerInput = findViewById(R.id.fourthAnswerInput);
		emailInputContainer = findViewById(R.id.emailInputContainer);
		emailInput = findViewById(R.id.emailInput);
		sendButton = findViewById(R.id.sendButton);
		sendButton.setOnClickListener(this);
		notePopup = findViewById(R.id.notePopup);
		noteConfirmButton = findViewById(R.id.noteConfirmButton);
		noteConfirmButton.setOnClickListener(this);
		noteDeclineButton = findViewById(R.id.noteDeclineButton);
		noteDeclineButton.setOnClickListener(this);

		// resetForm runs before the watchers are added, so this first fill triggers none of them.
		resetForm();
		InputWatcher inputWatcher = new InputWatcher(this);
		questionInput.addTextChangedListener(inputWatcher);
		firstAndCorrectAnswerInput.addTextChangedListener(inputWatcher);
		secondAnswerInput.addTextChangedListener(inputWatcher);
		thirdAnswerInput.addTextChangedListener(inputWatcher);
		fourthAnswerInput.addTextChangedListener(inputWatcher);
		emailInput.addTextChangedListener(inputWatcher);

		// The note popup and its shadow become visible and clickable at once, and
		// SuggestPopupRunnable is posted to run after one fade duration.
		handler.postDelayed(new SuggestPopupRunnable(this), getResources().getInteger(R.integer.animation_fade_duration));
		popupShadow.setVisibility(View.VISIBLE);
		notePopup.setVisibility(View.VISIBLE);
		popupShadow.setClickable(true);
		notePopup.setClickable(true);
	}
}
