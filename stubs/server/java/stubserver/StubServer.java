// Stand-in for the app's PHP backend (stubs/): a small HTTP server on 127.0.0.1 that answers the
// paths the app's code calls, from the in-memory Store (seeded from stubs/server/seed.json).
// Start: StubServer.start(8089) in a test, or `java stubserver.StubServer [port]` (blocks).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    static final String API = "/TEST_TBL/mobile_api/api/";
    private static HttpServer server;
    private static ExecutorService pool;
    private static Store store;

    /** Starts a fresh server (store re-read from the seed) on 127.0.0.1:port, stopping any earlier one. */
    public static synchronized Store start(int port) throws IOException {
        stop();
        store = Store.load(Paths.get(System.getProperty("stubserver.dir", "stubs/server")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        return store;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** The running server's store: tests read what was uploaded from it. */
    public static Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("stand-in backend on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(ex);
            Object res;
            Store s = store;
            synchronized (s) {
                res = route(s, r);
            }
            if (res == null) {
                code = 404;
                type = "text/plain";
                out = ("not found: " + r.path).getBytes(UTF_8);
            } else if (res instanceof byte[]) {
                out = (byte[]) res;
                String guess = URLConnection.guessContentTypeFromName(r.path);
                type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : guess != null ? guess : "application/octet-stream";
            } else {
                out = ((String) res).getBytes(UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object route(Store s, Req r) throws IOException {
        String p = r.path;
        switch (p) {
            case "/login.php": return s.login(r);
            case "/logout.php": return s.logout(r);
            case "/fcm/send": return s.push(r);
            case "/TEST_TBL/tblt_purchase_order_edit.php": return s.purchaseOrders(r);
            case "/TEST_TBL/tblt_purchase_order_edit_line.php": return s.purchaseOrderLines(r);
            default:
        }
        if (p.startsWith("/TEST_TBL/uploads/apk/")) return s.apks().get(p.substring(p.lastIndexOf('/') + 1));
        if (p.startsWith(API)) return s.api(p.substring(API.length()), r);
        return s.image(p.substring(1));
    }

    /** One request: query string, urlencoded or multipart body (repeated keys kept, first wins), files, raw body. */
    static final class Req {
        final String path;
        final List<String[]> params = new ArrayList<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String body = "";

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            byte[] b = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.contains("multipart/")) {
                multipart(b, ("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(ISO_8859_1));
            } else {
                body = new String(b, UTF_8);
                if (!ct.contains("json")) form(body);
            }
        }

        String p(String name) {
            for (String[] kv : params) if (kv[0].equals(name)) return kv[1];
            return null;
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                params.add(new String[]{dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1))});
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, UTF_8);
        }

        private void multipart(byte[] b, byte[] boundary) {
            int at = indexOf(b, boundary, 0);
            while (at >= 0) {
                int start = at + boundary.length + 2;
                int next = indexOf(b, boundary, start);
                int head = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), start);
                if (next < 0 || head < 0 || head > next) break;
                String headers = new String(b, start, head - start, UTF_8);
                byte[] data = Arrays.copyOfRange(b, head + 4, next - 2);
                String name = attr(headers, "name"), file = attr(headers, "filename");
                if (file != null) files.put(file.substring(Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1), data);
                else if (name != null) params.add(new String[]{name, new String(data, UTF_8)});
                at = next;
            }
        }

        private static String attr(String headers, String key) {
            Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
