package versionserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in, on this machine, for the app's version server that the update SDK asks (Prome's
 * DfcUpgradePolicy; the host is the hosts file's versionUpdateUrl, Prome.config.setServerHost):
 * GET /app/piebridge/version?appCode&subType&osType&version&params answers, in the envelope
 * {success, code, msg, data}, the app's newest version above the caller's `version` as an
 * UpgradeModel (needUpgrade, downloadUrl, newSize, newMd5, upgradeStrategy FORCE | ADVICE | PASSIVE,
 * upgradeCopy, refreshUrl, newVersionName, newVersionCode), or {needUpgrade: false} when there is
 * none; GET /apk/APPCODE/VERSION.apk serves that version's package, with byte ranges so that a
 * paused download resumes; GET /changelog/APPCODE?osType&isPublish&subType is the H5 page of the
 * app's versions and their notes, newest first. Versions and their packages live in memory; the
 * caller adds them. {@link #upgradePush} gives the message this server pushes (a JPush custom
 * message, msgType 99) to announce a version.
 */
public class VersionServer extends StandInServer<VersionServer> {

    public static class Version {
        public String appCode;
        /** null: the version is offered to every sub type of the app. */
        public String subType;
        public String versionName;
        public String versionCode;
        /** FORCE, ADVICE or PASSIVE. */
        public String upgradeStrategy;
        public String upgradeCopy;
        public String refreshUrl = UUID.randomUUID().toString();
        public Date releasedAt = new Date();
        byte[] apk;
    }

    private final List<Version> versions = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> checks = new CopyOnWriteArrayList<>();

    public VersionServer(int port) throws IOException {
        super(port);
    }

    public Version addVersion(String appCode, String versionName, String versionCode, String upgradeStrategy,
                              String upgradeCopy, byte[] apk) {
        Version v = new Version();
        v.appCode = appCode;
        v.versionName = versionName;
        v.versionCode = versionCode;
        v.upgradeStrategy = upgradeStrategy;
        v.upgradeCopy = upgradeCopy;
        v.apk = apk;
        versions.add(v);
        return v;
    }

    public String downloadUrl(Version v) {
        return url() + "apk/" + v.appCode + "/" + v.versionName + ".apk";
    }

    /** The query of every version check received, in order (appCode, subType, osType, version, params). */
    public List<Map<String, String>> checks() {
        return new ArrayList<>(checks);
    }

    /**
     * The upgrade message this server pushes to an installed app of the given version: the same
     * UpgradeModel the version check answers, as the JPush message text; its extras are
     * {"msgType":"99"}.
     */
    public String upgradePush(String appCode, String subType, String installedVersion) {
        try {
            return upgradeModel(appCode, subType, installedVersion).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected MockResponse route(Request request) {
        String path = request.path;
        Map<String, String> query = request.query;
        try {
            if (path.equals("/app/piebridge/version") && "GET".equals(request.method)) {
                checks.add(query);
                String appCode = query.get("appCode");
                JSONObject answer = appCode == null || appCode.isEmpty()
                        ? new JSONObject().put("success", false).put("code", 10001).put("msg", "appCode不能为空")
                        : new JSONObject().put("success", true).put("code", 10000).put("msg", "success")
                        .put("data", upgradeModel(appCode, query.get("subType"), query.get("version")));
                return json(answer);
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                Version v = null;
                for (Version each : versions) {
                    if (path.equals("/apk/" + each.appCode + "/" + each.versionName + ".apk")) {
                        v = each;
                    }
                }
                if (v == null) {
                    return bytes(404, "text/plain", new byte[0]);
                } else {
                    return range(request, "application/vnd.android.package-archive", v.apk);
                }
            } else if (path.startsWith("/changelog/")) {
                String appCode = path.substring("/changelog/".length());
                return bytes(200, "text/html; charset=utf-8", changelog(appCode, query.get("subType")).getBytes(StandardCharsets.UTF_8));
            } else {
                return bytes(404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            return bytes(500, "text/plain", new byte[0]);
        }
    }

    private List<Version> versionsOf(String appCode, String subType) {
        List<Version> list = new ArrayList<>();
        for (Version v : versions) {
            if (v.appCode.equals(appCode) && (v.subType == null || v.subType.equals(subType))) {
                list.add(v);
            }
        }
        list.sort((a, b) -> compare(b.versionCode, a.versionCode));
        return list;
    }

    private JSONObject upgradeModel(String appCode, String subType, String installedVersion) throws JSONException {
        List<Version> list = versionsOf(appCode, subType);
        if (list.isEmpty() || compare(list.get(0).versionCode, installedVersion) <= 0) {
            return new JSONObject().put("needUpgrade", false);
        }
        Version v = list.get(0);
        return new JSONObject().put("needUpgrade", true).put("downloadUrl", downloadUrl(v))
                .put("newSize", v.apk.length).put("newMd5", md5(v.apk)).put("upgradeStrategy", v.upgradeStrategy)
                .put("upgradeCopy", v.upgradeCopy).put("refreshUrl", v.refreshUrl)
                .put("newVersionName", v.versionName).put("newVersionCode", v.versionCode);
    }

    private String changelog(String appCode, String subType) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>版本更新记录</title></head><body><ul>");
        for (Version v : versionsOf(appCode, subType)) {
            html.append("<li><h3>").append(escape(v.versionName)).append(" <small>").append(day.format(v.releasedAt))
                    .append("</small></h3><p>").append(escape(v.upgradeCopy)).append("</p></li>");
        }
        return html.append("</ul></body></html>").toString();
    }


    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
