/*
 * Custom layout for one answer row of a quiz question: the answer text, the local player's icon,
 * and a status area that holds either the opponent's icon or a score string. bindAnswer and
 * bindUser fill the row, and both call showScore first, which sets hasScore from the question's
 * PlayerScore counters for the later branches to read. revealOpponent and animateOutResult slide
 * the status area in and out through animateView. animateScoreReveal and revealOpponent post
 * delayed runnables on the shared handler, and cancelPendingCallbacks drops every one of those
 * posts at once.
 */
package de.rs.besserwisser.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Game;

import e.b.b.b.i.a.dv2;

import app.game.model.Answer;
import app.game.model.Question;
import app.game.model.PlayerScore;
import app.main.common.AppUtils;

import app.popup.actions.AnswerHideRunnable;
import app.popup.actions.AnswerShowRunnable;

import java.util.List;

public class AnswerContainer extends RelativeLayout {

    /**
     * Loaded once from the application context and reused by every score fade-in that
     * animateScoreReveal starts.
     */
    public final Animation fadeInAnimation;

    /**
     * Created on the thread that builds the view, so posted runnables run on that thread's looper;
     * every delayed step of this row goes through it.
     */
    public final Handler handler = new Handler();

    public final LinearLayout headerLayout;

    public final RelativeLayout contentLayout;

    public final RelativeLayout playerLayout;

    public final ImageView playerBadge;

    public final RelativeLayout playerIconContainer;

    public final ImageView playerIcon;

    public final TextView answerText;

    public final RelativeLayout answerStatusLayout;

    public final ImageView correctIcon;

    public final RelativeLayout opponentLayout;

    public final ImageView opponentIcon;

    public final RelativeLayout scoreLayout;

    public final TextView scoreText;

    public Answer answer;

    /**
     * True when the last bind or reveal left the status area shown; animateOutResult slides the
     * area out only when this is set.
     */
    public boolean isHighlighted;

    /**
     * Set by showScore: true only when the four counters of the question's PlayerScore add up to
     * more than zero.
     */
    public boolean hasScore;

    /**
     * Gate for animateScoreReveal; bindAnswer clears it and sets it again only for an
     * opponent-matched row that has a score.
     */
    public boolean isRevealPending;

    public AnswerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        Context applicationContext = context.getApplicationContext();
        fadeInAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in);

        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and are reached below by index; reordering the children of view_answer_container breaks
        // these casts.
        LayoutInflater.from(context).inflate(R.layout.view_answer_container, this, true);

        // Header.
        headerLayout = (LinearLayout) getChildAt(0);

        // Content.
        contentLayout = (RelativeLayout) getChildAt(1);

        // Content - Player.
        playerLayout = (RelativeLayout) contentLayout.getChildAt(0);
        playerBadge = (ImageView) playerLayout.getChildAt(0);
        playerIconContainer = (RelativeLayout) playerLayout.getChildAt(1);
        // The player icon is the second child of its container, index 1, not the first.
        playerIcon = (ImageView) playerIconContainer.getChildAt(1);

        // Content - Text.
        answerText = (TextView) contentLayout.getChildAt(1);

        // Content - Status.
        answerStatusLayout = (RelativeLayout) contentLayout.getChildAt(2);
        correctIcon = (ImageView) answerStatusLayout.getChildAt(0);
        opponentLayout = (RelativeLayout) answerStatusLayout.getChildAt(1);
        // The opponent icon and the score text each sit at index 1 of their own layouts.
        opponentIcon = (ImageView) opponentLayout.getChildAt(1);
        scoreLayout = (RelativeLayout) answerStatusLayout.getChildAt(2);
        scoreText = (TextView) scoreLayout.getChildAt(1);
    }

    /**
     * Sets up and starts a horizontal slide on view. delay counts steps of 125 ms, so a delay of 2
     * starts after 250 ms. A showing slide uses the overshoot interpolator and makes the view
     * visible when it starts; a hiding slide uses anticipate and makes it INVISIBLE only when it
     * ends, so the view stays on screen while it moves.
     */
    public final void animateView(final TranslateAnimation animation, final View view, final int delay,
            final boolean visible) {
        animation.setDuration(getContext().getResources().getInteger(R.integer.animation_fade_duration));
        animation.setStartOffset(delay * 125);
        animation.setInterpolator(getContext(), visible
                ? android.R.anim.overshoot_interpolator
                : android.R.anim.anticipate_interpolator);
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
        // Stops any slide still running on the view before the new one starts.
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Returns the row to its unrevealed state: the header is removed from layout, while the player
     * and status areas are hidden but still take space.
     */
    public void resetViews() {
        headerLayout.setVisibility(GONE);
        playerLayout.setVisibility(INVISIBLE);
        answerStatusLayout.setVisibility(INVISIBLE);
    }

    /**
     * Only a highlighted row has a visible status area, so other rows are left untouched.
     */
    public void animateOutResult(int animationDelay) {

        // Hide status container.
        if (isHighlighted) {
            // Moves from the resting spot to one status-area width to the right; the listener
            // hides the area when the slide ends.
            TranslateAnimation slideToRight = new TranslateAnimation(0F, answerStatusLayout.getWidth(), 0F, 0F);
            animateView(slideToRight, answerStatusLayout, animationDelay, false);
        }
    }

    /**
     * Fills the row for the question at game.nextQuestionNumber, setting the score and answer text
     * but keeping the player and status areas hidden. The two icons are passed to dv2.d1 with the
     * local peer and with the opponent.
     */
    public void bindUser(BaseUser localPeer, Game game, Answer answer) {
        this.answer = answer;

        // Score.
        showScore(game, game.nextQuestionNumber, answer);

        // Set text.
        answerText.setText(answer.text);

        // Hide optional views.
        headerLayout.setVisibility(GONE);
        playerLayout.setVisibility(INVISIBLE);
        playerBadge.setVisibility(GONE);
        dv2.d1(playerIcon, localPeer, false);
        answerStatusLayout.setVisibility(INVISIBLE);
        correctIcon.setVisibility(GONE);

        // Set opponent.
        dv2.d1(opponentIcon, game.getOpponent(), false);
    }

    /**
     * Fills the row for a finished question. showScore runs first because the status branches
     * below read the hasScore it sets. The player icon shows only when this answer's index equals
     * the local player's answer, and the header only for a selected answer.
     */
    public void bindAnswer(Game game, Question question, Answer answer) {
        this.answer = answer;

        int localPeerAnswer = game.getOwnAnswer(question);
        int opponentAnswer = game.getOpponentAnswer(question);

        // Show score.
        showScore(game, question.round, answer);

        // Set background.
        setBackgroundResource(R.drawable.container_standard);

        // Show header.
        if (answer.selected) {
            headerLayout.setVisibility(VISIBLE);
        } else {
            headerLayout.setVisibility(GONE);
        }

        // Set content padding.
        contentLayout.setPadding(0, 0, 0, 0);

        // Show player icon.
        if (answer.index == localPeerAnswer) {
            playerLayout.setVisibility(VISIBLE);
        } else {
            playerLayout.setVisibility(INVISIBLE);
        }

        // Update badge.
        playerBadge.setVisibility(GONE);

        // Set text.
        answerText.setText(answer.text);

        // Show status.
        isRevealPending = false;
        // Three cases: in multiplayer, on the opponent's answer, the opponent icon shows and the
        // score waits for the reveal loop; otherwise a scored row shows its score; otherwise the
        // status area stays hidden. For example, an answer with no score that the opponent did not
        // pick ends with isHighlighted false.
        if (game.isMultiplayer() && answer.index == opponentAnswer) {

            // Update layout.
            opponentLayout.setVisibility(VISIBLE);
            scoreLayout.setVisibility(INVISIBLE);

            // Show score after delay.
            if (hasScore) {
                // Set before the call, because animateScoreReveal returns at once without it.
                isRevealPending = true;
                animateScoreReveal();
            }

            isHighlighted = true;
        } else if (hasScore) {
            opponentLayout.setVisibility(GONE);
            scoreLayout.setVisibility(VISIBLE);
            isHighlighted = true;
        } else {
            opponentLayout.setVisibility(INVISIBLE);
            scoreLayout.setVisibility(GONE);
            isHighlighted = false;
        }

        if (isHighlighted) {
            answerStatusLayout.setVisibility(VISIBLE);
        } else {
            answerStatusLayout.setVisibility(INVISIBLE);
        }
        correctIcon.setVisibility(GONE);
    }

    /**
     * questionNumber is 1-based: game.questions is read at questionNumber - 1, so 1 reads the
     * first question and 0 throws. The counter shown for this answer depends on both answer.index
     * and the question's chosen index; for example, chosen index 2 with answer index 1 gives
     * playerScore.wrong, and with answer index 2 gives playerScore.correct. An index other than 1,
     * 2 or 3 takes the final else of its level, so chosen 4 with answer 4 reads
     * playerScore.correct.
     */
    public final void showScore(Game game, int questionNumber, Answer answer) {

        // Select question from question pool.
        Question question = game.questions.get(questionNumber - 1);
        // Scores are looked up by question.id. A missing entry falls back to a new
        // PlayerScore.
        PlayerScore playerScore = game.questionStateById.get(question.id);
        if (playerScore == null) {
            playerScore = new PlayerScore();
        }

        // Determine answer scores based on current player answer and the correct
        // answer index.
        int currentAnswerScore;
        int currentAnswerIndex = answer.index;
        int correctAnswerIndex = question.getChosenAnswerIndex();
        if (correctAnswerIndex == 1) {
            if (currentAnswerIndex == 1) {
                currentAnswerScore = playerScore.correct;
            } else if (currentAnswerIndex == 2) {
                currentAnswerScore = playerScore.wrong;
            } else if (currentAnswerIndex == 3) {
                currentAnswerScore = playerScore.skipped;
            } else {
                currentAnswerScore = playerScore.bonus;
            }
        } else if (correctAnswerIndex == 2) {
            if (currentAnswerIndex == 1) {
                currentAnswerScore = playerScore.wrong;
            } else if (currentAnswerIndex == 2) {
                currentAnswerScore = playerScore.correct;
            } else if (currentAnswerIndex == 3) {
                currentAnswerScore = playerScore.skipped;
            } else {
                currentAnswerScore = playerScore.bonus;
            }
        } else if (correctAnswerIndex == 3) {
            if (currentAnswerIndex == 1) {
                currentAnswerScore = playerScore.skipped;
            } else if (currentAnswerIndex == 2) {
                currentAnswerScore = playerScore.wrong;
            } else if (currentAnswerIndex == 3) {
                currentAnswerScore = playerScore.correct;
            } else {
                currentAnswerScore = playerScore.bonus;
            }
        } else {
            if (currentAnswerIndex == 1) {
                currentAnswerScore = playerScore.bonus;
            } else if (currentAnswerIndex == 2) {
                currentAnswerScore = playerScore.wrong;
            } else if (currentAnswerIndex == 3) {
                currentAnswerScore = playerScore.skipped;
            } else {
                currentAnswerScore = playerScore.correct;
            }
        }

        // Aggregate total score.
        int totalScore = playerScore.correct + playerScore.wrong + playerScore.skipped + playerScore.bonus;
        // A zero total leaves hasScore false and scoreText unchanged.
        hasScore = totalScore > 0;
        if (hasScore) {
            // dv2.w0 receives the selected counter and the total; its string result is the text
            // the row shows.
            String score = dv2.w0(currentAnswerScore, totalScore);
            float scoreTextSize = getContext().getResources().getDimension(R.dimen.game_button_text_size_small);
            Configuration config = getContext().getResources().getConfiguration();
            // The size is cut to 85% only under a font scale above 1 and with a string longer than
            // two characters; for example, a 40 px size becomes 34 px.
            if (config.fontScale > 1.0 && score.length() > 2) {
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize * 0.85F);
            } else {
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize);
            }
            scoreText.setText(score);
        }
    }

    /**
     * A null token removes every callback and message on the handler, which ends the reveal loop
     * and any pending hide step.
     */
    public void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    public Answer getAnswer() {
        return answer;
    }

    public ImageView getOpponentIcon() {
        return opponentIcon;
    }

    public ImageView getPlayerIcon() {
        return playerIcon;
    }

    /**
     * Reveals the status area for the question at game.nextQuestionNumber with the same three
     * cases as bindAnswer, but instead of starting the reveal loop it posts one
     * AnswerHideRunnable. A highlighted area then slides in through animateView.
     */
    public void revealOpponent(Game game) {

        // Fetch question.
        int questionNumber = game.nextQuestionNumber;
        List<Question> questions = game.questions;
        Question currentQuestion = questions.get(questionNumber - 1);
        int opponentAnswer = game.getOpponentAnswer(currentQuestion);

        // Update scores.
        final int animationDelay;
        if (game.isMultiplayer() && answer.index == opponentAnswer) {

            // Update layout.
            opponentLayout.setVisibility(VISIBLE);
            scoreLayout.setVisibility(INVISIBLE);

            // Show score after delay.
            if (hasScore) {
                // For example, in slot 3 the hide step runs after 2 * 125 + 2112 = 2362 ms. The
                // 125 ms step is the same one animateView uses for its offset.
                handler.postDelayed(new AnswerHideRunnable(this), (answer.slot - 1) * 125 + 2112);
            }

            isHighlighted = true;
        } else if (hasScore) {
            opponentLayout.setVisibility(GONE);
            scoreLayout.setVisibility(VISIBLE);
            isHighlighted = true;
        } else {
            opponentLayout.setVisibility(INVISIBLE);
            scoreLayout.setVisibility(GONE);
            isHighlighted = false;
        }

        if (isHighlighted) {
            // Rows with a score stagger their slide-in by their slot minus one steps. In slot 1, or
            // with no score, the slide starts at once.
            animationDelay = hasScore ? answer.slot - 1 : 0;

            // Starts one status-area width to the right and ends at the resting spot, so the area
            // enters from the right edge.
            TranslateAnimation slideToLeft = new TranslateAnimation(answerStatusLayout.getWidth(), 0F, 0F, 0F);
            animateView(slideToLeft, answerStatusLayout, animationDelay, true);
        }
    }

    /**
     * Starts the alternation: the opponent icon shows first, and after 2400 ms the posted runnable
     * hides it and fades in the score. Inside the anonymous runnable, this is the LoopRunnable, so
     * AnswerShowRunnable receives the runnable rather than the container.
     */
    public void animateScoreReveal() {
        if (!isRevealPending) {
            return;
        }

        opponentLayout.setVisibility(VISIBLE);
        scoreLayout.setVisibility(INVISIBLE);
        Runnable revealRunnable = new LoopRunnable(this) {
            @Override
            public void run() {
                opponentLayout.setVisibility(INVISIBLE);
                // Clearing first makes the shared fadeInAnimation restart from its beginning on
                // every pass.
                scoreLayout.clearAnimation();
                scoreLayout.startAnimation(fadeInAnimation);
                scoreLayout.setVisibility(VISIBLE);

                handler.postDelayed(new AnswerShowRunnable(this), 2400);
            }
        };
        handler.postDelayed(revealRunnable, 2400);
    }

    /**
     * The reveal Runnable: shows the score in place of the opponent icon; AnswerShowRunnable swaps
     * back after 2400 ms and posts this again, until cancelPendingCallbacks.
     */
    public abstract static class LoopRunnable implements Runnable {
        /**
         * Container the runnable was created for; the anonymous subclass above reaches the outer
         * view's fields directly.
         */
        public final AnswerContainer container;

        public LoopRunnable(AnswerContainer container) {
            this.container = container;
        }
    }
}
