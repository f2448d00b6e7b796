/*
 * Polls for updates to the game shown on the result screen. Each run looks up the shown game's key
 * in the activity's games map. If the answerable state, progress level or over state differs
 * there, the newer copy replaces the shown one and the screen is rebound. The task then reposts
 * itself every 5000 ms until the game is over or answerable.
 */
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
        // The lookup gives null when the key is not in the map, and then only the repost check
        // below runs.
        Game game = this.activity.getGames().get(this.activity.game.gameKey);
        if (game != null && (this.activity.game
                .isAnswerable() != game.isAnswerable() || this.activity.game
                .getProgressLevel() != game.getProgressLevel() || this.activity.game
                .isOver() != game.isOver())) {
            // The old game's question states are copied into the new one, and putAll lets these
            // entries overwrite the new map's entries under the same question ids.
            Map<Integer, PlayerScore> map = this.activity.game.questionStateById;
            this.activity.game = game;
            game.questionStateById.putAll(map);
            this.activity.animateLayoutChange(this.activity.contentScrollView);
            this.activity.updatePlayButton();
            this.activity.bindOpponentInfo();
            this.activity.bindRoundResults(true);
            this.activity.bindResultText();
        }
        // Keep polling while the game is neither over nor answerable.
        if (!this.activity.game.isOver() && !this.activity.game.isAnswerable())
            this.activity.getHandler().postDelayed(this, 5000L);
    }
}
