/*
 * Reads the app's version, the manifest channel and the current network type through the context
 * kept by CypAppUtils. CypAppUtils.init must therefore run before any method here; only
 * DEVICE_VERSION does not depend on it. Lookup failures give defaults instead of exceptions: 0, ""
 * or "none".
 */
package com.velvimex.core.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Facts about the installed app and the device that requests report.
 */
public class AppInfoHelper {
    /**
     * Read once, when the class is loaded.
     */
    public static final String DEVICE_VERSION = Build.VERSION.RELEASE;

    private static PackageInfo packageInfo() {
        Context context = CypAppUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null makes the version getters fall back to 0 or "" rather than throw.
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The distribution channel from the manifest meta-data "CHANNEL", or "" when absent.
     */
    public static String getChannel() {
        Context context = CypAppUtils.getContext();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any meta-data type is accepted and turned into text, so a numeric value 1001 becomes
            // "1001".
            if (ai.metaData != null && ai.metaData.get("CHANNEL") != null) {
                return String.valueOf(ai.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return "";
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) CypAppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network. Any connected type other than
        // Wi-Fi, Ethernet for example, is reported as "mobile".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
