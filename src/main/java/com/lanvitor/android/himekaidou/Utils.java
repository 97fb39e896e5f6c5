package com.lanvitor.android.himekaidou;

/**
 * 杂乱的工具类
 */

public final class Utils {
    /**
     * 裁剪 {@link String} 字符串两端的指定字符
     *
     * <p>从字符串两端一直取指定字符 直到取到不是目标字符为止
     * <pre>{@code
     * String s = "//ab///";
     * System.out.println(trimChar(s, '/'));
     * // 输出 "ab"
     * }</pre>
     *
     * @param str    原来的字符串
     * @param target 要去掉的目标字符
     */
    public static String trimChar(String str, char target) {
        // str must not be null. An input made only of target, such as "///", returns "".
        int from = 0, to = str.length();
        while (from < to && str.charAt(from) == target) {
            from++;
        }
        while (from < to && str.charAt(to - 1) == target) {
            to--;
        }

        // The original string is returned when nothing was trimmed.
        if (from > 0 || to < str.length()) {
            return str.substring(from, to);
        }
        return str;
    }
}
