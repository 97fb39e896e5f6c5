/*
 * Reports the device model and brand from android.os.Build, returning "UNKNOW" when the value is
 * null or empty or when reading it throws; both methods are static and keep no state.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * @Description: 手机信息
 */
public class SIMCardInfoUtils {


    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        String model = "UNKNOW";
        try {
            model = Build.MODEL;
            // TextUtils.isEmpty is true for null as well as "", so both fall back to "UNKNOW".
            if (TextUtils.isEmpty(model)) {
                model = "UNKNOW";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOW";
        }
        return model;
    }

    /**
     * 手机厂商
     */
    public static String getVendor() {
        String vendor = "UNKNOW";
        try {
            vendor = Build.BRAND;
            if (TextUtils.isEmpty(vendor)) {
                vendor = "UNKNOW";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOW";
        }
        return vendor;
    }


}
