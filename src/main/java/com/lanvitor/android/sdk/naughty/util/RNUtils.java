/*
 * Static helpers for the RN container: dev-only logging under one tag, the debug server and config
 * props kept in default shared preferences, a module's version and branch read from the bundle
 * manager with the stored updater value as fallback, dotted version comparison, and bundle files
 * placed in the private folder UpdaterContext names. Asset copies record branch and version only
 * after the file is written, and merging expects the module's small bundle already in that folder.
 * The HTTP helpers block the calling thread and turn every failure into an empty string.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the RN container: its log, the debug server setting, the props of the config screen,
 * bundle versions and the copying and merging of bundle files.
 */
public class RNUtils {
    private static final String TAG = "naughty";
    // the debug server, in the key RN's dev support reads
    public static final String KEY_DEBUG_HTTP_HOST = "debug_http_host";
    public static final String KEY_CONFIG_PROPS = "naughty_config_props";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (RNManager.isDev()) {
            // Nothing is logged outside dev mode; String.valueOf turns a null message into "null"
            // instead of failing.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void saveServer(Context context, String server) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_DEBUG_HTTP_HOST, server).apply();
    }

    public static String getServer(Context context) {
        // An unset server reads as an empty string, while unset config props read as null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_DEBUG_HTTP_HOST, "");
    }

    public static void saveConfigProps(Context context, String props) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_CONFIG_PROPS, props).apply();
    }

    public static String getConfigProps(Context context) {
        // A null context gives null, the same as props never saved.
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_CONFIG_PROPS, null);
    }

    private static String[] storedBranchVersion(String name) {
        // No application or no name gives an empty array, which getVersion and getBranch turn into
        // "".
        if (RNManager.getApplication() == null || TextUtils.isEmpty(name)) {
            return new String[0];
        }
        // The stored value is split into branch first and version second.
        return UpdaterContext.getBranchVersion(RNManager.getApplication(), name).split(UpdaterContext.RN_VERSION_BRANCH_SPLIT);
    }

    /** The version in use: the bundle manager's, else the one the older updater stored. */
    public static String getVersion(String name) {
        // The bundle manager's record wins; the stored split value is used only when it has none.
        RNModuleInfo info = TextUtils.isEmpty(name) ? null : BundleManager.requireBundleInfo(name);
        if (info != null) {
            return info.version;
        }
        String[] stored = storedBranchVersion(name);
        // With fewer than two stored parts, for example a branch alone, the version is "".
        return stored.length >= 2 ? stored[1] : "";
    }

    public static String getBranch(String name) {
        RNModuleInfo info = TextUtils.isEmpty(name) ? null : BundleManager.requireBundleInfo(name);
        if (info != null) {
            return info.branch;
        }
        String[] stored = storedBranchVersion(name);
        return stored.length >= 1 ? stored[0] : "";
    }

    /** Compares dotted versions part by part: -1, 0 or 1. */
    public static int versionCompare(String v1, String v2) {
        // split takes a regex, so the dot is escaped; a null argument throws.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing or non-numeric parts count as 0: "1.2" vs "1.10" compares 2 with 10 and
            // gives -1, "1.0" vs "1" gives 0, and "1.x" vs "1.0" gives 0.
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static boolean deleteDir(File dir) {
        // Children are deleted depth first, and the walk stops at the first one that cannot be
        // deleted, leaving the rest; a path that does not exist counts as deleted.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return !dir.exists() || dir.delete();
    }

    private static File bundleDir(Context context, String name) {
        // Each module has its own subfolder of the app-private bundle folder.
        return new File(context.getDir(UpdaterContext.RN_STORED_JS_FOLDER, Context.MODE_PRIVATE), name);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until end of stream; neither stream is closed here.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Copies assets/rnbundle/name/bundleName into the bundle folder and stores its branch and version. */
    public static boolean copyLocalAssetsBundle(Context context, String name, String branch, String version,
            String hosts, String bundleName) {
        File dir = bundleDir(context, name);
        // The folder is created on demand; if it cannot be created, false is returned before any
        // asset is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getAssets().open("rnbundle" + File.separator + name + File.separator + bundleName);
             OutputStream out = new FileOutputStream(new File(dir, bundleName))) {
            copy(in, out);
        } catch (IOException e) {
            log(e.getMessage());
            return false;
        }
        // Reached only after the copy succeeded, so a failed copy leaves the stored branch and
        // version unchanged.
        UpdaterContext.storeBranchVersion(context, name, branch, version, hosts);
        return true;
    }

    /** Writes the full bundle of a module: the common bundle of the assets, then the module's small bundle. */
    public static boolean mergeBundleByName(Context context, String name) {
        File dir = bundleDir(context, name);
        File small = new File(dir, UpdaterContext.RN_STORED_JS_SMALL_FILENAME);
        try (InputStream common = context.getAssets().open("bundle" + File.separator + "common" + File.separator
                + UpdaterContext.RN_STORED_JS_COMMON_FILENAME);
             InputStream part = new FileInputStream(small);
             OutputStream out = new FileOutputStream(new File(dir, UpdaterContext.RN_STORED_JS_FILENAME))) {
            // Order matters: the common bundle is written first and the module's small bundle is
            // appended after it, replacing any earlier full bundle. A missing small bundle or
            // common asset returns false.
            copy(common, out);
            copy(part, out);
            return true;
        } catch (IOException e) {
            log(e.getMessage());
            return false;
        }
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // Any status other than 200 gives an empty string without reading the body, the same
        // result as a network error.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return "";
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }

    /** GETs a JSON document; "" when it fails. */
    public static String getJSON(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Accept", "application/json");
            return read(connection);
        } catch (IOException e) {
            log(e.getMessage());
            return "";
        } finally {
            if (connection != null) {
                // The connection is released on every path, including failures.
                connection.disconnect();
            }
        }
    }

    /** POSTs a JSON body and returns the answer; "" when it fails. */
    public static String postJson(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is sent as UTF-8, matching the declared charset.
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return read(connection);
        } catch (IOException e) {
            log(e.getMessage());
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
