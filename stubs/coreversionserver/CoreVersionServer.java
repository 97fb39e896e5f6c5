package coreversionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in, on this machine, for the version server of the velvimex-core update check
 * (NewVersionUpdateManager.checkNetwork / checkNewVersion(url), through CoreRetrofitClient; the
 * URL is the caller's): POST PublicMethod/CheckVersionNew, form app, version, fromType, clienttype,
 * sid, optStatusCode, userImei, answers {TraceId, Data: [one entry]} (NewVersionEntity): for an
 * app under maintenance CheckVersionState 4 and CheckVersionNewErrorUrl; otherwise
 * CheckVersionState 1 and, when the app has a version above the caller's `version`, the newest
 * one's VersionNo, Description, DownloadUrl and Flag 1 (forced) or 2 (optional), else Flag 0 with
 * the caller's version. GET /download/APP/VERSION/update.apk serves that version's package, in
 * byte ranges for the download's threads. Versions, packages and maintenance live in memory; the
 * caller adds them.
 */
public class CoreVersionServer {

    public static class Version {
        public String app;
        public String versionNo;
        public boolean forced;
        public String description;
        public String tipMessage;
        byte[] apk;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Version> versions = new CopyOnWriteArrayList<>();
    private final Map<String, String> maintenance = new ConcurrentHashMap<>();
    private final List<Map<String, String>> checks = new CopyOnWriteArrayList<>();

    public CoreVersionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // the package is fetched by several threads at once
        server.setExecutor(executor);
    }

    public CoreVersionServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Base URL without a trailing slash, e.g. http://127.0.0.1:40123: the app puts its paths after
     * a host with "/", and a request path that begins with "//" is refused by the JDK's HTTP server
     * before a handler sees it (doubled slashes further on are merged here).
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Version addVersion(String app, String versionNo, boolean forced, String description, byte[] apk) {
        Version v = new Version();
        v.app = app;
        v.versionNo = versionNo;
        v.forced = forced;
        v.description = description;
        v.apk = apk;
        versions.add(v);
        return v;
    }

    /** Puts the app under maintenance: its checks answer state 4 with this page; null ends it. */
    public void setMaintenance(String app, String pageUrl) {
        if (pageUrl == null) {
            maintenance.remove(app);
        } else {
            maintenance.put(app, pageUrl);
        }
    }

    public String downloadUrl(Version v) {
        return url() + "/download/" + v.app + "/" + v.versionNo + "/update.apk";
    }

    /** The form of every version check received, in order. */
    public List<Map<String, String>> checks() {
        return new ArrayList<>(checks);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Map<String, String> form = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), form);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), form);
        }
        try {
            if (path.equals("/PublicMethod/CheckVersionNew") && "POST".equals(ex.getRequestMethod())) {
                checks.add(form);
                byte[] out = check(form).toString().getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", out);
            } else if (path.startsWith("/download/") && path.endsWith("/update.apk")) {
                Version v = null;
                for (Version each : versions) {
                    if (path.equals("/download/" + each.app + "/" + each.versionNo + "/update.apk")) {
                        v = each;
                    }
                }
                if (v == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    sendRange(ex, v.apk);
                }
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private JSONObject check(Map<String, String> form) throws JSONException {
        String app = form.get("app");
        String installed = form.get("version");
        JSONObject entry = new JSONObject();
        if (app != null && maintenance.containsKey(app)) {
            entry.put("CheckVersionState", 4).put("CheckVersionNewErrorUrl", maintenance.get(app)).put("Flag", 0);
        } else {
            Version newest = null;
            for (Version v : versions) {
                if (v.app.equals(app) && compare(v.versionNo, installed) > 0
                        && (newest == null || compare(v.versionNo, newest.versionNo) > 0)) {
                    newest = v;
                }
            }
            entry.put("CheckVersionState", 1);
            if (newest == null) {
                entry.put("Flag", 0).put("VersionNo", installed);
            } else {
                entry.put("Flag", newest.forced ? 1 : 2).put("VersionNo", newest.versionNo)
                        .put("Description", newest.description).put("TipMessage", newest.tipMessage)
                        .put("DownloadUrl", downloadUrl(newest));
            }
        }
        return new JSONObject().put("TraceId", UUID.randomUUID().toString()).put("Data", new JSONArray().put(entry));
    }

    /** Dotted versions compared part by part as numbers. */
    static int compare(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Answers "Range: bytes=FROM-TO" (or "FROM-") with 206 and that part, any other request with the whole file. */
    private static void sendRange(HttpExchange ex, byte[] file) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, "application/vnd.android.package-archive", file);
            return;
        }
        String[] fromTo = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(fromTo[0].trim());
        int to = fromTo.length < 2 || fromTo[1].trim().isEmpty() ? file.length - 1
                : Math.min(Integer.parseInt(fromTo[1].trim()), file.length - 1);
        if (from >= file.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(file, from, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(ex, 206, "application/vnd.android.package-archive", part);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
