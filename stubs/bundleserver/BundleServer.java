package bundleserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in, on this machine, for the bundle hub that the React Native and H5 bundle managers ask.
 * React Native (jarvis rn BundleManager, host BundleManager.setCustomHost / RNManager.init):
 * POST /v1/client/bundleForce/android (form rnVersion, channel, env, dependencies: the app's
 * modules as {name: {version, branch}}) answers {forceUpdate, items} with the newest bundle of
 * each module, for that env, RN version and the app's branch, that is newer than the app's or that
 * the app lacks; forceUpdate is set when one of them is a forced update. POST /v2/client/bundle/android
 * (form env, dependencies) answers {items} by the same rule among the bundles marked hotfix (the
 * ones the app takes at start without asking). H5 (jarvis webview and mista bundle managers): POST /v1/client/h5Bundle
 * (form dependencies: {name: {version, env}}, and env) answers {items, extra}: the newest bundle of
 * each named one, in its env, above the app's version, and every bundle's enable flag;
 * GET /v1/h5Bundle/history/ENV/NAME/PAGE/SIZE answers {items} with that bundle's versions in ENV,
 * newest first. Answers are the hub's {code: 200, msg, data} envelope. Each bundle's file is served
 * at the URL answered for it: GET /files/rn/NAME/VERSION/index.android.jsbundle, /files/h5/NAME/VERSION.zip.
 * Bundles live in memory; the caller adds them.
 */
public class BundleServer extends StandInServer<BundleServer> {

    public static class RnBundle {
        public String name;
        public String version;
        public String env;
        public String branch = "master";
        public String rnVersion = "0.61.2";
        public List<String> hosts = new ArrayList<>();
        public String git;
        public boolean forceUpdate;
        /** offered by the hotfix index (v2) as well */
        public boolean hotfix;
        int bundleId;
        byte[] file;
    }

    public static class H5Bundle {
        public String name;
        public String version;
        public String env;
        public String branch = "master";
        /** the page's online address */
        public String url;
        public String git;
        int bundleId;
        Date createdAt = new Date();
        byte[] zip;
    }

    private final List<RnBundle> rnBundles = new CopyOnWriteArrayList<>();
    private final List<H5Bundle> h5Bundles = new CopyOnWriteArrayList<>();
    private final Map<String, Boolean> h5Enabled = new ConcurrentHashMap<>();
    private int nextBundleId = 1;

    public BundleServer(int port) throws IOException {
        super(port);
    }

    /** A module's JS bundle for an env (dev, prepub, prod). */
    public synchronized RnBundle addRnBundle(String name, String version, String env, byte[] jsBundle) {
        RnBundle b = new RnBundle();
        b.name = name;
        b.version = version;
        b.env = env;
        b.file = jsBundle;
        b.bundleId = nextBundleId++;
        rnBundles.add(b);
        return b;
    }

    /** An H5 bundle's zip (its pages and mista.json) for an env (debug, preview, release). */
    public synchronized H5Bundle addH5Bundle(String name, String version, String env, byte[] zip) {
        H5Bundle b = new H5Bundle();
        b.name = name;
        b.version = version;
        b.env = env;
        b.zip = zip;
        b.bundleId = nextBundleId++;
        h5Bundles.add(b);
        h5Enabled.putIfAbsent(name, true);
        return b;
    }

    /** Turns an H5 bundle on or off for every app (the index's enable flags). */
    public void setH5Enabled(String name, boolean enabled) {
        h5Enabled.put(name, enabled);
    }

    public String fileUrl(RnBundle b) {
        return url() + "files/rn/" + b.name + "/" + b.version + "/index.android.jsbundle";
    }

    public String fileUrl(H5Bundle b) {
        return url() + "files/h5/" + b.name + "/" + b.version + ".zip";
    }

    @Override
    protected MockResponse route(Request request) {
        String path = request.path;
        Map<String, String> form = request.params;
        try {
            boolean post = "POST".equals(request.method);
            if (post && path.equals("/v1/client/bundleForce/android")) {
                List<RnBundle> items = newerRn(dependencies(form), form.get("env"), form.get("rnVersion"), false);
                boolean force = false;
                for (RnBundle b : items) {
                    force |= b.forceUpdate;
                }
                return json(ok(new JSONObject().put("forceUpdate", force).put("items", rnItems(items))));
            } else if (post && path.equals("/v2/client/bundle/android")) {
                List<RnBundle> items = newerRn(dependencies(form), form.get("env"), null, true);
                return json(ok(new JSONObject().put("items", rnItems(items))));
            } else if (post && path.equals("/v1/client/h5Bundle")) {
                return json(ok(h5Index(dependencies(form), form.get("env"))));
            } else if (path.startsWith("/v1/h5Bundle/history/")) {
                String[] parts = path.substring("/v1/h5Bundle/history/".length()).split("/");
                if (parts.length != 4) {
                    return bytes(404, "text/plain", new byte[0]);
                } else {
                    return json(ok(h5History(parts[0], parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]))));
                }
            } else if (path.startsWith("/files/")) {
                byte[] file = file(path);
                if (file == null) {
                    return bytes(404, "text/plain", new byte[0]);
                } else {
                    return bytes(200, path.endsWith(".zip") ? "application/zip" : "application/javascript", file);
                }
            } else {
                return bytes(404, "text/plain", new byte[0]);
            }
        } catch (JSONException | NumberFormatException e) {
            return bytes(400, "text/plain", new byte[0]);
        }
    }

    private byte[] file(String path) {
        for (RnBundle b : rnBundles) {
            if (path.equals("/files/rn/" + b.name + "/" + b.version + "/index.android.jsbundle")) {
                return b.file;
            }
        }
        for (H5Bundle b : h5Bundles) {
            if (path.equals("/files/h5/" + b.name + "/" + b.version + ".zip")) {
                return b.zip;
            }
        }
        return null;
    }

    /** The app's bundles as it sends them: name to {version, branch} or {version, env}. */
    private static JSONObject dependencies(Map<String, String> form) throws JSONException {
        String text = form.get("dependencies");
        return text == null || text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private List<RnBundle> newerRn(JSONObject dependencies, String env, String rnVersion, boolean hotfix) {
        Map<String, RnBundle> newest = new LinkedHashMap<>();
        for (RnBundle b : rnBundles) {
            JSONObject has = dependencies.optJSONObject(b.name);
            if (!b.env.equals(env) || (rnVersion != null && !rnVersion.equals(b.rnVersion))
                    || (hotfix && !b.hotfix)) {
                continue;
            }
            String branch = has == null ? "" : has.optString("branch", "");
            if (!branch.isEmpty() && !branch.equals(b.branch)) {
                continue;
            }
            if (has != null && compareBundleVersions(b.version, has.optString("version", "")) <= 0) {
                continue;
            }
            RnBundle known = newest.get(b.name);
            if (known == null || compareBundleVersions(b.version, known.version) > 0) {
                newest.put(b.name, b);
            }
        }
        return new ArrayList<>(newest.values());
    }

    private JSONArray rnItems(List<RnBundle> bundles) throws JSONException {
        JSONArray items = new JSONArray();
        for (RnBundle b : bundles) {
            items.put(new JSONObject().put("platform", "android").put("name", b.name).put("bundleId", String.valueOf(b.bundleId))
                    .put("version", b.version).put("hosts", new JSONArray(b.hosts)).put("branch", b.branch)
                    .put("repository", fileUrl(b)).put("git", b.git).put("md5", md5(b.file))
                    .put("forceUpdate", b.forceUpdate).put("rnVersion", b.rnVersion));
        }
        return items;
    }

    private JSONObject h5Index(JSONObject dependencies, String env) throws JSONException {
        JSONArray items = new JSONArray();
        Iterator<String> names = dependencies.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONObject has = dependencies.optJSONObject(name);
            String bundleEnv = has == null || has.optString("env", "").isEmpty() ? env : has.optString("env");
            String version = has == null ? "" : has.optString("version", "");
            H5Bundle newest = null;
            for (H5Bundle b : h5Bundles) {
                if (b.name.equals(name) && b.env.equals(bundleEnv) && compareBundleVersions(b.version, version) > 0
                        && (newest == null || compareBundleVersions(b.version, newest.version) > 0)) {
                    newest = b;
                }
            }
            if (newest != null) {
                items.put(h5Item(newest));
            }
        }
        JSONArray extra = new JSONArray();
        for (Map.Entry<String, Boolean> e : h5Enabled.entrySet()) {
            extra.put(new JSONObject().put("name", e.getKey()).put("enable", e.getValue()));
        }
        return new JSONObject().put("items", items).put("extra", extra);
    }

    private JSONObject h5History(String env, String name, int page, int size) throws JSONException {
        List<H5Bundle> list = new ArrayList<>();
        for (H5Bundle b : h5Bundles) {
            if (b.name.equals(name) && b.env.equals(env)) {
                list.add(b);
            }
        }
        list.sort((a, b) -> compareBundleVersions(b.version, a.version));
        JSONArray items = new JSONArray();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) {
            H5Bundle b = list.get(i);
            items.put(h5Item(b).put("bundleId", b.bundleId).put("createdAt", time.format(b.createdAt)));
        }
        return new JSONObject().put("items", items);
    }

    private JSONObject h5Item(H5Bundle b) throws JSONException {
        return new JSONObject().put("name", b.name).put("version", b.version).put("url", b.url).put("env", b.env)
                .put("repositoryZip", fileUrl(b)).put("md5", md5(b.zip)).put("git", b.git).put("branch", b.branch);
    }

    /** Dotted versions compared part by part as numbers; a part's text after its digits ("3-rc") is left out. */
    static int compareBundleVersions(String v1, String v2) {
        String[] a = v1 == null || v1.isEmpty() ? new String[0] : v1.split("\\.");
        String[] b = v2 == null || v2.isEmpty() ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return Integer.signum(a.length - b.length);
    }

    private static int number(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "success").put("data", data);
    }

}
