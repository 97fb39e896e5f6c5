package collectserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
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
public class CollectServer extends StandInServer<CollectServer> {

    /** One upload as the app sent it, with the time the server received it. */
    public static class Upload {
        public final JSONObject body;
        public final long receivedAt;

        Upload(JSONObject body, long receivedAt) {
            this.body = body;
            this.receivedAt = receivedAt;
        }
    }

    private final List<Upload> uploads = new ArrayList<>();
    private final Map<String, List<JSONObject>> recordsByCode = new ConcurrentHashMap<>();
    private volatile long clockOffsetMillis;
    private volatile int timeRequests;

    /** @param port the port to listen on, 0 for a free one */
    public CollectServer(int port) throws IOException {
        super(port);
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

    @Override
    protected MockResponse route(Request request) {
        String path = request.path;
        String method = request.method;
        if (path.equals("/time") && "GET".equals(method)) {
            timeRequests++;
            return send(200, "text/plain; charset=utf-8", String.valueOf(currentTimeMillis()));
        } else if (path.equals("/collect") && "POST".equals(method)) {
            return collect(request.body);
        } else {
            return notFound();
        }
    }

    private MockResponse collect(byte[] body) {
        JSONObject upload;
        JSONArray records;
        String code;
        try {
            upload = new JSONObject(new String(body, StandardCharsets.UTF_8));
            code = upload.getString("code");
            records = upload.getJSONArray("records");
        } catch (JSONException e) {
            return send(400, "text/plain; charset=utf-8", e.getMessage());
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
        return send(200, "text/plain; charset=utf-8", String.valueOf(records.length()));
    }

    private static MockResponse send(int status, String type, String text) {
        return bytes(status, type, text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }
}
