// Stand-in for the OA web server the app talks to (test source, never linked into the app): plain
// JDK com.sun.net.httpserver on a loopback port. Users, departments and every other record come
// from the data file (see Store); sessions are issued at login and checked on each call (the P
// parameter, PHPSESSID parameter or the PHPSESSID cookie). An unknown session is answered with the
// bare text RELOGIN, which is what base/NetCallback treats as an expired session.
package oaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * Answers each HTTP request by matching its path exactly in the route table, or else to the first
 * registered prefix it starts with, and runs that handler while holding the Store's lock, so the
 * four pool threads never run two handlers at once. A Relogin thrown by a handler is answered as
 * status 200 with the text RELOGIN, while any other exception becomes a 500 whose body is the
 * exception text. The API classes register their routes in the constructor before the server
 * starts, so every route exists before the first request arrives. newSession turns 13 random bytes
 * into a 26-character hex id. Req.session rejects unknown ids and bind-only sessions alike. Req
 * reads form fields ahead of query fields, and an empty response body is sent with length -1,
 * which means no body at all.
 */
public final class OaServer {

    /** Default data file, relative to the project base directory (the working directory of Maven). */
    public static final String DEFAULT_DATA = "stubs/oa-server/data/oa-data.json";

    /** One logged-in session. */
    static final class Session {
        final long uid;
        /** Issued by a login that still waits for device binding: good for binding.php only. */
        final boolean bindOnly;
        volatile long lastSeen = System.currentTimeMillis();

        Session(long uid, boolean bindOnly) {
            this.uid = uid;
            this.bindOnly = bindOnly;
        }
    }

    /** Thrown by a handler when the request carries no valid session. */
    static final class Relogin extends RuntimeException {
        Relogin() {
            super(null, null, false, false);
        }
    }

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private OaServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        new LoginApi(this).register();
        new ModuleApi(this).register();
        new ImApi(this).register();
        new Pages(this).register();
        http.start();
    }

    /** Starts on a loopback port (0 = any free one) with the project's data file. */
    public static OaServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_DATA));
    }

    public static OaServer start(int port, Path dataFile) throws IOException {
        return new OaServer(port, new Store(dataFile));
    }

    /** The bound port. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to type into the app's server-address setting. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Command line: port [data-file [im-port]] [--save]; prints the bound port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 && !args[1].startsWith("--") ? args[1] : DEFAULT_DATA);
        OaServer s = start(port, data);
        if (args.length > 2 && !args[2].startsWith("--")) s.store.settings().put("im_port", args[2]);
        for (String a : args) {
            if (a.equals("--save")) s.store.setWriteBack(true);
        }
        System.out.println("OA server listening on " + s.address() + " (port " + s.port() + ")");
    }

    // ---- routing ----

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    void prefix(String path, Handler h) {
        prefixes.put(path, h);
    }

    String newSession(long uid, boolean bindOnly) {
        byte[] b = new byte[13];
        random.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) id.append(String.format("%02x", x & 0xff));
        sessions.put(id.toString(), new Session(uid, bindOnly));
        return id.toString();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(this, ex);
            String path = r.path;
            Handler h = routes.get(path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) {
                resp = Resp.text(404, "not found: " + path);
            } else {
                try {
                    synchronized (store) {
                        resp = h.handle(r);
                    }
                } catch (Relogin e) {
                    resp = Resp.text(200, "RELOGIN");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.text(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> e : resp.headers.entrySet()) ex.getResponseHeaders().add(e.getKey(), e.getValue());
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    // ---- request ----

    /** One parsed request: query, url-encoded or multipart form, uploaded files, cookies. */
    static final class Req {
        final OaServer server;
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        Req(OaServer server, HttpExchange ex) throws IOException {
            this.server = server;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        /** A form value, else a query value, else "". */
        String p(String name) {
            String v = form.get(name);
            if (v == null) v = query.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return form.containsKey(name) || query.containsKey(name);
        }

        String sessionId() {
            String s = p("P");
            if (s.isEmpty()) s = p("PHPSESSID");
            if (s.isEmpty() && cookies.containsKey("PHPSESSID")) s = cookies.get("PHPSESSID");
            return s;
        }

        /** The logged-in user's session, or Relogin when the session is unknown. */
        Session session() {
            Session s = server.sessions.get(sessionId());
            if (s == null || s.bindOnly) throw new Relogin();
            s.lastSeen = System.currentTimeMillis();
            return s;
        }

        long uid() {
            return session().uid;
        }

        Map<String, Object> user() {
            Map<String, Object> u = server.store.user(uid());
            if (u == null) throw new Relogin();
            return u;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }

        private static void parseUrlEncoded(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            Charset latin = StandardCharsets.ISO_8859_1;
            String all = new String(body, latin);
            String sep = "--" + boundary;
            int pos = all.indexOf(sep);
            while (pos >= 0) {
                int start = pos + sep.length();
                if (all.startsWith("--", start)) break;
                int headEnd = all.indexOf("\r\n\r\n", start);
                int next = all.indexOf("\r\n" + sep, headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = new String(all.substring(start, headEnd).getBytes(latin), StandardCharsets.UTF_8);
                byte[] content = all.substring(headEnd + 4, next).getBytes(latin);
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) {
                    files.put(name, new Upload(filename, content));
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next + 2;
            }
        }

        private static String attr(String head, String key) {
            String k = " " + key + "=\"";
            int i = head.indexOf(k);
            if (i < 0) k = ";" + key + "=\"";
            i = head.indexOf(k);
            if (i < 0) return null;
            int end = head.indexOf('"', i + k.length());
            return head.substring(i + k.length(), end);
        }
    }

    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    // ---- response ----

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp text(int status, String text) {
            return new Resp(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(String text) {
            return text(200, text);
        }

        static Resp json(Object o) {
            return new Resp(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(String html) {
            return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Resp file(String name, byte[] bytes, String type) {
            Resp r = new Resp(200, type, bytes);
            try {
                r.headers.put("Content-Disposition", "attachment; filename*=UTF-8''"
                        + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
            } catch (Exception ignored) {
                // UTF-8 is always there
            }
            return r;
        }
    }

    /** A JSON object built from key/value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
