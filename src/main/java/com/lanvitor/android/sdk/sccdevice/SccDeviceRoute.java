/*
 * Gathers build fields and DeviceInfoCollector's battery, network and id values into one map. It
 * then hands the map to Router.invokeCallback with the caller's requestCode, which ties this
 * answer to the route request that asked for it.
 */
package com.lanvitor.android.sdk.sccdevice;

import android.content.Context;
import android.os.Build;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * The SCCDeviceInfo route: reports the device's model, system, battery, network and id to the caller.
 */
public class SccDeviceRoute {
    public static void getDeviceInfo(Context context, int requestCode) {
        Map<String, Object> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("systemName", "Android");
        info.put("systemVersion", Build.VERSION.RELEASE);
        // batteryLevel and batteryStatus may be empty strings when the system gives no battery
        // data.
        DeviceInfoCollector.BatterInfo battery = DeviceInfoCollector.getBatterInfo(context);
        info.put("batteryLevel", battery.batteryLevel);
        info.put("batteryStatus", battery.batteryStatus);
        info.put("networkState", DeviceInfoCollector.getNetworkType(context));
        // The id is ANDROID_ID when available and otherwise the stored UUID, so it stays the same
        // across calls.
        info.put("UUID", DeviceInfoCollector.getDeviceId(context));
        Router.invokeCallback(requestCode, info);
    }
}
