/*
 * Stores and reads single string, int, long and boolean values in one private preference file,
 * opened through the given context on each call.
 */
package com.velvimex.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the module's preference file.
 */
public class SharedPrefersUtils {
    /**
     * Renaming this file makes every value saved earlier unreachable.
     */
    private static final String FILE_NAME = "cyp_core_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply writes asynchronously: later reads see the new value at once, but it may reach
        // disk only after this returns.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        // Reading a key that was stored with another type throws ClassCastException, so each key
        // must keep one type.
        return prefs(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getValue(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
