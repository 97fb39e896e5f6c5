package com.velvimex.core.base.api;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.CypAppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers every core request carries: the host app's code and the client's platform and version.
 */
public class HttpData {

    public static Map<String, String> getHeader() {
        // A new map on each call, so callers may add headers of their own.
        Map<String, String> header = new HashMap<>();
        // The numeric app code is sent as text.
        header.put("app", String.valueOf(CypAppUtils.getAppCode()));
        header.put("os", "android");
        header.put("sv", AppInfoHelper.DEVICE_VERSION);
        header.put("version", AppInfoHelper.getAppVersionName());
        return header;
    }
}
