/*
 * Treats null or zero-length strings as blank; whitespace-only strings are not blank.
 */
package com.lanvitor.sysmsglib.util;

/**
 * 字符串相关操作类
 */
public class StringUtils {
    public static boolean isBlank(String value) {
        return value == null || value.length() == 0;
    }
}
