/*
 * Handles a tap on a game in the overview and opens ResultActivity with that game as the "game"
 * extra. Before opening it, the listener sets the game's isFlagged value from the opponent checks
 * below.
 */
package app.game.callbacks;

import android.content.Intent;
import android.view.View;

import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.activity.game.ResultActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.entity.GameRequest;

import app.main.common.AppUtils;

public final class ResultOpenListener implements View.OnClickListener {
    public final GameOverviewActivity activity;

    public final Game game;

    public ResultOpenListener(GameOverviewActivity gameOverviewActivity, Game game) {
        this.activity = gameOverviewActivity;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        GameOverviewActivity gameOverviewActivity = this.activity;
        Game game = this.game;
        boolean flagged = false;
        // When handleTap(true) returns true, the tap is dropped and nothing is opened.
        if (gameOverviewActivity.handleTap(true))
            return;
        // A game that is waiting for a decision only shows the dialog and does not open the
        // results.
        if (game.isPendingDecision) {
            AppUtils.showPendingDecisionDialog(gameOverviewActivity);
            return;
        }
        // Only multiplayer games with a known opponent that the user did not cancel can be
        // flagged. Every other game keeps flagged at false.
        if (game.isMultiplayer() && game.getOpponent() != null && !game.isCancelledBySelf()) {
            String opponentId = game.getOpponent().getId();
            // The game is only flagged when no other request or game with this opponent exists.
            search:
            {
                for (GameRequest gameRequest : gameOverviewActivity.pendingRequestsById.values()) {
                    if (gameRequest.getOpponent().getId().equals(opponentId))
                        break search;
                }
                for (Game otherGame : gameOverviewActivity.yourTurnGames.values()) {
                    BaseUser opponent = otherGame.getOpponent();
                    if (opponent != null && opponent.getId().equals(opponentId))
                        break search;
                }
                for (Game otherGame : gameOverviewActivity.opponentTurnGames.values()) {
                    BaseUser opponent = otherGame.getOpponent();
                    if (opponent != null && opponent.getId().equals(opponentId))
                        break search;
                }
                for (GameRequest gameRequest : gameOverviewActivity.opponentRequests.values()) {
                    if (gameRequest.getOpponent().getId().equals(opponentId))
                        break search;
                }
                // This is reached only when none of the four loops above finds the opponent, and
                // the game is then flagged if it is over. For example, if the opponent also has a
                // game in yourTurnGames, the loop breaks out early and flagged stays false.
                flagged = game.isOver();
            }
        }
        // The field is always overwritten here, so a flag left from an earlier tap is cleared when
        // the checks fail.
        game.isFlagged = flagged;
        Intent intent = new Intent(gameOverviewActivity, ResultActivity.class);
        // The game goes into the intent as an extra, so it must be Serializable or Parcelable for
        // putExtra to accept it.
        intent.putExtra("game", game);
        gameOverviewActivity.startActivity(intent);
    }
}
