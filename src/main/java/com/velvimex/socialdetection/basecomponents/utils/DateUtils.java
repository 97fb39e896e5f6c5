/*
 * Converts between dates, epoch times and text. Each method builds its own SimpleDateFormat with
 * Locale.CHINA, so no formatter instance is shared between calls or threads.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 时间格式yyyy-MM-dd HH:mm:ss
     */
    public final static String TEMPLATE_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public final static String TEMPLATE_DATE_TIME_POINT = "yyyy.MM.dd HH:mm:ss";

    /**
     * 埋点时间存储格式
     */
    public final static String TEMPLATE_DATE_TIME_MILL = "yyyyMMdd HH:mm:ss:SSS";

    private static final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 将"yyyy年MM月dd日"格式的日期转换为秒级时间戳字符串
     */
    public static String date(String time) {
        // The pattern expects the year, month and day separated by the literal characters 年, 月 and
        // 日. Parsing uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date = null;
       String times = null;
        try {

            date = simpleDateFormat.parse(time);
            long ts = date.getTime();
            // The millisecond timestamp divided by 1000 gives the epoch seconds. For example,
            // 1500000000000 becomes "1500000000". Null is returned when parsing fails.
            times = String.valueOf(ts / 1000);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 获取当前时间数
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getCurrentDateTime() {
        // Gives the current moment as "yyyy-MM-dd HH:mm:ss". getCurrentStatisticsTime gives the
        // same moment in the millisecond pattern instead.
        return getTime(getCurrentTimeInLong(), TEMPLATE_DATE_TIME);
    }

    public static String getCurrentStatisticsTime() {
        return getTime(getCurrentTimeInLong(), TEMPLATE_DATE_TIME_MILL);
    }

    /**
     * 格式化时间
     *
     * @param time 日期
     * @param dateTemplate 格式
     */
    public static String getTime(long time, String dateTemplate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTemplate, Locale.CHINA);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    /**
     * int to string 小于10 左边补零
     * @param i
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Pads only 0 to 9: 7 gives "07", 12 gives "12", and -3 gives "-3" unchanged.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
