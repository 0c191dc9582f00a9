/*
 * Stand-in for the app's REST backend (http://<host>/staff/...) and the OSS object store the Aliyun OSS SDK talks to:
 * a small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 with in-memory state seeded from seed.json beside this
 * file (see RestApi). The IM state is shared with the IM stand-in through ImBackend.
 */
package standin;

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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** REST base path under the host; the app's base URL is host + "staff/". */
    public static final String API_PATH = "/staff/";
    /** The bucket the app names. */
    public static final String BUCKET = "kangwu";

    private static HttpServer server;
    private static int port;
    static final RestApi api = new RestApi();
    /** OSS objects (by object key) and uploaded files ("uploads/..."): key -> bytes. */
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private StandInServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) and returns the bound port. Restarting is a no-op. */
    public static synchronized int start(int wanted) {
        if (server != null) {
            return port;
        }
        try {
            api.load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wanted), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            port = server.getAddress().getPort();
            return port;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets every change: state back to the seed (IM state included), stored objects back to the seeded ones. */
    public static synchronized void reset() {
        api.load();
    }

    /** The verification code the server last issued to this phone (tests read it as the user reads the SMS), or null. */
    public static String verifyCode(String phone) {
        return api.verifyCode(phone);
    }

    /** Publishes a new app version (until the next reset), as a release would. */
    public static void publishVersion(int versionCode) {
        api.publishVersion(versionCode);
    }

    public static int getPort() {
        return port;
    }

    /** "http://127.0.0.1:PORT/": the value for the kangwu.api.host setting. */
    public static String getHostUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * The OSS endpoint to give the SDK: "http://localhost:PORT/". Not the IP: for an IP endpoint OSS SDK 2.9.5 sets a
     * null Host header (its ipWithHeader) and the request fails.
     */
    public static String getOssEndpoint() {
        return "http://localhost:" + port + "/";
    }

    /** The REST base URL the app's Retrofit uses. */
    public static String getBaseUrl() {
        return getHostUrl() + API_PATH.substring(1);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on " + getHostUrl() + " (REST " + getBaseUrl() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- http

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(API_PATH)) {
                Map<String, String> params = new LinkedHashMap<>();
                parseQuery(ex.getRequestURI().getRawQuery(), params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                RestApi.Upload upload = null;
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), params);
                } else if (type != null && type.startsWith("multipart/")) {
                    upload = parseMultipart(body, type, params);
                }
                String json = api.call(path.substring(API_PATH.length()), params, upload);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                handleObject(ex, path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * OSS object store and the uploaded files. With an endpoint host that is neither an OSS host nor an IP (e.g.
     * "localhost", see getOssEndpoint) the SDK asks for /<key>; path style /<bucket>/<key> is accepted too. Objects
     * are kept by key alone (the app uses one bucket).
     */
    private static void handleObject(HttpExchange ex, String rawPath, byte[] body) throws IOException {
        String key = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        if (key.startsWith(BUCKET + "/")) {
            key = key.substring(BUCKET.length() + 1);
        }
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            objects.put(key, body);
            ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", "standin");
            send(ex, 200, null, new byte[0]);
        } else if ("DELETE".equals(method)) {
            objects.remove(key);
            ex.getResponseHeaders().add("x-oss-request-id", "standin");
            ex.sendResponseHeaders(204, -1);
        } else {
            byte[] data = objects.get(key);
            if (data == null) {
                ex.getResponseHeaders().add("x-oss-request-id", "standin");
                String err = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                        + "<Message>The specified key does not exist.</Message><RequestId>standin</RequestId>"
                        + "<HostId>127.0.0.1</HostId></Error>";
                send(ex, 404, "application/xml", err.getBytes(StandardCharsets.UTF_8));
                return;
            }
            ex.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", "standin");
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            ex.getResponseHeaders().add("Last-Modified", f.format(new Date()));
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().add("Content-Length", String.valueOf(data.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                send(ex, 200, key.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", data);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Reads the parts of a multipart body: text parts become params, the first file part is returned. */
    private static RestApi.Upload parseMultipart(byte[] body, String type, Map<String, String> params) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = type.substring(b + 9).replace("\"", "").trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        RestApi.Upload upload = null;
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;    // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                if (upload == null) {
                    upload = new RestApi.Upload(name, fileName, content);
                }
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return upload;
    }

    private static String headerValue(String headers, String key) {
        String k = key + "=\"";
        int i = headers.indexOf(" " + k);
        if (i < 0) {
            i = headers.indexOf(";" + k);
        }
        if (i < 0) {
            return null;
        }
        int s = i + 1 + k.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            return "0";
        }
    }
}
