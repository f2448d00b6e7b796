/*
 * Fetches per-question statistics for a game as XML and stores them in the game's
 * questionStateById map, one PlayerScore per response entry. execute builds an id key from the
 * game, fetches only when that key is non-empty, and parses each child of the first response node.
 * onComplete does nothing.
 */
package app.firebase;

import de.rs.besserwisser.entity.Game;

import app.game.model.PlayerScore;
import app.net.XmlFetcher;
import app.util.ErrorHandler;
import app.core.ui.task.Action;

import e.b.b.b.i.a.dv2;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GameStatsLoader implements Action {

    public final Game game;
    public final boolean withDetails;

    public GameStatsLoader(FirebaseActivity activity, Game game, boolean withDetails) {
        this.game = game;
        this.withDetails = withDetails;
    }

    @Override
    public void execute() {

        XmlFetcher xmlFetcher = new XmlFetcher();
        try {
            // withDetails is passed through to build the key. An empty key means there is nothing
            // to request, so the map is left untouched.
            String xmlQueryIds = xmlFetcher.buildIdKey(game, withDetails, false);

            if (!xmlQueryIds.isEmpty()) {
                Node node = xmlFetcher.fetchXml("b", dv2.l0(xmlQueryIds));

                if (node != null) {
                    // Assumes the returned node has at least one child; the entries are that
                    // child's children.
                    NodeList response = node.getChildNodes().item(0).getChildNodes();

                    // Each entry holds five integer values; the first one is used as the map key
                    for (int i = 0; i < response.getLength(); i++) {

                        Node item = response.item(i);

                        // Children are read by position 0 to 4, and text that is not an integer
                        // throws NumberFormatException.
                        int total = Integer.parseInt(item.getChildNodes().item(0).getTextContent());
                        int correct = Integer.parseInt(item.getChildNodes().item(1).getTextContent());
                        int wrong = Integer.parseInt(item.getChildNodes().item(2).getTextContent());
                        int skipped = Integer.parseInt(item.getChildNodes().item(3).getTextContent());
                        int bonus = Integer.parseInt(item.getChildNodes().item(4).getTextContent());

                        PlayerScore score = new PlayerScore();
                        score.total = total;
                        score.correct = correct;
                        score.wrong = wrong;
                        score.skipped = skipped;
                        score.bonus = bonus;
                        // An entry whose first value repeats replaces the earlier score in the
                        // map.
                        game.questionStateById.put(total, score);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is handed to ErrorHandler, and entries put before the failing one stay
            // in the map.
            ErrorHandler.handle(e);
        }
    }

    @Override
    public void onComplete() {

    }
}
