/*
 * Keeps strings in the private preferences file welvilio_user_info of the held application
 * context; store writes with apply, and read looks a key up.
 */
package com.welvilio.sdk.userinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.util.AppContextHolder;

/**
 * Keeps the user information the agent reports (see {@link UserInfoRequest}) in the app's
 * preferences.
 */
public final class StorageManager {
    private static final String PREFS_NAME = "welvilio_user_info";

    /**
     * Needs AppContextHolder.setContext to have run first, or getContext gives null and this
     * throws NullPointerException.
     */
    public static SharedPreferences getStore(StorageManager manager) {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void store(StorageManager manager, String key, String value, SharedPreferences store) {
        store.edit().putString(key, value).apply();
    }

    /**
     * A key that was never stored reads as null.
     */
    public String read(String key) {
        return getStore(this).getString(key, null);
    }
}
