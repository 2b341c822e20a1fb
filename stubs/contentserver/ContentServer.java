/*
 * Stand-in for the app's content server, which can't be reached from here: a small HTTP server
 * (JDK com.sun.net.httpserver) that serves the scripts the app calls, computed from the question
 * files in stubs/questions (one tab-separated file per grade, a header row naming the fields).
 *   <grade folder>/getdata.php                   {"flags":[{"state": N}]}, N the grade's questions
 *   <grade folder>/questions.php                 {"questions":[...]}, the first batch of 250
 *   <grade folder>/getmorequestions.php?sid&eid  the questions whose id lies strictly between
 *   common/activation.php?c=CODE                 stands in for the licence server: always refuses
 * The grade folders are first (grade 10), second (11) and third (12). Bodies are UTF-8 JSON under
 * a Content-Type that names no charset, as the app expects.
 * Run alone from the project's root: java stubs/contentserver/ContentServer.java [port]
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {

    static final int FIRST_BATCH = 250;
    static final Map<String, String> GRADE_FILES = Map.of(
            "first", "grade10.tsv", "second", "grade11.tsv", "third", "grade12.tsv");

    /** Serves the question files in questions on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port, Path questions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, questions);
            } catch (RuntimeException e) {
                send(exchange, 500, "{\"error\":\"" + escape(String.valueOf(e.getMessage())) + "\"}");
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, Paths.get("stubs", "questions"));
        System.out.println("Content server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api/quiz/");
    }

    private static void handle(HttpExchange exchange, Path questions) throws IOException {
        // The last two path segments are the folder and the script; what comes before them is
        // the address prefix the app was given.
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String folder = path.length >= 2 ? path[path.length - 2] : "";
        String script = path.length >= 1 ? path[path.length - 1] : "";

        if (folder.equals("common") && script.equals("activation.php") && query.containsKey("c")) {
            send(exchange, 200, "{\"state\":\"FALSE\",\"result\":\"Not Found\"}");
            return;
        }
        String file = GRADE_FILES.get(folder);
        if (file == null) {
            send(exchange, 404, "{\"error\":\"no such folder\"}");
            return;
        }
        List<Map<String, String>> rows = read(questions.resolve(file));
        switch (script) {
            case "getdata.php":
                send(exchange, 200, "{\"flags\":[{\"state\": " + rows.size() + "}]}");
                break;
            case "questions.php":
                send(exchange, 200, questionsJson(rows.subList(0, Math.min(FIRST_BATCH, rows.size()))));
                break;
            case "getmorequestions.php":
                if (!query.containsKey("sid") || !query.containsKey("eid")) {
                    send(exchange, 400, "{\"error\":\"sid and eid are needed\"}");
                    return;
                }
                long sid = Long.parseLong(query.get("sid")), eid = Long.parseLong(query.get("eid"));
                List<Map<String, String>> batch = new ArrayList<>();
                for (Map<String, String> row : rows) {
                    long id = Long.parseLong(row.get("id"));
                    if (id > sid && id < eid) batch.add(row);
                }
                send(exchange, 200, questionsJson(batch));
                break;
            default:
                send(exchange, 404, "{\"error\":\"no such script\"}");
        }
    }

    /**
     * Reads a tab-separated question file (a header row with the field names, then a row a
     * question) into rows in id order.
     */
    static List<Map<String, String>> read(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t", -1);
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < names.length; i++) row.put(names[i], i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        rows.sort(java.util.Comparator.comparingLong(row -> Long.parseLong(row.get("id"))));
        return rows;
    }

    private static String questionsJson(List<Map<String, String>> rows) {
        StringBuilder json = new StringBuilder("{\"questions\":[");
        for (int r = 0; r < rows.size(); r++) {
            Map<String, String> row = rows.get(r);
            json.append(r == 0 ? "{" : ",{");
            json.append("\"id\":").append(Long.parseLong(row.get("id")));
            json.append(",\"lessoncode\":").append(Long.parseLong(row.get("lessoncode")));
            for (String field : new String[]{"category", "qn", "qt", "qtext", "question", "ca", "cb", "cc", "cd", "cn", "answer"}) {
                json.append(",\"").append(field).append("\":\"").append(escape(row.getOrDefault(field, ""))).append('"');
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(java.net.URLDecoder.decode(key, StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
