/*
 * Shared date formatters for month, day, and day with hour and minute patterns in the Chinese
 * locale. SimpleDateFormat is not thread-safe, so these shared instances must not be used from
 * several threads at once.
 */
package com.lanvitor.fengche.lib.baseview.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseViewCons {
    /**
     * YYYY-MM
     */
    public static SimpleDateFormat FORMAT_M = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    /**
     * YYYY-MM-dd
     */
    public static SimpleDateFormat FORMAT_M_D = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * YYYY-MM-dd HH:mm
     */
    public static SimpleDateFormat FORMAT_M_D_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

}
