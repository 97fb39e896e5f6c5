/*
 * Wraps the private preferences file named sc_picker. It reads booleans by key and writes a batch
 * of key-value pairs through one editor.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The picker's own shared preferences.
 */
public class SpUtils {

    private static final String NAME = "sc_picker";
    private final SharedPreferences preferences;

    public SpUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Booleans and Integers keep their type. Anything else, a Long or a null included, is stored
     * as its String.valueOf text, so a null value becomes the string "null".
     */
    public void putValues(ContentValue... values) {
        SharedPreferences.Editor editor = preferences.edit();
        for (ContentValue value : values) {
            if (value.value instanceof Boolean) {
                editor.putBoolean(value.key, (Boolean) value.value);
            } else if (value.value instanceof Integer) {
                editor.putInt(value.key, (Integer) value.value);
            } else {
                editor.putString(value.key, String.valueOf(value.value));
            }
        }
        // apply writes to disk in the background, so a read right after it sees the new values in
        // memory even if the write is still pending.
        editor.apply();
    }

    /**
     * The fields are package-visible, and only putValues reads them.
     */
    public static class ContentValue {
        final String key;
        final Object value;

        public ContentValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
