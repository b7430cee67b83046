// Stand-in web service (test code, not the app's): the app's web service, answered from a small store on loopback.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every web method of the app on 127.0.0.1: the method is the last path segment, whatever
 * the base path; the fields are the query string and the form body (url-encoded or multipart)
 * merged, names without regard to case. A GET or POST whose last segment names a file of the
 * store (database zips, visual aids, APKs, attachments) answers its bytes. The portal pages
 * (PageMethods) answer HTML; those that name the user and client in the path are routed on the page's name.
 *
 * <pre>
 * StandInServer server = new StandInServer();      // seed: stubs/server/seed-data.txt
 * String url = server.start();                      // http://127.0.0.1:PORT
 * System.setProperty("ecp.server.url", url);
 * ...
 * server.stop();
 * </pre>
 */
public final class StandInServer {

    /** Each web method: its answer from the request. A String is sent as it is, anything else as JSON. */
    public interface Method {
        Object answer(Req r) throws Exception;
    }

    /** Portal pages that carry the user and client in their path, after the page's name (PageMethods). */
    private static final Pattern PAGE_PATH = Pattern.compile("/(?:MobileWebApps/(\\w+)|portal/(dms))/([^/]+)/([^/]+)/?$");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Path seed;
    private final Map<String, Method> methods = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private HttpServer http;
    private ExecutorService pool;
    private Store store;
    private String url;
    private boolean verbose;

    public StandInServer() {
        this(defaultSeed());
    }

    public StandInServer(Path seed) {
        this.seed = seed;
        Methods.register(methods);
    }

    /** The seed file: system property ecp.server.seed, else stubs/server/seed-data.txt of the project (looked for upwards from the working directory). */
    public static Path defaultSeed() {
        String prop = System.getProperty("ecp.server.seed");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/seed-data.txt");
            if (Files.exists(p)) return p;
        }
        return dir.resolve("stubs/server/seed-data.txt");
    }

    /** Starts on a free loopback port with a fresh store from the seed; returns the base URL. */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        if (http != null) return url;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = Store.load(seed, url);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return url;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
        url = null;
    }

    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** The names of the web methods answered. */
    public java.util.Set<String> methodNames() {
        return methods.keySet();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        String name = "";
        try {
            String path = ex.getRequestURI().getRawPath();
            Matcher page = PAGE_PATH.matcher(path);
            boolean isPage = page.find();
            String last = isPage ? (page.group(1) != null ? page.group(1) : page.group(2)) : path.substring(path.lastIndexOf('/') + 1);
            name = URLDecoder.decode(last, StandardCharsets.UTF_8);
            byte[] file;
            synchronized (store) {
                file = store.files.get(name);
            }
            Method m = methods.get(name);
            if (file != null && m == null) {
                body = file;
                type = contentType(name);
            } else if (m == null) {
                code = 404;
                body = GSON.toJson(Answer.fail("No web method " + name).json).getBytes(StandardCharsets.UTF_8);
            } else {
                Req req = new Req(name, store);
                if (isPage) {
                    req.fields.put("path1", URLDecoder.decode(page.group(3), StandardCharsets.UTF_8));
                    req.fields.put("path2", URLDecoder.decode(page.group(4), StandardCharsets.UTF_8));
                }
                Forms.parseQuery(ex.getRequestURI().getRawQuery(), req);
                Forms.parseBody(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()), req);
                Object out;
                synchronized (store) {
                    out = m.answer(req);
                }
                if (isPage || name.toLowerCase().endsWith(".htm")) type = contentType(".htm");
                if (out instanceof String) body = ((String) out).getBytes(StandardCharsets.UTF_8);
                else if (out instanceof Answer) body = GSON.toJson(((Answer) out).json).getBytes(StandardCharsets.UTF_8);
                else body = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = GSON.toJson(Answer.fail(String.valueOf(e)).json).getBytes(StandardCharsets.UTF_8);
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + code + " " + body.length + " bytes");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".htm") || n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    /** Runs the stand-in by hand: [port] [seed file]; prints the base URL and logs each request. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = args.length > 1 ? new StandInServer(Paths.get(args[1])) : new StandInServer();
        s.verbose = true;
        System.out.println("Stand-in web service at " + s.start(port) + " (seed " + s.seed + ", " + s.methods.size() + " methods)");
        Thread.currentThread().join();
    }
}
