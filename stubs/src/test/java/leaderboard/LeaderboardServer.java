package leaderboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's leaderboard server (the client is core.sdk.leaderboard.services.UserService,
 * its base URL LeaderboardConfig.SERVICE_URL, set with -Dleaderboard.url). A small HTTP server on
 * 127.0.0.1 that keeps its players in memory and answers the four GET calls of the client:
 * /user (create a player), /user/edit (rename), /user/score (set a score on a leaderboard) and
 * /leaderboard (every player of a leaderboard, best score first, with the caller's own 0-based rank).
 * Start it with: java -cp target/test-classes leaderboard.LeaderboardServer [port]
 */
public class LeaderboardServer {
    public static final int TOP = 100;

    public final HttpServer server;
    /** Players by token, in the order they were created (read by tests while the server thread writes). */
    public final Map<String, String> names = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Scores by leaderboard, then by token. */
    public final Map<String, Map<String, Double>> scores = new ConcurrentHashMap<>();

    public LeaderboardServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user", exchange -> answer(exchange, createUser()));
        server.createContext("/user/edit", exchange -> answer(exchange, editUser(query(exchange))));
        server.createContext("/user/score", exchange -> answer(exchange, updateScore(query(exchange))));
        server.createContext("/leaderboard", exchange -> answer(exchange, leaderboard(query(exchange))));
        server.start();
    }

    /** The base URL for LeaderboardConfig.SERVICE_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String createUser() {
        String token = UUID.randomUUID().toString().replace("-", "");
        names.put(token, "Player" + names.size());
        return "{\"data\":{\"user\":" + user(token, 0, null) + "}}";
    }

    public synchronized String editUser(Map<String, String> query) {
        String token = query.get("token");
        if (!names.containsKey(token) || query.get("name") == null) {
            return null;
        }
        names.put(token, query.get("name"));
        return "{\"data\":{\"user\":" + user(token, 0, null) + "}}";
    }

    public synchronized String updateScore(Map<String, String> query) {
        String token = query.get("token");
        if (!names.containsKey(token) || query.get("leaderboard") == null) {
            return null;
        }
        try {
            scores.computeIfAbsent(query.get("leaderboard"), k -> new ConcurrentHashMap<>()).put(token, Double.parseDouble(query.get("score")));
        } catch (RuntimeException e) {
            return null;
        }
        return "{\"data\":{\"user\":" + user(token, 0, query.get("leaderboard")) + "}}";
    }

    /** Every player, best score first (no score counts as 0, ties in creation order). */
    public synchronized String leaderboard(Map<String, String> query) {
        String token = query.get("token");
        String tag = query.get("leaderboard");
        if (!names.containsKey(token) || tag == null) {
            return null;
        }
        List<String> ranking = ranking(tag);
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < ranking.size() && i < TOP; i++) {
            list.append(i == 0 ? "" : ",").append("{\"user\":").append(user(null, i, tag, ranking.get(i))).append("}");
        }
        return "{\"data\":{\"leaderboard\":[" + list + "],\"user\":" + user(token, ranking.indexOf(token), tag) + "}}";
    }

    public List<String> ranking(String tag) {
        Map<String, Double> board = scores.getOrDefault(tag, new HashMap<>());
        List<String> ranking = new ArrayList<>(names.keySet());
        ranking.sort((a, b) -> Double.compare(board.getOrDefault(b, 0d), board.getOrDefault(a, 0d)));
        return ranking;
    }

    public String user(String token, int rank, String tag) {
        return user(token, rank, tag, token);
    }

    /** A player as JSON; the token is given only to the player's own record. */
    public String user(String token, int rank, String tag, String of) {
        double score = tag == null ? 0 : scores.getOrDefault(tag, new HashMap<>()).getOrDefault(of, 0d);
        return "{" + (token == null ? "" : "\"token\":\"" + token + "\",") + "\"name\":" + string(names.get(of))
                + ",\"score\":" + score + ",\"rank\":" + rank + "}";
    }

    public static String string(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < ' ') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** Sends the JSON body, or a 404 with an error for an unknown player or a bad request. */
    public static void answer(HttpExchange exchange, String body) throws IOException {
        int status = body == null ? 404 : 200;
        byte[] bytes = (body == null ? "{\"error\":\"unknown user or bad request\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        LeaderboardServer server = new LeaderboardServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Leaderboard stand-in at " + server.url());
    }
}
