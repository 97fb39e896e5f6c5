/*
 * Formats a millisecond count as a clock time measured from the epoch.
 */
package com.lanvitor.takephoto.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats a duration in milliseconds, e.g. 120000 ms with FORMAT_MM_SS gives "02:00".
 */
public class DateUtils {

    /**
     * Minutes wrap each hour, so 3,660,000 ms gives 01:00.
     */
    public static final String FORMAT_MM_SS = "mm:ss";

    public static String getTime(String format, long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // With GMT the device's zone offset is kept out, so 0 ms gives 00:00.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(millis));
    }
}
