/*
 * Tests the help screen's search and entries by counting the direct children of resultContainer by
 * type: Separator for section headings and QuestionView for entries. A query narrows both counts,
 * a query with no matches swaps the result list for the no-result container, and an empty query
 * restores all eleven entries. Further tests check that tapping an entry toggles its answer and
 * that the support button starts a chooser around a mailto intent.
 */
package de.rs.besserwisser.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.core.common.view.QuestionView;

import de.rs.besserwisser.R;
import de.rs.common.view.Separator;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    // started as the menu's help button starts it
    private static HelpActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static int count(HelpActivity activity, Class<?> type) {
        int n = 0;
        for (int i = 0; i < activity.resultContainer.getChildCount(); i++) {
            // Only direct children are counted; views nested inside an entry are not looked at.
            if (type.isInstance(activity.resultContainer.getChildAt(i))) n++;
        }
        return n;
    }

    @Test
    public void searchFiltersTheAnswersAndShowsTheNoResultContainer() {
        HelpActivity activity = open();
        // Unfiltered, the list holds three sections with eleven entries in total.
        assertEquals(3, count(activity, Separator.class));
        assertEquals(11, count(activity, QuestionView.class));

        // found in one answer only (not in its title), through the search button
        activity.searchInput.setText("48 STUNDEN");
        activity.searchButton.performClick();
        // Sections without a matching entry disappear, so one match leaves exactly one heading.
        assertEquals(1, count(activity, Separator.class));
        assertEquals(1, count(activity, QuestionView.class));

        // nothing matches: the IME search action shows the no-result container
        activity.searchInput.setText("quantenschaum");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the same search as the button without
        // a real keyboard.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, activity.resultContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.noResultContainer.getVisibility());

        // an empty query shows everything again
        activity.searchInput.setText("");
        activity.searchButton.performClick();
        assertEquals(View.VISIBLE, activity.resultContainer.getVisibility());
        assertEquals(View.GONE, activity.noResultContainer.getVisibility());
        assertEquals(11, count(activity, QuestionView.class));
    }

    @Test
    public void tappingAnEntryTogglesItsAnswer() {
        HelpActivity activity = open();
        // Index 1 is used because the list starts with a section heading; the first entry follows
        // it.
        QuestionView entry = (QuestionView) activity.resultContainer.getChildAt(1);
        assertEquals(View.GONE, entry.answerContainer.getVisibility());
        entry.performClick();
        assertEquals(View.VISIBLE, entry.answerContainer.getVisibility());
        entry.performClick();
        assertEquals(View.GONE, entry.answerContainer.getVisibility());
    }

    @Test
    public void askSupportWritesAMailToSupport() {
        HelpActivity activity = open();
        activity.findViewById(R.id.sendQuestionButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent sits inside the chooser's EXTRA_INTENT, as in AboutActivityTest.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.invalid", mail.getDataString());
        // Only part of the subject is checked, so the rest of its wording may change without
        // breaking the test.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Besserwisser"));
    }
}
