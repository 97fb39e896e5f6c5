/*
 * Checks whether an app with a given package name is on the device, with shortcuts for three fixed
 * package names. isInstallTarget scans the whole installed-package list and also requires the app
 * to be enabled. checkInstalled asks the package manager for that single package and does not look
 * at the enabled flag.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class SharePkgUtil {

  public static final String WECHAT_PKG_NAME = "com.tencent.mm";
  public static final String WEWORK_PKG_NAME = "com.tencent.wework";
  public static final String QQ_PKG_NAME = "com.tencent.mobileqq";

  public static boolean isInstallWeChat(Context context){
    return isInstallTarget(context,WECHAT_PKG_NAME);
  }

  public static boolean isInstallWeWork(Context context){
    return isInstallTarget(context,WEWORK_PKG_NAME);
  }

  public static boolean isInstallQQ(Context context){
    return isInstallTarget(context,QQ_PKG_NAME);
  }

  public static boolean isInstallTarget(Context context,String targetPkgName){
    PackageManager pm = context.getPackageManager();
    List<PackageInfo> packageInfoList =
        pm.getInstalledPackages(0);
    if (packageInfoList != null) {
      for (int i = 0; i < packageInfoList.size(); i++) {
        PackageInfo info = packageInfoList.get(i);
        // Only an exact name match on an enabled app counts, so a disabled app reports false here.
        if (info.packageName.equals(targetPkgName) && info.applicationInfo.enabled) {
          return true;
        }
      }
    }
    return false;
  }


  public static boolean checkInstalled(Context context, String packageName) {
    PackageInfo packageInfo = null;
    try {
      PackageManager packageManager = context.getPackageManager();
      // The package manager throws NameNotFoundException for an absent package; the catch leaves
      // packageInfo null, so the method returns false.
      packageInfo = packageManager.getPackageInfo(packageName, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return packageInfo != null;
  }
}
