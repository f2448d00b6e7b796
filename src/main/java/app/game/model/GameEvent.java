/*
 * Lists the answer events, right and wrong, and two variants each of game lost and game won.
 */
package app.game.model;

public enum GameEvent {

    ANSWER_RIGHT, ANSWER_WRONG,
    GAME_LOST_1, GAME_LOST_2,
    GAME_WON_1, GAME_WON_2
}
