package app.game.callbacks;

import app.core.ui.task.Action;

import de.rs.besserwisser.activity.game.GameActivity;

/**
 * Counts the answered question as played once more, in the background.
 */
public class GameStepAction implements Action {
    public final GameActivity activity;
    public final int index;

    public GameStepAction(GameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute() {
        activity.questionDao.countPlayed(index);
    }

    /**
     * Nothing to undo.
     */
    @Override
    public void onComplete() {}
}
