/*
 * Shows the state of one quiz game after play. It shows both players' names, icons and categories,
 * the score text, and a result row per question. It also offers buttons to play on, give up, ask
 * for a rematch or go back. onCreate reads the game from the intent, wires every view and calls
 * setupContent, which binds player, state, results and play button in that order; onNewIntent
 * repeats the intent and binding steps for a new game. onResume uploads locally stored answers
 * once a round or game is complete and schedules delayed scroll and refresh tasks on two handlers,
 * which onPause clears. A question popup and a feedback form with type, comment and optional email
 * open over the content, and onBackPressed closes whichever is open before leaving the screen.
 */
package de.rs.besserwisser.activity.game

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import app.main.common.AppUtils
import app.core.ui.event.AnalyticsEvent as Sound
import app.core.ui.task.Action
import app.game.model.Category
import app.game.model.GameEvent
import app.game.model.Question
import app.data.dao.GameIndexDao
import app.net.XmlFetcher
import app.firebase.FirebaseActivity
import app.firebase.GameStatsLoader
import app.quiz.game.ui.result.CancelGameFailureListener
import app.quiz.game.ui.result.CancelGameSuccessListener
import app.quiz.game.ui.result.FeedbackTextWatcher
import app.game.callbacks.GameRefreshTask
import app.game.callbacks.QuestionClickListener
import app.quiz.game.ui.result.RematchFailureListener
import app.quiz.game.ui.result.RematchSuccessListener
import app.game.callbacks.ResultActivityUpdateTask
import app.game.callbacks.ResultScrollRunnable
import app.game.callbacks.ResultStartRunnable
import app.game.callbacks.ScrollToPlayerRunnable
import app.quiz.game.ui.result.UpdateGameFailureListener
import app.quiz.game.ui.result.UpdateGameSuccessListener

import de.rs.besserwisser.R
import de.rs.besserwisser.entity.BaseUser
import de.rs.besserwisser.entity.Game
import de.rs.besserwisser.entity.Player
import de.rs.besserwisser.view.AnswerContainer
import de.rs.besserwisser.view.AnswerContainerLight
import de.rs.besserwisser.view.CategoryContainer
import de.rs.besserwisser.view.QuestionContainer
import de.rs.besserwisser.view.UserPopup
import de.rs.common.view.PopupView
import de.rs.common.view.Separator

import e.b.b.b.i.a.dv2
import e.b.d.a0.r
import e.b.d.t.i_2

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/**
 * The activity registers itself in onCreate as click listener for the names, icons, play, cancel,
 * rematch and feedback views, so every tap on them meets in onClick and is told apart by view id.
 */
class ResultActivity:FirebaseActivity(), View.OnClickListener {
    lateinit var playIconAnimation:Animation
    lateinit var contentScrollView:ScrollView
    lateinit var playerNameText:TextView
    lateinit var playerIconContainer:RelativeLayout
    lateinit var playerIcon:ImageView
    lateinit var playerCategoriesScrollView:HorizontalScrollView
    lateinit var playerCategoriesContainer:LinearLayout
    lateinit var playerStateContainer:LinearLayout
    lateinit var playerStateText:TextView
    lateinit var vsText:TextView
    lateinit var opponentContainer:LinearLayout
    lateinit var opponentNameText:TextView
    lateinit var opponentIconContainer:RelativeLayout
    lateinit var opponentIcon:ImageView
    lateinit var opponentCategoriesContainer:LinearLayout
    lateinit var opponentStateContainer:LinearLayout
    lateinit var opponentStateText:TextView
    lateinit var resultText:TextView
    lateinit var playedQuestionsHeadline: Separator
    lateinit var questionResultsContainer:LinearLayout
    lateinit var playButton:RelativeLayout
    lateinit var playButtonIcon:ImageView
    lateinit var playButtonText:TextView
    lateinit var cancelButton:RelativeLayout
    lateinit var cancelButtonIcon:ImageView
    lateinit var rematchButton:RelativeLayout
    lateinit var rematchButtonIcon:ImageView
    lateinit var rematchButtonText:TextView
    lateinit var konfettiView:KonfettiView
    lateinit var userPopup: UserPopup
    lateinit var cancelPopup:PopupView
    lateinit var cancelConfirmButton:RelativeLayout
    lateinit var cancelConfirmButtonIcon:ImageView
    lateinit var cancelDeclineButton:RelativeLayout
    lateinit var questionPopup:PopupView
    lateinit var questionPopupHeadline:TextView
    lateinit var questionContainer: QuestionContainer
    lateinit var answer1Button: AnswerContainer
    lateinit var answer2Button: AnswerContainer
    lateinit var answer3Button: AnswerContainer
    lateinit var answer4Button: AnswerContainer
    lateinit var wikiButton:RelativeLayout
    lateinit var wikiButtonText:TextView
    lateinit var feedbackButton:RelativeLayout
    lateinit var feedbackPopupShadow:RelativeLayout
    lateinit var feedbackPopup:PopupView
    lateinit var feedbackConfirmButton:RelativeLayout
    lateinit var feedbackDeclineButton:RelativeLayout
    lateinit var typeInput:Spinner
    lateinit var commentInput:EditText
    lateinit var emailInputContainer:RelativeLayout
    lateinit var emailInput:EditText
    /**
     * True only while resetFeedbackForm rewrites the form fields, so it is set whenever those
     * programmatic setText calls fire the FeedbackTextWatcher attached in setupContent.
     */
    var isResettingFeedback = false
    /**
     * Sent as the second semicolon-separated field of the feedback message built in onClick; it is
     * 0 until assigned.
     */
    var reportedQuestionId = 0
    lateinit var gameIndexDao:GameIndexDao
    /**
     * Raised once onResume starts an answer upload and checked there, so the upload is not started
     * again while it is true.
     */
    var isSyncRunning = false
    lateinit var game:Game
    /**
     * Read from the intent; together with sign-in and hasStartedSync it decides whether
     * onSignInStateChanged unlocks and saves achievements and shows leaderboards.
     */
    var shouldSyncGooglePlayGames = false
    /**
     * Optional game from the intent. When it is set, a finished game shows continue instead of
     * back, and it is passed on to GameOverviewActivity; it is cleared after an answer upload or a
     * cancel.
     */
    var gameToReload: Game? = null
    var isScrollingRight = true
    /**
     * Main-thread handler for one-shot UI tasks: the result update, the scroll to the player and
     * the delayed scroll queued in onResume.
     */
    val handler = Handler()
    /**
     * Separate handler for the game refresh, so it can be cleared on its own; onPause clears both
     * handlers.
     */
    val refreshHandler = Handler()
    /**
     * Makes the achievement and leaderboard steps run at most once per activity instance, however
     * often the sign-in state changes.
     */
    var hasStartedSync = false

    /**
     * Rebinds the player's name, icons and categories when the base class reports the user was
     * saved, so the change shows without reloading the game.
     */
    override fun onUserSaved() {
        bindPlayerInfo()
    }

    /**
     * The achievement steps need a requested sync, a signed-in state and no earlier start;
     * hasStartedSync is raised before the calls run.
     */
    override fun onSignInStateChanged() {
        if (isSignedIn() && shouldSyncGooglePlayGames && !hasStartedSync) {
            hasStartedSync = true

            if (isSignedIn()) {
                unlockAchievements()
                saveAchievements()
                showLeaderboards()
            }
        }
    }

    /**
     * Must run before any binding, since game is lateinit. It throws if the intent has no extras
     * or no game entry; a missing sync flag reads as false and a missing gameToReload as null.
     */
    fun loadIntentExtras() {
        val bundle = intent!!.extras
        shouldSyncGooglePlayGames = bundle!!.getBoolean("shouldInvokeGooglePlayGamesSynchronization")
        game = bundle.getSerializable("game") as Game
        gameToReload = bundle.getSerializable("gameToReload") as Game?
    }

    /**
     * Maps a rating change to its label: exactly 1 and -1 get singular strings, above 1 and below
     * -1 the plural ones with the number filled in, and 0 the zero label. Example: 3 gives the
     * plus-points text with 3; -2 reaches the rating < 0 branch because -1 was caught first, and
     * is formatted as -2.
     */
    fun getRatingText(rating: Int):String {
        return when {
            rating == 1 -> {
                getString(R.string.state_closed_plus_point)
            }
            rating == -1 -> {
                getString(R.string.state_closed_minus_point)
            }
            rating > 1 -> {
                String.format(getString(R.string.state_closed_plus_points), rating)
            }
            rating < 0 -> {
                String.format(getString(R.string.state_closed_minus_points), rating)
            }
            else -> {
                getString(R.string.state_closed_zero_points)
            }
        }
    }

    /**
     * Hides the cancel confirmation together with its shadow, passing its two buttons along; used
     * by back and by the decline button.
     */
    fun hideCancelPopup() {
        hidePopupWithShadow(cancelPopup, cancelConfirmButton, cancelDeclineButton)
    }

    /**
     * Hides the keyboard first so it does not stay open over the content once the form is gone;
     * ResultStartRunnable is handed to hidePopup.
     */
    fun hideFeedbackPopup() {
        hideKeyboard()
        hidePopup(feedbackPopup, feedbackPopupShadow, ResultStartRunnable(this), feedbackConfirmButton, feedbackDeclineButton)
    }

    /**
     * Sets icon, text, visibility, layout and clickability of the play, cancel and rematch buttons
     * from the game state. The last block for skipped or time-expired games runs after all others
     * and overrides their text, icon and click state. Example: an active multiplayer game on the
     * player's turn, with no own answers and a full category set, reads start game, gets weight 1
     * beside the visible flag-icon cancel button, and its icon pulses.
     */
    fun updatePlayButton() {
        val layoutParams = LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT)
        // Top margin used whenever the play button sits alone in its row; the weight is added only
        // where it shares a row.
        layoutParams.setMargins(0, getPixelDimension(R.dimen.button_margin), 0, 0)

        // Stops any running pulse or loading animation first, so only the final block below can
        // restart it.
        playButtonIcon.clearAnimation()

        if (game.isOver) {
            if (gameToReload != null) {
                playButtonIcon.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                playButtonText.text = getString(R.string.do_continue)
            } else {
                playButtonIcon.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_left_24)
                playButtonText.text = getString(R.string.back)
            }
        } else {
            playButtonIcon.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24)
        }

        if (game.isMultiplayer) {
            // Finished multiplayer game: the rematch button appears only while the game is
            // flagged, labelled by whether the player lost; otherwise the play button takes the
            // full row.
            if (game.isOver) {
                if (game.isFlagged) {
                    if (game.isSelfLosing) {
                        rematchButtonText.text = getString(R.string.rematch_lost)
                    } else {
                        rematchButtonText.text = getString(R.string.rematch_won_draw)
                    }

                    rematchButton.visibility = View.VISIBLE
                } else {
                    playButton.layoutParams = layoutParams
                    rematchButton.visibility = View.GONE
                }

                cancelButton.visibility = View.GONE
            } else {
                // Active multiplayer game: the play button shares the row with weight 1 beside the
                // flag-icon cancel button, and rematch is hidden.
                layoutParams.weight = 1f
                playButton.layoutParams = layoutParams

                // On the player's turn the label follows progress: no own answers with a full
                // category set means start, without it means choose categories, and any answer
                // means continue. When it is not the player's turn the button leads back.
                if (game.isAnswerable) {
                    if (game.self!!.answers.isEmpty()) {
                        if (game.hasFullCategorySet()) {
                            playButtonText.text = getString(R.string.start_game)
                        } else {
                            playButtonText.text = getString(R.string.choose_categories)
                        }
                    } else {
                        playButtonText.text = getString(R.string.continue_game)
                    }
                } else {
                    playButtonIcon.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_left_24)
                    playButtonText.text = getString(R.string.back)
                }

                cancelButton.visibility = View.VISIBLE
                cancelButtonIcon.setBackgroundResource(R.drawable.ic_baseline_flag_24)
                rematchButton.visibility = View.GONE
            }
        } else {
            // Single-player games have no cancel or rematch button; a finished one hides the play
            // button as well.
            if (game.isOver) {
                playButton.visibility = View.GONE
            } else {
                layoutParams.weight = 1f
                playButton.layoutParams = layoutParams

                if (game.hasStarted()) {
                    playButtonText.text = getString(R.string.continue_game)
                } else {
                    playButtonText.text = getString(R.string.start_game)
                }

                playButton.visibility = View.VISIBLE
            }

            cancelButton.visibility = View.GONE
            rematchButton.visibility = View.GONE
        }

        // Skipped means stored answers are waiting for upload, as set in onResume. The button then
        // becomes a non-clickable sync-pending placeholder, so the game cannot be opened before
        // the upload.
        if (game.isSkipped || game.isExpiredByTime) {
            playButton.layoutParams = layoutParams
            playButton.setBackgroundResource(R.drawable.container_standard)
            playButton.isClickable = false
            playButtonIcon.setBackgroundResource(R.drawable.ic_baseline_import_export_24)
            playButtonIcon.clearAnimation()
            playButtonText.text = getString(R.string.game_status_sync_pending)
        } else {
            playButton.setBackgroundResource(R.drawable.button_standard)
            playButton.isClickable = true

            // The icon pulses only when it is the player's turn to answer.
            if (game.isAnswerable) {
                playButtonIcon.startAnimation(playIconAnimation)
            }
        }
    }

    /**
     * Renders one result row for a question and, only when the player has answered it, makes it
     * open the question popup. Own answer codes: -1 not answered, 0 timed out, equal to
     * correctAnswer right, anything else wrong. For the opponent only 1 to 4 count as wrong, so
     * other values fall through to the waiting or hidden cases.
     */
    fun bindQuestionResult(answerContainer: AnswerContainerLight, question: Question?) {
        val localGame = game

        // In multiplayer, questions of rounds after the current round are drawn as "not started"
        // even when they are already in the list.
        if (question != null && (!localGame.isMultiplayer || question.difficulty <= localGame.progressLevel)) {
            val localSelf = localGame.self
            val localOpponent = localGame.opponent
            val localOwnAnswer = localGame.getOwnAnswer(question)
            val localOpponentAnswer = localGame.getOpponentAnswer(question)
            val correctAnswer = question.correctAnswer

            // Unanswered rows are drawn disabled: container background, hidden icon, and italic,
            // small, half-transparent text set at the end of this branch.
            if (localOwnAnswer == -1) { // Question not answered yet
                answerContainer.setBackgroundResource(R.drawable.container_standard) // Set to disabled state graphics

                answerContainer.iconLayout.visibility = View.INVISIBLE

                if (localGame.isMultiplayer) {
                    // Each round holds three questions, so (round - 1) * 3 is the number of
                    // answers in earlier rounds. Example: for round 3 the limit is 6. With 6
                    // own answers and 4 opponent answers, neither player has entered round 3, so
                    // it reads "not started".
                    if (localSelf!!.answers.size <= (question.difficulty - 1) * 3 && (localOpponent == null || localOpponent.answers.size <= (question.difficulty - 1) * 3)) {
                        answerContainer.statusLayout.visibility = View.INVISIBLE
                        answerContainer.text.text = answerContainer.context.getString(R.string.round_not_started)
                    } else { // Round already started by at least one player
                        if (localOpponentAnswer > -1) { // Opponent has answered, result stays hidden
                            answerContainer.statusLayout.visibility = View.VISIBLE
                            answerContainer.statusIcon.setBackgroundResource(R.drawable.ic_baseline_visibility_off_24)
                        } else {
                            if (localOpponent != null) { // Have opponent, question not answered yet
                                answerContainer.statusLayout.visibility = View.VISIBLE

                                if (localGame.isCancelledByOpponent) { // Game cancelled by opponent
                                    answerContainer.statusLayout.visibility = View.INVISIBLE
                                } else {
                                    if (localGame.isAnswerable || localGame.isCancelledBySelf) {
                                        answerContainer.statusLayout.visibility = View.INVISIBLE
                                    } else {
                                        answerContainer.statusIcon.setBackgroundResource(R.drawable.ic_baseline_hourglass_empty_24) // Match running
                                    }
                                }
                            } else { // Open game (opponent not found, yet)
                                answerContainer.statusLayout.visibility = View.INVISIBLE
                            }
                        }

                        answerContainer.text.text = String.format(answerContainer.context.getString(R.string.question_not_answered), question.round)
                    }
                } else {
                    answerContainer.statusLayout.visibility = View.INVISIBLE
                    answerContainer.text.text = String.format(answerContainer.context.getString(R.string.question_not_answered), question.round)
                }

                answerContainer.text.setTypeface(null, Typeface.ITALIC)
                answerContainer.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerContainer.context.resources.getDimension(R.dimen.game_button_text_size_small))
                answerContainer.text.alpha = 0.5f
            } else { // Question answered
                // Answered: the row becomes a button with the own result icon and the question
                // text cut to one line.
                answerContainer.setBackgroundResource(R.drawable.button_standard)
                answerContainer.iconLayout.visibility = View.VISIBLE
                if (localOwnAnswer == 0) {
                    answerContainer.icon.setBackgroundResource(R.drawable.ic_baseline_timer_off_24)
                } else if (localOwnAnswer == correctAnswer) {
                    answerContainer.icon.setBackgroundResource(R.drawable.ic_baseline_check_24)
                } else {
                    answerContainer.icon.setBackgroundResource(R.drawable.ic_baseline_close_24)
                }

                answerContainer.text.text = question.text
                answerContainer.text.gravity = Gravity.LEFT
                answerContainer.text.ellipsize = TextUtils.TruncateAt.END
                answerContainer.text.maxLines = 1

                // The opponent's result sits next to the own one. With no opponent answer yet, the
                // status is removed if they cancelled, if it is the player's turn or if the player
                // cancelled, and otherwise shows an hourglass. GONE is used here, unlike INVISIBLE
                // in the unanswered case, so the space is freed.
                if (localGame.isMultiplayer && localOpponent != null) { // Opponent already assigned
                    answerContainer.statusLayout.visibility = View.VISIBLE

                    if (localOpponentAnswer == 0) {
                        answerContainer.statusIcon.setBackgroundResource(R.drawable.ic_baseline_timer_off_24)
                    } else if (localOpponentAnswer == correctAnswer) {
                        answerContainer.statusIcon.setBackgroundResource(R.drawable.ic_baseline_check_24)
                    } else if (localOpponentAnswer in 1..4) {
                        answerContainer.statusIcon.setBackgroundResource(R.drawable.ic_baseline_close_24)
                    } else {
                        if (localGame.isCancelledByOpponent) {
                            answerContainer.statusLayout.visibility = View.GONE
                        } else {
                            if (localGame.isAnswerable || localGame.isCancelledBySelf) {
                                answerContainer.statusLayout.visibility = View.GONE
                            } else {
                                answerContainer.statusIcon.setBackgroundResource(R.drawable.ic_baseline_hourglass_empty_24)
                            }
                        }
                    }
                } else {
                    answerContainer.statusLayout.visibility = View.GONE
                }
            }
        } else { // Round not started yet
            // Same disabled look as an unanswered question; this path also covers multiplayer
            // questions from rounds beyond progressLevel.
            answerContainer.setBackgroundResource(R.drawable.container_standard) // Set to disabled state graphics
            answerContainer.iconLayout.visibility = View.INVISIBLE
            answerContainer.text.text = answerContainer.context.getString(R.string.round_not_started)
            answerContainer.text.setTypeface(null, Typeface.ITALIC)
            answerContainer.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerContainer.context.resources.getDimension(R.dimen.game_button_text_size_small))
            answerContainer.text.alpha = 0.5f
            answerContainer.statusLayout.visibility = View.INVISIBLE
        }

        // Missing and unanswered questions get no click listener; the rows are freshly created by
        // bindRoundResults, so no earlier listener remains on them.
        if (question == null) {
            return
        }

        if (game.getOwnAnswer(question) == -1) { // Question not yet answered
            return // Don't enable popup
        }

        answerContainer.setOnClickListener(QuestionClickListener(this, question))
    }

    /**
     * Rebuilds the category icons for one player. A player with no categories, or no player at
     * all, gets three empty slots: each null entry still produces a CategoryContainer, with its
     * icon chosen by dv2.A0 for null.
     */
    fun bindCategories(container: LinearLayout, player: Player?) {
        val categories: MutableList<Category?> = ArrayList()

        if (player != null && player.categories.isNotEmpty()) {
            categories.addAll(player.categories)
        } else { // No categories chosen yet
            categories.add(null)
            categories.add(null)
            categories.add(null)
        }

        // Clearing first keeps repeated binds from onNewIntent or onUserSaved from stacking icons.
        container.removeAllViews()

        for (category in categories) {
            val categoryContainer = CategoryContainer(this, null)
            categoryContainer.setIconBackgroundResource(dv2.A0(category))
            container.addView(categoryContainer)
        }
    }

    /**
     * Binds the current user's name and icon, the categories of game.self, and the user's small
     * icon on all four answer buttons of the question popup.
     */
    fun bindPlayerInfo() {
        playerNameText.text = user.name

        dv2.d1(playerIcon, user, true)

        val player = game.self

        bindCategories(playerCategoriesContainer, player)
        dv2.d1(answer1Button.playerIcon, user, false)
        dv2.d1(answer2Button.playerIcon, user, false)
        dv2.d1(answer3Button.playerIcon, user, false)
        dv2.d1(answer4Button.playerIcon, user, false)
    }

    /**
     * Calls bindPlayerInfo first, so setupContent needs only this method for both sides. A
     * multiplayer game without opponent shows the random-player label and three empty category
     * slots, and state labels are bound only in multiplayer. Single player hides the versus text
     * and the whole opponent side.
     */
    fun bindOpponentInfo() {
        bindPlayerInfo()

        if (game.isMultiplayer) {
            val opponent = game.opponent

            if (opponent == null) { // No opponent assigned yet
                opponentNameText.text = getString(R.string.random_player)

                bindCategories(opponentCategoriesContainer, null)
            } else {
                opponentNameText.text = opponent.name

                dv2.d1(opponentIcon, opponent, true)

                bindCategories(opponentCategoriesContainer, opponent)

                dv2.d1(answer1Button.opponentIcon, opponent, false)
                dv2.d1(answer2Button.opponentIcon, opponent, false)
                dv2.d1(answer3Button.opponentIcon, opponent, false)
                dv2.d1(answer4Button.opponentIcon, opponent, false)
            }

            bindStateInfo()
        } else {
            vsText.visibility = View.GONE
            opponentContainer.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the result list from scratch. Multiplayer always shows four rounds of three rows,
     * and a round gets its questions only when the list holds all three. Example: with 7
     * questions, rounds 1 and 2 (needing 3 and 6) are bound, while rounds 3 and 4 (needing 9 and
     * 12) show not-started placeholders. Single player shows one row per question.
     */
    fun bindRoundResults(wasJustAnswered: Boolean) {
        questionResultsContainer.removeAllViews()

        if (game.isMultiplayer) { // Create four rounds with 3 clickable items each
            playedQuestionsHeadline.visibility = View.GONE

            val inflater = LayoutInflater.from(this)

            for (index in 1..4) {
                val container = inflater.inflate(R.layout.view_round_result, questionResultsContainer, false) as LinearLayout
                val headline = container.findViewById<Separator>(R.id.headline)

                headline.setLabel(String.format(getString(R.string.game_status_mp), index))

                // Relies on the inflated round layout holding the three result rows at child
                // positions 1 to 3, after the headline.
                val answerContainer1 = container.getChildAt(1) as AnswerContainerLight
                val answerContainer2 = container.getChildAt(2) as AnswerContainerLight
                val answerContainer3 = container.getChildAt(3) as AnswerContainerLight
                val questions = game.questions

                if (questions.size >= 3 * index) {
                    val offset = 3 * (index - 1)

                    bindQuestionResult(answerContainer1, questions[offset])
                    bindQuestionResult(answerContainer2, questions[offset + 1])
                    bindQuestionResult(answerContainer3, questions[offset + 2])
                } else {
                    bindQuestionResult(answerContainer1, null)
                    bindQuestionResult(answerContainer2, null)
                    bindQuestionResult(answerContainer3, null)
                }

                questionResultsContainer.addView(container)
            }
        } else {
            val layoutParams = LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, getPixelDimension(R.dimen.button_margin), 0, 0)

            for (question in game.questions) {
                val answerContainer = AnswerContainerLight(this, null)

                // The first-round row has no top margin; every later row gets button_margin, and
                // all of them share one params object.
                if (question.round == 1) {
                    answerContainer.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    answerContainer.layoutParams = layoutParams
                }

                bindQuestionResult(answerContainer, question)
                questionResultsContainer.addView(answerContainer)
            }
        }

        // Only when asked for and while the game is still active, the scroll towards the player
        // runs after twice the content animation duration; onPause drops it if the activity leaves
        // first.
        if (wasJustAnswered && game.isActive) {
            handler.postDelayed(ScrollToPlayerRunnable(this), 2L * resources.getInteger(R.integer.animation_content_duration))
        }
    }

    /**
     * The text comes from dv2.C0. The ResultActivityUpdateTask is queued on handler, so it runs
     * after the current binding pass has returned.
     */
    fun bindResultText() {
        val resultString = dv2.C0(game, true)

        resultText.text = resultString
        handler.post(ResultActivityUpdateTask(this))
    }

    /**
     * Requires game.self and is called from bindOpponentInfo for multiplayer games only. The
     * opponent rating counts as 0 while there is no opponent. Example: a finished game with
     * ratings 0 and 0 hides both labels; with 2 and -2 both show their rating texts; an active
     * game waiting on the opponent shows their-turn with the current progress level.
     */
    fun bindStateInfo() {
        val selfRating = game.self!!.rating
        var opponentRating = 0

        if (game.opponent != null) {
            opponentRating = game.opponent!!.rating
        }

        // The player's turn wins over every other case and hides the opponent label.
        if (game.isAnswerable) { // Player's turn
            playerStateContainer.visibility = View.VISIBLE
            playerStateText.text = getString(R.string.state_your_turn)

            opponentStateContainer.visibility = View.GONE
        } else {
            if (game.opponent == null) { // Still waiting for an opponent
                if (game.isCancelledBySelf) {
                    playerStateContainer.visibility = View.VISIBLE
                    playerStateText.text = getRatingText(selfRating)
                } else {
                    playerStateContainer.visibility = View.GONE
                }

                opponentStateContainer.visibility = View.GONE
            } else { // Opponent is assigned. Either opponent is up to answer or the game is closed.
                if (game.isOver) { // Game is finished.
                    if (selfRating == 0 && opponentRating == 0) { // No points changed, hide result labels
                        playerStateContainer.visibility = View.GONE
                        opponentStateContainer.visibility = View.GONE
                    } else {
                        playerStateContainer.visibility = View.VISIBLE
                        playerStateText.text = getRatingText(selfRating)

                        opponentStateContainer.visibility = View.VISIBLE
                        opponentStateText.text = getRatingText(opponentRating)
                    }
                } else { // Game is active, opponent still to answer.
                    playerStateContainer.visibility = View.GONE

                    opponentStateContainer.visibility = View.VISIBLE
                    opponentStateText.text = String.format(getString(R.string.state_their_turn), game.progressLevel)
                }
            }
        }
    }

    /**
     * Order matters: bindOpponentInfo also binds the player and state info, then come the result
     * text, the rows and the button. The position of each of the four spinner entries, 0 to 3,
     * becomes the type number sent with feedback.
     */
    fun setupContent() {
        bindOpponentInfo()

        bindResultText()
        bindRoundResults(false)
        updatePlayButton()

        val commentTypes: MutableList<String> = ArrayList()
        commentTypes.add(getString(R.string.send_feedback_type_spelling))
        commentTypes.add(getString(R.string.send_feedback_type_category))
        commentTypes.add(getString(R.string.send_feedback_type_content))
        commentTypes.add(getString(R.string.send_feedback_type_other))

        val adapter = ArrayAdapter(this, R.layout.spinner_item, commentTypes)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        typeInput.adapter = adapter
        typeInput.dropDownVerticalOffset = getPixelDimension(R.dimen.button_height)

        // On the first run the text watchers are added only afterwards, so this reset does not
        // reach them.
        resetFeedbackForm()

        val inputChangeListener = FeedbackTextWatcher(this)
        commentInput.addTextChangedListener(inputChangeListener)
        emailInput.addTextChangedListener(inputChangeListener)

        i_2.a().c("lvg", game.gameKey)
    }

    /**
     * Does nothing while paused. Otherwise it starts the overview with gameToReload, which may be
     * null, and finishes this activity with a fade.
     */
    fun openGameOverview() {
        if (paused) {
            return
        }

        val intent = Intent(this, GameOverviewActivity::class.java)
        intent.putExtra("gameToReload", gameToReload)
        // CLEAR_TOP removes activities above an existing overview instance instead of stacking a
        // new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Resets the type to the first entry, empties the comment and marks it invalid. The email
     * field is prefilled from currentUser's e2() and hidden when that value is non-empty, so only
     * users without a known address type one.
     */
    fun resetFeedbackForm() {
        isResettingFeedback = true

        typeInput.setSelection(0)
        commentInput.setText("")
        commentInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_text_snippet_24, 0, R.drawable.ic_baseline_close_24, 0)

        var email: String? = ""
        val localCurrentUser = currentUser

        if (localCurrentUser != null) {
            email = localCurrentUser.e2()
        }

        if (email != null && email.isNotEmpty()) {
            emailInputContainer.visibility = View.GONE
        } else { // No known email address. Show input field instead.
            emailInputContainer.visibility = View.VISIBLE
        }

        emailInput.setText(email)
        emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_check_24, 0)

        isResettingFeedback = false
    }

    /**
     * A won multiplayer game or a single-player game with all 12 answers right plays the win sound
     * and shows konfetti.
     */
    fun showResult() {
        playSound(GameEvent.GAME_WON_1)
        showKonfetti()
    }

    fun showKonfetti() {
        konfettiView.build()
        .addColors(
              getColor(R.color.heart_green),
              getColor(R.color.heart_blue),
              getColor(R.color.heart_light_blue),
              getColor(R.color.heart_purple),
              getColor(R.color.heart_pink),
              getColor(R.color.heart_red),
              getColor(R.color.heart_orange),
              getColor(R.color.heart_yellow))
        .setDirection(0.0, 359.0)
        .setSpeed(1f, 3f)
        .setFadeOutEnabled(true)
        .setTimeToLive(2000L)
        .addShapes(Shape.Square, Shape.Circle)
        .addSizes(Size(12, 25f))
        .setPosition(-50f,  konfettiView.width + 50f, -50f, -50f)
        .streamFor(75, 3000L)
    }

    /**
     * Starts the refresh animation and records the opponent even when paused. Only the navigation
     * to GameActivity is skipped while paused; GameActivity gets the game and this activity is
     * finished.
     */
    fun openGame(animate: Boolean) {
        if (animate) {
            animateRefresh(playButton, playButtonIcon)
        }

        if (game.isMultiplayer) {
            addRecentOpponent(game)
        }

        if (paused) {
            return
        }

        val intent = Intent(this, GameActivity::class.java)
        intent.putExtra("game", game)
        startActivity(intent)
        finish()
    }

    /**
     * Both fields are always checked, so both icons are updated in one pass. The comment needs at
     * least 5 characters ('hello' passes, 'ok' fails), and the email may be empty or must match
     * Patterns.EMAIL_ADDRESS. Returns false if either check fails.
     */
    fun validateFeedback():Boolean {
        val comments = commentInput.text.toString()
        val email = emailInput.text.toString()
        val length = comments.length

        var valid = true

        if (length < 5) {
            commentInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_text_snippet_24, 0, R.drawable.ic_baseline_close_24, 0)
            valid = false
        } else {
            commentInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_text_snippet_24, 0, R.drawable.ic_baseline_check_24, 0)
        }

        if (email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_check_24, 0)
        } else {
            emailInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_email_24, 0, R.drawable.ic_baseline_close_24, 0)
            valid = false
        }

        return valid
    }

    /**
     * Back closes the topmost layer first: whatever handleBackPress takes, then the user, cancel,
     * feedback and question popups in that order. Only with none of them open does it go to the
     * overview.
     */
    override fun onBackPressed() {
        if (handleBackPress()) {
            return
        }

        if (userPopup.isShown) {
            userPopup.hide(this)
        }
        else if (cancelPopup.isShown) {
            hideCancelPopup()
        } else if (feedbackPopup.isShown) {
            hideFeedbackPopup()
        } else if (questionPopup.isShown) {
            // Pending answer-button callbacks are dropped before the question popup is hidden.
            answer1Button.cancelPendingCallbacks()
            answer2Button.cancelPendingCallbacks()
            answer3Button.cancelPendingCallbacks()
            answer4Button.cancelPendingCallbacks()
            hidePopupWithShadow(questionPopup, wikiButton, feedbackButton)
        } else {
            openGameOverview()
        }
    }

    override fun onClick(v: View) {
        val id = v.id

        // handleTap(false) can swallow the tap before anything else happens, including the sound.
        if (handleTap(false)) {
            return
        }

        // No tap sound plays for the feedback shadow, which only forwards to back, nor for the
        // opponent name or icon while there is no opponent.
        if (id != R.id.feedbackPopupShadow && ((id != R.id.opponentIconContainer && id != R.id.opponentName) || game.opponent != null)) {
            playSoundFor(Sound.TAP)
        }

        if (id == R.id.playerName || id == R.id.playerIconContainer) {
            analytics.a("view_user_popup", null)
            userPopup.bindUser(this, user)
        } else if (id == R.id.opponentName || id == R.id.opponentIconContainer) {
            val opponent = game.opponent

            analytics.a("view_user_popup", null)
            userPopup.bindUser(this, opponent)
        } else if (id == R.id.playButton) {
            if (game.isAnswerable) {
                if (game.isMultiplayer) {
                    if (game.hasFullCategorySet()) {
                        openGame(true)
                    } else { // Open category selection
                        val intent = Intent(this, CreateMultiplayerActivity::class.java)
                        intent.putExtra("gameToJoin", game)
                        startActivity(intent)
                    }
                } else {
                    openGame(true)
                }
            } else {
                // When it is not the player's turn the play button acts as back, so an open popup
                // closes first.
                onBackPressed()
            }
        } else if (id == R.id.cancelButton) {
            // Only opens the confirmation; the cancel itself is sent from cancelConfirmButton.
            displayPopupWithShadow(cancelPopup, cancelConfirmButton, cancelDeclineButton)
        } else if (id == R.id.rematchButton) { // Create new match with the current opponent
            if (!checkInternetConnection()) {
                return
            }

            animateRefresh(rematchButton, rematchButtonIcon)

            // Clearing the flag before the request means the next updatePlayButton for this
            // finished game hides the rematch button.
            game.isFlagged = false

            // A BaseUser built from the opponent supplies the id for the request and is handed to
            // the success listener.
            val opponent = BaseUser(game.opponent)

            functions.a("createGameRequest", opponent.id, r())
            .f(this, RematchSuccessListener(this, opponent))
            .d(this, RematchFailureListener(this))

            clearAnalyticsProperty("create_game_request")
        } else if (id == R.id.cancelConfirmButton) {
            if (!checkInternetConnection()) {
                return
            }

            animateRefresh(cancelConfirmButton, cancelConfirmButtonIcon)
            
            // The stored answers are read before deleteByGame below, so they go with the cancel
            // request even though they are removed locally right after.
            val answers = gameIndexDao.getAnswersForGame(game)
            val parameters: MutableMap<String, Any> = HashMap()

            parameters["gameId"] = game.gameKey
            parameters["answers"] = answers

            functions.a("cancelGame", parameters, r())
            .f(this, CancelGameSuccessListener(this))
            .d(this, CancelGameFailureListener(this))

            // Local state is cleared right after the request is issued: the game is no longer
            // skipped, no answers are stored and nothing is left to reload.
            game.isSkipped = false
            gameIndexDao.deleteByGame(game.gameKey)
            gameToReload = null

            clearAnalyticsProperty("cancel_game")
        } else if (id == R.id.cancelDeclineButton) {
            hideCancelPopup()
        } else if (id == R.id.feedbackPopupShadow) {
            onBackPressed()
        } else if (id == R.id.feedbackButton) {
            if (!checkInternetConnection()) {
                return
            }

            // Opening the form is refused offline, as sending it is.
            displayPopup(feedbackPopup, feedbackPopupShadow, null, feedbackConfirmButton, feedbackDeclineButton)
        } else if (id == R.id.feedbackDeclineButton) {
            hideFeedbackPopup()
        } else if (id == R.id.feedbackConfirmButton) {
            // Keyboard and focus are cleared before the connection check, so they go away even
            // when the send is refused.
            hideKeyboard()
            commentInput.clearFocus()
            emailInput.clearFocus()

            if (!checkInternetConnection()) {
                return
            }

            // Trims characters up to and including space from both ends and writes the result
            // back, so validation and the message both use the trimmed text.
            commentInput.setText(commentInput.text.toString().trim { it <= ' ' })
            emailInput.setText(emailInput.text.toString().trim { it <= ' ' })

            if (validateFeedback()) {
                val type = typeInput.selectedItemPosition
                val comments = commentInput.text.toString()
                // The email is lowercased with the default locale before it goes into the message.
                val email = emailInput.text.toString().lowercase(Locale.getDefault())
                // The send is handed to runInBackground; any exception is logged and dropped, and
                // onComplete does nothing.
                val runnable: Action = object:Action {
                    override fun execute() {
                            val xmlFetcher = XmlFetcher()
                            val query = "c"
                            val userId = user.id

                            try {
                                // Fields are separated by ";", so it is stripped from the user's input
                                val message = xmlFetcher.randomId() + ";" + reportedQuestionId + ";" + type + ";" + comments.replace(";", "") + ";" + email.replace(";", "") + ";" + userId
                                xmlFetcher.fetchXml(query, dv2.l0(message))
                            }
                            catch (exception: Exception) {
                                AppUtils.logError(exception)
                            }
                    }

                    override fun onComplete() {
                        // Do nothing
                    }
                }

                // The popup is hidden and the success message is shown as soon as the task is
                // handed off, without waiting for the send.
                runInBackground(runnable)
                hideFeedbackPopup()

                popupAnimating = false

                showMessage(getString(R.string.send_feedback_success), R.drawable.ic_baseline_mark_email_read_24)
            } else {
                showErrorMessage(getString(R.string.please_verify_your_input))
            }
        }
    }

    /**
     * hasGooglePlayPopup is set before super.onCreate, so it is already in place while the base
     * class sets up. The intent is read before the views, and setupContent must come last because
     * it touches every lateinit view.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        hasGooglePlayPopup = true

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_result)

        loadIntentExtras()

        playIconAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.play_icon)
        contentScrollView = findViewById(R.id.contentScrollView)
        playerNameText = findViewById(R.id.playerName)
        playerNameText.setOnClickListener(this)
        playerIconContainer = findViewById(R.id.playerIconContainer)
        playerIconContainer.setOnClickListener(this)
        playerIcon = findViewById(R.id.playerIcon)
        playerCategoriesScrollView = findViewById(R.id.playerCategoriesScrollview)
        playerCategoriesContainer = findViewById(R.id.playerCategoriesContainer)
        playerStateContainer = findViewById(R.id.playerStateContainer)
        playerStateText = findViewById(R.id.playerStateText)
        vsText = findViewById(R.id.vsText)
        opponentContainer = findViewById(R.id.opponentContainer)
        opponentNameText = findViewById(R.id.opponentName)
        opponentNameText.setOnClickListener(this)
        opponentIconContainer = findViewById(R.id.opponentIconContainer)
        opponentIconContainer.setOnClickListener(this)
        opponentIcon = findViewById(R.id.opponentIcon)
        opponentCategoriesContainer = findViewById(R.id.opponentCategoriesContainer)
        opponentStateContainer = findViewById(R.id.opponentStateContainer)
        opponentStateText = findViewById(R.id.opponentStateText)
        resultText = findViewById(R.id.resultText)
        playedQuestionsHeadline = findViewById(R.id.playedQuestionsHeadline)
        questionResultsContainer = findViewById(R.id.questionResultsContainer)
        playButton = findViewById(R.id.playButton)
        playButton.setOnClickListener(this)
        playButtonIcon = findViewById(R.id.playButtonIcon)
        playButtonText = findViewById(R.id.playButtonText)
        cancelButton = findViewById(R.id.cancelButton)
        cancelButton.setOnClickListener(this)
        cancelButtonIcon = findViewById(R.id.cancelButtonIcon)
        rematchButton = findViewById(R.id.rematchButton)
        rematchButton.setOnClickListener(this)
        rematchButtonIcon = findViewById(R.id.rematchButtonIcon)
        rematchButtonText = findViewById(R.id.rematchButtonText)
        konfettiView = findViewById(R.id.konfettiView)
        userPopup = findViewById(R.id.userPopup)
        cancelPopup = findViewById(R.id.cancelPopup)
        cancelConfirmButton = findViewById(R.id.cancelConfirmButton)
        cancelConfirmButton.setOnClickListener(this)
        cancelConfirmButtonIcon = findViewById(R.id.cancelConfirmButtonIcon)
        cancelDeclineButton = findViewById(R.id.cancelDeclineButton)
        cancelDeclineButton.setOnClickListener(this)
        questionPopup = findViewById(R.id.questionPopup)
        questionPopupHeadline = findViewById(R.id.questionPopupHeadline)
        questionContainer = findViewById(R.id.questionContainer)
        answer1Button = findViewById(R.id.answer1Button)
        answer2Button = findViewById(R.id.answer2Button)
        answer3Button = findViewById(R.id.answer3Button)
        answer4Button = findViewById(R.id.answer4Button)
        wikiButton = findViewById(R.id.wikiButton)
        wikiButtonText = findViewById(R.id.wikiButtonText)
        feedbackButton = findViewById(R.id.feedbackButton)
        feedbackButton.setOnClickListener(this)
        feedbackPopupShadow = findViewById(R.id.feedbackPopupShadow)
        feedbackPopupShadow.setOnClickListener(this)
        feedbackPopup = findViewById(R.id.feedbackPopup)
        feedbackConfirmButton = findViewById(R.id.feedbackConfirmButton)
        feedbackConfirmButton.setOnClickListener(this)
        feedbackDeclineButton = findViewById(R.id.feedbackDeclineButton)
        feedbackDeclineButton.setOnClickListener(this)
        typeInput = findViewById(R.id.typeInput)
        commentInput = findViewById(R.id.commentInput)
        emailInputContainer = findViewById(R.id.emailInputContainer)
        emailInput = findViewById(R.id.emailInput)

        gameIndexDao = GameIndexDao.getInstance(applicationContext)

        // Stats are loaded in the background only while a network connection is present.
        if (isNetworkConnected) {
            runInBackground(GameStatsLoader(this, game, true))
        }

        setupContent()
    }

    /**
     * setIntent makes loadIntentExtras read the new extras instead of those the activity was
     * started with; the whole content is then rebound for the new game.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)
        loadIntentExtras()
        setupContent()
    }

    /**
     * paused is raised first so that openGame and openGameOverview stop navigating. Then every
     * runnable still queued on both handlers is dropped, so no scroll or refresh fires after the
     * activity has left.
     */
    override fun onPause() {
        paused = true

        handler.removeCallbacksAndMessages(null)
        refreshHandler.removeCallbacksAndMessages(null)

        userPopup.cancelPendingUpdates()

        answer1Button.cancelPendingCallbacks()
        answer2Button.cancelPendingCallbacks()
        answer3Button.cancelPendingCallbacks()
        answer4Button.cancelPendingCallbacks()

        super.onPause()
    }

    /**
     * Queues a scroll after 1 second. A GameRefreshTask is queued after 5 seconds only while the
     * game is running and waiting on the opponent.
     */
    override fun onResume() {
        super.onResume()

        val refreshRunnable = ResultScrollRunnable(this)
        handler.postDelayed(refreshRunnable, 1000L)

        if (!game.isOver && !game.isAnswerable) {
            val currentRefreshTask = GameRefreshTask(this)

            refreshHandler.postDelayed(currentRefreshTask, 5000L)
        }

        // Example: a multiplayer game with 3 stored answers, or a single-player game with 12, is
        // uploaded. && binds tighter than ||, so each size check goes with its own mode.
        if (!isSyncRunning && !game.isOver) {
            val gameIndex = gameIndexDao.getAnswersForGame(game)

            // Upload the stored answers once a full round (multiplayer) or the whole game (single player) was played
            if (game.isMultiplayer && gameIndex.size == 3 || !game.isMultiplayer && gameIndex.size == 12) {
                // isSkipped stays true when offline, which makes updatePlayButton show the
                // sync-pending state.
                game.isSkipped = true

                if (isNetworkConnected) {
                    isSyncRunning = true

                    playButtonIcon.setBackgroundResource(R.drawable.ic_baseline_autorenew_24)
                    playButtonIcon.clearAnimation()
                    playButtonIcon.startAnimation(loadingIconAnimation)
                    playButtonText.text = getString(R.string.game_status_sync_running)

                    val parameters = HashMap<String, Any>()
                    parameters["gameId"] = game.gameKey
                    parameters["answers"] = gameIndex

                    // The upload carries the gameId and the stored answers. Right after it is
                    // issued, the local answers and gameToReload are cleared and isSkipped is
                    // lowered again.
                    functions.a("updateGame", parameters, r())
                    .f(this, UpdateGameSuccessListener(this))
                    .d(this, UpdateGameFailureListener(this))

                    game.isSkipped = false

                    gameIndexDao.deleteByGame(game.gameKey)
                    gameToReload = null

                    clearAnalyticsProperty("update_game")
                }
            }
        }

        if (!paused) {
            return // Don't do anything, never paused
        }

        // Coming back from a pause resets the rematch and cancel buttons' click state and icons.
        // It also rebinds the play button, and reloads and rebinds the user.
        paused = false

        playButton.isClickable = true

        updatePlayButton()

        rematchButton.isClickable = true
        rematchButtonIcon.setBackgroundResource(R.drawable.ic_baseline_rotate_left_24)
        rematchButtonIcon.clearAnimation()

        cancelConfirmButton.isClickable = true
        cancelConfirmButtonIcon.visibility = View.GONE
        cancelConfirmButtonIcon.clearAnimation()

        // The score reveal replays only if the question popup was open.
        if (questionPopup.visibility == View.VISIBLE) {
            answer1Button.animateScoreReveal()
            answer2Button.animateScoreReveal()
            answer3Button.animateScoreReveal()
            answer4Button.animateScoreReveal()
        }

        loadUser()
        bindPlayerInfo()
    }
}
