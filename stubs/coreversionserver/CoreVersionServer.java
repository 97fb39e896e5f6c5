package coreversionserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
public class CoreVersionServer extends StandInServer<CoreVersionServer> {

    public static class Version {
        public String app;
        public String versionNo;
        public boolean forced;
        public String description;
        public String tipMessage;
        byte[] apk;
    }

    private final List<Version> versions = new CopyOnWriteArrayList<>();
    private final Map<String, String> maintenance = new ConcurrentHashMap<>();
    private final List<Map<String, String>> checks = new CopyOnWriteArrayList<>();

    public CoreVersionServer(int port) throws IOException {
        super(port);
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
        return url() + "download/" + v.app + "/" + v.versionNo + "/update.apk";
    }

    /** The form of every version check received, in order. */
    public List<Map<String, String>> checks() {
        return new ArrayList<>(checks);
    }

    @Override
    protected MockResponse route(Request request) {
        String path = request.path;
        Map<String, String> form = request.params;
        try {
            if (path.equals("/PublicMethod/CheckVersionNew") && "POST".equals(request.method)) {
                checks.add(form);
                return json(check(form));
            } else if (path.startsWith("/download/") && path.endsWith("/update.apk")) {
                Version v = null;
                for (Version each : versions) {
                    if (path.equals("/download/" + each.app + "/" + each.versionNo + "/update.apk")) {
                        v = each;
                    }
                }
                if (v == null) {
                    return bytes(404, "text/plain", new byte[0]);
                } else {
                    return range(request, "application/vnd.android.package-archive", v.apk);
                }
            } else {
                return bytes(404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            return bytes(500, "text/plain", new byte[0]);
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

}
