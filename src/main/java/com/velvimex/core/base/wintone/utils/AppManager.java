/*
 * Lazily creates one shared instance holding a context, then reads the installed version name from
 * the package manager.
 */
package com.velvimex.core.base.wintone.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppManager {
    private static AppManager instance;
    private final Context context;

    private AppManager(Context context) {
        // Only the context of the first getInstance call is kept, and later callers' contexts are
        // ignored. The application context, when present, is preferred because it outlives any one
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager(context);
        }
        return instance;
    }

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public String getVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
