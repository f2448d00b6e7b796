/*
 * Joins the player's answers for the current game with dashes and prefixes the key built by
 * XmlFetcher.buildIdKey. It then passes the result of dv2.l0 on that string to fetchXml under "d";
 * any exception is logged and dropped.
 */
package app.game.callbacks;

import app.core.ui.task.Action;
import app.net.XmlFetcher;
import app.main.common.AppUtils;

import de.rs.besserwisser.activity.game.GameActivity;
import de.rs.besserwisser.entity.Game;

import e.b.b.b.i.a.dv2;

import java.util.List;

public class ResultShareAction implements Action {
    public final GameActivity activity;

    public ResultShareAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        XmlFetcher fetcher = new XmlFetcher();
        Game game = activity.game;
        try {
            List<Integer> answers = game.getSelf().getAnswers();
            // in multiplayer only the last three answers count
            if (game.isMultiplayer()) {
                // This keeps the last three entries, e.g. [3,8,1,5,2] becomes [1,5,2]; with fewer
                // than three answers subList throws and the catch below only logs it.
                answers = answers.subList(answers.size() - 3, answers.size());
            }
            StringBuilder idsHelper = new StringBuilder();
            for (Integer answer : answers) {
                if (idsHelper.length() > 0) {
                    idsHelper.append("-");
                }
                idsHelper.append(answer);
            }
            String ids = idsHelper.toString();
            String idKey = fetcher.buildIdKey(game, !game.isMultiplayer(), true);
            fetcher.fetchXml("d", dv2.l0(idKey + ";" + ids));
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void onComplete() {}
}
