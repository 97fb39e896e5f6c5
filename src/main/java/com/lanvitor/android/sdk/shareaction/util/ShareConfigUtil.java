/*
 * Reports whether the host app's manifest declares the entry activity a share SDK expects, by
 * looking up a component named after the app's own package plus a fixed suffix. Each check returns
 * true when PackageManager finds the activity and false when it throws NameNotFoundException;
 * other exceptions are not caught here.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ShareConfigUtil {

    /*
       检测清单文件是否配置了微信载体
     */
    public static boolean isConfigWeChat(Context context) {
        try {
            // For a package a.b the class looked up is a.b.wxapi.WXEntryActivity. getActivityInfo
            // is used only for its exception, and its result is discarded.
            ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            context.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            String msg = "没有在AndroidManifest.xml中检测到" + context.getPackageName() + ".wxapi.WXEntryActivity,请加上" + context.getPackageName() + ".wxapi.WXEntryActivity";
            return false;
        }
    }

    /*
            检测清单文件是否配置了DouYin载体
          */
    public static boolean isConfigDouYin(Context context) {

        try {
            // Same lookup, with the douyinapi.DouYinEntryActivity suffix.
            ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".douyinapi.DouYinEntryActivity");
            context.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            String msg = "没有在AndroidManifest.xml中检测到" + context.getPackageName() + ".douyinapi.DouYinEntryActivity,请加上" + context.getPackageName() + ".douyinapi.DouYinEntryActivity";
            return false;
        }
    }

    /*

    检测清单文件是否配置了钉钉载体
  */
    public static boolean isConfigDingDing(Context context) {


        try {
            // Same lookup, with the ddshare.DDShareActivity suffix.
            ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".ddshare.DDShareActivity");
            context.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            String msg = "没有在AndroidManifest.xml中检测到" + context.getPackageName() + ".ddshare.DDShareActivity,请加上" + context.getPackageName() + ".ddshare.DDShareActivity";

            return false;
        }
    }
}
