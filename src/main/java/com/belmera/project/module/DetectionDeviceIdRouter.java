/*
 * Answers a router callback with a device identifier for the detection module, returned under the
 * key "id". The integer type chooses the method name passed to the identifier lookup.
 */
package com.belmera.project.module;

import android.app.Activity;

import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.lanvitor.android.router.core.Router;

import java.util.Collections;

/**
 * 获取检测模块所需的设备id
 */
public class DetectionDeviceIdRouter {
    /**
     *
     * @param id router回调
     * @param type 决定获取设备id所用方法名的类型
     * @param activity
     */
    public static void getDetectionDeviceId(int id, Integer type, Activity activity) {
        // The lookup takes the activity, the fixed tag "chaoer" and the method name chosen by
        // getMethodByType.
        Router.invokeCallback(id, Collections.singletonMap("id", CheckSDKUtils.getPhoneUniqueIdentity(activity, "chaoer", getMethodByType(type))));
    }

    private static String getMethodByType(Integer type) {
        // A null type becomes -1, which matches no case and yields "", as does any unlisted value.
        // For example, type 9 gives "cypCreateNewReport" just like 1, and 7 shares "cypCopyReport"
        // with 3.
        int typeInt = type == null ? -1 : type;
        switch (typeInt) {
            case 1:
            case 9:
                return "cypCreateNewReport";
            case 2:
                return "cypdraftReport";
            case 4:
                return "cypRejectReport";
            case 5:
                return "cypConfirmReport";
            case 3:
            case 7:
                return "cypCopyReport";
            case 6:
                return "cypControversialReport";
            case 8:
                return "cypDeleteReport";
        }
        return "";
    }
}
