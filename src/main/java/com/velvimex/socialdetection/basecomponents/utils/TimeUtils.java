package com.velvimex.socialdetection.basecomponents.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** Now as yyyy-MM-dd HH:mm:ss (log lines). */
    public static String getNow() {
        // A new SimpleDateFormat on each call, because the class is not thread-safe; the time zone
        // is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Now with milliseconds, yyyy-MM-dd HH:mm:ss.SSS (timing logs). */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }
}
