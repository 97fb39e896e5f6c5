package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;

/**
 * The inspection module's name for the module's preference file (com.velvimex.core.base.utils.SharedPrefersUtils,
 * whose typed putValue/getValue its callers use).
 */
public class SharedPrefersUtils extends com.velvimex.core.base.utils.SharedPrefersUtils {

    public static void put(Context context, String key, String value) {
        putValue(context, key, value);
    }
}
