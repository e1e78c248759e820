// Stand-in for the app's own server (login, register, categories, items), the rubbish lookup
// service and the news headline service. JDK only (com.sun.net.httpserver); data from data/*.tsv.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Category> categories;
    private final List<Item> items;
    private final List<News> news;
    /** username -> password, registered while this server runs. */
    private final Map<String, String> users = new ConcurrentHashMap<>();

    private StandInServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.categories = loadCategories();
        this.items = loadItems();
        this.news = loadNews();
    }

    /** Binds 127.0.0.1 on the given port (0 = any free port) and starts serving. */
    public static StandInServer start(int port) {
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService executor = Executors.newCachedThreadPool();
        final StandInServer standIn;
        try {
            standIn = new StandInServer(httpServer, executor);
        } catch (RuntimeException e) {
            // Bad or missing data files: release the port before reporting.
            httpServer.stop(0);
            executor.shutdownNow();
            throw e;
        }
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.handle(exchange);
            }
        });
        httpServer.setExecutor(executor);
        httpServer.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Points the app's three address settings at this server. */
    public void useAsAppSettings() {
        System.setProperty("jjzgja.server", getBaseUrl());
        System.setProperty("jjzgja.rubbish", getBaseUrl() + "/rubbish/search");
        System.setProperty("jjzgja.news", getBaseUrl() + "/toutiao/index");
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer standIn = start(port);
        System.out.println("Stand-in server: " + standIn.getBaseUrl());
        System.out.println("  rubbish lookup: " + standIn.getBaseUrl() + "/rubbish/search");
        System.out.println("  news:           " + standIn.getBaseUrl() + "/toutiao/index");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("/news/") && path.endsWith(".html")) {
                String page = newsPage(path.substring("/news/".length(), path.length() - ".html".length()));
                if (page == null) {
                    sendText(exchange, 404, TEXT, "not found: " + path);
                } else {
                    sendText(exchange, 200, HTML, page);
                }
                return;
            }
            Map<String, String> params = params(exchange);
            String json;
            if ("/api/login".equals(path)) {
                json = login(params);
            } else if ("/api/register".equals(path)) {
                json = register(params);
            } else if ("/api/category".equals(path)) {
                json = category();
            } else if ("/api/categoryList".equals(path)) {
                json = categoryList(params);
            } else if ("/rubbish/search".equals(path)) {
                json = rubbishSearch(params);
            } else if ("/toutiao/index".equals(path)) {
                // Query parameters such as key are ignored here and every headline from news.tsv
                // is returned, while the public headline service this imitates answers a missing
                // or invalid key with an error.
                json = newsList();
            } else {
                sendText(exchange, 404, TEXT, "not found: " + path);
                return;
            }
            sendText(exchange, 200, JSON, json);
        } catch (IllegalArgumentException e) {
            sendText(exchange, 400, TEXT, "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            sendText(exchange, 500, TEXT, "server error: " + e);
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- the app's own server

    private String login(Map<String, String> params) {
        String username = value(params, "username");
        String password = value(params, "password");
        String stored = users.get(username);
        if (stored == null || !stored.equals(password)) {
            return appReply(401, "用户名或密码错误", null);
        }
        String user = "{\"username\":" + quote(username) + ",\"userHead\":\"\"}";
        return appReply(200, "登录成功", user);
    }

    private String register(Map<String, String> params) {
        String username = value(params, "username");
        String password = value(params, "password");
        if (username.trim().isEmpty() || password.trim().isEmpty()) {
            return appReply(400, "用户名或密码不能为空", null);
        }
        if (users.putIfAbsent(username, password) != null) {
            return appReply(409, "用户名已存在", null);
        }
        return appReply(200, "注册成功", "注册成功");
    }

    private String category() {
        StringBuilder array = new StringBuilder("[");
        for (Category c : categories) {
            if (array.length() > 1) {
                array.append(',');
            }
            array.append("{\"id\":").append(quote(c.id))
                    .append(",\"name\":").append(quote(c.name))
                    .append(",\"explain\":").append(quote(c.explain))
                    .append(",\"require\":").append(quote(c.require))
                    .append(",\"common\":").append(quote(c.common))
                    .append(",\"image_url\":").append(quote(c.imageUrl))
                    .append('}');
        }
        array.append(']');
        return appReply(200, "获取成功", array.toString());
    }

    private String categoryList(Map<String, String> params) {
        String categoryId = value(params, "category_id").trim();
        if (categoryId.isEmpty()) {
            return appReply(400, "category_id不能为空", null);
        }
        StringBuilder array = new StringBuilder("[");
        for (Item item : items) {
            if (!item.categoryId.equals(categoryId)) {
                continue;
            }
            if (array.length() > 1) {
                array.append(',');
            }
            array.append("{\"category_id\":").append(quote(item.categoryId))
                    .append(",\"common_name\":").append(quote(item.name))
                    .append(",\"img_url\":").append(quote(item.imgUrl))
                    .append('}');
        }
        array.append(']');
        return appReply(200, "获取成功", array.toString());
    }

    private static String appReply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"data\":" + quote(data) + "}";
    }

    // ---------------------------------------------------------------- rubbish lookup service

    /** Every item whose name contains q, in file order (the first match first). */
    private String rubbishSearch(Map<String, String> params) {
        String q = value(params, "q").trim();
        StringBuilder result = new StringBuilder("[");
        if (!q.isEmpty()) {
            for (Item item : items) {
                if (!item.name.contains(q)) {
                    continue;
                }
                Category c = categoryById(item.categoryId);
                if (result.length() > 1) {
                    result.append(',');
                }
                result.append("{\"itemName\":").append(quote(item.name))
                        .append(",\"itemCategory\":").append(quote(c == null ? "" : c.lookupName))
                        .append('}');
            }
        }
        if (result.length() == 1) {
            return "{\"reason\":\"暂无数据\",\"result\":null,\"error_code\":10001}";
        }
        result.append(']');
        return "{\"reason\":\"success\",\"result\":" + result + ",\"error_code\":0}";
    }

    private Category categoryById(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- news service

    private String newsList() {
        StringBuilder data = new StringBuilder("[");
        for (News n : news) {
            if (data.length() > 1) {
                data.append(',');
            }
            data.append("{\"uniquekey\":").append(quote(n.id))
                    .append(",\"title\":").append(quote(n.title))
                    .append(",\"author_name\":").append(quote(n.author))
                    .append(",\"url\":").append(quote(getBaseUrl() + "/news/" + n.id + ".html"))
                    .append('}');
        }
        data.append(']');
        return "{\"reason\":\"success\",\"result\":{\"stat\":\"1\",\"data\":" + data + "},\"error_code\":0}";
    }

    /** The page of headline id, or null when there is none. */
    private String newsPage(String id) {
        News page = newsById(id);
        if (page == null) {
            return null;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escapeHtml(page.title)).append("</title></head><body>")
                .append("<h1>").append(escapeHtml(page.title)).append("</h1>")
                .append("<p>").append(escapeHtml(page.body)).append("</p>");
        News next = nextNews(id);
        if (next != null) {
            html.append("<p><a href=\"/news/").append(escapeHtml(next.id)).append(".html\">下一篇：")
                    .append(escapeHtml(next.title)).append("</a></p>");
        }
        html.append("</body></html>");
        return html.toString();
    }

    private News newsById(String id) {
        for (News n : news) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** The headline with id n+1 when id is a number n and that headline exists. */
    private News nextNews(String id) {
        try {
            return newsById(String.valueOf(Integer.parseInt(id) + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- images

    /** A 48x48 PNG of one colour taken from the path's hash. */
    private static byte[] png(String path) throws IOException {
        int rgb = path.hashCode() & 0xFFFFFF;
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP helpers

    /** Query string parameters, then form body fields (which win on a clash). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0 && (contentType == null
                || contentType.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(val));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendText(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A JSON string literal (or null), escaping quotes, backslashes and control characters. */
    static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder b = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    b.append("\\\"");
                    break;
                case '\\':
                    b.append("\\\\");
                    break;
                case '\n':
                    b.append("\\n");
                    break;
                case '\r':
                    b.append("\\r");
                    break;
                case '\t':
                    b.append("\\t");
                    break;
                case '\b':
                    b.append("\\b");
                    break;
                case '\f':
                    b.append("\\f");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.append('"').toString();
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- data files

    private static List<Category> loadCategories() {
        List<Category> list = new ArrayList<>();
        for (String[] row : readTsv("categories.tsv", 7)) {
            list.add(new Category(row[0], row[1], row[2], row[3], row[4], row[5], row[6]));
        }
        return Collections.unmodifiableList(list);
    }

    private static List<Item> loadItems() {
        List<Item> list = new ArrayList<>();
        for (String[] row : readTsv("items.tsv", 3)) {
            list.add(new Item(row[0], row[1], row[2]));
        }
        return Collections.unmodifiableList(list);
    }

    private static List<News> loadNews() {
        List<News> list = new ArrayList<>();
        for (String[] row : readTsv("news.tsv", 4)) {
            list.add(new News(row[0], row[1], row[2], row[3]));
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Rows of data/name (UTF-8, tab separated; blank and '#' lines skipped): from the class path
     * root, else from stubs/server/data/ under the working directory.
     */
    private static List<String[]> readTsv(String name, int columns) {
        List<String[]> rows = new ArrayList<>();
        try {
            InputStream in = StandInServer.class.getResourceAsStream("/data/" + name);
            if (in == null) {
                File file = new File("stubs/server/data/" + name);
                if (!file.isFile()) {
                    throw new FileNotFoundException("data file " + name + " is neither on the class path (/data/)"
                            + " nor at " + file.getAbsolutePath());
                }
                in = new FileInputStream(file);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            try {
                String line;
                int number = 0;
                while ((line = reader.readLine()) != null) {
                    number++;
                    if (number == 1 && line.startsWith("\uFEFF")) {
                        line = line.substring(1);
                    }
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] cells = line.split("\t", -1);
                    if (cells.length < columns) {
                        throw new IllegalStateException(name + " line " + number + ": expected " + columns
                                + " tab-separated columns, found " + cells.length);
                    }
                    for (int i = 0; i < cells.length; i++) {
                        cells[i] = cells[i].trim();
                    }
                    rows.add(cells);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    private static final class Category {
        final String id, name, lookupName, explain, require, common, imageUrl;

        Category(String id, String name, String lookupName, String explain, String require, String common,
                 String imageUrl) {
            this.id = id;
            this.name = name;
            this.lookupName = lookupName;
            this.explain = explain;
            this.require = require;
            this.common = common;
            this.imageUrl = imageUrl;
        }
    }

    private static final class Item {
        final String categoryId, name, imgUrl;

        Item(String categoryId, String name, String imgUrl) {
            this.categoryId = categoryId;
            this.name = name;
            this.imgUrl = imgUrl;
        }
    }

    private static final class News {
        final String id, title, author, body;

        News(String id, String title, String author, String body) {
            this.id = id;
            this.title = title;
            this.author = author;
            this.body = body;
        }
    }
}
