/*
 * Provides small checks on selected picker items and on URL strings.
 */
package com.lanvitor.takephoto.utils;

import android.text.TextUtils;

import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

public class Utils {
    /**
     * Membership uses List.contains, so the result depends on ImageItem's equals.
     */
    public static boolean isContain(List<ImageItem> mSelectListData, ImageItem item) {
        if (mSelectListData.contains(item)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHttp(String url) {
        // The lowercase prefix test accepts http and https in any letter case; null or empty input
        // gives false.
        if (!TextUtils.isEmpty(url) && url.length() >= 2 && url.toLowerCase().startsWith("http")) {
            return true;
        }
        return false;
    }
}
