// Stand-in for the app's outside servers, which can't be reached here: a small HTTP server on this machine that
// serves the files under its content folder (the content server's templates, backgrounds, fonts and graphics) and
// answers the Unsplash API calls the app makes (/photos, /search/photos, /photos/<id>/download) from the images in
// <content>/unsplash, paged, searched by file name. Run: java -cp target/classes stubserver.ContentServer PORT FOLDER
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    private final HttpServer server;
    private final File root;

    public ContentServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            if (path.equals("/photos") || path.equals("/search/photos") || path.matches("/photos/[^/]+/download")) {
                // Only the presence of client_id is checked, so any value passes, unlike Unsplash,
                // which answers 401 to a key it does not know and also takes the key in an
                // Authorization header.
                if (!query.containsKey("client_id")) {
                    send(exchange, 401, "application/json", "{\"errors\":[\"OAuth error: The access token is invalid\"]}");
                } else if (path.endsWith("/download")) {
                    String id = path.split("/")[2];
                    send(exchange, 200, "application/json", "{\"url\":\"" + base + "unsplash/" + id + ".png\"}");
                } else {
                    unsplash(exchange, path.startsWith("/search"), query, base);
                }
                return;
            }
            File file = new File(root, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
            if (!file.getPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private void unsplash(HttpExchange exchange, boolean search, Map<String, String> query, String base) throws IOException {
        String[] names = new File(root, "unsplash").list((dir, name) -> name.endsWith(".png"));
        List<String> photos = new ArrayList<>();
        Arrays.sort(names == null ? new String[0] : names);
        String words = search ? query.getOrDefault("query", "").toLowerCase() : "";
        for (String name : names == null ? new String[0] : names) {
            if (name.toLowerCase().contains(words)) {
                photos.add(name.substring(0, name.length() - 4));
            }
        }
        // per_page is not capped here, unlike Unsplash, which returns at most 30 photos a page.
        int perPage = Math.max(1, Integer.parseInt(query.getOrDefault("per_page", "10")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(photos.size(), page * perPage); i++) {
            String id = photos.get(i);
            String image = base + "unsplash/" + id + ".png";
            Map<String, Object> urls = new LinkedHashMap<>();
            // Every size name points to the same full image, where Unsplash serves a differently
            // scaled image for each.
            for (String size : new String[]{"raw", "full", "regular", "small", "thumb"}) {
                urls.put(size, image);
            }
            Map<String, Object> links = new LinkedHashMap<>();
            links.put("download", image);
            links.put("download_location", base + "photos/" + id + "/download?ixid=1");
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", id);
            photo.put("urls", urls);
            photo.put("links", links);
            results.add(photo);
        }
        Object body = results;
        if (search) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("total", photos.size());
            bean.put("total_pages", (photos.size() + perPage - 1) / perPage);
            bean.put("results", results);
            body = bean;
        }
        send(exchange, 200, "application/json", new Gson().toJson(body));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new ContentServer(Integer.parseInt(args[0]), new File(args[1]));
    }
}
