package com.velvimex.core.base.utils;

import android.content.Context;

/**
 * Process-wide settings of the inspection module: the application context, the host app's code
 * and the location string ("longitude,latitude") that requests carry.
 */
public class CypAppUtils {
    private static Context context;
    /**
     * Null until a setter is called; the same holds for location.
     */
    private static String appCode;
    private static String location;

    /**
     * Must be called before any helper reads getContext.
     */
    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        // Prefers the application context so the static field does not hold an Activity.
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAppCode(String code) {
        appCode = code;
    }

    public static String getAppCode() {
        return appCode;
    }

    public static void setLocation(String loc) {
        location = loc;
    }

    public static String getLocation() {
        return location;
    }
}
