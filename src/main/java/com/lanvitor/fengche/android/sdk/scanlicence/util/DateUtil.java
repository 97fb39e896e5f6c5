package com.lanvitor.fengche.android.sdk.scanlicence.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the licence result page.
 */
public class DateUtil {

    /**
     * The recognized register date (for example 20200902) in the form the page shows: 2020-09-02
     * with the day, 2020-09 without; null when it is missing or doesn't parse.
     */
    public static String getValidDateFromRecognizeInfo(String resultTime, boolean hasDay) {
        if (resultTime == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(resultTime);
            return new SimpleDateFormat(hasDay ? "yyyy-MM-dd" : "yyyy-MM", Locale.CHINA).format(date);
        } catch (Exception e) {
            return null;
        }
    }
}
