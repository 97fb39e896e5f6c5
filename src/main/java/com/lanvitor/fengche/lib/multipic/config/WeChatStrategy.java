/*
 * Singleton that tells whether the installed WeChat has version 6.7.3 or newer. The first call to
 * isWeChatVersionUp673 reads the package's versionName through the PackageManager held by
 * MultiPicManager and caches the answer. Later calls return the cached value without looking
 * again.
 */
package com.lanvitor.fengche.lib.multipic.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

public class WeChatStrategy {

    private static final WeChatStrategy ourInstance = new WeChatStrategy();

    /**
     * 微信版本是否不低于6.7.3
     */
    private boolean isWechatVersionUpV673 = false;
    /**
     * Set on the first query so the package lookup runs at most once per process.
     */
    private boolean isChecked = false;


    private WeChatStrategy() {

    }

    private void checkWeChatVersion() {
        // Reset first, so a missing PackageManager, a package that is not installed
        // (NameNotFoundException) or a null versionName all give false.
        isWechatVersionUpV673 = false;
        PackageManager pm = MultiPicManager.getInstance().getPackageManager();
        if (pm != null) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo("com.tencent.mm", 0);
                if (packageInfo != null) {
                    String version = packageInfo.versionName;
                    if (version != null) {
                        isWechatVersionUpV673 = compareVersion(version, "6.7.3") >= 0;
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Compares dot-separated segments, where a longer segment counts as larger before characters
     * are compared, so numbers of different lengths order correctly. For example, 6.10.0 against
     * 6.7.3 stops at "10" against "7" with a length difference of 1, which is positive. When every
     * shared segment matches, the version with more segments is larger: 6.7 against 6.7.3 gives 2
     * - 3 = -1.
     */
    private int compareVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            throw new RuntimeException("版本号不能为空");
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(parts1.length, parts2.length);
        int diff = 0;
        while (idx < minLength
                && (diff = parts1[idx].length() - parts2[idx].length()) == 0
                && (diff = parts1[idx].compareTo(parts2[idx])) == 0) {
            ++idx;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        diff = (diff != 0) ? diff : parts1.length - parts2.length;
        return diff;
    }

    public static WeChatStrategy getInstance() {
        return ourInstance;
    }

    public boolean isWeChatVersionUp673() {
        // isChecked is set before the check runs, and the check then fills isWechatVersionUpV673
        // for this and every later call.
        if (isChecked) {
            return isWechatVersionUpV673;
        } else {
            isChecked = true;
            checkWeChatVersion();
            return isWechatVersionUpV673;
        }
    }
}
