package com.lanvitor.android.sdk.media.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which way the system lets an app make status bar icons dark: 1 MIUI, 2 Flyme, 3 Android 6.0 and
 * later, 4 none of these.
 */
public class RomUtils {

    /**
     * The checks run in this order, so a MIUI device on Android 6.0 or later still gives 1.
     */
    public static int getLightStatausBarAvailableRomType() {
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        return 4;
    }

    static String getSystemProperty(String key) {
        try {
            // The system properties class is reached through reflection. Any failure gives null,
            // which counts as not MIUI.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
