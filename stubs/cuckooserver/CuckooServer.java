package cuckooserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in, on this machine, for the Cuckoo feedback server that the Cuckoo SDK calls
 * (com.lanvitor.android.sdk.cuckoo.net.CuckooService, its host set with
 * ExtraInfo.Builder.setCustomHost): POST /cuckoo/v2/logs takes a report (the app, device and user
 * snapshot, JSON) and answers the track id the uploads are filed under, eight word characters as
 * the SDK's cached archive names need; POST /cuckoo/v1/uploadScreenshot and
 * /cuckoo/v1/uploadLogFile (multipart "trackId" and "file") keep the screenshot or the log zip
 * under that track, the screenshot answered with the address it is served at (GET /files/NAME);
 * POST /cuckoo/v1/statistics/crash (form appName, appVersion, bundleId, crashTimes, launchTimes)
 * adds the counts up per app; GET /log/TRACKID, the link the SDK shares, answers the track's
 * report with its screenshots and log files. Answers are the SDK's standard
 * {code, msg, data} envelope, code 200 for success; an upload for a track id never handed out
 * answers code 404.
 */
public class CuckooServer extends StandInServer<CuckooServer> {

    /** One feedback or crash report and what was uploaded for it. */
    public static class Track {
        public final String trackId;
        public final JSONObject report;
        public final List<String> screenshots = new ArrayList<>();
        public final List<String> logFiles = new ArrayList<>();

        Track(String trackId, JSONObject report) {
            this.trackId = trackId;
            this.report = report;
        }
    }

    /** The counts an app reported for one version. */
    public static class AppCounts {
        public final String appName;
        public final String appVersion;
        public final String bundleId;
        public int crashTimes;
        public int launchTimes;

        AppCounts(String appName, String appVersion, String bundleId) {
            this.appName = appName;
            this.appVersion = appVersion;
            this.bundleId = bundleId;
        }
    }

    private final Map<String, Track> tracks = new ConcurrentHashMap<>();
    private final List<String> trackOrder = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, AppCounts> counts = new ConcurrentHashMap<>();

    /** @param port the port to listen on, 0 for a free one */
    public CuckooServer(int port) throws IOException {
        super(port);
    }

    public Track track(String trackId) {
        return tracks.get(trackId);
    }

    /** Every track handed out, in order. */
    public synchronized List<Track> tracks() {
        List<Track> list = new ArrayList<>();
        for (String id : trackOrder) {
            list.add(tracks.get(id));
        }
        return list;
    }

    /** A stored file (screenshot or log zip) by its name, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The counts reported for the app's version, or null when it reported none. */
    public AppCounts counts(String bundleId, String appVersion) {
        return counts.get(bundleId + "/" + appVersion);
    }

    @Override
    protected MockResponse route(Request request) {
        String path = request.path;
        String method = request.method;
        try {
            if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                return bytes(file == null ? 404 : 200, contentType(path), file);
            } else if ("GET".equals(method) && path.startsWith("/log/")) {
                Track track = tracks.get(path.substring("/log/".length()));
                return track == null ? notFound() : json(page(track));
            } else if ("POST".equals(method)) {
                return json(post(path, request));
            } else {
                return notFound();
            }
        } catch (JSONException e) {
            return bytes(400, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject post(String path, Request request) throws JSONException {
        switch (path) {
            case "/cuckoo/v2/logs": {
                JSONObject report = new JSONObject(request.bodyText());
                String trackId;
                synchronized (this) {
                    do {
                        trackId = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                    } while (tracks.containsKey(trackId));
                    tracks.put(trackId, new Track(trackId, report));
                    trackOrder.add(trackId);
                }
                return ok(new JSONObject().put("trackId", trackId));
            }
            case "/cuckoo/v1/uploadScreenshot":
            case "/cuckoo/v1/uploadLogFile": {
                Map<String, Part> parts = new LinkedHashMap<>();
                for (Part part : multipart(request)) {
                    if (part.name != null) {
                        parts.put(part.name, part);
                    }
                }
                Part trackPart = parts.get("trackId");
                Part file = parts.get("file");
                Track track = trackPart == null ? null : tracks.get(new String(trackPart.data, StandardCharsets.UTF_8).trim());
                if (track == null) {
                    return fail(404, "trackId不存在");
                }
                if (file == null || file.filename == null || file.data.length == 0) {
                    return fail(400, "文件为空");
                }
                String name = file.filename.replace('/', '_');
                files.put(name, file.data);
                String fileUrl = url() + "files/" + name;
                boolean screenshot = path.endsWith("uploadScreenshot");
                synchronized (track) {
                    (screenshot ? track.screenshots : track.logFiles).add(fileUrl);
                }
                return ok(screenshot ? new JSONObject().put("fileUrl", fileUrl) : null);
            }
            case "/cuckoo/v1/statistics/crash": {
                Map<String, String> form = request.form;
                String bundleId = form.get("bundleId");
                String appVersion = form.get("appVersion");
                AppCounts app = counts.computeIfAbsent(bundleId + "/" + appVersion,
                        key -> new AppCounts(form.get("appName"), appVersion, bundleId));
                synchronized (app) {
                    app.crashTimes += parseInt(form.get("crashTimes"));
                    app.launchTimes += parseInt(form.get("launchTimes"));
                }
                return ok(null);
            }
            default:
                return null;
        }
    }

    private static JSONObject page(Track track) throws JSONException {
        synchronized (track) {
            return ok(new JSONObject().put("trackId", track.trackId).put("report", track.report)
                    .put("screenshots", new JSONArray(track.screenshots)).put("logFiles", new JSONArray(track.logFiles)));
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "").put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", JSONObject.NULL);
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        return path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
    }
}
