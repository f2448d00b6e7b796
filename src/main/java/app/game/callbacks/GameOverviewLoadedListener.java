package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameOverviewActivity;

public final class GameOverviewLoadedListener implements e.b.b.c.a.h.a {
    public final GameOverviewActivity activity;

    public GameOverviewLoadedListener (GameOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a (e.b.b.c.a.h.r result) {
        // ratePopupShown is set and saved, whatever result is passed in.
        activity.settings.ratePopupShown = true;
        activity.saveSettings();
    }
}
