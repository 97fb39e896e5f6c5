package com.lanvitor.android.sdk.pureshare.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class UrlUtil {

    /**
     * Appends each entry of the map to the url as an encoded query parameter; null values are
     * left out.
     */
    public static String getUrlWithMap(String url, Map<String, String> params) {
        // The url is returned unchanged, even when null.
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with an empty key or a null value are skipped. Parameters already in the url
            // stay, and a repeated name is added again, not replaced.
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
