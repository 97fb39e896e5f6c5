package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the EasyPrefs library (no registry serves it): static access to one
 * SharedPreferences file, chosen once by {@link Builder#build()} (the app does that in its
 * Application). Only the members the app calls.
 */
public final class Prefs {

    private static SharedPreferences sPrefs;

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        if (sPrefs == null) {
            throw new IllegalStateException("Prefs is not built: call new Prefs.Builder().setContext(..).build() first");
        }
        return sPrefs;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    public static final class Builder {
        private Context context;
        private int mode = Context.MODE_PRIVATE;
        private String prefsName;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void build() {
            if (context == null) {
                throw new IllegalStateException("Context not set");
            }
            // With useDefault set, the name and mode are ignored here; EasyPrefs instead opens its
            // name (the package name when unset) with "_preferences" appended, in the set mode.
            if (useDefault) {
                sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                // Only null falls back to the package name here; EasyPrefs does so for an empty
                // name too.
                String name = prefsName != null ? prefsName : context.getPackageName();
                sPrefs = context.getSharedPreferences(name, mode);
            }
        }
    }
}
