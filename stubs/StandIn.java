/*
 * StandIn: a small stand-in for the servers behind the program, which can't be had here: the
 * config and feed server (news, photos, videos, cricket, markets, weather, TV schedules,
 * about/terms, images, iWitness upload), the ad server and the page-view tracker.
 *
 *   java stubs/StandIn.java [port]        (default port 18080, listens on 127.0.0.1 only)
 *
 * - GET serves the files under stubs/data by request path. In every file but images the token
 *   @BASE@ becomes http://127.0.0.1:<port>. Requests that come through the JVM proxy
 *   (absolute URL in the request line, e.g. the ad server's host) are answered by their path.
 * - Path rules, for URLs the program builds that cannot be a file name:
 *     /a/b       also matches a file named b.<ext> (e.g. /story/1001 -> story/1001.xml);
 *     /a/b?q     when a/b is a folder: the first parameter k=v of q (split on & or ;) for which
 *                a/b/k=v or a/b/k=v.<ext> exists, else a/b/index.<ext>; otherwise the query is
 *                ignored (e.g. /photos/api?&..&AlbumID=101&.. -> photos/api/AlbumID=101.xml,
 *                /adserver/html5/adFetch/?output=xml;.. -> adserver/html5/adFetch/index.xml);
 *     a missing file whose URL names a .png/.jpg/.gif gets a blank PNG.
 * - POST multipart/form-data (iWitness upload): the file part and the fields are saved under
 *   stubs/store/uploads/<stamp>/ and the answer is XML naming the stored file, its size and
 *   the fields.
 * - GET /track?page=... (page-view tracker): an empty 200.
 * Every request line is logged to stdout and to stubs/store/requests.log.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class StandIn {

    static Path data;
    static Path store;
    static String base;
    static Writer log;
    static byte[] blankPng;
    static final Pattern IMAGE = Pattern.compile("(?i)\\.(png|jpe?g|gif)\\b");

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path home = home();
        data = home.resolve("data").toAbsolutePath().normalize();
        store = home.resolve("store").toAbsolutePath().normalize();
        Files.createDirectories(store.resolve("uploads"));
        log = new FileWriter(store.resolve("requests.log").toFile(), true);
        base = "http://127.0.0.1:" + port;
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_BYTE_GRAY);
        Arrays.fill(((DataBufferByte) img.getRaster().getDataBuffer()).getData(), (byte) 0xdd);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        blankPng = png.toByteArray();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.createContext("/", StandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("StandIn: serving " + data + " at " + base + "/");
    }

    /** The folder holding data/: next to this source file, else stubs/ or . in the working dir. */
    static Path home() {
        try {
            Path src = Paths.get(StandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(src.resolveSibling("data"))) {
                return src.getParent();
            }
        } catch (Exception e) {
            // not launched from the source file: fall back to the working dir
        }
        return Files.isDirectory(Paths.get("stubs", "data")) ? Paths.get("stubs") : Paths.get(".");
    }

    static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String method = ex.getRequestMethod();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        String query = uri.getRawQuery();
        int status = 200;
        String type = "text/plain";
        String note;
        byte[] body = new byte[0];
        try {
            if (method.equals("POST")) {
                String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
                body = upload(ex, store.resolve("uploads").resolve(stamp));
                type = "text/xml";
                note = "stored in store/uploads/" + stamp;
            } else if (path.equals("/track")) {
                note = "tracked " + param(query, "page");
            } else {
                Path f = resolve(path, query);
                if (f != null) {
                    type = type(f.getFileName().toString());
                    body = Files.readAllBytes(f);
                    if (!type.startsWith("image/")) {
                        body = new String(body, StandardCharsets.ISO_8859_1).replace("@BASE@", base)
                                .getBytes(StandardCharsets.ISO_8859_1);
                    }
                    note = data.relativize(f).toString();
                } else if (IMAGE.matcher(uri.toString()).find()) {
                    type = "image/png";
                    body = blankPng;
                    note = "blank png";
                } else {
                    status = 404;
                    note = "no such file";
                }
            }
        } catch (Exception e) {
            status = 500;
            note = e.toString();
        }
        say(method + " " + uri + " " + ex.getProtocol() + " -> " + status + " " + note);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /** The data file for a request path and query, by the rules in the top comment, or null. */
    static Path resolve(String path, String query) throws IOException {
        Path p = data.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!p.startsWith(data)) {
            return null;
        }
        if (!Files.isDirectory(p)) {
            return find(p);
        }
        if (query != null) {
            for (String kv : query.split("[&;]")) {
                Path f = kv.isEmpty() ? null : find(p.resolve(decode(kv)).normalize());
                if (f != null) {
                    return f;
                }
            }
        }
        return find(p.resolve("index"));
    }

    /** f itself if it is a file, else the first file named f.<ext> beside it, else null. */
    static Path find(Path f) throws IOException {
        if (!f.startsWith(data) || f.equals(data)) {
            return null;
        }
        if (Files.isRegularFile(f)) {
            return f;
        }
        String prefix = f.getFileName() + ".";
        if (!Files.isDirectory(f.getParent())) {
            return null;
        }
        try (Stream<Path> s = Files.list(f.getParent())) {
            return s.filter(x -> x.getFileName().toString().startsWith(prefix) && Files.isRegularFile(x))
                    .sorted().findFirst().orElse(null);
        }
    }

    static final Map<String, String> TYPES = Map.of("xml", "text/xml", "json", "application/json",
            "html", "text/html", "png", "image/png", "jpg", "image/jpeg", "gif", "image/gif");

    static String type(String name) {
        return TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "text/plain");
    }

    /** Saves a multipart/form-data body (file part and fields) in dir; answers XML about it. */
    static byte[] upload(HttpExchange ex, Path dir) throws IOException {
        byte[] in = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Files.createDirectories(dir);
        StringBuilder xml = new StringBuilder("<upload status=\"ok\" id=\"" + dir.getFileName() + "\">\n");
        StringBuilder fields = new StringBuilder();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
        String[] parts = m.find() ? new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + m.group(1)))
                : new String[] {"Content-Disposition: form-data; name=\"body\"; filename=\"body.bin\"\r\n\r\n"
                        + new String(in, StandardCharsets.ISO_8859_1)};
        for (String part : parts) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h);
            String value = part.substring(h + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file == null) {
                fields.append(name).append('=').append(value).append('\n');
                xml.append("  <field name=\"").append(esc(name)).append("\">").append(esc(value)).append("</field>\n");
            } else {
                String safe = file.replaceAll("[^A-Za-z0-9._-]", "_").replaceFirst("^\\.+", "");
                Path saved = dir.resolve(safe.isEmpty() ? "upload.bin" : safe);
                Files.write(saved, value.getBytes(StandardCharsets.ISO_8859_1));
                xml.append("  <file field=\"").append(esc(name)).append("\" name=\"").append(esc(file))
                        .append("\" stored=\"").append(esc(store.getParent().relativize(saved).toString()))
                        .append("\" size=\"").append(Files.size(saved)).append("\"/>\n");
            }
        }
        Files.write(dir.resolve("fields.txt"), fields.toString().getBytes(StandardCharsets.ISO_8859_1));
        return xml.append("</upload>\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The value of key="..." in a part's headers, or null. */
    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static String param(String query, String key) {
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith(key + "=")) {
                return decode(kv.substring(key.length() + 1));
            }
        }
        return "(no " + key + ")";
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static synchronized void say(String line) {
        String stamped = new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + line;
        System.out.println(stamped);
        try {
            log.write(stamped + "\n");
            log.flush();
        } catch (IOException e) {
            // logging to the file is best effort; stdout has the line
        }
    }
}
