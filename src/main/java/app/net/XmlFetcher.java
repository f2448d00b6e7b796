/*
 * Posts plain-text payloads to the statistics server and parses the XML it returns. It also builds
 * the dash-joined keys of question ids that go into those payloads. One id per process, exposed by
 * randomId, is prefixed to keys of answered questions.
 */
package app.net;

import de.rs.besserwisser.entity.Game;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

/**
 * Client of the XML statistics server. A request posts its payload, already encoded, to the
 * server's address followed by the one-letter action key; the address is the system property
 * "xml.server.url" (by default http://localhost:8089/).
 */
public class XmlFetcher {
    private static final String ADDRESS_PROPERTY = "xml.server.url";

    // one id for this run of the app: it ties the answers sent to the statistics asked for
    private static final String RANDOM_ID = UUID.randomUUID().toString();

    public String randomId() {
        return RANDOM_ID;
    }

    /**
     * Returns the parsed reply (the Document, whose first child is the reply's root element), or
     * null when the server replies with no content.
     */
    public Node fetchXml(String key, String payload) throws Exception {
        // The property is read on every call, so a change takes effect on the next request. The
        // key is appended without a separator, so the address must end with "/".
        URL url = new URL(System.getProperty(ADDRESS_PROPERTY, "http://localhost:8089/") + key);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            }
            // For other unsuccessful codes getInputStream throws an IOException, which leaves
            // fetchXml through its throws clause after disconnect.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            }
        } finally {
            // disconnect runs on every path, including the early null return and parse failures.
            connection.disconnect();
        }
    }

    /**
     * The game's question ids joined by "-": all of them, or (in multiplayer, when all is false)
     * the current round's three: the three after the player's answers, or with answered set the
     * three answered last. With answered set the key starts with randomId() and ";". Returns ""
     * when there is no question.
     */
    public String buildIdKey(Game game, boolean all, boolean answered) {
        List<Integer> questionIds = game.getQuestionIds();
        int from = 0;
        int to = questionIds.size();
        if (!all && game.isMultiplayer()) {
            int answerCount = game.getSelf().getAnswers().size();
            // Take ids 11 to 16 and three answers. With answered false, from is 3 and to is 6,
            // giving "14-15-16". With answered true, from is 0 and to is 3, giving the id, ";" and
            // "11-12-13".
            from = answered ? answerCount - 3 : answerCount;
            to = Math.min(from + 3, questionIds.size());
        }
        StringBuilder key = new StringBuilder();
        // Math.max clips a negative start. With one answer and answered set, from is -2 and to is
        // 1, so only the first id is used.
        for (int i = Math.max(from, 0); i < to; i++) {
            if (key.length() > 0) {
                key.append("-");
            }
            key.append(questionIds.get(i));
        }
        if (key.length() == 0) {
            // An empty key is returned bare, without the randomId prefix even when answered is
            // set.
            return "";
        }
        return answered ? randomId() + ";" + key : key.toString();
    }
}
