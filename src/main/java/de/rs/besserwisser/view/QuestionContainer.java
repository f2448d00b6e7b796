/*
 * Question card that shows the question text, a countdown timer and a header icon and label.
 * highlightNegations sets the question text and underlines the words in NEGATION_WORDS unless the
 * question id is excluded. updateTimer formats the remaining seconds as minutes and seconds and
 * pops the timer near the end, and animateView slides a given view in or out, changing its
 * visibility at the matching end of the slide.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.rs.besserwisser.R;

import app.game.model.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionContainer extends RelativeLayout {

    /**
     * Order matters: longer forms come before their prefixes, so a word such as keiner is marked
     * whole before kein is tried, and the marked form no longer matches the shorter patterns.
     */
    public final static List<String> NEGATION_WORDS = Arrays.asList(
            "nicht",
            "keinem",
            "keinen",
            "keiner",
            "keines",
            "keine",
            "kein");

    /**
     * Questions whose id is in this list are shown without underlines.
     */
    public final static List<Integer> NEGATION_EXCLUDED_QUESTION_IDS = Arrays.asList(
            811,
            1531,
            1842,
            1951,
            2139,
            2165);

    public final Animation popAnimation;

    public final TextView questionLabel;

    public final LinearLayout timerLayout;

    public final TextView timerText;

    public final TextView questionText;

    public final RelativeLayout footerLayout;

    public final ImageView questionIcon;

    public QuestionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        Context applicationContext = context.getApplicationContext();
        popAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.pop);

        // Children are cast by position, so view_question_container must keep header, timer,
        // scroll area and footer at root indexes 0 to 3.
        LayoutInflater.from(context).inflate(R.layout.view_question_container, this, true);

        // Header.
        LinearLayout questionLabelLayout = (LinearLayout) getChildAt(0);
        questionIcon = (ImageView) questionLabelLayout.getChildAt(0);
        questionLabel = (TextView) questionLabelLayout.getChildAt(1);

        timerLayout = (LinearLayout) getChildAt(1);
        timerText = (TextView) timerLayout.getChildAt(0);
        RelativeLayout questionScrollableLayout = (RelativeLayout) getChildAt(2);
        ScrollView questionScroll = (ScrollView) questionScrollableLayout.getChildAt(0);
        questionText = (TextView) questionScroll.getChildAt(0);
        footerLayout = (RelativeLayout) getChildAt(3);
    }

    /**
     * Showing slides use the base fade duration with an overshoot; hiding slides run 2.25 times as
     * long with anticipate-overshoot. The view becomes visible when a showing slide starts and
     * invisible when a hiding slide ends.
     */
    public final void animateView(final TranslateAnimation animation, final View view, final boolean visible) {
        if (visible) {
            animation.setDuration(getContext().getResources().getInteger(R.integer.animation_fade_duration));
            animation.setInterpolator(getContext(), android.R.anim.overshoot_interpolator);
        } else {
            animation.setDuration((int) (getContext().getResources().getInteger(R.integer.animation_fade_duration) * 2.25));
            animation.setInterpolator(getContext(), android.R.anim.anticipate_overshoot_interpolator);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (visible) {
                    view.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!visible) {
                    view.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.clearAnimation();
        view.startAnimation(animation);
    }

    public final void highlightNegations(Question question) {

        // Skip highlighting for excluded questions.
        String text = question.text;
        if (NEGATION_EXCLUDED_QUESTION_IDS.contains(question.id)) {
            questionText.setText(text);
            return;
        }

        // Apply markers for negation words.
        String markedText = text;
        for (String word : NEGATION_WORDS) {
            // Each word is wrapped in a start and an end marker where a space precedes it, follows
            // it, or both. replaceAll is case-sensitive, so only the lower-case forms are marked.
            markedText = markedText
                    .replaceAll(" " + word + " ", " XJGSW" + word + "RJSUA ")
                    .replaceAll(" " + word, " XJGSW" + word + "RJSUA")
                    .replaceAll(word + " ", "XJGSW" + word + "RJSUA ");
        }

        // Extract marker positions and map them back to the unmarked text.
        int endIndex = 0;
        List<Pair<Integer, Integer>> negationIndices = new ArrayList<>();
        do {
            int startIndex = markedText.indexOf("XJGSW", endIndex) + 5;
            endIndex = markedText.indexOf("RJSUA", startIndex);
            if (startIndex == -1 || endIndex == -1) {
                break;
            }
            int markerCount = negationIndices.size() + 1;
            // Each marker is five characters. Before the k-th word the marked text holds k - 1
            // full marker pairs of 10 characters plus its own start marker, so 10k - 5 is
            // subtracted. For example, Das ist nicht gut gives startIndex 13 and endIndex 18; with
            // k = 1 the span runs from 8 to 13, which is nicht in the unmarked text.
            int originalStart = startIndex - (markerCount - 1) * 5 - markerCount * 5;
            negationIndices.add(Pair.create(originalStart, endIndex - startIndex + originalStart));
        } while (markedText.indexOf("XJGSW", endIndex) != -1);

        // Add spans.
        SpannableString textSpan = new SpannableString(text);
        for (Pair<Integer, Integer> index : negationIndices) {
            textSpan.setSpan(new UnderlineSpan(), index.first, index.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Commit span.
        questionText.setText(textSpan);
    }

    /**
     * timeLeft is in seconds; the loop splits it into whole minutes and the remaining seconds, so
     * 125 becomes 2:05. At 3 or below, including 0, the pop animation restarts on every call.
     */
    public void updateTimer(int timeLeft) {

        // Update timer.
        int seconds = timeLeft;
        int minutes = 0;
        while (seconds >= 60) {
            seconds -= 60;
            minutes++;
        }
        timerText.setText(String.format("%01d:%02d", minutes, seconds));

        // Animate at three seconds or less.
        if (timeLeft <= 3) {
            timerText.clearAnimation();
            timerText.startAnimation(popAnimation);
        }
    }

}
