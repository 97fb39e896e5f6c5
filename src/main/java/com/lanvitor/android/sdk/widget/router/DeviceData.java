/*
 * Sends a fixed system name, the OS release and a board-plus-model string to the caller under
 * requestCode in one synchronous Router.invokeCallback.
 */
package com.lanvitor.android.sdk.widget.router;

import android.os.Build;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * FCH5 - 供web端获取设备的系统及版本等信息
 */
public class DeviceData {

    public static void getDeviceData(int requestCode) {

        String systemVersion = Build.VERSION.RELEASE;
        // The two values are joined with no separator, so board "abc" and model "X1" give "abcX1".
        String model = Build.BOARD + Build.MODEL;

        Map<String, Object> map = new HashMap<>();
        map.put("systemName", "Android OS");
        map.put("systemVersion", systemVersion);
        map.put("model", model);
        Router.invokeCallback(requestCode, map);
    }

}
