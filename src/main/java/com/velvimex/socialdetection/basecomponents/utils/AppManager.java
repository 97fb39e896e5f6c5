/*
 * Gives app-wide access to package details: a lazily built single instance holds the application
 * context and caches the version name after the first lookup. Static helpers read the app's label
 * and the stored session token without needing the instance.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppManager {
    private Context context;
    private static volatile AppManager appManager = null;
    private String version;
    private AppManager(Context context) {
        // Only the application context is kept, so the single instance does not hold on to
        // whichever activity or service first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field builds the instance once, and the context
     * passed on that first call is the one used from then on.
     */
    public static AppManager getInstance(Context context) {
        if (appManager == null) {
            synchronized (AppManager.class) {
                if (appManager == null) {
                    appManager = new AppManager(context);
                }
            }
        }
        return appManager;
    }


    public String getVersionName() {
        // The result is cached, including the "" set when the package is not found, so that lookup
        // is not retried later.
        if (version == null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                version = "";
            }
        }
        return version;
    }

    public String getVersion() {
        // For example, a version name of "1.2.3" gives "v1.2.3", and a failed lookup gives just
        // "v".
        return "v" + getVersionName();
    }

    /**
     * 获取当前应用程序的名称
     *
     * @param context
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String appName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRcs = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRcs);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup throws.
        return appName;
    }

    /** The module's session token (saved by CheckSDKUtils at sign-in of a detection; "" before). */
    public static String getAppToken(Context context) {
        return SharedPrefersUtils.getValue(context, "token", "");
    }
}
