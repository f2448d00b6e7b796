package app.game.callbacks;

import de.rs.besserwisser.activity.game.ResultActivity;
import de.rs.besserwisser.entity.Game;

import app.game.model.PlayerScore;

import java.util.Map;

public class GameRefreshTask implements Runnable {
    public final ResultActivity activity;

    public GameRefreshTask(ResultActivity resultActivity) {
        this.activity = resultActivity;
    }

    @Override
    public void run() {
        // Null when the game key is no longer in the map; the current game is then kept and
        // polling may continue.
        Game game = (Game)this.activity.getGames().get(this.activity.currentGame.gameKey);
        // Only changes in answerable, progress level or over state replace the current game; other
        // differences are ignored.
        if (game != null && (this.activity.currentGame
                .isAnswerable() != game.isAnswerable() || this.activity.currentGame
                .getProgressLevel() != game.getProgressLevel() || this.activity.currentGame
                .isOver() != game.isOver())) {
            Map<Integer, PlayerScore> map = this.activity.currentGame.questionStateById;
            this.activity.currentGame = game;
            // The old question states are copied over the fresh ones, so local entries win on
            // equal keys.
            game.questionStateById.putAll(map);
            ResultActivity resultActivity = this.activity;
            resultActivity.animateLayoutChange(resultActivity.scrollView);
            this.activity.refreshHeader();
            this.activity.refreshPlayers();
            this.activity.refreshQuestions(true);
            this.activity.refreshScore();
            // The share button is shown only when the game is over and the share container is
            // already visible.
            if (this.activity.currentGame.isOver() && this.activity.shareContainer.isShown())
                this.activity.showShareButton();
        }
        // Keep polling while the game is neither over nor answerable.
        if (!this.activity.currentGame.isOver() && !this.activity.currentGame.isAnswerable())
            this.activity.handler.postDelayed(this, 5000L);
    }
}
