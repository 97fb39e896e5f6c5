/*
 * Keeps one app-wide handle to the private "tower" preferences file and reads and writes a single
 * boolean flag, "local_h5", in it. The first getInstance call fixes the Context that is used, and
 * later calls ignore the Context they pass.
 */
package com.lanvitor.android.webview.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tower 的本地存储（SharedPreferences）
 */
public class SpfTower {

    private static volatile SpfTower instance;

    private SharedPreferences preferences;

    private SpfTower(Context context) {
        preferences = context.getSharedPreferences("tower", Context.MODE_PRIVATE);
    }

    public static SpfTower getInstance(Context context) {
        if (instance == null) {
            synchronized (SpfTower.class) {
                if (instance == null) {
                    instance = new SpfTower(context);
                }
            }
        }
        return instance;
    }

    public boolean isExistLocalH5() {
        // Returns false until setLocalH5 has stored a value.
        return preferences.getBoolean("local_h5", false);
    }

    public void setLocalH5(boolean localH5) {
        preferences.edit().putBoolean("local_h5", localH5).apply();
    }
}
