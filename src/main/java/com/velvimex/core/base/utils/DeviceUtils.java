/*
 * Returns pixel sizes from the display metrics of the context held by CypAppUtils, which must be
 * initialised first.
 */
package com.velvimex.core.base.utils;

/**
 * Screen size of the device, in pixels.
 */
public class DeviceUtils {

    public static int getScreenWidth() {
        return CypAppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return CypAppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
