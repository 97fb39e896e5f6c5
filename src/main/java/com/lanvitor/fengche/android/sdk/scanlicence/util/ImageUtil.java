package com.lanvitor.fengche.android.sdk.scanlicence.util;

import com.lanvitor.fengche.lib.base.util.StringUtils;

import java.io.File;

/**
 * Picture helpers of the licence scan.
 */
public class ImageUtil {

    /**
     * The file's MD5 in hex, the key it is uploaded under.
     */
    public static String md5sum(File file) {
        return StringUtils.md5sum(file);
    }

    /**
     * The address of the uploaded picture scaled by the factor on the file server (OSS image
     * processing, in percent): 1.5 asks for 150%.
     */
    public static String getResizeImageUrl(String url, float factor) {
        // Uses "&" when the address already has a query. A factor of 0.5 gives p_50, and
        // Math.round turns 0.333 into p_33.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,p_" + Math.round(factor * 100);
    }
}
