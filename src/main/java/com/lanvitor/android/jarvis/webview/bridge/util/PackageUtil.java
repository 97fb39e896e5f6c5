/*
 * Tells whether a package is installed by asking PackageManager for its info; a
 * NameNotFoundException means it is not. The flags value 0 requests only the basic package info.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app is installed.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    public static boolean isApplicationInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
