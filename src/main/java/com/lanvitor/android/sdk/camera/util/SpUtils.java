/*
 * Wraps one private SharedPreferences file, either a fixed default name or one chosen by the
 * caller, opened through the instrumentation helper. Writes go through putValues with key/value
 * pairs whose runtime type picks the matching typed put. Reads go through typed getters that
 * return fixed defaults when a key is missing.
 */
package com.lanvitor.android.sdk.camera.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

@Instrumented
public final class SpUtils {
    public static String DEFAULT_FILE = "kirin";
    public SharedPreferences sharedPreferences;

    public SpUtils(Context context) {
        sharedPreferences = !(context instanceof Context) ? context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(context, DEFAULT_FILE, Context.MODE_PRIVATE);
    }

    public SpUtils(Context context, String spfileName) {
        sharedPreferences = !(context instanceof Context) ? context.getSharedPreferences(spfileName, Context.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(context, spfileName, Context.MODE_PRIVATE);
    }

    /**
     * Each value's runtime type picks the typed put; null values and other types such as Float or
     * Double are skipped without notice. Every put is committed at once, so each pair is written
     * synchronously before the next one.
     */
    public void putValues(SpUtils.ContentValue... values) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        for (ContentValue value : values) {
            if (value.value instanceof String) {
                editor.putString(value.key, value.value.toString()).commit();
            }
            if (value.value instanceof Integer) {
                editor.putInt(value.key, Integer.parseInt(value.value.toString())).commit();
            }
            if (value.value instanceof Long) {
                editor.putLong(value.key, Long.parseLong(value.value.toString())).commit();
            }
            if (value.value instanceof Boolean) {
                editor.putBoolean(value.key, Boolean.parseBoolean(value.value.toString())).commit();
            }
        }
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * defValue is unboxed, so passing null throws NullPointerException.
     */
    public boolean getBoolean(String key, Boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * -1 is the missing-key default here and in getInt, so a stored -1 reads the same as no value.
     */
    public long getLong(String key) {
        return sharedPreferences.getLong(key, -1L);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, -1);
    }

    /**
     * Removes every key in this file and commits synchronously.
     */
    public void clear(){
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Pairs a key with a value whose runtime type decides how putValues stores it.
     */
    public static class ContentValue {
        public String key;
        public Object value;

        public ContentValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
