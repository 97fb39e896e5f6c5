/*
 * Returns the device model and brand strings that android.os.Build reports.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.os.Build;

public class SIMCardInfoUtils {


    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return Build.BRAND;
    }

}
