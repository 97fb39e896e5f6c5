/*
 * Keeps one shared instance that reads the app's version name once from the package manager and
 * caches it. It stores the application context, so the first caller's context is used and the
 * context passed on any later call is ignored.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppManager {
    private static volatile AppManager appManager;
    private String version;
    private Context context;

    private AppManager(Context context) {
        this.context = context.getApplicationContext();
    }

//双重检查模式
    public static AppManager getInstance(Context context) {
        if (appManager == null) {
            synchronized (AppManager.class) {
                // Checked again under the lock so two threads that both saw null still create only
                // one instance.
                if (appManager == null) {
                    appManager = new AppManager(context);
                }
            }
        }
        return appManager;
    }

    public String getVersionName() {
        if (version == null) {
            PackageManager packageManager = this.context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
                this.version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package caches an empty string, so getVersion then returns just "v".
                this.version = "";
            }
        }

        return this.version;
    }

    public String getVersion() {
        String version = this.getVersionName();
        return "v" + version;
    }
}
