/*
 * Checks the game rules on a twelve-question game built by hand, in which answer id 1 is always
 * the right one. The first test follows turn-taking: who may answer after each three-answer round
 * and which player opens round two. The second checks that the winner is only decided once a
 * finish date is set, and counts the opponent's matching answers.
 */
package de.rs.besserwisser.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.model.Answer;
import app.game.model.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class GameRulesTest {

    private static User user(String id) {
        User user = new User();
        user.id = id;
        return user;
    }

    private static Game game(User self, User opponent) {
        Game game = new Game(true, 3830);
        game.setPlayer1(self);
        game.setPlayer2(opponent);
        // With the viewer set to player 1, getSelf is player 1 and getOpponent is player 2.
        game.setViewerId(self);
        List<Question> questions = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            Question question = new Question();
            question.id = i;
            question.firstAnswer = new Answer("richtig", 1);
            question.secondAnswer = new Answer("falsch", 2);
            question.thirdAnswer = new Answer("falsch", 3);
            question.fourthAnswer = new Answer("falsch", 4);
            questions.add(question);
        }
        game.setQuestions(questions);
        return game;
    }

    @Test
    public void playersTakeTurnsRoundByRound() {
        Game game = game(user("a"), user("b"));
        assertTrue(game.isAnswerable());
        // After a round of three, self must wait for the opponent's round before the game can be
        // answered again.
        game.getSelf().getAnswers().addAll(Arrays.asList(1, 1, 1));
        assertFalse(game.isAnswerable());
        game.getOpponent().getAnswers().addAll(Arrays.asList(1, 2, 1));
        assertEquals(2, game.getProgressLevel());
        // player 2 opens round 2
        assertFalse(game.isAnswerable());
        game.getOpponent().getAnswers().addAll(Arrays.asList(1, 1, 1));
        assertTrue(game.isAnswerable());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), game.getQuestionIds());
    }

    @Test
    public void moreCorrectAnswersWinAFinishedGame() {
        Game game = game(user("a"), user("b"));
        game.getSelf().getAnswers().addAll(Arrays.asList(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
        // The 2 and the 0 differ from answer id 1, so 10 of the 12 match, while self has all 12.
        game.getOpponent().getAnswers().addAll(Arrays.asList(1, 2, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1));
        assertFalse(game.isSelfWinning());
        // The same answers give no winner until the game has a finish date.
        game.setDateFinished(new Date());
        assertTrue(game.isSelfWinning());
        assertFalse(game.isSelfLosing());
        assertEquals(10, game.getOpponent().countMatchingAnswers(game));
    }
}
