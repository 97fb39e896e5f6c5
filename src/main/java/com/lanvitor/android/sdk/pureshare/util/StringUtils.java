package com.lanvitor.android.sdk.pureshare.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * An integer text gives its value, a decimal one is truncated; null, blank or other text gives
     * the default.
     */
    public static int convertToInt(Object value, int defaultValue) {
        // Any object is read through toString(), e.g. an Integer or a StringBuilder.
        if (value == null || TextUtils.isEmpty(value.toString().trim())) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // The fallback truncates toward zero. "3.9" gives 3 and "-3.9" gives -3.
                // "3000000000" gives Integer.MAX_VALUE, and "NaN" gives 0.
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * Parses each non-empty url into a Uri, a local path becoming a file Uri.
     */
    public static ArrayList<Uri> convertUrlToUri(List<String> urls) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (urls == null) {
            return uris;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Only a leading "/" makes a file uri. Anything else is parsed as given, including a
            // relative path without a scheme.
            uris.add(url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url));
        }
        return uris;
    }
}
