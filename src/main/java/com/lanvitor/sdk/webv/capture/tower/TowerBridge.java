package com.lanvitor.sdk.webv.capture.tower;

import android.text.TextUtils;

import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * TowerBridge ，别名
 *
 */

public class TowerBridge {
    public static final String PROTOCOL_DFC_AUTHORITY = "open";
    /**
     * SCCWebImageCapture 的桥别名
     */
    public static final String BRIDGE_SCCWebImageCapture = "SCCWebImageCapture";

    /**
     * 根据桥别名和参数组装 url
     *
     * @param bridge     桥别名
     * @param queryParam 参数列表
     * @return
     */
    public static String constructProcotolByBridge(String bridge, Map<String, String> queryParam) {
        StringBuilder protocolBuilder = new StringBuilder();
        protocolBuilder.append(Sdk.getHostInfo().getScheme()).append("://");
        protocolBuilder.append(PROTOCOL_DFC_AUTHORITY).append("/");
        protocolBuilder.append(bridge);

        StringBuilder paramBuilder = new StringBuilder();
        if (null != queryParam) {
            Set<String> keys = queryParam.keySet();
            for (String key : keys) {
                // The separator goes before every pair but the first, and an empty builder marks
                // the first pair.
                if (!TextUtils.isEmpty(paramBuilder.toString())) {
                    paramBuilder.append("&");
                }
                paramBuilder.append(key).append("=");
                // Null or empty values still produce "key=" with nothing after it, so keys a then
                // b mapped to null and "x y" yield a=&b=x+y.
                if (!TextUtils.isEmpty(queryParam.get(key))) {
                    String param = "";
                    try {
                        param = URLEncoder.encode(queryParam.get(key), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        // On encoding failure the raw value is appended unencoded.
                        param = queryParam.get(key);
                    }

                    paramBuilder.append(param);
                }
            }

            // A null or empty map leaves no query string, so the URL ends at the bridge name.
            if (!TextUtils.isEmpty(paramBuilder.toString())) {
                protocolBuilder.append("?").append(paramBuilder.toString());
            }
        }
        return protocolBuilder.toString();
    }
}
