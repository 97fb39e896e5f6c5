package com.lanvitor.android.sdk.cuckoo.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shapes a web container's request or response for a network record: its headers copied, its body
 * cut to a limit.
 */
public final class NetUtils {

    private NetUtils() {
    }

    public static Map<String, String> getHeaderMap(Map<String, String> header) {
        // Always a new map, empty for null, so later changes to the container's headers do not
        // reach the record. Insertion order is kept.
        return header == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(header);
    }

    /** The body's first limit characters; null stays null. */
    public static String readBodyAsString(String body, int limit) {
        // The limit counts chars: a limit of 3 on "abcdef" gives "abc".
        if (body == null || body.length() <= limit) {
            return body;
        }
        return body.substring(0, limit);
    }
}
