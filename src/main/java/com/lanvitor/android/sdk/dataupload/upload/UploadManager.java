/*
 * Stores each submitted packet as a CsvTable row on one background thread. A code's rows are
 * posted to the collect server in one JSON body once their count reaches that code's barrier, and
 * they are deleted only after a 2xx reply. Plugins are indexed both by code and by packet class,
 * and submit finds the plugin by the packet's exact class. init must run before any packet is
 * kept: it sets the database helper, the app fields and the synced clock, triggers plugins
 * registered earlier, and queues an upload check for each code.
 */
package com.lanvitor.android.sdk.dataupload.upload;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.clocksync.HttpClockSyncServer;
import com.lanvitor.android.sdk.clocksync.SyncedClock;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.collect.DataPacket;
import com.lanvitor.android.sdk.dataupload.collect.InformationCollector;
import com.lanvitor.android.sdk.dataupload.collect.db.CsvDbHelper;
import com.lanvitor.android.sdk.dataupload.collect.db.StrategyInfo;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.upload.network.entity.StrategyDTO;
import com.lanvitor.android.sdk.hototogisu.utils.DataUtils;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data upload SDK: plugins register a packet class under a code; each submitted packet is
 * stored as a CsvTable row and the rows of a code are posted to the collect server once the code's
 * strategy barrier is reached. Its server also gives the time that SyncedClock follows.
 */
public final class UploadManager {

    private static final String TAG = "UploadManager";

    /** The collect server: POST {base}/collect takes the records, GET {base}/time answers the time in ms. */
    public static BaseUrlSelector BASE_URL_SELECTOR = new BaseUrlSelector.Builder().build();

    /**
     * Keyed by pluginCode, so a second plugin with the same code replaces the first.
     */
    private static final Map<String, CollectPlugin<?>> sPluginsByCode = new ConcurrentHashMap<>();
    /**
     * Matches the exact packet class only, so a subclass of a registered class finds no plugin; a
     * plugin whose type argument can't be read never appears here, and its packets are dropped.
     */
    private static final Map<Class<?>, CollectPlugin<?>> sPluginsByType = new ConcurrentHashMap<>();
    /**
     * Made on first use from a StrategyDTO that has only its code set, so the barrier is whatever
     * StrategyInfo derives from that.
     */
    private static final Map<String, StrategyInfo> sStrategies = new ConcurrentHashMap<>();
    /**
     * Every store and upload runs on this one thread, so this class never reads and writes
     * CsvTable at the same time, and a slow post delays the stores queued behind it.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "dataupload");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Stays null until init; register uses that to tell whether to trigger a plugin at once.
     */
    private static volatile Application sApplication;
    /**
     * Null until init, and submit drops packets while it is.
     */
    private static volatile CsvDbHelper sDbHelper;
    private static volatile ExtraMetaInfo sExtraMetaInfo = new ExtraMetaInfo.Builder().build();
    private static volatile String sAppName;
    private static volatile String sPlatform;
    private static volatile String sPreEventId = "";
    private static final String sSessionId = UUID.randomUUID().toString();

    private UploadManager() {
    }

    /**
     * @param appName  the app's name on the collect server
     * @param platform the platform the records are filed under
     */
    public static void init(Context context, ExtraMetaInfo extraMetaInfo, String appName, String platform) {
        // The application context is kept rather than the context passed in, so no activity is
        // held by this static field.
        sApplication = (Application) context.getApplicationContext();
        sExtraMetaInfo = extraMetaInfo == null ? new ExtraMetaInfo.Builder().build() : extraMetaInfo;
        sAppName = appName;
        sPlatform = platform;
        sDbHelper = new CsvDbHelper(sApplication);
        // The base URL is chosen once here for the clock; each upload check chooses it again.
        final String base = BASE_URL_SELECTOR.select();
        SyncedClock.resetDefault(new HttpClockSyncServer("GET", base + "/time") {
            @Override
            public Long parseResponseBody(int responseCode, String responseBody) {
                // Any code other than 200 gives null; for 200 the trimmed body must be a bare
                // number, e.g. " 123456\n" becomes 123456.
                return responseCode == 200 ? Long.valueOf(responseBody.trim()) : null;
            }
        });
        // Plugins registered before init start here; plugins registered later start from register.
        for (CollectPlugin<?> plugin : sPluginsByCode.values()) {
            trigger(plugin);
        }
        // Records stored by an earlier run go out now.
        for (final String code : sPluginsByCode.keySet()) {
            // Codes come from registered plugins, so rows stored under a code that no plugin
            // registers stay in the table.
            sExecutor.execute(() -> uploadIfReady(code));
        }
    }

    public static <T extends DataPacket> void register(CollectPlugin<T> plugin) {
        sPluginsByCode.put(plugin.pluginCode(), plugin);
        Class<?> type = plugin.packetType();
        if (type != null) {
            sPluginsByType.put(type, plugin);
        }
        // After init a new plugin starts at once; before init, init starts it.
        if (sApplication != null) {
            trigger(plugin);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends DataPacket> void trigger(CollectPlugin<T> plugin) {
        // The behavior forwards to submit, which looks the plugin up again by the packet's class
        // instead of using this plugin.
        plugin.onTriggered(sApplication, data -> submit(data));
    }

    public static CollectPlugin<?> getCollectPluginByCode(String code) {
        // A null code answers null, because a ConcurrentHashMap rejects null keys.
        return code == null ? null : sPluginsByCode.get(code);
    }

    public static ExtraMetaInfo getExtraMetaInfo() {
        return sExtraMetaInfo;
    }

    public static String getPreEventId() {
        return sPreEventId;
    }

    public static void setPreEventId(String preEventId) {
        sPreEventId = preEventId;
    }

    /** One session a process start. */
    public static String getSessionId() {
        return sSessionId;
    }

    /**
     * Stores the packet under the code of the plugin registered for its class; a packet whose class
     * has no plugin, or one submitted before init, is dropped.
     */
    public static void submit(final DataPacket packet) {
        if (packet == null) {
            return;
        }
        final CollectPlugin<?> plugin = sPluginsByType.get(packet.getClass());
        if (plugin == null || sDbHelper == null) {
            Log.w(TAG, "dropped " + packet.getClass().getName() + (plugin == null ? ": no plugin" : ": not initialised"));
            return;
        }
        // The time is taken on the calling thread, so addTime is the moment submit was called, not
        // when the row was written.
        final long addTime = SyncedClock.getDefault().currentTimeMillis();
        // Storing before the check in the same task means the check always counts the new row.
        sExecutor.execute(() -> {
            store(plugin.pluginCode(), addTime, packet);
            uploadIfReady(plugin.pluginCode());
        });
    }

    public static <T extends DataPacket> void submitList(List<T> packets, Class<T> type) {
        if (packets == null) {
            return;
        }
        for (T packet : packets) {
            // isInstance rejects nulls and elements of other types; packets that pass still need a
            // plugin for their exact class.
            if (type.isInstance(packet)) {
                submit(packet);
            }
        }
    }

    /**
     * Field names and values go into two JSON arrays in matching order, and uploadIfReady pairs
     * them again by index.
     */
    private static void store(String code, long addTime, DataPacket packet) {
        List<String> fields = new ArrayList<>();
        for (Field field : DataUtils.getFields(packet)) {
            fields.add(field.getName());
        }
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("addTime", String.valueOf(addTime));
        values.put("csvFields", new Gson().toJson(fields));
        values.put("csvValues", new Gson().toJson(DataUtils.getValues(packet)));
        sDbHelper.getWritableDatabase().insert("CsvTable", null, values);
    }

    /**
     * Only uploadIfReady calls this, and that runs on the executor thread alone.
     */
    private static StrategyInfo strategy(String code) {
        StrategyInfo info = sStrategies.get(code);
        if (info == null) {
            StrategyDTO dto = new StrategyDTO();
            dto.code = code;
            info = new StrategyInfo(dto);
            sStrategies.put(code, info);
        }
        return info;
    }

    /**
     * Posts the stored rows of code when there are at least the strategy's barrier of them; rows
     * are deleted only after the server took them, otherwise they wait for the next try.
     */
    private static void uploadIfReady(String code) {
        String base = BASE_URL_SELECTOR.select();
        // With no base URL the rows stay stored for a later check.
        if (TextUtils.isEmpty(base)) {
            return;
        }
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        JSONArray records = new JSONArray();
        long lastId = -1;
        try (Cursor cursor = db.rawQuery("SELECT _id, addTime, csvFields, csvValues FROM CsvTable WHERE code = ? ORDER BY _id", new String[]{code})) {
            // With a barrier of 10, seven rows send nothing; twelve rows all go in one body.
            if (cursor.getCount() < strategy(code).getUploadBarrier()) {
                return;
            }
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                List<String> fields = gson.fromJson(cursor.getString(2), new TypeToken<List<String>>() {}.getType());
                List<String> values = gson.fromJson(cursor.getString(3), new TypeToken<List<String>>() {}.getType());
                JSONObject record = new JSONObject();
                // When the lists differ in length the extras are dropped: three names and two
                // values give a record of two pairs.
                for (int i = 0; i < fields.size() && i < values.size(); i++) {
                    record.put(fields.get(i), values.get(i));
                }
                // Put after the packet's fields, so it overwrites a packet field that is also
                // named addTime.
                record.put("addTime", cursor.getString(1));
                records.put(record);
                // Rows are read in _id order, so lastId ends as the highest id that was sent.
                lastId = cursor.getLong(0);
            }
        } catch (Exception e) {
            // A read failure posts nothing and deletes nothing.
            Log.w(TAG, "read " + code, e);
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("code", code);
            body.put("appName", sAppName);
            body.put("platform", sPlatform);
            body.put("appChannel", sExtraMetaInfo.getAppChannel());
            body.put("appEdition", sExtraMetaInfo.getAppEdition());
            body.put("deviceId", InformationCollector.getInstance().getDeviceId(sApplication));
            body.put("records", records);
            if (post(base + "/collect", body.toString())) {
                // Only rows up to the last sent id are removed; a non-2xx reply or an exception
                // leaves every row for the next check.
                db.delete("CsvTable", "code = ? AND _id <= ?", new String[]{code, String.valueOf(lastId)});
            }
        } catch (Exception e) {
            Log.w(TAG, "upload " + code, e);
        }
    }

    /**
     * True only for a 2xx status; connection and write failures throw to uploadIfReady, which logs
     * them.
     */
    private static boolean post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        int code = connection.getResponseCode();
        // The reply is read to its end and thrown away; error codes read the error stream, which
        // may be null.
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            if (in != null) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream ignored = new ByteArrayOutputStream();
                for (int n; (n = in.read(buffer)) > 0; ) {
                    ignored.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        return code >= 200 && code < 300;
    }
}
