/*
 * Answers a webview location request by calling the "getGPS" route with permission requesting
 * turned on, then converts its reply into a ResultGPSItem. A null reply, or one that isSuccess
 * rejects, yields an item built from the failure message; otherwise handleResult copies the city,
 * address and coordinates. Exceptions thrown while setting up the call are logged, and the webview
 * then gets no result.
 */
package com.belmera.project.router;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultGPSItem;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;
import java.util.Map;

public class GPSBridgeRouter {
    public static void getGPS(Context ctx, int nativeData, List<Integer> retentions, final JarvisWebviewData<Void, ResultGPSItem> webviewData) {
        try {
            IntellijCall.create("getGPS", "open")
                    .put("requestPermission", true)
                    .call(ctx, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            if (null == map) {
                                ResultGPSItem item = new ResultGPSItem("获取定位失败，请检查权限！");
                                webviewData.setResult(item);
                                return;
                            }
                            ResultGPSItem item;
                            // A non-null map can still be a failure, so the permission flag and
                            // location type are checked before any fields are read.
                            if (!isSuccess(map)) {
                                item = new ResultGPSItem("获取定位失败，请检查权限！");
                            } else {
                                item = handleResult(map);
                            }
                            webviewData.setResult(item);
                        }
                    });
        } catch (Exception e) {
            LogUtil.instance().e("GPSBridge->getGps", e.getMessage());
        }
    }

    private static ResultGPSItem handleResult(Map<String, Object> map) {
        String city = (String) map.get("city");
        // The address is taken from the reply's "state" entry.
        String address = (String) map.get("state");
        Double longitude = (Double) map.get("longitude");
        Double latitude = (Double) map.get("latitude");
        // Missing coordinates become -1, so the item always carries numeric strings; an absent
        // longitude is sent as "-1.0".
        if (longitude == null) {
            longitude = Double.valueOf("-1");
        }
        if (latitude == null) {
            latitude = Double.valueOf("-1");
        }
        ResultGPSItem item = new ResultGPSItem(city, address, longitude.toString(), latitude.toString());
        item.setLatitude(latitude.toString());
        item.setLongitude(longitude.toString());
        return item;
    }

    /**
     * 成功或则失败不能只看longitude和latitude
     * 没有权限或locationType以failure开头视为失败
     */
    private static boolean isSuccess(Map<String, Object> amap) {
        boolean result = true;
        // hasPermission must be present and Boolean true before locationType is checked, and a
        // missing locationType counts as success: {hasPermission: true, locationType: "failure_x"}
        // fails while {hasPermission: true} passes.
        if (amap.get("hasPermission") == null || ((Boolean) amap.get("hasPermission") == false)) {
            result = false;
        } else {
            String resultStr = (String) amap.get("locationType");
            if (resultStr != null && resultStr.startsWith("failure")) {
                result = false;
            }
        }
        return result;
    }
}
