/*
 * Reads the host app's version name and application label from PackageManager.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Name and version of the host app.
 */
public final class JarvisCommonUtil {

    private JarvisCommonUtil() {
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // A package with no versionName yields "" instead of null, the same value as the
            // failure case.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The application's label.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // A null label gives null rather than the string "null".
        return label == null ? null : label.toString();
    }
}
