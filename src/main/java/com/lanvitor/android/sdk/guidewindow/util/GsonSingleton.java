/*
 * Provides one lazily created Gson shared across the process. Double-checked locking on a volatile
 * field means concurrent first callers build a single instance and see it fully constructed.
 */
package com.lanvitor.android.sdk.guidewindow.util;

import com.google.gson.Gson;

public class GsonSingleton {
    private static volatile Gson sGsonInstance;

    private GsonSingleton() {
    }

    public static Gson getGsonInstance() {
        if (sGsonInstance == null) {
            synchronized (GsonSingleton.class) {
                if (sGsonInstance == null) {
                    sGsonInstance = new Gson();
                }
            }
        }
        return sGsonInstance;
    }
}
