/*
 * Plain counters, all 0 at construction: totals of correct and wrong answers, game counts by mode
 * and outcome, the longest correct series, and a correct and wrong pair for each of eleven
 * categories.
 */
package app.quiz.game.model.state;

/**
 * Device-wide game counters, stored by BaseGameActivity.saveStatistics.
 */
public class GameSession {

    public int answeredQuestionsCorrect;
    public int answeredQuestionsWrong;
    public int gamesSingleplayer;
    public int gamesMultiplayerWon;
    public int gamesMultiplayerLost;
    public int gamesMultiplayerDrawn;
    public int seriesCorrectMax;
    public int sportsCorrect;
    public int sportsWrong;
    public int technologyCorrect;
    public int technologyWrong;
    public int geographyCorrect;
    public int geographyWrong;
    public int foreignWordsCorrect;
    public int foreignWordsWrong;
    public int musicCorrect;
    public int musicWrong;
    public int scienceCorrect;
    public int scienceWrong;
    public int historyCorrect;
    public int historyWrong;
    public int literatureCorrect;
    public int literatureWrong;
    public int moviesAndTvCorrect;
    public int moviesAndTvWrong;
    public int cultureCorrect;
    public int cultureWrong;
    public int natureCorrect;
    public int natureWrong;

    /**
     * Sums the singleplayer games and the three multiplayer outcomes: 10 singleplayer, 3 won, 2
     * lost and 1 drawn give 16.
     */
    public int getGameCount() {
        return gamesSingleplayer + gamesMultiplayerWon + gamesMultiplayerLost + gamesMultiplayerDrawn;
    }
}
