package com.lanvitor.android.sdk.dataupload.upload;

import android.app.Application;
import android.database.Cursor;

import com.lanvitor.android.sdk.dataupload.collect.db.CsvDbHelper;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The collect server on this machine for the tests: its clock runs a day ahead; it keeps each upload it is sent. */
public class CollectServer {
    /**
     * The offset of the /time reply from this machine's clock.
     */
    public static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final MockWebServer server = new MockWebServer();
    private final LinkedBlockingQueue<JSONObject> uploads = new LinkedBlockingQueue<>();
    private final List<JSONObject> others = new ArrayList<>();
    /**
     * Volatile because the dispatcher reads it on the server's thread while a test sets it.
     */
    public volatile boolean collectFails;

    /** Starts it and points UploadManager at it. */
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/time")) {
                    return new MockResponse().setBody(String.valueOf(System.currentTimeMillis() + DAY));
                }
                // Even a failing collect keeps the body, so a test can check what was sent with
                // the 500 reply.
                int status = collectFails ? 500 : 200;
                try {
                    uploads.add(new JSONObject(request.getBody().readUtf8()));
                } catch (Exception e) {
                    // A body that is not JSON gets a 400 and is not kept.
                    return new MockResponse().setResponseCode(400);
                }
                return new MockResponse().setResponseCode(status);
            }
        });
        server.start();
        // This is a static field, so every later UploadManager request in the process goes to this
        // server.
        UploadManager.BASE_URL_SELECTOR = new BaseUrlSelector.Builder().setCustomUrl("http://127.0.0.1:" + server.getPort()).build();
    }

    public void shutdown() throws Exception {
        server.shutdown();
    }

    /** The next upload of the plugin code; uploads of other codes wait for their own call. Fails after 10 s. */
    public JSONObject nextUpload(String code) throws Exception {
        // Uploads that were set aside are checked first, so uploads of one code come back in
        // order.
        for (Iterator<JSONObject> it = others.iterator(); it.hasNext(); ) {
            JSONObject upload = it.next();
            if (code.equals(upload.getString("code"))) {
                it.remove();
                return upload;
            }
        }
        // Each poll waits up to 10 s, so it fails only after 10 s with no upload at all.
        for (JSONObject upload; (upload = uploads.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (code.equals(upload.getString("code"))) {
                return upload;
            }
            others.add(upload);
        }
        throw new AssertionError("no upload of " + code);
    }

    /** The uploads passed over by nextUpload and not yet asked for. */
    public List<JSONObject> skipped() {
        return others;
    }

    /** Null when nothing more comes within the time. */
    public JSONObject anyUpload(long millis) throws InterruptedException {
        // Reads only new uploads, not those set aside by nextUpload.
        return uploads.poll(millis, TimeUnit.MILLISECONDS);
    }

    /** The rows stored for the code once the count settles at the expected one, or after 5 s. */
    public static int storedRows(Application app, String code, int expected) throws InterruptedException {
        int rows = -1;
        // Polls every 20 ms and returns the last count it saw. After 5 s that count may differ
        // from the expected one.
        for (long end = System.currentTimeMillis() + 5000; rows != expected && System.currentTimeMillis() < end; Thread.sleep(20)) {
            try (Cursor cursor = new CsvDbHelper(app).getReadableDatabase().rawQuery("SELECT _id FROM CsvTable WHERE code = ?", new String[]{code})) {
                rows = cursor.getCount();
            }
        }
        return rows;
    }
}
