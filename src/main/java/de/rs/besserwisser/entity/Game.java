/*
 * Models one quiz game, solo or multiplayer, with creation, finish, cancel and timeout dates, the
 * question list and each player's answers. The viewerId, set from the viewing user, decides
 * through isViewerPlayer1 which player is self and which is the opponent, so it must be set before
 * nearly any query. Multiplayer play runs in four rounds of three answers: getProgressLevel,
 * isAnswerable and getCompletedLevel work out turn and round from both answer counts. The win and
 * loss checks compare matching answers once both players reach nine.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import app.game.model.PlayerScore;
import app.game.model.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@u
public class Game implements Serializable {

    public String gameKey;

    @Keep
    private Date dateCreated;

    @Keep
    private Date dateFinished;

    @Keep
    private Date dateLastChanged;

    @Keep
    private Date dateCancelled;

    @Keep
    private Date dateTimedOut;

    @Keep
    private String cancelledBy;

    @Keep
    private Player player1;

    @Keep
    private Player player2;

    /**
     * Compared with player1's id; it stays null until setViewerId runs, and isViewerPlayer1 throws
     * before that.
     */
    public String viewerId;

    public boolean isFlagged;

    public boolean isSkipped;
    public boolean isPendingDecision;
    /**
     * setQuestions also fills questionIds and the round numbers; assigning this field directly
     * does neither.
     */
    public List<Question> questions = new ArrayList<>();
    /**
     * LinkedHashMap returns entries in insertion order when iterated.
     */
    public final Map<Integer, PlayerScore> questionStateById = new LinkedHashMap<>();
    public int nextQuestionNumber = 1;

    @Keep
    private final List<Integer> questionAnswerIndexes = new ArrayList<>();

    @Keep
    private final List<Integer> questionIds = new ArrayList<>();

    @Keep
    private boolean multiplayer;

    @Keep
    private int maxQuestionId;

    @SuppressWarnings("unused")
    public Game() {
    }

    public Game(boolean multiplayer, int maxQuestionId) {
        this.multiplayer = multiplayer;
        this.maxQuestionId = maxQuestionId;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateFinished(Date dateFinished) {
        this.dateFinished = dateFinished;
    }

    public void setDateLastChanged(Date dateLastChanged) {
        this.dateLastChanged = dateLastChanged;
    }

    public void setDateCancelled(Date dateCancelled) {
        this.dateCancelled = dateCancelled;
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    // stores the questions, records their ids and numbers them from 1
    public final void setQuestions(List<Question> questions) {
        this.questions = questions;
        // Clearing first makes a repeated call replace the ids instead of appending to them.
        questionIds.clear();
        int number = 1;
        for (Question question : questions) {
            questionIds.add(question.id);
            // Rounds are 1-based; getOwnAnswer and getOpponentAnswer read answer index round-1, so
            // question 1 maps to the first answer.
            question.round = number;
            number++;
        }
    }

    public boolean isCancelledBySelf() {
        return isCancelled() && getSelf().getId().equals(this.cancelledBy);
    }

    public boolean isCancelledByOpponent() {
        return isCancelled() && getOpponent().getId().equals(this.cancelledBy);
    }

    public boolean hasStarted() {
        // Checks only player1's answers, so a game in which only player2 has answered counts as
        // not started.
        return !this.player1.getAnswers().isEmpty();
    }

    @Keep
    public String getCancelledBy() {
        return cancelledBy;
    }

    @Keep
    public Date getDateCreated() {
        return dateCreated;
    }

    @Keep
    public Date getDateFinished() {
        return dateFinished;
    }

    @Keep
    public Date getDateCancelled() {
        return dateCancelled;
    }

    @Keep
    public Date getDateLastChanged() {
        return dateLastChanged;
    }

    @Keep
    public Date getDateTimedOut() {
        return dateTimedOut;
    }

    @Keep
    public int getMaxQuestionId() {
        return maxQuestionId;
    }

    @Keep
    public Player getPlayer1() {
        return player1;
    }

    @Keep
    public Player getPlayer2() {
        return player2;
    }

    @Keep
    public List<Integer> getQuestionAnswerIndexes() {
        return questionAnswerIndexes;
    }

    @Keep
    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    @Keep
    public boolean isMultiplayer() {
        return multiplayer;
    }

    public boolean isViewerPlayer1() {
        return this.viewerId.equals(this.player1.getId());
    }

    public boolean hasFullCategorySet() {
        // Only exactly three categories count as full.
        return this.getSelf().getCategoryIds().size() == 3;
    }

    public int getOpponentAnswer(Question q) {
        Player opponent = getOpponent();
        if (opponent == null) {
            return -1;
        }
        List<Integer> answers = opponent.getAnswers();
        // Example: round 4 with three answers given returns -1, while round 3 returns the third
        // answer.
        return answers.size() < q.round ? -1 : answers.get(q.round - 1);
    }

    public int getOwnAnswer(Question q) {
        List<Integer> answers = getSelf().getAnswers();
        return answers.size() < q.round ? -1 : answers.get(q.round - 1);
    }

    public boolean isSelfLosing() {
        // Solo games and games still running never count as lost.
        if (!multiplayer || isActive()) {
            return false;
        }
        // Cancelling oneself loses regardless of score or answer count.
        if (isCancelledBySelf()) {
            return true;
        }
        // Otherwise both players need at least nine answers and self fewer matching answers; a tie
        // is neither a win nor a loss.
        return isNearlyComplete() && getSelf().countMatchingAnswers(this) < getOpponent().countMatchingAnswers(this);
    }

    public boolean isSelfWinning() {
        // A game the opponent cancelled still needs nine answers each and more matches to count as
        // a win.
        return multiplayer && !isActive()
                && !isCancelledBySelf()
                && isNearlyComplete() && getSelf().countMatchingAnswers(this) > getOpponent().countMatchingAnswers(this);
    }

    public boolean isCancelled() {
        return this.dateCancelled != null;
    }

    public boolean isOver() {
        return isCancelled() || this.dateFinished != null || isTimedOut();
    }

    public boolean isFinished() {
        return this.dateFinished != null;
    }

    public boolean isActive() {
        return !isOver();
    }

    public boolean isTimedOut() {
        return this.dateTimedOut != null;
    }

    public boolean isExpiredByTime() { // multiplayer games expire two days after creation
        if (!multiplayer || isOver()) return false;
        // Seconds since creation, rounded down and at least 1; dateCreated must be set.
        long elapsedSeconds = Math.max(1, (System.currentTimeMillis() - dateCreated.getTime()) / 1000); // round down
        // 24*2*60*60 is 172800 seconds; exactly 172800 elapsed gives 0, which already counts as
        // expired.
        long timeUntilExpiry = 24 * 2 * 60 * 60 - elapsedSeconds;
        return timeUntilExpiry <= 0;
    }

    public Player getOpponent() {
        return isViewerPlayer1() ? this.player2 : this.player1;
    }

    public Player getSelf() {
        return isViewerPlayer1() ? this.player1 : this.player2;
    }

    /**
     * getSelf still finds the viewer's Player by id afterward, but that Player's slot, and with it
     * its turn order in isAnswerable, changes.
     */
    public void swapPlayers() {
        Player player1 = this.player1;
        this.player1 = this.player2;
        this.player2 = player1;
    }

    public boolean isAnswerable() {
        if (isOver()) {
            return false;
        }
        if (!multiplayer) {
            return true; // answer at any time
        }

        int ownCount = getSelf().getAnswers().size();
        Player opponent = getOpponent();
        // A missing opponent counts as zero answers.
        int opponentCount = opponent == null ? 0 : opponent.getAnswers().size();
        int progressLevel = getProgressLevel();
        boolean isP1 = isViewerPlayer1();
        // The answer count that ends the current round for each player: 3, 6, 9 or 12.
        int critical = progressLevel * 3;
        if (progressLevel == 1 || progressLevel == 3) { // player 1 answers first in rounds 1 and 3, player 2 in rounds 2 and 4
            // Example in round 1: player1 with 2 answers may answer because 2 < 3, while player2
            // must wait until the opponent has 3.
            return isP1 ? ownCount < critical : (opponentCount == critical && ownCount < critical);
        }
        // Example: player1 with 3 answers and player2 with 6 gives level 2, and player1 may answer
        // because the opponent reached 6 and 3 < 6.
        return !isP1 ? ownCount < critical : (opponentCount == critical && ownCount < critical);
    }

    public boolean isNearlyComplete() {
        Player opponent = getOpponent();
        if (opponent == null) {
            return false;
        }
        int ownAnswerCount = getSelf().getAnswers().size();
        int opponentAnswerCount = opponent.getAnswers().size();
        // Both players need at least nine answers, the start of round 4.
        return ownAnswerCount >= 9 && opponentAnswerCount >= 9;
    }

    public int getProgressLevel() {
        // Solo games return -1.
        if (!multiplayer) return -1;
        Player opponent = getOpponent();
        if (opponent == null) {
            // Without an opponent the game counts as round 1.
            return 1;
        }
        List<Integer>  ownAnswers= getSelf().getAnswers();
        List<Integer>  opponentAnswers = opponent.getAnswers();
        int minCount = Math.min(ownAnswers.size(), opponentAnswers.size());

        // current round of three answers, based on the player with fewer answers
        if (minCount < 3) return 1;
        // Counts 7 and 4 give a minimum of 4, so round 2.
        if (minCount < 6) return 2;
        if (minCount < 9) return 3;
        return 4;
    }

    public int getCompletedLevel() { // number of rounds both players have completed
        // Returns -1 for solo games and 0 when there is no opponent.
        if (!multiplayer) return -1;
        Player opponent = getOpponent();
        if (opponent == null) {
            return 0;
        }
        int ownAnswerCount = getSelf().getAnswers().size();
        int rivalAnswerCount = opponent.getAnswers().size();
        // Example: 12 and 10 answers give 3, because 4 needs exactly 12 from both players.
        return (ownAnswerCount == 12 && rivalAnswerCount == 12) ? 4 :
                (ownAnswerCount >= 9 && rivalAnswerCount >= 9) ? 3 :
                        (ownAnswerCount >= 6 && rivalAnswerCount >= 6) ? 2 :
                                (ownAnswerCount >= 3 && rivalAnswerCount >= 3) ? 1 : 0;
    }

    public void setViewerId(BaseUser viewer) {
        this.viewerId = viewer.getId();
    }

    public void setPlayer1(User user1) {
        // Wraps the User in a new Player instead of storing it.
        this.player1 = new Player(user1);
    }

    public void setPlayer2(User user2) {
        this.player2 = new Player(user2);
    }
}
