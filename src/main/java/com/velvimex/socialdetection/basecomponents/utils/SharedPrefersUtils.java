package com.velvimex.socialdetection.basecomponents.utils;

import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;

import com.velvimex.core.base.utils.CypAppUtils;

import android.content.Context;

/**
 * The inspection module's name for the module's preference file (com.velvimex.core.base.utils.SharedPrefersUtils,
 * whose typed putValue/getValue its callers use).
 */
public class SharedPrefersUtils extends com.velvimex.core.base.utils.SharedPrefersUtils {

    public static void put(Context context, String key, String value) {
        // Writes to the same file as the parent's putValue. put is only a shorter name for
        // strings.
        putValue(context, key, value);
    }

    /** The client id of the request headers: this phone's identity. */
    public static String getClientId() {
        // Uses the app context, so no Activity is needed. The value is whatever
        // GetDeviceIdUtils.getMac returns.
        return GetDeviceIdUtils.getMac(CypAppUtils.getContext());
    }
}
