package collectserver;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in, on this machine, for the statistics collect server that the data upload SDK posts to
 * (com.lanvitor.android.sdk.dataupload.upload.UploadManager.BASE_URL_SELECTOR):
 * POST /collect takes one upload, a JSON object {code, appName, platform, appChannel, appEdition,
 * deviceId, records: [...]}, keeps its records under the plugin code (MobStat events 10010, pages
 * 10008, all-track and login records under theirs) and answers 200, after which the app deletes
 * the rows it sent; a body that is not such an object answers 400 and the rows wait.
 * GET /time answers the server's time in milliseconds as plain text (SyncedClock follows it).
 * The server's clock is this machine's, moved by the offset its caller sets.
 */
public class CollectServer {

    /** One upload as the app sent it, with the time the server received it. */
    public static class Upload {
        public final JSONObject body;
        public final long receivedAt;

        Upload(JSONObject body, long receivedAt) {
            this.body = body;
            this.receivedAt = receivedAt;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();
    private final Map<String, List<JSONObject>> recordsByCode = new ConcurrentHashMap<>();
    private volatile long clockOffsetMillis;
    private volatile int timeRequests;

    /** @param port the port to listen on, 0 for a free one */
    public CollectServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public CollectServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Base URL without a trailing slash, e.g. http://127.0.0.1:40123: the SDK appends its paths with
     * their leading slash, and a request line that starts with "//" is refused (400) by this
     * machine's HTTP server before it reaches a handler.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sets how far the server's clock is ahead of this machine's (behind when negative). */
    public void setClockOffset(long millis) {
        clockOffsetMillis = millis;
    }

    /** The server's time now. */
    public long currentTimeMillis() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    /** The records collected under the plugin code, in the order they came. */
    public List<JSONObject> records(String code) {
        List<JSONObject> records = recordsByCode.get(code);
        if (records == null) {
            return new ArrayList<>();
        }
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    /** How many records were collected under the plugin code. */
    public int count(String code) {
        return records(code).size();
    }

    /** Every upload taken, in order. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    /** How many times the time was asked. */
    public int timeRequests() {
        return timeRequests;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String method = ex.getRequestMethod();
        if (path.equals("/time") && "GET".equals(method)) {
            timeRequests++;
            send(ex, 200, "text/plain; charset=utf-8", String.valueOf(currentTimeMillis()));
        } else if (path.equals("/collect") && "POST".equals(method)) {
            collect(ex, body);
        } else {
            send(ex, 404, null, null);
        }
    }

    private void collect(HttpExchange ex, byte[] body) throws IOException {
        JSONObject upload;
        JSONArray records;
        String code;
        try {
            upload = new JSONObject(new String(body, StandardCharsets.UTF_8));
            code = upload.getString("code");
            records = upload.getJSONArray("records");
        } catch (JSONException e) {
            send(ex, 400, "text/plain; charset=utf-8", e.getMessage());
            return;
        }
        synchronized (this) {
            uploads.add(new Upload(upload, currentTimeMillis()));
        }
        List<JSONObject> kept = recordsByCode.computeIfAbsent(code, c -> new ArrayList<>());
        synchronized (kept) {
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.optJSONObject(i);
                if (record != null) {
                    kept.add(record);
                }
            }
        }
        send(ex, 200, "text/plain; charset=utf-8", String.valueOf(records.length()));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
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
