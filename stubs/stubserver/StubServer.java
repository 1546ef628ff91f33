package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to, on loopback only: the video API (form POSTs under
 * api/), the points update (points/), the realtime database's JSON tree (db/PATH.json) and the
 * video and image files (files/). It answers from the data files in stubs/data.
 * Port: system property stub.port, else 8765, as the app's settings name it.
 */
public final class StubServer {

    public static final int PORT = Integer.getInteger("stub.port", 8765);
    public static final String URL = "http://127.0.0.1:" + PORT + "/";
    private static final int PAGE_SIZE = 10;
    private static final File DATA = new File(System.getProperty("stub.data", "stubs/data"));

    /** The last form posted to points/, for a look from outside. */
    public static final Map<String, String> lastPoints = new HashMap<>();

    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once; waits up to a minute for the port while another run holds it. */
    public static synchronized void start() throws IOException, InterruptedException {
        if (server != null) {
            return;
        }
        for (int tries = 0; ; tries++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                break;
            } catch (BindException e) {
                if (tries >= 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        server.createContext("/api/", StubServer::api);
        server.createContext("/points/", StubServer::points);
        server.createContext("/db/", StubServer::database);
        server.createContext("/files/", StubServer::file);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void api(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod()) || form.getOrDefault("token", "").isEmpty()) {
            send(ex, 400, "{\"error\":\"token and POST required\"}");
            return;
        }
        JsonObject out = new JsonObject();
        if (path.equals("/api/getVideos")) {
            out.add("videos", videos(form));
        } else if (path.equals("/api/getVideoCategories")) {
            out.add("categories", read("categories.json"));
        } else if (path.equals("/api/getLanguages")) {
            out.add("languages", read("languages.json"));
        } else {
            send(ex, 404, "{\"error\":\"no such call\"}");
            return;
        }
        send(ex, 200, out.toString());
    }

    /** Videos of the category and language asked for, matching the search and type, one page. */
    private static JsonArray videos(Map<String, String> form) throws IOException {
        String category = form.getOrDefault("category", "0");
        String language = form.getOrDefault("language_id", "");
        String search = form.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        String type = form.getOrDefault("type", "");
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        JsonArray matching = new JsonArray();
        for (JsonElement e : read("videos.json").getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if ((category.equals("0") || category.equals(v.get("category_id").getAsString()))
                    && (language.isEmpty() || language.equals(v.get("language_id").getAsString()))
                    && v.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search)
                    && (type.isEmpty() || type.equals(v.get("type").getAsString()))) {
                matching.add(v);
            }
        }
        JsonArray pageOut = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            JsonObject v = matching.get(i).getAsJsonObject().deepCopy();
            v.addProperty("videoUrl", URL + "files/" + v.get("file").getAsString());
            v.addProperty("thumbnailUrl", URL + "files/" + v.get("thumb").getAsString());
            pageOut.add(v);
        }
        return pageOut;
    }

    private static void points(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        synchronized (lastPoints) {
            lastPoints.clear();
            lastPoints.putAll(form);
        }
        send(ex, 200, "{\"success\":true,\"points\":" + new Gson().toJson(form.get("points")) + "}");
    }

    /** The node at the path, as the realtime database's REST interface gives it: null if missing. */
    private static void database(HttpExchange ex) throws IOException {
        // Every method gets the read answer, and query parameters such as auth, shallow or orderBy
        // are ignored; Firebase's REST interface also writes on PUT, PATCH, POST and DELETE and
        // applies those parameters.
        String path = ex.getRequestURI().getPath().substring("/db/".length()).replaceAll("\\.json$", "");
        JsonElement node = read("db.json");
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (node != null && node.isJsonObject()) {
                node = node.getAsJsonObject().get(key);
            } else if (node != null && node.isJsonArray() && key.matches("\\d+") && Integer.parseInt(key) < node.getAsJsonArray().size()) {
                node = node.getAsJsonArray().get(Integer.parseInt(key));
            } else {
                node = null;
            }
        }
        send(ex, 200, node == null ? "null" : node.toString());
    }

    private static void file(HttpExchange ex) throws IOException {
        File f = new File(new File(DATA, "files"), new File(ex.getRequestURI().getPath()).getName());
        if (!f.isFile()) {
            send(ex, 404, "not found");
            return;
        }
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    private static JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
