/*
 * Gathers static helpers. It looks up the app version, falling back to 0 or "-" when the package
 * is not found. It builds one shared Gson lazily, and its log wrappers write only while DEBUG is
 * true. It also starts a map app search for a keyword: two packages are checked in order, a view
 * intent is built for whichever is installed, and a toast is shown when neither is present or
 * starting the activity throws.
 */
package com.lanvitor.android.webview.helper.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

/**
 * 内部工具类：日志、Gson、版本信息等
 */
public final class InternalUtil {

    // Debug
    public static boolean DEBUG = false;

    public static final String WEBV_PLATFORM = "android";
    public static final String WEBV_VERSION = "1";

    /**
     * 刷新按钮
     */
    public static final int ID_REFRESH = Short.MAX_VALUE;

    /**
     * Being volatile lets the double-checked locking in getGson publish a fully built instance to
     * other threads.
     */
    private static volatile Gson gson;

    /**
     * @return app的版本码
     */
    public static int getVersionCode(@NonNull Context context) {
        // Stays 0 when the app's own package cannot be looked up, so callers get 0 rather than an
        // exception.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * @return app的版本名称
     */
    @NonNull
    public static String getVersionName(@NonNull Context context) {
        // The dash is the fallback returned when the package lookup throws.
        String versionName = "-";
        try {
            versionName = context.getPackageManager()
                                 .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private InternalUtil() {
    }

    /**
     * 线程安全的GSON
     */
    public static Gson getGson() {
        // The first check skips the lock once the instance is built, and the second check inside
        // the lock stops two threads from each creating a Gson.
        if (gson == null) {
            synchronized (InternalUtil.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static void d(String msg) {
        // Every wrapper below returns without logging unless DEBUG is true. The two-argument forms
        // use the caller's tag, and the one-argument forms use "Tower".
        if (DEBUG) {
            Log.d("Tower", msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg + "");
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e("Tower", msg + "");
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg + "");
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i("Tower", msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void v(String msg) {
        if (DEBUG) {
            Log.v("Tower", msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg + "");
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w("Tower", msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg + "");
        }
    }

    // 优先使用高德地图，其次百度地图
    public static void startMapApplication(Context mContext, String keyword) {
        Intent intent = new Intent();

        try {
            // The first package is tried first, and the second is checked only when the first is
            // absent. Each branch pins setPackage so the intent reaches that app.
            if (isAppInstalled(mContext, "com.autonavi.minimap")) {
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");

                // The keyword goes straight into the query string; for example, the keyword "park"
                // gives keywords=park in the URI.
                intent.setData(Uri.parse(String.format("androidamap://poi?sourceApplication=%1s&keywords=%2s&dev=0",
                    "ExampleApp",
                    keyword)));
                intent.setPackage("com.autonavi.minimap");
                mContext.startActivity(intent);
            } else if (isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                intent.setData(Uri.parse(String.format("baidumap://map/place/search?query=%1s", keyword)));
                intent.setPackage("com.baidu.BaiduMap");
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "检测到您未安装地图应用,请去应用市场下载地图应用", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Any failure, such as startActivity finding no matching activity, ends with the same
            // not-installed toast.
            e.printStackTrace();
            Toast.makeText(mContext, "检测到您未安装地图应用, 请去应用市场下载地图应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断你的手机是否存在对应的包名
     *
     * @param packageName 包名
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // A missing package throws NameNotFoundException, which is caught and turned into a
            // false result.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }
}
