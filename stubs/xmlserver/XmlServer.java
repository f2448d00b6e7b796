// Stands in for the XML statistics server that app.net.XmlFetcher talks to: a small local HTTP
// server. It keeps what is posted (question suggestions "e", question feedback "c", name reports
// "f", finished answers "d") and answers the statistics ("a") and answer-share ("b") requests
// from the answers it was sent.
package xmlserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request is a POST to "/" + action key whose body is the URL-encoded payload. Replies:
 * "a" (payload: random id) gives {@code <r><v>correct</v><v>wrong</v></r>}, the answers sent with
 * "d" under that id that were right (answer 1) and wrong (any other, 0 for a timeout), which the
 * statistics screen shows as the global result; "b" (payload: question ids joined by "-") gives
 * {@code <r><q><v>id</v><v>n1</v><v>n2</v><v>n3</v><v>n4</v></q>...</r>}, nN being how often answer
 * N was sent for the question; "c", "d" ("randomId;ids joined by -;answers joined by -"), "e" and
 * "f" are kept and get 204 No Content.
 */
public final class XmlServer {
    private final HttpServer server;
    private final Map<String, List<String>> received = new HashMap<>();
    private final Map<Integer, int[]> answerCounts = new HashMap<>();
    private final Map<String, int[]> results = new HashMap<>();

    private XmlServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on the port (0 picks a free one, see getPort()).
     */
    public static XmlServer start(int port) throws IOException {
        return new XmlServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The decoded payloads posted under the action key, oldest first.
     */
    public synchronized List<String> received(String key) {
        return new ArrayList<>(received.getOrDefault(key, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestURI().getPath().substring(1);
            String payload;
            try (InputStream in = exchange.getRequestBody()) {
                payload = URLDecoder.decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            }
            String reply;
            try {
                reply = answer(key, payload);
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if (reply.isEmpty()) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    // the XML reply, "" for no content, null for an unknown key
    private synchronized String answer(String key, String payload) {
        switch (key) {
            case "a": {
                received.computeIfAbsent(key, k -> new ArrayList<>()).add(payload);
                int[] own = results.getOrDefault(payload, new int[2]);
                return "<r><v>" + own[0] + "</v><v>" + own[1] + "</v></r>";
            }
            case "b": {
                received.computeIfAbsent(key, k -> new ArrayList<>()).add(payload);
                StringBuilder reply = new StringBuilder("<r>");
                for (String id : payload.split("-")) {
                    int questionId = Integer.parseInt(id);
                    int[] counts = answerCounts.getOrDefault(questionId, new int[4]);
                    reply.append("<q><v>").append(questionId).append("</v>");
                    for (int count : counts) {
                        reply.append("<v>").append(count).append("</v>");
                    }
                    reply.append("</q>");
                }
                return reply.append("</r>").toString();
            }
            case "d": {
                String[] fields = payload.split(";");
                String[] ids = fields[1].split("-");
                String[] answers = fields[2].split("-");
                received.computeIfAbsent(key, k -> new ArrayList<>()).add(payload);
                for (int i = 0; i < Math.min(ids.length, answers.length); i++) {
                    int answer = Integer.parseInt(answers[i]);
                    if (answer >= 1 && answer <= 4) {
                        answerCounts.computeIfAbsent(Integer.parseInt(ids[i]), k -> new int[4])[answer - 1]++;
                    }
                    results.computeIfAbsent(fields[0], k -> new int[2])[answer == 1 ? 0 : 1]++;
                }
                return "";
            }
            case "c":
            case "e":
            case "f":
                received.computeIfAbsent(key, k -> new ArrayList<>()).add(payload);
                return "";
            default:
                return null;
        }
    }
}
