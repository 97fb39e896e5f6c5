/*
 * Static helpers that turn raw poster data into display text. They compare lists by membership,
 * join brand and series names, cut names and descriptions to a character limit, turn second-based
 * timestamps into formatted months, years or an age phrase, and coerce numeric map values to
 * Integer. The methods keep no state. parseLicenseDate4 builds on parseLicenseDate3, calling it
 * once for the given timestamp and once with an empty string to get the current year.
 */
package com.lanvitor.support.marketposter.placeholder;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataParseUtil {

    /**
     * 判断两个集合的元素是否相同
     */
    public static boolean isListEqual(List tab,List another){

        // The same reference, including both being null, counts as equal before the null check
        // below.
        if(tab == another){
            return true;
        }

        if(tab == null || another == null){
            return false;
        }

        // Equal sizes plus containment in both directions decide the result. Occurrence counts are
        // not compared, so [a, a, b] and [a, b, b] are reported equal.
        if(tab.size() != another.size()){
            return false;
        }

        for (Object o : tab) {
            if(!another.contains(o)){
                return false;
            }
        }

        for (Object o : another) {
            if(!tab.contains(o)){
                return false;
            }
        }

        return true;
    }

    /**
     * 计算车型信息
     *
     * @param brandName
     * @param seriesName
     * @return
     */
    public static String parseBrandSeries(String brandName, String seriesName, boolean needNeline) {
        String brandSeries;
        // When the series already begins with the brand, the brand is written once and replace
        // strips it from the series, which removes every occurrence. For example, brand BMW and
        // series BMW 3 give BMW 3, or BMW, a newline and " 3" when needNeline is true. Otherwise
        // the two names are simply concatenated.
        if (brandName != null && seriesName != null && seriesName.startsWith(brandName)) {
            brandSeries = needNeline ? brandName + "\n" : brandName;
            brandSeries = brandSeries + seriesName.replace(brandName, "");
        } else {
            brandSeries = brandName + seriesName;
        }

        return brandSeries;
    }

    public static String parseCarNameWithLimit(String maxLengthDesc,String carName){
        // An empty maxLengthDesc allows 12 characters and any other value allows 9. Longer names
        // are cut without an ellipsis, so a 15-character name becomes its first 12 (or 9)
        // characters.
        if(TextUtils.isEmpty(maxLengthDesc)){
            //12个字
            if(carName.length() > 12){
                return carName.substring(0, 12);
            } else {
                return carName;
            }
        } else {
            // 9个字
            if(carName.length() > 9){
                return carName.substring(0, 9);
            } else {
                return carName;
            }
        }
    }

    public static String parseLicenseDate1(String firstLicensePlateDate) {
        String ret = "未上牌";
        // Empty input yields the not-licensed text. Otherwise the value is read as seconds since
        // the epoch, multiplied by 1000 for Date, and formatted as year and month in the device
        // time zone.
        if (TextUtils.isEmpty(firstLicensePlateDate)) {
            ret = "未上牌";
        } else {
            try {
                long milliSecondTime = Long.parseLong(firstLicensePlateDate) * 1000;
                Date date = new Date(milliSecondTime);
                ret = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(date);
            } catch (NumberFormatException e) {
                // Text that is not a whole number is returned unchanged, so preformatted dates
                // pass through.
                ret = firstLicensePlateDate;
            }
        }
        return ret;
    }

    /**
     * Uses the same conversion as parseLicenseDate1, but with a dotted year.month pattern.
     */
    public static String parseLicenseDate2(String firstLicensePlateDate) {
        String ret = "未上牌";
        if (TextUtils.isEmpty(firstLicensePlateDate)) {
            ret = "未上牌";
        } else {
            try {
                long milliSecondTime = Long.parseLong(firstLicensePlateDate) * 1000;
                Date date = new Date(milliSecondTime);
                ret = new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(date);
            } catch (NumberFormatException e) {
                ret = firstLicensePlateDate;
            }
        }
        return ret;
    }

    public static String parseLicenseDate2(String firstLicensePlateDate,String defaultValue) {
        String ret = "未上牌";
        if (TextUtils.isEmpty(firstLicensePlateDate)) {
            ret = "未上牌";
        } else {
            try {
                long milliSecondTime = Long.parseLong(firstLicensePlateDate) * 1000;
                Date date = new Date(milliSecondTime);
                ret = new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(date);
            } catch (NumberFormatException e) {
                ret = firstLicensePlateDate;
            }
        }
        return ret;
    }

    public static String parseLicenseDate3(String firstLicensePlateDate) {

        String ret = "";
        // Empty input and non-numeric input both fall back to the current year, so
        // parseLicenseDate4 always receives a year it can parse.
        if (TextUtils.isEmpty(firstLicensePlateDate)) {
            long milliSecondTime = System.currentTimeMillis();
            Date date = new Date(milliSecondTime);
            ret = new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
        } else {
            try {
                long milliSecondTime = Long.parseLong(firstLicensePlateDate) * 1000;
                Date date = new Date(milliSecondTime);
                ret = new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
            } catch (NumberFormatException e) {
                ret = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
            }
        }

        return ret;
    }

    public static String parseLicenseDate4(String firstLicensePlateDate) {
        String ret = "我才刚出生";
        if (TextUtils.isEmpty(firstLicensePlateDate)) {
            ret = "我才刚出生";
        } else {
            // The age is the current year minus the licence year, counted in calendar years only.
            // A car licensed in December is therefore one year old in January, and a licence year
            // two years back gives the phrase with 2.
            int year = Integer.parseInt(parseLicenseDate3(firstLicensePlateDate));
            int fyear = Integer.parseInt(parseLicenseDate3(""));

            ret = "今年" + (fyear - year) + "岁啦";
        }
        return ret;
    }

    public static Map<String, Integer> parseObjectMapToInteger(Map<String, Object> objectMap) {
        // Values are converted by type. Integer is copied, Long is narrowed with intValue, and
        // Double is rounded half up with Math.round (2.5 becomes 3, 2.4 becomes 2). Null values
        // and other types leave the key out, and a null map gives an empty map.
        Map<String, Integer> parseMap = new HashMap<String, Integer>();
        if (objectMap != null) {
            for (String key : objectMap.keySet()) {
                Object materialSize = objectMap.get(key);
                if (materialSize instanceof Integer) {
                    parseMap.put(key, (Integer) materialSize);
                } else if (materialSize instanceof Long) {
                    parseMap.put(key, ((Long) materialSize).intValue());
                } else if (materialSize instanceof Double) {
                    Double doubleSize = (Double) materialSize;
                    parseMap.put(key, (int) Math.round(doubleSize.doubleValue()));
                }
            }
        }
        return parseMap;
    }

    public static String parseSalerWithLimit(String salerDesc, int limit) {
        if (salerDesc != null && salerDesc.length() > limit) {
            // Over-long text keeps limit - 1 characters and gains three dots, so with limit 10 an
            // 11-character name becomes 9 characters plus dots, 12 in all. Text at or under the
            // limit, or null, is returned as is.
            return salerDesc.substring(0, limit-1) + "...";
        } else {
            return salerDesc;
        }
    }

    /**
     * Follows the same truncation rule as parseSalerWithLimit; processLimit in the placeholder
     * manager applies it to element text.
     */
    public static String parseStringWithLimit(String desc, int limit) {
        if (desc != null && desc.length() > limit) {
            return desc.substring(0, limit-1) + "...";
        } else {
            return desc;
        }
    }
}
