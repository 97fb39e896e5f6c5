package com.lanvitor.android.sdk.media.router;

import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 剪切图片
 */

public class PhotoTailor {

    /**
     * Builds a resized-image URL by appending a suffix to picUrl; no network call is made. An
     * empty or null URL is answered with an empty map, which has no "result" entry.
     */
    public static void tailorPhoto(int requestCode, String picUrl, String width, String height) {
        if (TextUtils.isEmpty(picUrl)) {
            Router.invokeCallback(requestCode, new HashMap<String, Object>());
            return;
        } else {
            Map<String, Object> result = new HashMap<>();
            // e.g. "a.jpg", width "100", height "50" gives "a.jpg@50h_100w_1e_1c"; null width or
            // height is written as "null".
            result.put("url", picUrl + "@" + height + "h_" + width + "w_1e_1c");
            result.put("result","success");
            Router.invokeCallback(requestCode, result);
        }
    }
}
