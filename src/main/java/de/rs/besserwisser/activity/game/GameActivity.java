/*
 * Runs one quiz game screen. It counts down, shows each question with four answer slots and a
 * per-question timer, records the player's choice, and then opens ResultActivity. onCreate wires
 * the views, may set up and request an interstitial ad, loads stats in the background and posts
 * the start countdown on gameHandler. From then on loadNextQuestion fills the screen, and
 * startCountdown ticks once a second, calling onAnswerSelected(null) when time runs out.
 * onAnswerSelected cancels pending callbacks, stores the answer in the player's list and in a
 * local table, animates, and posts the slide-out runnable. The flags isTimedGame, isGameOver,
 * isFinished, isInterrupted and isAnimationPending decide whether a pause resumes the game or ends
 * it.
 */
package de.rs.besserwisser.activity.game;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.view.AnswerContainer;
import de.rs.besserwisser.view.QuestionContainer;
import de.rs.common.view.PopupView;

import e.b.b.b.a.e_2;
import e.b.b.b.a.y.a;
import e.b.b.b.d.l_2;
import e.b.b.b.i.a.b10;
import e.b.b.b.i.a.dv2;
import e.b.b.b.i.a.g10;
import e.b.b.b.i.a.hr;
import e.b.b.b.i.a.kn;
import e.b.b.b.i.a.wp;
import e.b.b.b.i.a.xp;
import e.b.b.b.i.a.zq;

import app.firebase.FirebaseActivity;
import app.firebase.GameStatsLoader;
import app.game.callbacks.GameCountdownRunnable;
import app.game.callbacks.GameStepAction;
import app.game.callbacks.InterstitialLoadCallback;
import app.game.callbacks.ShowNextQuestionRunnable;
import app.game.callbacks.SlideQuestionOutRunnable;
import app.game.model.Answer;
import app.game.model.Category;
import app.game.model.Question;
import app.data.dao.GameIndexDao;
import app.data.dao.QuestionDao;
import app.main.common.App;
import app.main.common.AppUtils;
import app.core.ui.event.AnalyticsEvent;
import app.core.ui.task.Action;

import java.util.Date;
import java.util.List;

public class GameActivity extends FirebaseActivity implements View.OnClickListener {

    public Animation popCountdownAnimation;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation fadeInReverseAnimation;
    public Animation fadeOutReverseAnimation;

    /**
     * The countdown before the first question: it shows 3, 2, 1 and then reveals the game.
     */
    public int introCountdown = 4;

    public LinearLayout contentContainer;
    public RelativeLayout headlineContainer;
    public TextView countdownText;
    public TextView headlineText;
    public QuestionContainer questionContainer;
    public AnswerContainer answerContainer1;
    public AnswerContainer answerContainer2;
    public AnswerContainer answerContainer3;
    public AnswerContainer answerContainer4;

    public PopupView interruptPopup;
    public TextView interruptPopupText;
    public RelativeLayout interruptConfirmButton;
    public RelativeLayout interruptDeclineButton;

    /**
     * Set by loadNextQuestion. recordAnswer and saveAnswer read it to know which question the
     * answer belongs to.
     */
    public Question currentQuestion;
    /**
     * Seconds left on the current question. It is kept between calls so that startCountdown(false)
     * continues from the stored value instead of restarting.
     */
    public int countdownSeconds;

    /**
     * Created during construction on the main thread, so it runs on that thread's looper. Every
     * game timer (start countdown, per-second tick, slide-out) is posted here so that resetAnswers
     * can cancel them all with one call.
     */
    public final Handler gameHandler = new Handler();
    public Game game;
    /**
     * When true, onResume replays the fade-in through showAnswerContainers before posting the next
     * question.
     */
    public boolean isAnimationPending;
    public boolean isFinished;
    public boolean isInterrupted;
    public boolean isTimedGame;
    public boolean isGameOver;

    public a interstitialAd;
    public GameIndexDao databaseHelper;
    public QuestionDao questionDao;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game);

        final Intent intent = getIntent();
        // The Game is required as a Serializable extra under "game". With no extras, getExtras()
        // returns null and the screen cannot start.
        game = (Game) intent.getExtras().getSerializable("game");
        popCountdownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_countdown);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        fadeInReverseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOutReverseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        headlineContainer = findViewById(R.id.headlineContainer);
        headlineContainer.setVisibility(View.INVISIBLE);

        countdownText = findViewById(R.id.countdownText);
        contentContainer = findViewById(R.id.contentContainer);
        contentContainer.setVisibility(View.INVISIBLE);
        headlineText = findViewById(R.id.headlineText);
        questionContainer = findViewById(R.id.questionContainer);
        answerContainer1 = findViewById(R.id.answer1Button);
        answerContainer1.setOnClickListener(this);
        answerContainer2 = findViewById(R.id.answer2Button);
        answerContainer2.setOnClickListener(this);
        answerContainer3 = findViewById(R.id.answer3Button);
        answerContainer3.setOnClickListener(this);
        answerContainer4 = findViewById(R.id.answer4Button);
        answerContainer4.setOnClickListener(this);

        interruptPopup = findViewById(R.id.interruptPopup);
        interruptPopupText = findViewById(R.id.interruptPopupText);
        interruptConfirmButton = findViewById(R.id.interruptConfirmButton);
        interruptConfirmButton.setOnClickListener(this);
        interruptDeclineButton = findViewById(R.id.interruptDeclineButton);
        interruptDeclineButton.setOnClickListener(this);
        questionDao = QuestionDao.getInstance(getApplicationContext());
        databaseHelper = GameIndexDao.getInstance(getApplicationContext());

        // Initializes the mobile ads SDK once per process
        if (isNetworkConnected() && !getState().purchasedRemoveAds) {
            final xp settingManager = xp.a();

            // The flag d is checked and set while holding the lock on settingManager.b. If two
            // activities reach this point together, only one runs the setup block.
            synchronized (settingManager.b) {
                if (!settingManager.d && !settingManager.e_3) {
                    settingManager.d = true;
                    try {
                        if (b10.b == null) {
                            b10.b = new b10();
                        }
                        b10.b.a(this, null);
                        settingManager.c(this);
                        settingManager.c.S2(new g10());
                        settingManager.c.b();
                        settingManager.c.O2(null, new e.b.b.b.f.b(null));
                        hr.a(this);
                        final zq<Boolean> initFlag = hr.c3;
                        if (!kn.d.c.a(initFlag) && !settingManager.b().endsWith("0")) {
                            l_2.N2("Google Mobile Ads SDK initialization functionality " + "unavailable for this session. Ad requests can be made at any time.");
                            settingManager.g = new wp(settingManager);
                        }
                    } catch (final RemoteException ex) {
                        l_2.V2("MobileAdsSettingManager initialization failed", ex);
                    }
                }
            }
        }

        if (isNetworkConnected() && !settings.purchasedRemoveAds) {
            final App application = (App) getApplication();
            final Date date = new Date();
            // Interstitials are shown at most once every four minutes
            boolean canDisplayAd = false;
            // startTime moves forward only when an ad is allowed, so the interval counts from the
            // last allowed ad. For example, with 3 minutes elapsed the check fails, startTime
            // stays, and a game one minute later qualifies.
            if (date.getTime() - application.startTime.getTime() >= 240000L) {
                application.startTime = date;
                canDisplayAd = true;
            }

            // Players with fewer than 3 total games never get an interstitial request, even when
            // the interval has passed.
            if (canDisplayAd && user.getStatistics().getTotalGames() >= 3) {
                final String adUnitId = getString(R.string.admob_ad_unit_id_interstitial);
                final e_2.a builder2 = new e_2.a();

                a.a(this, adUnitId, new e_2(builder2),
                        new InterstitialLoadCallback(this));
            }
        }

        // Resumes at the player's stored question number, so a game reopened part-way continues
        // where it left off.
        game.nextQuestionNumber = game.getSelf().getCurrentQuestionNumber();
        // Answers stay unclickable until the countdown and the question setup enable them. This
        // stops taps on an empty question.
        disableAnswers();

        if (isNetworkConnected()) {
            runInBackground(new GameStatsLoader(this, game, false));
        }

        final GameCountdownRunnable gameCountdownRunnable = new GameCountdownRunnable(this);
        // The intro countdown starts one second after setup, which gives the layout time to
        // appear.
        gameHandler.postDelayed(gameCountdownRunnable, 1000L);
    }

    /**
     * Upserts the chosen answer for the current question on a background thread. It first tries to
     * update the row matching game key g and question id q. Only when no row changed (update
     * returns 0) does it insert a new row, so each game/question pair keeps one row.
     */
    public final void saveAnswer(final int answerIndex) {
        // gameKey and questionId are read on the calling thread. This fixes them before the
        // background action runs, even if currentQuestion moves on in the meantime.
        final String gameKey = game.gameKey;
        final int questionId = currentQuestion.id;
        runInBackground(new Action() {

            @Override
            public void execute() {
                // Locking on databaseHelper serialises this write with any other block that locks
                // the same helper.
                synchronized (databaseHelper) {
                    final SQLiteDatabase writableDatabase = databaseHelper
                            .getWritableDatabase();

                    try {
                        final ContentValues values = new ContentValues();
                        values.put("a", answerIndex);
                        if (writableDatabase.update("gu", values,
                                "g = ? AND q = "
                                        + questionId, new String[]{gameKey}) == 0) {
                            final ContentValues rowValues = new ContentValues();
                            rowValues.put("g", gameKey);
                            rowValues.put("q", questionId);
                            rowValues.put("a", answerIndex);
                            writableDatabase.insert("gu", null, rowValues);
                        }
                    } catch (final Exception ex) {
                        AppUtils.logError(ex);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * beginDelayedTransition animates the next layout changes inside contentContainer.
     * ChangeBounds uses the shared fade duration resource and the fade itself is fixed at 150 ms.
     */
    public final void animateTransition(final boolean fadeIn) {
        final TransitionSet set = new TransitionSet();
        set.addTransition(new ChangeBounds()
                .setDuration(getResources().getInteger(R.integer.animation_fade_duration)));
        final Fade fade = new Fade(fadeIn ? Fade.IN : Fade.OUT);
        fade.setDuration(150L);
        set.addTransition(fade);
        TransitionManager.beginDelayedTransition(contentContainer, set);
    }

    /**
     * A null container means the timer ran out. Pending callbacks are cancelled first so the
     * countdown tick cannot fire a second selection after a tap. The buttons are disabled so a
     * double tap cannot record twice.
     */
    public final void onAnswerSelected(final AnswerContainer answerContainer) {
        resetAnswers();
        disableAnswers();
        Answer answer;

        if (answerContainer != null) {
            answer = answerContainer.getAnswer();
        } else {
            answer = null;
        }
        recordAnswer(answer);
        // The footer slides up from its own height to its resting place.
        final TranslateAnimation footerSlideIn = new TranslateAnimation(0.0f, 0.0f,
                questionContainer.footerLayout.getHeight(), 0.0f);
        questionContainer.animateView(footerSlideIn, questionContainer.footerLayout, true);

        if (answerContainer != null) {
            final View playerLayout = answerContainer.playerLayout;
            // The player marker slides in from the left by the full width of its layout, and only
            // for a real selection.
            final TranslateAnimation playerSlideIn = new TranslateAnimation(-playerLayout.getWidth(), 0.0f, 0.0f, 0.0f);
            answerContainer.animateView(playerSlideIn, playerLayout,
                    0, true);
        }
        // The question stays visible for 1.2 s with the result shown before
        // SlideQuestionOutRunnable takes over.
        gameHandler.postDelayed(new SlideQuestionOutRunnable(this, answer, answerContainer), 1200L);
    }

    /**
     * Only the four answer buttons are affected; the interrupt popup buttons stay clickable.
     */
    public final void disableAnswers() {
        answerContainer1.setClickable(false);
        answerContainer2.setClickable(false);
        answerContainer3.setClickable(false);
        answerContainer4.setClickable(false);
    }

    public final void enableAnswers() {
        answerContainer1.setClickable(true);
        answerContainer2.setClickable(true);
        answerContainer3.setClickable(true);
        answerContainer4.setClickable(true);
    }

    public final void showAnswerContainers() {
        // Cleared here so a later onResume does not play the fade-in again.
        isAnimationPending = false;
        questionContainer.startAnimation(fadeInAnimation);
        answerContainer1.startAnimation(fadeInAnimation);
        answerContainer2.startAnimation(fadeInAnimation);
        answerContainer3.startAnimation(fadeInAnimation);
        answerContainer4.startAnimation(fadeInAnimation);
    }

    /**
     * Returns the first container whose answer index equals n, or null if none match. Each
     * container must already hold an answer, because getAnswer().index is read without a null
     * check.
     */
    public final AnswerContainer findContainerByAnswer(final int n) {
        AnswerContainer answerContainer;
        if (answerContainer1.getAnswer().index == n) {
            answerContainer = answerContainer1;
        } else if (answerContainer2.getAnswer().index == n) {
            answerContainer = answerContainer2;
        } else if (answerContainer3.getAnswer().index == n) {
            answerContainer = answerContainer3;
        } else if (answerContainer4.getAnswer().index == n) {
            answerContainer = answerContainer4;
        } else {
            answerContainer = null;
        }
        return answerContainer;
    }

    public final void hideInterruptPopup() {
        hidePopupWithShadow(interruptPopup, interruptConfirmButton,
                interruptDeclineButton);
    }

    /**
     * The answer's slot, from 1 to 4, picks the container; any other value binds no container.
     */
    public final void bindAnswer(final Answer answer) {
        final int slot = answer.slot;
        if (slot == 1) {
            answerContainer1.bindUser(user, game, answer);
        } else if (slot == 2) {
            answerContainer2.bindUser(user, game, answer);
        } else if (slot == 3) {
            answerContainer3.bindUser(user, game, answer);
        } else if (slot == 4) {
            answerContainer4.bindUser(user, game, answer);
        }
    }

    /**
     * In a timed game the question number advances before loading. Questions are stored
     * zero-based, so number 1 reads game.questions.get(0).
     */
    public final void loadNextQuestion() {
        if (isTimedGame) {
            ++game.nextQuestionNumber;
        }
        currentQuestion = game.questions.get(game.nextQuestionNumber - 1);
        if (game.isMultiplayer()) {
            final int progressLevel = game.getProgressLevel();
            // In multiplayer the headline shows the round and the position within its three
            // questions. For example, progressLevel 2 with nextQuestionNumber 5 gives 5 − (2 − 1)
            // × 3 = 2, so question 2 of round 2.
            headlineText.setText(String.format(getString(R.string.game_headline_mp), progressLevel,
                    game.nextQuestionNumber - (progressLevel - 1) * 3));
        } else {
            // Single-player games are shown as question n of 12.
            headlineText.setText(String.format(getString(R.string.game_headline), game.nextQuestionNumber, 12));
        }
        // Multiplayer questions get 20 seconds and single-player questions 60, the same values
        // startCountdown uses.
        final int seconds = game.isMultiplayer() ? 20 : 60;
        final Category category = currentQuestion.category;
        questionContainer.questionIcon.setBackgroundResource(dv2.A0(category));
        questionContainer.questionLabel.setText(category.label);
        questionContainer.updateTimer(seconds);
        questionContainer.highlightNegations(currentQuestion);
        questionContainer.footerLayout.setVisibility(View.INVISIBLE);
        // Each answer goes to the container named by its own slot, so screen order follows the
        // slot values rather than the order of these calls.
        bindAnswer(currentQuestion.firstAnswer);
        bindAnswer(currentQuestion.secondAnswer);
        bindAnswer(currentQuestion.thirdAnswer);
        bindAnswer(currentQuestion.fourthAnswer);
    }

    /**
     * isInterrupted is set before leaving so that onPause, which runs as the result screen opens,
     * skips resetting the answer views. If the game already finished, nothing more happens.
     */
    public final void confirmInterrupt() {
        isInterrupted = true;
        if (isFinished) {
            return;
        }
        if (!isTimedGame) {
            openResultActivity(false);
        } else if (isGameOver) {
            openResultActivity(true);
        } else {
            // When the current question is still open, it is recorded as unanswered (index 0)
            // before the result screen opens. The size check in recordAnswer leaves an already
            // answered question alone.
            recordAnswer(null);
            openResultActivity(true);
        }
    }

    public final void openResultActivity(final boolean shouldSyncGooglePlayGames) {
        final Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("shouldInvokeGooglePlayGamesSynchronization", shouldSyncGooglePlayGames);
        // The same Game is passed under both keys.
        intent.putExtra("game", game);
        intent.putExtra("gameToReload", game);
        // Activities above an existing ResultActivity are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing removes the game screen, so Back from the results does not return to it.
        finish();
    }

    public final void resetAnswers() {
        // Removing with a null token drops everything posted on gameHandler: the countdown tick, the
        // initial countdown start and a pending slide-out.
        gameHandler.removeCallbacksAndMessages(null);
        answerContainer1.cancelPendingCallbacks();
        answerContainer2.cancelPendingCallbacks();
        answerContainer3.cancelPendingCallbacks();
        answerContainer4.cancelPendingCallbacks();
    }

    /**
     * With fromStart true the timer is reset to 20 s in multiplayer or 60 s otherwise; with false
     * it continues from countdownSeconds. The first tick comes one second after the call.
     */
    public final void startCountdown(final boolean fromStart) {
        if (fromStart) {
            countdownSeconds = (game.isMultiplayer() ? 20 : 60);
        }
        questionContainer.updateTimer(countdownSeconds);
        gameHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each tick takes one second off and redraws. At 3, 2 and 1 it also plays the
                // countdown sound and reposts itself. When it reaches 0 it stops reposting and
                // treats the question as timed out.
                --countdownSeconds;
                questionContainer.updateTimer(countdownSeconds);
                if (countdownSeconds > 0) {
                    if (countdownSeconds <= 3) {
                        playSoundFor(AnalyticsEvent.COUNTDOWN);
                    }
                    gameHandler.postDelayed(this, 1000L);
                    return;
                }
                onAnswerSelected(null);
            }
        }, 1000L);
    }

    /**
     * A null answer is stored as index 0. The size check makes recording happen once per question.
     * For example, with nextQuestionNumber 4 and three stored answers, the answer is added; a
     * second call sees four answers and does nothing.
     */
    public final void recordAnswer(final Answer answer) {
        int index = 0;

        if (answer != null) {
            index = answer.index;
        }
        final List<Integer> answers = game.getSelf().getAnswers();
        if (answers.size() < game.nextQuestionNumber) {
            answers.add(index);
            final int questionId = currentQuestion.id;
            // Besides the in-memory list, the step is sent through GameStepAction and saved
            // locally through saveAnswer.
            runInBackground(new GameStepAction(this, questionId));
            saveAnswer(index);

            // Because && binds tighter than ||, the game ends after question 12, or in multiplayer
            // after every third question (3, 6, 9, …).
            if (game.nextQuestionNumber == 12 || game.isMultiplayer()
                    &&
                    game.nextQuestionNumber % 3 == 0) {
                game.isSkipped = true;
                isGameOver = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base class may consume Back first, for example to close another overlay.
        if (handleBackPress()) {
            return;
        }
        if (interruptPopup.isShown()) {
            hideInterruptPopup();
        } else {
            // The warning text that the answer will be marked wrong is shown only while the
            // current question has no recorded answer.
            if (isTimedGame && game.getSelf().getAnswers().size() < game.nextQuestionNumber) {
                interruptPopupText.setText(getString(R.string.interrupt_game_description_mark_answer_wrong));
            } else {
                interruptPopupText.setText(getString(R.string.interrupt_game_description));
            }
            displayPopupWithShadow(interruptPopup, interruptConfirmButton, interruptDeclineButton);
        }
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        // A tap the base class consumes reaches none of the buttons below.
        if (handleTap(true)) {
            return;
        }
        if (id == R.id.answer1Button) {
            onAnswerSelected(answerContainer1);
        } else if (id == R.id.answer2Button) {
            onAnswerSelected(answerContainer2);
        } else if (id == R.id.answer3Button) {
            onAnswerSelected(answerContainer3);
        } else if (id == R.id.answer4Button) {
            onAnswerSelected(answerContainer4);
        } else if (id == R.id.interruptConfirmButton) {
            confirmInterrupt();
        } else if (id == R.id.interruptDeclineButton) {
            hideInterruptPopup();
        }
    }

    @Override
    public void onPause() {
        paused = true;
        // Pending timers are cancelled and the answers locked so nothing fires while the screen is
        // hidden. When the player confirmed leaving, the views are left as they are because the
        // result screen is already opening.
        resetAnswers();
        disableAnswers();
        if (!isInterrupted) {
            questionContainer.footerLayout.setVisibility(View.INVISIBLE);
            answerContainer1.resetViews();
            answerContainer2.resetViews();
            answerContainer3.resetViews();
            answerContainer4.resetViews();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows this activity's own pause does anything, so the first resume
        // after onCreate returns here.
        if (!paused) {
            return;
        }
        paused = false;
        if (isFinished) {
            return;
        }
        // A timed game restarts the question flow after one fade duration. Any other resumed state
        // ends the game through confirmInterrupt.
        if (isTimedGame) {
            if (isAnimationPending) {
                showAnswerContainers();
            }
            handler.postDelayed(new ShowNextQuestionRunnable(this), getResources().getInteger(R.integer.animation_fade_duration));
            return;
        }
        confirmInterrupt();
    }
}
