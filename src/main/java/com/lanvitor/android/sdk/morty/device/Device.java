/*
 * Answers device queries (battery level and status, network state, a device identifier, general
 * device info) and wraps each value as a success response for Router.invokeCallback. getBattery,
 * getBatteryStatus, getNetworkType and getUUID read from DeviceInfoCollector and reply before
 * returning. getDeviceInfo replies only when the router's callback fires. Every method reports
 * code 200, and none builds an error response.
 */
package com.lanvitor.android.sdk.morty.device;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sccdevice.DeviceInfoCollector;

import java.util.HashMap;
import java.util.Map;

public class Device {

    /**
     * Shared prefix of the MODULE_ names; for example, MODULE_DEVICE is "su_device".
     */
    public static final String PREFIX = "su_";

    // 新模块
    public static final String MODULE_DEVICE = PREFIX + "device";
    public static final String MODULE_STORAGE = PREFIX + "storage";
    public static final String MODULE_MEMORY = PREFIX + "memory";
    public static final String MODULE_CLIPBOARD = PREFIX + "clipboard";

    /**
     * Route string that getDeviceInfo passes to Router.parse to collect device info.
     */
    private static final String OLD_PROTOCOL = "morty://open/SCCDeviceInfo";

    public static void getBattery(Context context, int requestCode){
        Map<String, Object> params = new HashMap<>(1);
        params.put("batteryLevel", DeviceInfoCollector.getBatterInfo(context).batteryLevel);
        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", params));
    }

    public static void getBatteryStatus(Context context, int requestCode){
        Map<String, Object> params = new HashMap<>(1);
        params.put("batteryStatus", DeviceInfoCollector.getBatterInfo(context).batteryStatus);
        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", params));
    }

    public static void getDeviceInfo(Context context,final int requestCode){
        Router.parse(OLD_PROTOCOL).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                // The router's result map is passed through unchanged as data, so callers see
                // whatever keys that route returns.
                Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", result));
            }
        });
    }

    /**
     * 获取网络连接状态
     */
    public static void getNetworkType(Context context, int requestCode){
        Map<String, Object> params = new HashMap<>(1);
        params.put("networkState", DeviceInfoCollector.getNetworkType(context));
        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", params));
    }

    /**
     * 获得设备uuid
     */
    public static void getUUID(Context context, int requestCode){
        Map<String, Object> params = new HashMap<>(1);
        // The value from getDeviceId is returned under the key "UUID".
        params.put("UUID", DeviceInfoCollector.getDeviceId(context));
        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", params));
    }

}
