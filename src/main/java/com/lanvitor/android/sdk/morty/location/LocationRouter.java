/*
 * Requests a location fix, or the last known fix, through the router and maps the raw result onto
 * response codes. get sends the caller's options and then checks the reply in a fixed order:
 * permission first, then whether location is enabled, then the locationType status. last checks
 * only the status. Every reply goes through Router.invokeCallback with the caller's requestCode
 * and keeps the raw result map as data.
 */
package com.lanvitor.android.sdk.morty.location;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class LocationRouter {

    /**
     * locationType value that marks a failed fix. Any other value, null included, is treated as
     * success.
     */
    private static final String FAILURE = "failure";

    /**
     * Any option may be null and is then sent as a null entry.
     */
    public static void get(Context context, final int requestCode,
                           Long interval, Long timeout, Long wait,
                           Long accuracy, Boolean requestPermission) {

        Map<String, Object> params = new HashMap<>(6);
        params.put("interval", interval);
        params.put("timeout", timeout);
        params.put("wait", wait);
        // accuracy is sent as a Float rather than a Long; for example, 50L becomes 50.0f, and null
        // stays null.
        params.put("accuracy", accuracy == null ? null : accuracy.floatValue());
        params.put("requestPermission", requestPermission);
        RouteIntent routeIntent = RouteIntent.createWithParams("getGPS", "open", params);
        Router.parse(routeIntent).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                Object hasPermission = result.get("hasPermission");
                Object isEnable = result.get("isEnable");
                // Only an explicit Boolean false counts as denied, so a missing or non-Boolean
                // entry passes. Because this check runs first, a denied permission is reported
                // even when location is also off.
                if (hasPermission instanceof Boolean && !(Boolean) hasPermission) {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_PERMISSION, "没有权限获取定位", result));
                    return;
                }
                if (isEnable instanceof Boolean && !(Boolean) isEnable) {
                    // A disabled location switch reuses code 2101 (NO_PERMISSION) and differs from
                    // the permission case only by its message.
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_PERMISSION, "没有开启GPS定位开关", result));
                    return;
                }
                // TextUtils.equals treats a null status as unequal to "failure", so a reply
                // without locationType is reported as success.
                String status = (String) result.get("locationType");
                if (TextUtils.equals(status, FAILURE)) {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取定位失败", result));
                } else {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "成功获取定位", result));
                }
            }
        });
    }

    public static void last(Context context, final int requestCode) {
        // Fixed route with no parameters; the outcome is judged only by locationType.
        Router.parse("morty://last/getGPS").call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                String status = (String) result.get("locationType");
                if (TextUtils.equals(status, FAILURE)) {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取最近一次定位失败", result));
                } else {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "成功获取最近一次定位", result));
                }
            }
        });
    }

}
