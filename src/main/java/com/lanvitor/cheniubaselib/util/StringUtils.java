package com.lanvitor.cheniubaselib.util;

public class StringUtils {
    /** True for null, empty and whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
