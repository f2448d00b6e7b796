/*
 * Shows the player's overview screen: a header with statistics, rating, rank and level progress,
 * and four sections listing game requests, games where it is the player's turn, games waiting on
 * the opponent, and closed games. onCreate binds the views, fills the header and stores four query
 * handles, which onDestroy releases. The keyed maps and the dirty flags are the shared state. The
 * runnable built in scheduleRefresh redraws only the flagged sections, posts itself again every
 * five seconds while the screen is resumed, and onPause cancels it. Clicks open other screens,
 * start a new game (refused at 20 open entries, sometimes replaced by an in-app review flow), hide
 * closed games, or act on the selected game request through named calls on functions. Answers
 * cached per game are merged into the game object and sent with "updateGame" once the multiplayer
 * or singleplayer count is reached.
 */
package de.rs.besserwisser.activity.game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import de.rs.besserwisser.activity.basic.AchievementsActivity;
import de.rs.besserwisser.activity.basic.LeaderboardOverviewActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.entity.Leaderboard;
import de.rs.besserwisser.entity.Statistics;
import de.rs.common.view.PopupView;

import e.b.b.b.i.a.dv2;
import e.b.b.b.n.i_2;
import e.b.b.c.a.d.f_2;
import e.b.b.c.a.f.c_2;
import e.b.b.c.a.f.e_2;
import e.b.b.c.a.f.h_2;
import e.b.b.c.a.h.n;
import e.b.d.a0.r;
import e.b.d.z.v;
import e.b.d.z.y;

import app.firebase.FirebaseActivity;
import app.game.callbacks.GameOverviewRemoveCallback;
import app.game.callbacks.GameOverviewGamesListener;
import app.game.callbacks.NoOpResultCallback;
import app.game.callbacks.GameErrorCallback;
import app.game.callbacks.GameRequestClickListener;
import app.game.callbacks.NoOpErrorCallback;
import app.game.callbacks.GameOverviewLoadedListener;
import app.game.callbacks.ReviewInfoListener;
import app.game.callbacks.FriendshipRequestsListener;
import app.game.callbacks.GameDateComparator;
import app.game.callbacks.GameOverviewRefresher;
import app.game.callbacks.GameRequestFailureListener;
import app.game.callbacks.RemoveGameRequestListener;
import app.game.callbacks.GameRequestsListener;
import app.game.callbacks.ResultOpenListener;
import app.game.callbacks.FriendshipListener;
import app.data.dao.GameIndexDao;
import app.data.dao.QuestionDao;
import app.popup.actions.GameContainerView;
import app.main.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Members that are used here but not declared here, such as user, functions, firestore, settings,
 * paused and popupShadow, come from FirebaseActivity. Every button registered in onCreate routes
 * to this class's onClick.
 */
public class GameOverviewActivity extends FirebaseActivity implements View.OnClickListener {

    public ImageView                            playerIcon;
    public TextView                             gamesFinishedText, ratingText, rankText, levelText, levelLabelText, nextLevelText,
                                                winRateText, playerNameText;
    public ProgressBar                          experienceBar;
    public RelativeLayout                       statisticsButton, achievementsButton, friendshipsButton, leaderboardsButton,
                                                newGameButton, hideClosedGamesButton, gameRequestConfirmButton, gameRequestDeclineButton, playerIconContainer;
    public ImageView                            newGameIcon, hideClosedGamesButtonIcon, gameRequestPlayerIcon, gameRequestConfirmButtonIcon, gameRequestDeclineButtonIcon;
    public TextView                             hideClosedGamesButtonText, gameRequestPlayerName, gameRequestPopupContent;
    public LinearLayout                         gameRequestsContainer, yourTurnContainer, opponentTurnContainer, closedContainer;
    public PopupView                            gameRequestPopup;
    public Animation                            playIconAnimation;
    public ReviewInfo                           reviewInfo;
    public c_2 reviewManager;
    public ScrollView contentContainer;
    public QuestionDao questionDao;
    public GameIndexDao gameAnswerCache;
    public int pendingUpdateCount;

    /**
     * initialized gives the first scheduleRefresh from onResume a 1000 ms delay and later ones
     * none. Each dirty flag marks one section for the refresh runnable, which rebuilds that
     * section and then clears its flag.
     */
    public boolean                              initialized, requestsDirty, yourTurnDirty, opponentTurnDirty, closedDirty;
    /**
     * Set from the "gameToReload" extra in onNewIntent. onResume uses it only on a resume that
     * follows onPause, and then always sets it back to null, whether or not a matching game was
     * found.
     */
    public Game                                 reloadGame;
    /**
     * The request the popup's confirm and decline buttons act on. onClick checks it for null
     * before use, declineGameRequest reads it without a check, and hideRequestPopup clears it.
     */
    public GameRequest selectedRequest;

    /**
     * Handles returned by the four query chains in onCreate. onDestroy calls remove() on each one
     * that is set.
     */
    public v friendshipRequestsListener, friendshipsListener, gameRequestsListener,
                                                            gamesListener;

    /**
     * Synchronized LinkedHashMaps keyed by id, so iteration order is display order. The three game
     * maps are reordered by sortGamesByDate before each redraw; the two request maps keep their
     * insertion order.
     */
    public final Map<String, GameRequest> pendingRequestsById = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Game>     yourTurnGames      = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Game>     opponentTurnGames  = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, GameRequest> opponentRequests   = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Game>     closedGames        = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * Maps a game key to how many of that game's cached answers have already been appended to
     * game.getSelf().getAnswers(). submitAnswers uses it so that each cached answer is appended
     * once; an absent key means none have been appended yet.
     */
    public final Map<String, Integer> answerCounts = new ConcurrentHashMap<>();

    /**
     * Created with the no-argument constructor, so it runs its posts on the thread that builds the
     * activity, which is where the views are touched. All posted refresher runs go through it, so
     * removeCallbacksAndMessages(null) stops the loop.
     */
    public final Handler refreshHandler = new Handler();


    /**
     * Called once a leaderboard arrives; redrawing the header replaces the "loading" rank text
     * with an estimated rank.
     */
    @Override
    public void onLeaderboardReceived(Leaderboard leaderboard) {
        refreshPlayerStats();
    }

    @Override
    public void onUserSaved() {
        refreshPlayerStats();
    }



    /**
     * Appends one row for a game request to parent, with a top margin of button_margin. The row
     * shows the other participant and whether the request was sent or received; the right text and
     * both sync views are hidden because a request has no score or timer.
     */
    public final void addGameRequestView(LinearLayout parent, GameRequest gameRequest) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, getPixelDimension(de.rs.besserwisser.R.dimen.button_margin), 0, 0);
        GameContainerView container = new GameContainerView(this);
        container.setLayoutParams(linearLayoutParams);
        container.setBackgroundResource(de.rs.besserwisser.R.drawable.button_standard);

        final BaseUser otherUser;
        // When the viewer is user1 the viewer sent the request, so the row shows user2 with the
        // "sent" text; otherwise it shows user1 with the "received" text.
        if (gameRequest.isViewerUser1()) {
            otherUser = gameRequest.getUser2();
            dv2.d1(container.thumbnail, otherUser, false);
            container.nameText.setText(otherUser.getName());
            container.scoreText.setText(container.getContext().getString(de.rs.besserwisser.R.string.game_request_sent));
        }
        else {
            otherUser = gameRequest.getUser1();
            dv2.d1(container.thumbnail, otherUser, false);
            container.nameText.setText(otherUser.getName());
            container.scoreText.setText(container.getContext().getString(de.rs.besserwisser.R.string.game_request_received));
        }
        container.leftText.setText(container.formatLastUpdate(gameRequest.getDateCreated()));
        container.rightText.setVisibility(View.GONE);
        container.syncIcon.setVisibility(View.GONE);
        container.syncText.setVisibility(View.GONE);

        // Tapping the row hands this request to GameRequestClickListener.
        container.setOnClickListener(new GameRequestClickListener(this, gameRequest));
        parent.addView(container);
    }

    /**
     * Appends one row for a game to parent. The branches pick the name and thumbnail (opponent,
     * random player or singleplayer), then the status: a pending update, an active multiplayer
     * game with its remaining time, an active singleplayer game with its answer count, or a
     * finished game with its last change date.
     */
    public final void addGameView(LinearLayout parent, Game game) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, getPixelDimension(de.rs.besserwisser.R.dimen.button_margin), 0, 0);
        GameContainerView container = new GameContainerView(this);
        container.setLayoutParams(linearLayoutParams);
        container.setBackgroundResource(de.rs.besserwisser.R.drawable.button_standard);

        if (game.isMultiplayer()) {
            final BaseUser otherUser = game.getOpponent();
            // With no opponent yet the row shows the random_player text and leaves the thumbnail
            // unset.
            if (otherUser == null) {
                container.nameText.setText(container.getContext().getString(de.rs.besserwisser.R.string.random_player));
            }
            else {
                dv2.d1(container.thumbnail, otherUser, false);
                container.nameText.setText(otherUser.getName());
            }
        }
        else {
            container.thumbnail.setScaleX(0.75f);
            container.thumbnail.setScaleY(0.75f);
            container.thumbnail.setBackgroundResource(de.rs.besserwisser.R.drawable.ic_baseline_face_36);
            container.nameText.setText(container.getContext().getString(de.rs.besserwisser.R.string.singleplayer_game));
        }

        // For games flagged isPendingDecision, scoreText is set twice, and the second text (status
        // plus "." plus getMaxQuestionId()) is the one that stays. The row is dimmed to alpha 0.5.
        if (game.isPendingDecision) {
            String s = container.getContext().getString(de.rs.besserwisser.R.string.game_status_app_update_required) + ".";
            container.scoreText.setText(s);

            s += " " + game.getMaxQuestionId();
            container.scoreText.setText(s);

            container.leftText.setVisibility(View.GONE);
            container.rightText.setVisibility(View.GONE);

            container.syncIcon.setBackgroundResource(de.rs.besserwisser.R.drawable.ic_baseline_system_update_24);
            container.syncText.setText(container.getContext().getString(de.rs.besserwisser.R.string.game_status_app_update_required));

            container.content.setAlpha(0.5f);
            container.nameText.setAlpha(0.5f);
            container.scoreText.setAlpha(0.5f);
        }
        else {
            CharSequence scoreString = dv2.C0(game, false);
            container.scoreText.setText(scoreString);

            if (game.isActive()) {
                if (game.isMultiplayer()) {
                    // A skipped or expired multiplayer game shows the sync pending state instead
                    // of the countdown. isSkipped is set by submitAnswers when the answer limit is
                    // reached without a network connection.
                    if (game.isSkipped || game.isExpiredByTime()) {
                        container.showSyncPending();
                    }
                    else {
                        container.setEnabled(true);

                        container.leftText.setText(String.format(container.getContext().getString(de.rs.besserwisser.R.string.game_status_mp), game.getProgressLevel()));

                        Date dateCreated = game.getDateCreated();
                        // Remaining time is 48 hours (172800 s) minus the whole seconds since
                        // dateCreated, with elapsed time clamped to at least 1 s. Example: created
                        // 10 hours ago gives 172800 - 36000 = 136800 s. Once more than 48 hours
                        // have passed, the value goes negative.
                        long secondsRemaining = 2L * 24L * 60L * 60L - Math.max(1, (System.currentTimeMillis() - dateCreated.getTime()) / 1000L);
                        int hoursRemaining = 0, minutesRemaining = 0;

                        // Both loops use a strict >, so an exact multiple stops one unit early.
                        // Example: 136800 s leaves the hour loop at 37 hours with 3600 s, and the
                        // minute loop then counts 59 minutes and leaves 60 s, so the label reads
                        // "37 Std.".
                        while (secondsRemaining > 60L * 60L) {
                            secondsRemaining -= 60L * 60L;
                            hoursRemaining++;
                        }

                        while (secondsRemaining > 60L) {
                            secondsRemaining -= 60L;
                            minutesRemaining++;
                        }

                        // Hours win over minutes. Five or more minutes show a minute count. Any
                        // remaining positive minute or second shows game_times_out_soon. Zero or
                        // negative leaves both counters at 0 and shows game_timed_out. Example:
                        // 180 s left gives 2 minutes, which is under 5, so it shows "times out
                        // soon".
                        String statusText = hoursRemaining > 0 ? hoursRemaining + " Std."
                                : minutesRemaining >= 5 ? minutesRemaining + " Min."
                                : minutesRemaining > 0 || secondsRemaining > 0 ? container.getContext().getString(de.rs.besserwisser.R.string.game_times_out_soon)
                                : container.getContext().getString(de.rs.besserwisser.R.string.game_timed_out);

                        container.syncText.setText(statusText);
                    }
                }
                else {
                    if (game.isSkipped) {
                        container.showSyncPending();
                    }
                    else {
                        container.setEnabled(true);

                        // The singleplayer status shows how many answers are in the player's own
                        // answer list, which submitAnswers extends from the cache.
                        container.leftText.setText(String.format(container.getContext().getString(de.rs.besserwisser.R.string.game_status_sp),
                                game.getSelf().getAnswers().size()));
                        container.rightText.setVisibility(View.GONE);
                        container.syncIcon.setVisibility(View.GONE);
                        container.syncText.setVisibility(View.GONE);
                    }
                }
            }
            else {
                // A game that is not active shows only its last change date; the right text and
                // sync views are hidden.
                container.rightText.setVisibility(View.GONE);
                container.syncIcon.setVisibility(View.GONE);
                container.syncText.setVisibility(View.GONE);
                container.leftText.setText(container.formatLastUpdate(game.getDateLastChanged()));
            }
        }

        // Every game row opens through ResultOpenListener, including rows that are dimmed or
        // waiting to sync.
        container.setOnClickListener(new ResultOpenListener(this, game));

        parent.addView(container);
    }

    /**
     * Sends "declineGameRequest" with the selected request's key and attaches
     * RemoveGameRequestListener and GameRequestFailureListener to the returned task.
     * selectedRequest must be non-null here.
     */
    public final void declineGameRequest(boolean keepDialogOpen) {
        final GameRequest request = selectedRequest;
        final String requestKey = request.requestKey;

        // Despite its name, the flag only chooses which popup button shows the refresh animation:
        // true animates the decline button, false animates the confirm button.
        if (keepDialogOpen) {
            animateRefresh(gameRequestDeclineButton, gameRequestDeclineButtonIcon);
        }
        else {
            animateRefresh(gameRequestConfirmButton, gameRequestConfirmButtonIcon);
        }

        i_2 task = functions.a("declineGameRequest", requestKey, new r());
        task.f(this, new RemoveGameRequestListener(this, request, requestKey));
        task.d(this, new GameRequestFailureListener(this, requestKey));

        clearAnalyticsProperty("decline_game_request");
    }

    /**
     * Merges answers cached for this game into the game object and sends them once the limit is
     * reached: 3 answers for multiplayer, 12 for singleplayer. The limit is checked with ==, so a
     * cache holding more than the limit is not sent here.
     */
    public final void submitAnswers(Game game, boolean forceSubmission) {
        final int MAX_ANSWERS_MULTIPLAYER = 3;
        final int MAX_ANSWERS_SINGLEPLAYER = 12;

        String gameKey = game.gameKey;

        // Dropping the stored count makes the subList below start at 0, so every cached answer is
        // appended again.
        if (forceSubmission) {
            answerCounts.remove(gameKey);
        }

        // A game that can no longer be answered and has not timed out loses its cached answers and
        // its stored count, and nothing is appended.
        if (!game.isAnswerable() && !game.isTimedOut()) {
            removeGameAnswers(game);
            answerCounts.remove(game.gameKey);
        }
        else {
            List<Integer> answers = gameAnswerCache.getAnswersForGame(game);
            if (!answers.isEmpty()) {
                Integer prevSize = answerCounts.get(gameKey);
                // Only the tail past the stored count is appended. Example: the cache holds 3
                // answers and the stored count is 2, so subList(2, 3) appends one answer and the
                // count becomes 3.
                final List<Integer> newAnswers = answers.subList(prevSize == null ? 0 : prevSize, answers.size());
                answerCounts.put(gameKey, answers.size());
                game.getSelf().getAnswers().addAll(newAnswers);

                final boolean maxAnswersReached = (game.isMultiplayer() && answers.size() == MAX_ANSWERS_MULTIPLAYER) || (!game.isMultiplayer() && answers.size() == MAX_ANSWERS_SINGLEPLAYER);
                if (maxAnswersReached) {
                    // isSkipped stays true when there is no network connection, and addGameView
                    // then shows the row as waiting to sync.
                    game.isSkipped = true;

                    if (isNetworkConnected()) {
                        Map<String, Object> updateSubmission = new HashMap<>();
                        updateSubmission.put("gameId", game.gameKey);
                        // The payload carries the full cached answer list, not just the newly
                        // appended tail.
                        updateSubmission.put("answers", answers);

                        i_2 task = functions.a("updateGame", updateSubmission, new r());
                        task.f(this, NoOpResultCallback.INSTANCE);
                        task.d(this, new GameErrorCallback(game));

                        // After the call is issued, the flag, the cache and the count are all
                        // reset without waiting for the task's listeners. GameErrorCallback
                        // receives the game if the task reports an error.
                        game.isSkipped = false;

                        removeGameAnswers(game);
                        answerCounts.remove(game.gameKey);

                        clearAnalyticsProperty("update_game");
                    }
                }
            }
        }
    }

    /**
     * Clears selectedRequest before hiding, so any handler that needs the request has to read it
     * first. The popup and the confirm and decline buttons are handed to hidePopup together with a
     * GameOverviewRefresher.
     */
    public final void hideRequestPopup() {
        selectedRequest = null;

        hidePopup(gameRequestPopup, popupShadow, new GameOverviewRefresher(this), gameRequestConfirmButton, gameRequestDeclineButton);
    }

    /**
     * Does nothing when offline or when gameKeys is empty. This lets the refresh runnable call it
     * on every closed-games redraw without extra checks. On success the task goes to
     * GameOverviewRemoveCallback with the same keys.
     */
    public final void hideGames(final List<String> gameKeys) {
        if (isNetworkConnected() && !gameKeys.isEmpty()) {
            Map<String, List<String>> data = new HashMap<>();
            data.put("gameIds", gameKeys);

            i_2 task = functions.a("hideGames", data, new r());
            task.f(this, new GameOverviewRemoveCallback(this, gameKeys));
            task.d(this, NoOpErrorCallback.INSTANCE);

            clearAnalyticsProperty("hide_games");
        }
    }


    /**
     * Redraws the header from user, its Statistics and the "mp" leaderboard. Callers: onCreate,
     * onResume, and the leaderboard and user-saved hooks. The views it writes to must already be
     * bound.
     */
    public final void refreshPlayerStats() {
        Statistics stats = user.getStatistics();

        final int gamesPlayed = stats.getMultiplayerGames();
        String gamesPlayedString = String.format(getString(de.rs.besserwisser.R.string.played_games), AppUtils.formatNumber(gamesPlayed));
        // A count of exactly 1 swaps in the singular string; every other count, 0 included, uses
        // the formatted plural.
        if (gamesPlayed == 1) {
            gamesPlayedString = getString(de.rs.besserwisser.R.string.played_game);
        }
        gamesFinishedText.setText(gamesPlayedString);

        final String winRateString = dv2.w0(stats.getGamesMpWon(), stats.getMultiplayerGames());
        winRateText.setText(winRateString);

        playerNameText.setText(user.getName());
        dv2.d1(playerIcon, user, true);

        final int rating = user.getRating();
        String ratingString = String.format(getString(de.rs.besserwisser.R.string.user_rating_points), AppUtils.formatNumber(rating));
        if (rating == 1) {
            ratingString = getString(de.rs.besserwisser.R.string.user_rating_point);
        }
        ratingText.setText(ratingString);

        final Leaderboard leaderboard = getLeaderboard("mp");
        // Until the "mp" leaderboard is loaded, the rank shows the loading text. onResume requests
        // it, and onLeaderboardReceived calls back into this method.
        if (leaderboard == null) {
            rankText.setText(getString(de.rs.besserwisser.R.string.loading));
        }
        else {
            final int estimatedRank = leaderboard.estimateRank(user.getId(), rating);

            final String rankString = String.format(getString(de.rs.besserwisser.R.string.user_popup_rank), AppUtils.formatNumber(estimatedRank));
            rankText.setText(rankString);
        }

        // Finds the level by walking cumulative thresholds. Level 2 needs 100 XP, and each step
        // grows by 10 % rounded to a multiple of 5. Example with 250 XP: 250 >= 100 gives level 2,
        // step 110, total 210; 250 >= 210 gives level 3, step round(24.2) * 5 = 120, total 330;
        // 250 < 330 stops at level 3.
        int level = 1;
        int experienceStep = 100, experienceTotal = 100;
        int experienceNeeded = experienceTotal;
        final int experience = user.getExperience();

        // each level needs about 10 % more experience than the previous one, rounded to multiples of 5
        while (experience >= experienceNeeded) {
            level++;
            experienceStep = (int) (Math.round(experienceStep * 1.1 / 5.0) * 5.0);
            experienceTotal += experienceStep;

            experienceNeeded = experienceTotal;
        }

        // Recomputes the cumulative XP needed to reach nextLevel by summing nextLevel - 1 steps.
        // For level 3 this sums 100 + 110 + 120 = 330, the same threshold the first loop stopped
        // at.
        int nextLevel = level + 1;
        experienceTotal = 0;
        experienceStep = 100;

        for (int i = 1; nextLevel > i; i++) {
            experienceTotal += experienceStep;
            experienceStep = (int) (Math.round(experienceStep * 1.1 / 5.0) * 5.0);
        }

        // The bar is cumulative rather than per level: with 250 XP it shows 250 of 330, not
        // progress within level 3. The label reads "250 / 330" in the level_progress format.
        experienceBar.setMax(experienceTotal);
        experienceBar.setProgress(experience);
        levelText.setText(String.format(getString(de.rs.besserwisser.R.string.level_label), AppUtils.formatNumber(level)));
        levelLabelText.setText(String.format(getString(de.rs.besserwisser.R.string.level_progress), AppUtils.formatNumber(experience), AppUtils.formatNumber(experienceTotal)));
        nextLevelText.setText(String.format(getString(de.rs.besserwisser.R.string.level_label), AppUtils.formatNumber(nextLevel)));
    }

    public final void removeGameAnswers(Game game) {
        String gameKey = game.gameKey;
        gameAnswerCache.deleteByGame(gameKey);
    }

    /**
     * Makes both popup buttons clickable again and stops and hides their refresh icons, undoing
     * animateRefresh. onResume calls it after a pause.
     */
    public final void resetRequestButtons() {
        gameRequestConfirmButton.setClickable(true);
        gameRequestConfirmButtonIcon.setVisibility(View.GONE);
        gameRequestConfirmButtonIcon.clearAnimation();
        gameRequestDeclineButton.setClickable(true);
        gameRequestDeclineButtonIcon.setVisibility(View.GONE);
        gameRequestDeclineButtonIcon.clearAnimation();
    }

    /**
     * Reorders the map in place by copying its entries, sorting them with GameDateComparator,
     * clearing the map and reinserting them. This works because the maps are LinkedHashMaps that
     * iterate in insertion order.
     */
    public final void sortGamesByDate(Map<String, Game> gameMap) {
        List<Map.Entry<String, Game>> gameList = new ArrayList<>(gameMap.entrySet());
        Collections.sort(gameList, GameDateComparator.INSTANCE);
        gameMap.clear();

        for (Map.Entry<String, Game> entry : gameList) {
            gameMap.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Starts the redraw loop after delayMillis. Removing every pending message first keeps only
     * one loop alive, even when called repeatedly, for example from onResume and the reload path.
     */
    public final void scheduleRefresh(int delayMillis) {
        refreshHandler.removeCallbacksAndMessages(null);

        Runnable refresher = new Runnable() {
            @Override
            public void run() {
                // The layout change animation is applied only when at least one section will
                // actually be rebuilt.
                if (requestsDirty || yourTurnDirty || opponentTurnDirty || closedDirty) {
                    animateLayoutChange(contentContainer);
                }

                if (requestsDirty) {
                    // Each container keeps its child at index 0 and drops the rest before adding
                    // fresh rows, so each container must hold at least that one child.
                    gameRequestsContainer.removeViews(1, gameRequestsContainer.getChildCount() - 1);

                    if (!pendingRequestsById.isEmpty()) {
                        gameRequestsContainer.setVisibility(View.VISIBLE);

                        for (GameRequest request : pendingRequestsById.values()) {
                            addGameRequestView(gameRequestsContainer, request);
                        }
                    }
                    else {
                        gameRequestsContainer.setVisibility(View.GONE);
                    }

                    requestsDirty = false;
                }

                if (yourTurnDirty) {
                    yourTurnContainer.removeViews(1, yourTurnContainer.getChildCount() - 1);

                    if (!yourTurnGames.isEmpty()) {
                        sortGamesByDate(yourTurnGames);
                        yourTurnContainer.setVisibility(View.VISIBLE);

                        for (Game game : yourTurnGames.values()) {
                            addGameView(yourTurnContainer, game);
                        }
                    }
                    else {
                        yourTurnContainer.setVisibility(View.GONE);
                    }

                    yourTurnDirty = false;
                }

                if (opponentTurnDirty) {
                    opponentTurnContainer.removeViews(1, opponentTurnContainer.getChildCount() - 1);

                    // The opponent section stays visible if it has either games or requests, and
                    // lists its games before its requests.
                    if (opponentTurnGames.isEmpty() && opponentRequests.isEmpty()) {
                        opponentTurnContainer.setVisibility(View.GONE);
                    }
                    else {
                        sortGamesByDate(opponentTurnGames);
                        opponentTurnContainer.setVisibility(View.VISIBLE);

                        for (Game game : opponentTurnGames.values()) {
                            addGameView(opponentTurnContainer, game);
                        }

                        for (GameRequest request : opponentRequests.values()) {
                            addGameRequestView(opponentTurnContainer, request);
                        }
                    }

                    opponentTurnDirty = false;
                }

                if (closedDirty) {
                    closedContainer.removeViews(1, closedContainer.getChildCount() - 1);

                    if (!closedGames.isEmpty()) {
                        sortGamesByDate(closedGames);
                        closedContainer.setVisibility(View.VISIBLE);

                        List<String> hideGamesKeys = new ArrayList<>();
                        int index = 0;

                        // only the first five closed games are shown, the rest gets hidden
                        for (Game game : closedGames.values()) {
                            // Only the first five closed games get rows; every later one is
                            // collected for hideGames. Example: with 7 closed games, 5 rows are
                            // added and 2 keys are sent. index stops counting at 5.
                            if (index == 5) {
                                hideGamesKeys.add(game.gameKey);
                            }
                            else {
                                addGameView(closedContainer, game);
                                index++;
                            }
                        }

                        hideGames(hideGamesKeys);

                        hideClosedGamesButtonIcon.setBackgroundResource(de.rs.besserwisser.R.drawable.ic_baseline_delete_sweep_24);
                        hideClosedGamesButtonIcon.clearAnimation();

                        // The singular label is used only when exactly one closed game exists,
                        // counted over all closed games, not just the five shown.
                        hideClosedGamesButtonText.setText(getString(closedGames.size() == 1 ? de.rs.besserwisser.R.string.hide_closed_game : de.rs.besserwisser.R.string.hide_closed_games));
                        hideClosedGamesButton.setClickable(true);
                        hideClosedGamesButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        closedContainer.setVisibility(View.GONE);
                        hideClosedGamesButton.setVisibility(View.GONE);
                    }

                    closedDirty = false;
                }

                // The runnable reposts itself every 5 seconds until onPause or a new
                // scheduleRefresh removes it. Runs with no dirty flag only repost.
                refreshHandler.postDelayed(this, 5000L);
            }
        };

        refreshHandler.postDelayed(refresher, delayMillis);
    }

    @Override
    public void onBackPressed() {
        // handleBackPress gets the first chance. An open request popup is then closed instead of
        // leaving the screen.
        if (!handleBackPress()) {
            if (gameRequestPopup.isShown()) {
                hideRequestPopup();
            }
            else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        boolean consumed = false;

        // When handleTap(true) returns true, the tap is ignored entirely.
        if (!handleTap(true)) {
            if (viewId == de.rs.besserwisser.R.id.playerName || viewId == de.rs.besserwisser.R.id.playerIconContainer) {
                // A user whose avatar is "DEV" does not open the profile screen.
                if (user.getAvatar().equals("DEV")) {
                    return;
                }

                startActivity(new Intent(this, UserProfileActivity.class));
            }
            else if (viewId == de.rs.besserwisser.R.id.statisticsButton) {
                startActivity(new Intent(this, StatisticsActivity.class));
            }
            else if (viewId == de.rs.besserwisser.R.id.achievementsButton) {
                startActivity(new Intent(this, AchievementsActivity.class));
            }
            else if (viewId == de.rs.besserwisser.R.id.friendshipsButton) {
                startActivity(new Intent(this, FriendshipsActivity.class));
            }
            else if (viewId == de.rs.besserwisser.R.id.leaderboardsButton) {
                startActivity(new Intent(this, LeaderboardOverviewActivity.class));
            }
            else if (viewId == de.rs.besserwisser.R.id.newGameButton) {
                // The running sums add up every open entry: your-turn games, opponent-turn games,
                // pending requests and opponent requests. Example: 10 + 6 + 3 + 1 = 20 reaches the
                // cap and shows the error instead of starting a game.
                final int sizeA = yourTurnGames.size();
                final int sizeB = sizeA + opponentTurnGames.size();
                final int sizeC = sizeB + pendingRequestsById.size();
                final int sizeD = sizeC + opponentRequests.size();

                int errorState = 0;
                if (sizeD >= 20) {
                    showErrorMessage(getString(de.rs.besserwisser.R.string.reached_maximum_amount_of_open_games));
                    errorState = 1;
                }

                if (errorState == 0) {
                    // The review path needs a network connection, at least 300 experience and
                    // settings.ratePopupShown being false.
                    boolean askForReview = isNetworkConnected() && user.getExperience() >= 300 && !settings.ratePopupShown;

                    if (askForReview) {
                        // The first qualifying tap only builds reviewManager and attaches
                        // ReviewInfoListener to its request task. consumed stays false, so the new
                        // game screen still opens on this tap.
                        if (reviewManager == null) {
                            dv2.I0(getPackageManager(), new ComponentName(getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                            Context context = getApplicationContext();

                            if (context == null) {
                                context = this;
                            }

                            reviewManager = new c_2(new h_2(context));
                            h_2 reviewService = reviewManager.a;
                            f_2 logger = h_2.c;
                            logger.b(4, "requestInAppReview (%s)", new Object[]{reviewService.b});

                            e.b.b.c.a.h.r requestTask;
                            // When reviewService.a is null, the logged message is written and
                            // requestTask is built with an e_2 instance instead of going through
                            // reviewService.a.
                            if (reviewService.a == null) {
                                logger.b(6, "Play Store app is either not installed or not the official version", new Object[0]);
                                e_2 error = new e_2();
                                requestTask = new e.b.b.c.a.h.r();
                                requestTask.b(error);
                            }
                            else {
                                n taskSource = new n<>();
                                reviewService.a.a(new e.b.b.c.a.f.f_2(reviewService, taskSource, taskSource));
                                requestTask = taskSource.a;
                            }

                            ReviewInfoListener reviewInfoListener = new ReviewInfoListener(this);
                            Executor executor = e.b.b.c.a.h.e_2.a;
                            requestTask.b.a(new e.b.b.c.a.h.g_2<>(executor, reviewInfoListener));
                            requestTask.c();
                        }
                        else if (reviewInfo != null) {
                            // A later tap, once reviewInfo is set, starts
                            // PlayCoreDialogWrapperActivity with the review extras and attaches
                            // GameOverviewLoadedListener to the dialog task. If reviewManager
                            // exists but reviewInfo is still null, the tap falls through to the
                            // new game screen.
                            Intent intent = new Intent(this, PlayCoreDialogWrapperActivity.class);
                            intent.putExtra("confirmation_intent", reviewInfo.a());
                            intent.putExtra("window_flags", getWindow().getDecorView().getWindowSystemUiVisibility());
                            n taskSource = new n<>();
                            intent.putExtra("result_receiver", new e.b.b.c.a.f.b(reviewManager.b, taskSource));
                            startActivity(intent);

                            e.b.b.c.a.h.r dialogTask = taskSource.a;
                            GameOverviewLoadedListener loadedListener = new GameOverviewLoadedListener(this);
                            Executor executor = e.b.b.c.a.h.e_2.a;
                            dialogTask.b.a(new e.b.b.c.a.h.g_2<>(executor, loadedListener));
                            dialogTask.c();

                            consumed = true;
                        }
                    }

                    // consumed is true only when the review dialog was started, and then
                    // CreateOverviewActivity is not opened from here.
                    if (!consumed) {
                        startActivity(new Intent(this, CreateOverviewActivity.class));
                    }
                }
            }
            else if (viewId == de.rs.besserwisser.R.id.hideClosedGamesButton) {
                if (!checkInternetConnection()) {
                    return;
                }

                animateRefresh(hideClosedGamesButton, hideClosedGamesButtonIcon);

                // The button sends the keys of all closed games, including the five that are
                // shown.
                List<String> gameKeys = new ArrayList<>();

                for (Game game : closedGames.values()) {
                    gameKeys.add(game.gameKey);
                }

                hideGames(gameKeys);
            }
            else if (viewId == de.rs.besserwisser.R.id.gameRequestConfirmButton) {
                final GameRequest request = selectedRequest;
                if (request == null) {
                    showToast("Ups, da lief etwas schief - probiere es bitte nochmal, wir beheben das Problem bereits!");
                    hideRequestPopup();
                    return;
                }

                // For a request the viewer sent, the confirm button withdraws it through
                // declineGameRequest with the confirm button animated, and only when online.
                if (request.isViewerUser1()) {
                    if (!checkInternetConnection()) {
                        return;
                    }

                    declineGameRequest(false);
                }
                else {
                    // request was read before hideRequestPopup, which clears selectedRequest.
                    hideRequestPopup();

                    // A received request is accepted by opening CreateMultiplayerActivity with the
                    // request as the "gameRequest" extra.
                    Intent intent = new Intent(this, CreateMultiplayerActivity.class);
                    if (request != null) {
                        intent.putExtra("gameRequest", request);
                    }
                    startActivity(intent);
                }
            }
            else if (viewId == de.rs.besserwisser.R.id.gameRequestDeclineButton) {
                final GameRequest request = selectedRequest;
                if (request == null) {
                    showToast("Ups, da lief etwas schief - probiere es bitte nochmal, wir beheben das Problem bereits!");
                    hideRequestPopup();
                    return;
                }

                // For a request the viewer sent, the decline button only closes the popup. For a
                // received one, it declines the request online with the decline button animated.
                if (request.isViewerUser1()) {
                    hideRequestPopup();
                }
                else {
                    if (!checkInternetConnection()) {
                        return;
                    }

                    declineGameRequest(true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before refreshPlayerStats runs, because it writes straight into
        // them.
        setContentView(de.rs.besserwisser.R.layout.activity_game_overview);

        playIconAnimation = AnimationUtils.loadAnimation(getApplicationContext(), de.rs.besserwisser.R.anim.play_icon);

        contentContainer = findViewById(de.rs.besserwisser.R.id.contentContainer);
        gamesFinishedText = findViewById(de.rs.besserwisser.R.id.overviewPlayerGamesFinished);
        winRateText = findViewById(de.rs.besserwisser.R.id.overviewPlayerWinRate);
        playerNameText = findViewById(de.rs.besserwisser.R.id.playerName);
        playerNameText.setOnClickListener(this);
        playerIconContainer = findViewById(de.rs.besserwisser.R.id.playerIconContainer);
        playerIconContainer.setOnClickListener(this);
        playerIcon = findViewById(de.rs.besserwisser.R.id.playerIcon);

        ratingText = findViewById(de.rs.besserwisser.R.id.overviewPlayerRating);
        rankText = findViewById(de.rs.besserwisser.R.id.overviewPlayerRank);

        experienceBar = findViewById(de.rs.besserwisser.R.id.experienceProgressBar);
        levelText = findViewById(de.rs.besserwisser.R.id.experienceProgressBarLevel);
        levelLabelText = findViewById(de.rs.besserwisser.R.id.experienceProgressBarLabel);
        nextLevelText = findViewById(de.rs.besserwisser.R.id.experienceProgressBarLevelNext);

        statisticsButton = findViewById(de.rs.besserwisser.R.id.statisticsButton);
        statisticsButton.setOnClickListener(this);
        achievementsButton = findViewById(de.rs.besserwisser.R.id.achievementsButton);
        achievementsButton.setOnClickListener(this);
        friendshipsButton = findViewById(de.rs.besserwisser.R.id.friendshipsButton);
        friendshipsButton.setOnClickListener(this);
        leaderboardsButton = findViewById(de.rs.besserwisser.R.id.leaderboardsButton);
        leaderboardsButton.setOnClickListener(this);

        newGameButton = findViewById(de.rs.besserwisser.R.id.newGameButton);
        newGameButton.setOnClickListener(this);
        newGameIcon = findViewById(de.rs.besserwisser.R.id.newGameButtonIcon);

        gameRequestsContainer = findViewById(de.rs.besserwisser.R.id.gameRequestsContainer);
        yourTurnContainer = findViewById(de.rs.besserwisser.R.id.yourTurnContainer);
        opponentTurnContainer = findViewById(de.rs.besserwisser.R.id.opponentTurnContainer);
        closedContainer = findViewById(de.rs.besserwisser.R.id.closedContainer);

        hideClosedGamesButton = findViewById(de.rs.besserwisser.R.id.hideClosedGamesButton);
        hideClosedGamesButton.setOnClickListener(this);
        hideClosedGamesButtonIcon = findViewById(de.rs.besserwisser.R.id.hideClosedGamesButtonIcon);
        hideClosedGamesButtonText = findViewById(de.rs.besserwisser.R.id.hideClosedGamesButtonText);

        gameRequestPopup = findViewById(de.rs.besserwisser.R.id.gameRequestPopup);
        gameRequestPlayerIcon = findViewById(de.rs.besserwisser.R.id.gameRequestPlayerIcon);
        gameRequestPlayerName = findViewById(de.rs.besserwisser.R.id.gameRequestPlayerName);
        gameRequestPopupContent = findViewById(de.rs.besserwisser.R.id.gameRequestPopupContent);

        gameRequestConfirmButton = findViewById(de.rs.besserwisser.R.id.gameRequestConfirmButton);
        gameRequestConfirmButton.setOnClickListener(this);
        gameRequestConfirmButtonIcon = findViewById(de.rs.besserwisser.R.id.gameRequestConfirmButtonIcon);
        gameRequestDeclineButton = findViewById(de.rs.besserwisser.R.id.gameRequestDeclineButton);
        gameRequestDeclineButton.setOnClickListener(this);
        gameRequestDeclineButtonIcon = findViewById(de.rs.besserwisser.R.id.gameRequestDeclineButtonIcon);

        questionDao = QuestionDao.getInstance(getApplicationContext());
        gameAnswerCache = GameIndexDao.getInstance(getApplicationContext());

        refreshPlayerStats();

        // Four queries are keyed on the user's id, with limits 5, 25, 5 and 25. Each gets its own
        // listener class, and the handles are kept for onDestroy.
        friendshipRequestsListener = firestore.a("friendshipRequests")
            .j("userIds", user.getId())
            .e("dateCreated", y.a.DESCENDING)
            .d(5L)
            .a(new FriendshipRequestsListener(this));

        friendshipsListener = firestore.a("friendships")
            .j("userIds", user.getId())
            .d(25L)
            .a(new FriendshipListener(this));

        gameRequestsListener = firestore.a("gameRequests")
            .j("userIds", user.getId())
            .e("dateCreated", y.a.DESCENDING)
            .d(5L)
            .a(new GameRequestsListener(this));

        gamesListener = firestore.a("games")
            .j("userIds", user.getId())
            .e("dateLastChanged", y.a.DESCENDING)
            .d(25L)
            .a(new GameOverviewGamesListener(this));
    }

    @Override
    public void onDestroy() {
        // Each handle is null-checked, so a handle that was never assigned is skipped.
        if (friendshipRequestsListener != null) {
            friendshipRequestsListener.remove();
        }
        if (friendshipsListener != null) {
            friendshipsListener.remove();
        }
        if (gameRequestsListener != null) {
            gameRequestsListener.remove();
        }
        if (gamesListener != null) {
            gamesListener.remove();
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following getIntent() return the new intent rather than the one that
        // first started the activity.
        setIntent(intent);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The game to reload is applied by the next onResume that follows a pause.
            reloadGame = (Game)bundle.getSerializable("gameToReload");
        }
    }

    @Override
    public void onPause() {
        // paused tells onResume to run its post-pause steps. Removing the handler messages stops
        // the five-second redraw loop while the screen is in the background.
        paused = true;

        refreshHandler.removeCallbacksAndMessages(null);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        newGameIcon.clearAnimation();
        newGameIcon.startAnimation(playIconAnimation);

        // The first resume delays the first redraw by 1000 ms; later resumes redraw at once.
        scheduleRefresh(initialized ? 0 : 1000);
        initialized = true;

        loadLeaderboard("mp");

        // Everything below runs only on a resume that follows onPause.
        if (!paused) {
            return;
        }
        paused = false;

        resetRequestButtons();

        // Looks for the reload game among the your-turn games only. On a match it merges its
        // cached answers without forcing, marks that section dirty and redraws at once.
        if (reloadGame != null) {
            for (Game currentGame : yourTurnGames.values()) {
                if (currentGame.gameKey.equals(reloadGame.gameKey)) {
                    submitAnswers(currentGame, false);
                    yourTurnDirty = true;
                    scheduleRefresh(0);
                    break;
                }
            }

            reloadGame = null;
        }

        // Reloads the user and redraws the header after returning to the screen.
        refreshUser(false);
        loadUser();
        refreshPlayerStats();
    }

}
