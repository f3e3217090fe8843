/*
 * Stand-in for the app's config host and for the comic site it scrapes, on this machine only.
 * Run alone with `java stubs/site/SiteServer.java [port]` from the project's folder, or start it
 * in-process with SiteServer.start(port). Every page is made from catalogue.txt and the request;
 * the JSON files beside this one are served with the server's own base URL put in for {base}.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class SiteServer {
    static final Path DIR = Path.of("stubs/site");
    static final int PAGE_SIZE = 36;
    static final String LAZY_SRC = "data:image/gif;base64,R0lGODlhAQABAAAAACw=";

    record Comic(int id, String title, String genres, String[] authors, String status, long views,
                 int chapters, String summary, String[] comments) {
    }

    /** Paths whose requests are cut off unanswered, as a network failure would; tests fill it. */
    public static final Set<String> FAILING = ConcurrentHashMap.newKeySet();
    /** Paths answered with 404 Not found, as a host's error status would be; tests fill it. */
    public static final Set<String> MISSING = ConcurrentHashMap.newKeySet();

    final String base;
    final List<Comic> comics = new ArrayList<>();

    SiteServer(String base) throws IOException {
        this.base = base;
        for (String line : Files.readAllLines(DIR.resolve("catalogue.txt"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            comics.add(new Comic(Integer.parseInt(f[0]), f[1], f[2], f[3].split(","), f[4], Long.parseLong(f[5]),
                    Integer.parseInt(f[6]), f[7], f[8].isEmpty() ? new String[0] : f[8].split(";")));
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving " + start(args.length > 0 ? Integer.parseInt(args[0]) : appPort()));
    }

    /** The port of the config host that apclient's BASE_URL names, so the app finds this server. */
    public static int appPort() throws IOException {
        Matcher m = Pattern.compile("localhost:(\\d+)").matcher(Files.readString(
                Path.of("src/main/java/andy/mangafree/mangareaderonline/apclient.java")));
        if (!m.find()) {
            throw new IOException("apclient names no localhost port");
        }
        return Integer.parseInt(m.group(1));
    }

    /** Starts the server on localhost unless the port is taken already; returns its base URL. */
    public static String start(int port) throws IOException {
        String base = "http://localhost:" + port;
        SiteServer site = new SiteServer(base);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.createContext("/", site::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        } catch (BindException e) {
            // Already running, from an earlier start in this run or by hand.
        }
        return base;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (FAILING.contains(path)) {
            exchange.close();
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        try {
            if (MISSING.contains(path)) {
                body = null;
            } else if (path.startsWith("/truyeneng/") && path.endsWith(".json")) {
                body = Files.readString(DIR.resolve(parts[2])).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.endsWith(".png")) {
                body = png(path.hashCode());
                type = "image/png";
            } else if (path.equals("/list")) {
                body = html(listing(query.get("type"), Integer.parseInt(query.getOrDefault("page", "1"))));
            } else if (path.equals("/search")) {
                body = html(search(query.getOrDefault("q", "")));
            } else if (path.startsWith("/comic/")) {
                body = html(detail(comic(parts[2])));
            } else if (path.startsWith("/chap/")) {
                body = html(chapter(comic(parts[2]), Integer.parseInt(parts[3])));
            }
        } catch (RuntimeException | IOException e) {
            body = null;
        }
        int status = body == null ? 404 : 200;
        if (body == null) {
            body = html("<p>Not found</p>");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    Comic comic(String id) {
        for (Comic c : comics) {
            if (String.valueOf(c.id()).equals(id)) {
                return c;
            }
        }
        throw new IllegalArgumentException("no comic " + id);
    }

    static byte[] html(String content) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + content + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    static String views(long views) {
        return String.format(Locale.GERMANY, "%,d", views);
    }

    /** One page of the listing, in catalogue order, of every comic or of one type's. */
    String listing(String genre, int page) {
        List<Comic> found = new ArrayList<>();
        for (Comic c : comics) {
            if (genre == null || c.genres().toLowerCase(Locale.ROOT).contains(genre.toLowerCase(Locale.ROOT))) {
                found.add(c);
            }
        }
        StringBuilder html = new StringBuilder("<h2>Comics</h2><div id=\"comic-list\">");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            Comic c = found.get(i);
            html.append("<div class=\"comic-item\"><div class=\"cover\"><a href=\"/comic/").append(c.id())
                    .append("\"><img src=\"").append(LAZY_SRC).append("\" data-original=\"/cover/").append(c.id())
                    .append(".png\"></a></div><div class=\"message_main\"><p>Genres: ").append(c.genres())
                    .append("</p></div><div class=\"caption\"><h3 class=\"comic-title\">").append(c.title())
                    .append("</h3><div class=\"chapter\"><a href=\"/chap/").append(c.id()).append('/')
                    .append(c.chapters()).append("\">Chapter ").append(c.chapters())
                    .append("</a></div><div class=\"view\"><span class=\"pull-left\">").append(views(c.views()))
                    .append(" views</span></div></div></div>");
        }
        return html.append("</div>").toString();
    }

    /** The comics whose title holds the query, in the search page's own markup, after a home link. */
    String search(String q) {
        StringBuilder html = new StringBuilder("<a href=\"/\">Home</a>");
        String host = base.substring("http:".length());
        for (Comic c : comics) {
            if (c.title().toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                html.append("<a href=\"/comic/").append(c.id()).append("\"><img src=\"").append(host)
                        .append("/cover/").append(c.id()).append(".png\"><h3>").append(c.title())
                        .append("</h3><h4><i>Chapter ").append(c.chapters()).append("</i> <i>")
                        .append(c.genres()).append("</i></h4></a>");
            }
        }
        return html.toString();
    }

    /** Chapters newest first; chapter 1's link is absolute, the others are relative. */
    String detail(Comic c) {
        StringBuilder html = new StringBuilder("<div id=\"item-detail\"><h1>").append(c.title())
                .append("</h1><div class=\"list-info\">");
        for (String author : c.authors()) {
            html.append("<p class=\"othername\"><a href=\"/author/").append(author.replace(' ', '-')).append("\">")
                    .append(author).append("</a></p>");
        }
        html.append("<div class=\"status\"><p>Status</p><p>").append(c.status()).append("</p></div></div>")
                .append("<div class=\"detail-content\"><h3>Summary</h3><p>").append(c.summary()).append("</p></div>")
                .append("<div class=\"read-action\"><a href=\"/chap/").append(c.id())
                .append("/1\">Read from the start</a></div><div class=\"list-chapter\">");
        for (int n = c.chapters(); n >= 1; n--) {
            html.append("<a href=\"").append(n == 1 ? base : "").append("/chap/").append(c.id()).append('/')
                    .append(n).append("\">Chapter ").append(n).append("</a>");
        }
        html.append("<a class=\"chapter-hidden\" href=\"/chap/").append(c.id()).append("/0\">Chapter 0</a>")
                .append("<a href=\"/comic/").append(c.id()).append("?all=1\">Xem Thêm</a></div></div>")
                .append("<div class=\"comments\">");
        for (String comment : c.comments()) {
            String[] nameText = comment.split(":", 2);
            html.append("<div class=\"journalrow\"><img src=\"").append(base).append("/avatar/").append(nameText[0])
                    .append(".png\"><span class=\"authorname\">").append(nameText[0])
                    .append("</span><div class=\"summary\">").append(nameText[1]).append("</div></div>");
        }
        return html.append("</div>").toString();
    }

    /**
     * Three images, the second one lazy with its protocol-relative link in data-src. Odd chapters
     * mark the image block by class, even ones by id.
     */
    String chapter(Comic c, int n) {
        if (n < 1 || n > c.chapters()) {
            throw new IllegalArgumentException("no chapter " + n);
        }
        String img = "/img/" + c.id() + "-" + n + "-";
        return "<h1>" + c.title() + " - Chapter " + n + "</h1><div " + (n % 2 == 1 ? "class" : "id")
                + "=\"reading-detail\"><img src=\"" + img + "1.png\"><img src=\"" + LAZY_SRC + "\" data-src=\""
                + base.substring("http:".length()) + img + "2.png\"><img src=\"" + img + "3.png\"></div>";
    }

    /** A 60x80 PNG of one colour taken from seed. */
    static byte[] png(int seed) throws IOException {
        int w = 60, h = 80;
        byte[] rgb = {(byte) (0x40 + (seed & 0x9f)), (byte) (0x40 + (seed >> 8 & 0x9f)), (byte) (0x40 + (seed >> 16 & 0x9f))};
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * w);
            raw[i] = x == 0 ? 0 : rgb[(x - 1) % 3];
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            data.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", data.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
