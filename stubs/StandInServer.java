// Server stand-in for the apps' servers (renewableenergy's and Research_app's hosts): one small HTTP
// server that answers their paths from a store seeded from stubs/data.tsv (users, categories, books,
// researches; favourites and comments kept as they are sent) and serves any other path from stubs/files/.
// Run it by itself: java stubs/StandInServer.java [port]. The apps reach it through the JVM's
// http.proxyHost/http.proxyPort set to its loopback port: it answers the absolute request URIs by their path.
package com.zalrevia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    private final Path files;
    private final Map<String, String> passwords = new HashMap<>();
    private final List<String[]> categories = new ArrayList<>();   // cate_id, cate_name
    private final List<String[]> books = new ArrayList<>();        // cate_id, book_name, url, dec, cover
    private final List<String[]> researches = new ArrayList<>();   // name, link, descrp, byyy
    private final Map<String, List<String[]>> favourites = new HashMap<>();  // user -> book_name, photo_name, book_link, decs
    private final Map<String, List<String[]>> researchFavourites = new HashMap<>();  // user -> research rows
    private final Map<String, List<String[]>> comments = new HashMap<>();    // book -> username, comment
    private HttpServer server;

    public StandInServer(Path stubs) throws IOException {
        files = stubs.resolve("files").toAbsolutePath().normalize();
        for (String line : Files.readAllLines(stubs.resolve("data.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            switch (f[0]) {
                case "user": passwords.put(f[1], f[2]); break;
                case "category": categories.add(new String[]{f[1], f[2]}); break;
                case "book": books.add(new String[]{f[1], f[2], f[3], f[4], f[5]}); break;
                case "research": researches.add(new String[]{f[1], f[2], f[3], f[4]}); break;
                default: break;
            }
        }
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String[]> favourites(String user) {
        return new ArrayList<>(favourites.getOrDefault(user, new ArrayList<>()));
    }

    public synchronized List<String[]> researchFavourites(String user) {
        return new ArrayList<>(researchFavourites.getOrDefault(user, new ArrayList<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String user = q.get("username");
        switch (path) {
            case "/selectuser.php":
            case "/research/select_user.php":
                reply(exchange, q.get("password") != null && q.get("password").equals(passwords.get(user)) ? "login success" : "user not found");
                return;
            case "/category.php":
                reply(exchange, json("categories", categories, "cate_id", "cate_name"));
                return;
            case "/select_book.php": {
                int position = Integer.parseInt(q.get("cate_id"));
                List<String[]> found = new ArrayList<>();
                for (String[] book : books) {
                    if (position < categories.size() && book[0].equals(categories.get(position)[0])) {
                        found.add(book);
                    }
                }
                reply(exchange, json("books", found, null, "book_name", "url", "dec", "cover"));
                return;
            }
            case "/selectfavorite.php":
                reply(exchange, json("favorite", favourites.getOrDefault(user, new ArrayList<>()), "book_name", "photo_name", "book_link", "decs"));
                return;
            case "/favorite.php":
                reply(exchange, addFavourite(favourites, user, new String[]{q.get("book_name"), q.get("photo_name"), q.get("book_link"), q.get("decs")}));
                return;
            case "/deletefavorite.php":
                favourites.getOrDefault(user, new ArrayList<>()).removeIf(f -> f[0].equals(q.get("book_name")) && f[2].equals(q.get("book_link")));
                reply(exchange, "favorite deleted");
                return;
            case "/insertcomment.php":
                reply(exchange, addComment("book_id=" + q.get("book_id"), user, q.get("comment")));
                return;
            case "/selectcomment.php":
                reply(exchange, json("product", comments.getOrDefault("book_id=" + q.get("book_id"), new ArrayList<>()), "username", "comment"));
                return;
            case "/research/research.php":
                reply(exchange, json("books", researches, "name", "link", "descrp", "byyy"));
                return;
            case "/research/select_fav.php":
                reply(exchange, json("favorite", researchFavourites.getOrDefault(user, new ArrayList<>()), "bname", "link", "des", "byy"));
                return;
            case "/research/fav.php": {
                String[] research = research(q.get("name"));
                reply(exchange, research == null ? "research not found" : addFavourite(researchFavourites, user, research));
                return;
            }
            case "/research/delete.php":
                researchFavourites.getOrDefault(user, new ArrayList<>()).removeIf(r -> r[0].equals(q.get("name")));
                reply(exchange, "favorite deleted");
                return;
            case "/research/comment.php":
                reply(exchange, addComment("book_name=" + q.get("book_name"), user, q.get("comment")));
                return;
            case "/research/select_comment.php":
                reply(exchange, json("product", comments.getOrDefault("book_name=" + q.get("book_name"), new ArrayList<>()), "username", "comment"));
                return;
            default:
                Path file = files.resolve(path.substring(1)).normalize();
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    private String[] research(String name) {
        for (String[] research : researches) {
            if (research[0].equals(name)) {
                return research;
            }
        }
        return null;
    }

    private static String addFavourite(Map<String, List<String[]>> store, String user, String[] entry) {
        List<String[]> list = store.computeIfAbsent(user, u -> new ArrayList<>());
        for (String[] f : list) {
            if (f[0].equals(entry[0])) {
                return "favorite Already exist";
            }
        }
        list.add(entry);
        return "favorite add successfuly";
    }

    private String addComment(String book, String user, String comment) {
        comments.computeIfAbsent(book, b -> new ArrayList<>()).add(new String[]{user, comment});
        return "comment add successfuly";
    }

    // {"success":1,"<key>":[{field: column, ...}]}, or {"success":0} when there are no rows; a null field skips that column
    private static String json(String key, List<String[]> rows, String... fields) {
        if (rows.isEmpty()) {
            return "{\"success\":0}";
        }
        StringBuilder out = new StringBuilder("{\"success\":1,\"" + key + "\":[");
        for (int r = 0; r < rows.size(); r++) {
            out.append(r > 0 ? ",{" : "{");
            String separator = "";
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] != null) {
                    out.append(separator).append('"').append(fields[i]).append("\":\"")
                            .append(rows.get(r)[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                    separator = ",";
                }
            }
            out.append('}');
        }
        return out.append("]}").toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StandInServer(Paths.get("stubs")).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in on 127.0.0.1:" + port);
    }
}
