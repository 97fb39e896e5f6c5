/*
 * Builds the header map for requests: device identity, OS and app version, network type and
 * carrier, a per-call trace id and the IP address. The header map and the parameter map are both
 * static and shared by every caller, and getHeader returns the same map instance each time. The
 * device id is resolved once and cached in a global constant, so later calls skip the lookup.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.FilterMap;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetOperatorUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpData {


    public static String BASE_URL;

    private static FilterMap<String,String> map = new FilterMap<>();

    /**
     * Shared across calls: entries added by setHttpHeader stay until getHeader overwrites the same
     * key, and callers holding the returned map see later changes.
     */
    private static HashMap<String,String> header = new HashMap<>();

    /**
     * Lookup order is the cached global value, then the saved preference, then the MAC address
     * from GetDeviceIdUtils; whichever is used is cached globally.
     */
    private static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID)){
            return Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID;
        }
        String localDeviceId = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "social_detection_deviceid", "");
        if (TextUtils.isEmpty(localDeviceId)) {
            Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = GetDeviceIdUtils.getMac(context);
        } else {
            Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = localDeviceId;
        }
        return Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID;
    }

    public static HashMap<String, String> getHeader(Context context) {
        header.put("imei", getDeviceId(context));
        header.put("os", "android");
        header.put("sv", AppInfoHelper.DEVICE_VERSION);
        header.put("vc", String.valueOf(AppInfoHelper.getAppVersionCode()));
        header.put("version", AppInfoHelper.getAppVersionName());
        header.put("n", AppInfoHelper.getNetType());
        header.put("p", GetOperatorUtils.getCellularType());
        // Device id followed directly by the current time in milliseconds, so id "X" at 1234 ms
        // gives "X1234"; nothing separates the two parts.
        header.put("tid", getDeviceId(context)+System.currentTimeMillis());
        header.put("ip", NetUtil.getIP());
        header.put("at", "app");

        return header;
    }

    public static Map<String, String> getParams() {
        return map;
    }

    public static void setHttpHeader(Map<String,String> map) {
        header.putAll(map);
    }


}
