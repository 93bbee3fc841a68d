// Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback that the
// launcher and the tests start on a free port. It checks the sign (and token) that the app's
// NcHttpClientOption sends, keeps what the app sends in memory (Store) and answers in the app's reply
// format {"code": 200, "message": ..., "data": ...}. Endpoints are Handlers registered by path;
// StartHandlers holds those of the start path, and each later area adds its own file beside it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class StandInServer {
    /** A reply with an error code and the server's message. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;
    private static Store store;
    private static String baseUrl;

    /** Adds (or replaces) the handler of a path such as "/app/user/v1.0.2/send_sms". */
    public static void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    static Handler handler(String path) {
        return handlers.get(path);
    }

    /**
     * Starts the server on 127.0.0.1 and a free port with the data file of system property
     * "standin.data" (default stubs/server/data.json), or returns the running one's base URL.
     */
    public static synchronized String start() throws Exception {
        if (server != null) {
            return baseUrl;
        }
        store = new Store(new File(System.getProperty("standin.data", "stubs/server/data.json")));
        StartHandlers.registerAll();
        StepHandlers.registerAll();
        MeHandlers.registerAll();
        MessageHandlers.registerAll();
        ConsultHandlers.registerAll();
        EnterpriseHandlers.registerAll();
        BenefitHandlers.registerAll();
        RunHandlers.registerAll();
        DeviceHandlers.registerAll();
        HealthHandlers.registerAll();
        ArchiveHandlers.registerAll();
        RecordHandlers.registerAll();
        PersonalHandlers.registerAll();
        ImHandlers.registerAll();
        HomeHandlers.registerAll();
        VideoHandlers.registerAll();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", StandInServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        log("started at " + baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
            log("stopped");
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    public static Store store() {
        return store;
    }

    /** The server's log lines (also printed), e.g. the SMS codes it made. */
    public static List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void log(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }

    private static void serve(HttpExchange http) {
        try {
            String path = http.getRequestURI().getPath();
            boolean gzip = "gzip".equalsIgnoreCase(first(http.getRequestHeaders(), "Content-Encoding"));
            String raw = readAll(gzip ? new java.util.zip.GZIPInputStream(http.getRequestBody()) : http.getRequestBody());
            if (path.startsWith("/img/")) {
                sendImage(http, path.substring(5));
                return;
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                log("404 " + http.getRequestMethod() + " " + path);
                send(http, 404, "no handler for " + path);
                return;
            }
            JSONObject body;
            try {
                body = new JSONObject(raw);
            } catch (Exception notAnObject) {
                body = new JSONObject();
            }
            Map<String, List<String>> headers = http.getRequestHeaders();
            String token = first(headers, "X-user-token");
            Exchange ex = new Exchange(http.getRequestMethod(), path, headers, raw, body, store.phoneOf(token), store);
            if (ImHandlers.owns(path) || VideoHandlers.owns(path)) {
                // the messaging SDK's and the video log gateway's calls: no app sign, replies without the envelope
                Object data;
                try {
                    data = handler.handle(ex);
                } catch (Failure f) {
                    data = ImHandlers.result(String.valueOf(f.code), f.getMessage(), false);
                }
                if (!"/im/poll".equals(path)) {
                    log(http.getRequestMethod() + " " + path + " " + raw + " -> " + data);
                }
                send(http, 200, String.valueOf(data));
                return;
            }
            JSONObject reply = new JSONObject();
            try {
                checkSign(ex);
                Object data = handler.handle(ex);
                reply.put("code", 200).put("message", "success").put("data", data == null ? JSONObject.NULL : data);
            } catch (Failure f) {
                reply.put("code", f.code).put("message", f.getMessage());
            }
            log(http.getRequestMethod() + " " + path + " " + raw + " -> " + reply);
            send(http, 200, reply.toString());
        } catch (Throwable t) {
            log("500 " + t);
            try {
                send(http, 500, String.valueOf(t));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The app's sign: md5 (lower-case hex) of "k=v&k=v..." over the sorted headers accessKeyId,
     * nonce, signVersion, timestamp and the non-empty top-level fields of the JSON body, followed
     * by the app's secret.
     */
    static void checkSign(Exchange ex) throws Exception {
        String appId = ex.header("accessKeyId");
        String secret = ex.store.appSecret(appId);
        if (secret == null) {
            throw new Failure(403, "未知的accessKeyId:" + appId);
        }
        if ("GET".equals(ex.method) && ex.rawBody.isEmpty() && ex.header("X-user-sign") != null) {
            // The app signs a GET over the body fields it builds but doesn't send, so that sign
            // can't be made again here: a known accessKeyId and a sign suffice.
            return;
        }
        TreeMap<String, String> fields = new TreeMap<>();
        for (String name : new String[] {"accessKeyId", "nonce", "signVersion", "timestamp"}) {
            fields.put(name, ex.header(name));
        }
        for (java.util.Iterator<String> keys = ex.body.keys(); keys.hasNext();) {
            String key = keys.next();
            String value = ex.body.optString(key);
            if (value != null && !value.isEmpty()) {
                fields.put(key, value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(secret);
        if (!md5(sb.toString()).equals(ex.header("X-user-sign"))) {
            throw new Failure(403, "签名校验失败");
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static String first(Map<String, List<String>> headers, String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Content images (ops pictures, avatars): the app's own placeholder PNG of that name. */
    private static void sendImage(HttpExchange http, String name) throws Exception {
        for (String dir : new String[] {"drawable", "drawable-xxhdpi", "drawable-xhdpi", "mipmap-xxhdpi"}) {
            File file = new File("src/main/res/" + dir, name);
            if (file.isFile()) {
                byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
                http.getResponseHeaders().set("Content-Type", "image/png");
                http.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = http.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
        }
        send(http, 404, "no image " + name);
    }

    private static void send(HttpExchange http, int status, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        http.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        http.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }
}
