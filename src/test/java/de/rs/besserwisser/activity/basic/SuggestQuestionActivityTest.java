/*
 * Robolectric tests of the question suggestion form, covering its note popup (which must be
 * confirmed or declined), the input checks with close and check icons, and sending. The
 * XmlServerRule provides a server that records what reaches it, so tests can split and check the
 * semicolon-separated record. Each test resets Players and opens the screen directly with an
 * intent, then asserts that the note popup is shown first.
 */
package de.rs.besserwisser.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import de.rs.besserwisser.Players;
import de.rs.besserwisser.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestQuestionActivityTest {

    @Rule
    public final Players.XmlServerRule xml = new Players.XmlServerRule();

    @Before
    public void setUp() {
        Players.reset();
    }

    // started as the menu's suggest button starts it; the note popup is shown first
    private static SuggestQuestionActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestQuestionActivity.class);
        SuggestQuestionActivity activity = Robolectric.buildActivity(SuggestQuestionActivity.class, intent).setup().get();
        Players.idle(1000);
        assertTrue(activity.notePopup.isShown());
        return activity;
    }

    private static void fill(SuggestQuestionActivity activity, String... texts) {
        EditText[] inputs = {activity.questionInput, activity.firstAndCorrectAnswerInput, activity.secondAnswerInput,
                activity.thirdAnswerInput, activity.fourthAnswerInput};
        // Fills the inputs in order (question, correct answer, then answers two to four); when
        // fewer texts are given, the remaining inputs stay as they are.
        for (int i = 0; i < texts.length; i++) inputs[i].setText(texts[i]);
    }

    private static int rightIcon(EditText input) {
        return shadowOf(input.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void aValidSuggestionIsSentAndTheFormResets() throws Exception {
        Players.Player player = Players.register("Fragensteller");
        SuggestQuestionActivity activity = open();
        activity.noteConfirmButton.performClick();
        Players.idle(1000);
        assertEquals(View.GONE, activity.notePopup.getVisibility());
        // the account's email is known, so its field is hidden
        assertEquals(View.GONE, activity.emailInputContainer.getVisibility());

        // The stored question drops the outer spaces and the semicolon, since the semicolon
        // separates the fields of the sent record.
        fill(activity, "  Wie hoch ist die Zugspitze; ungefähr? ", "2962 m", "2502 m", "3112 m", "1990 m");
        activity.sendButton.performClick();
        assertEquals(activity.getString(R.string.suggestion_success), activity.messageContent.getText().toString());
        assertEquals("", activity.questionInput.getText().toString());

        // Sending happens in the background, so the test waits until the server holds a record
        // under "e".
        Players.awaitBackground(() -> !xml.server.received("e").isEmpty());
        // A limit of -1 keeps empty trailing fields, so positions stay fixed. Fields 1 to 7 are
        // the question, four answers, email and uid; field 0 is not checked.
        List<String> fields = Arrays.asList(xml.server.received("e").get(0).split(";", -1));
        assertEquals(Arrays.asList("Wie hoch ist die Zugspitze ungefähr?", "2962 m", "2502 m", "3112 m", "1990 m",
                player.email, player.uid), fields.subList(1, 8));
    }

    @Test
    public void anIncompleteFormOrABadEmailIsNotSent() throws Exception {
        // no account email (as for a guest): the email field shows
        SuggestQuestionActivity activity = open();
        activity.noteConfirmButton.performClick();
        Players.idle(1000);
        assertEquals(View.VISIBLE, activity.emailInputContainer.getVisibility());

        // An answer made only of spaces counts as empty and is marked with the close icon.
        fill(activity, "Welcher Planet ist der größte?", "Jupiter", "Saturn", "   ", "Mars");
        activity.sendButton.performClick();
        assertEquals(activity.getString(R.string.please_verify_your_input), activity.messageContent.getText().toString());
        assertEquals(R.drawable.ic_baseline_close_24, rightIcon(activity.thirdAnswerInput));
        // the fields are checked again while typing
        activity.thirdAnswerInput.setText("Neptun");
        assertEquals(R.drawable.ic_baseline_check_24, rightIcon(activity.thirdAnswerInput));
        activity.emailInput.setText("keine-adresse");
        assertEquals(R.drawable.ic_baseline_close_24, rightIcon(activity.emailInput));

        Players.idle(1000);
        activity.messageCloseButton.performClick();
        Players.idle(1000);
        assertEquals(View.GONE, activity.messagePopup.getVisibility());
        activity.sendButton.performClick();
        assertTrue(activity.messagePopup.isShown());
        // The pause gives background sending time to happen, so an empty list means nothing was
        // sent, not merely that it had not arrived yet.
        Thread.sleep(300);
        assertTrue(xml.server.received("e").isEmpty());
    }

    @Test
    public void decliningTheNoteLeaves() {
        SuggestQuestionActivity activity = open();
        activity.noteDeclineButton.performClick();
        // Declining the note finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
