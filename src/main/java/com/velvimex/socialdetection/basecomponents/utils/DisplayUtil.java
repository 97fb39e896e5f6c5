package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The inspection screens' input checks (VIN, phone, date, name), their click guard and screen and version
 * facts.
 */
public class DisplayUtil {
    /**
     * Two windows with their own timestamps: a click that passes one guard does not move the
     * other.
     */
    private static final long DOUBLE_CLICK_MS = 500;
    private static final long CLICK_MS = 1000;
    private static long lastDoubleClickTime;
    private static long lastClickTime;

    /** true while a second click comes within half a second of the last one that went through. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A clock set backwards gives a negative gap, which counts as fast until the clock passes
        // the stored time.
        if (now - lastDoubleClickTime < DOUBLE_CLICK_MS) {
            return true;
        }
        // Only clicks that go through move the window, so refused clicks do not extend it.
        lastDoubleClickTime = now;
        return false;
    }

    /** true while a click comes within a second of the last one that went through. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Letters and digits only (a VIN being typed). */
    public static boolean checkEnterCondition(String text) {
        // matches needs the whole string and + needs one character, so empty text is false.
        return text != null && text.matches("[A-Za-z0-9]+");
    }

    /** The characters a VIN may hold: letters but I, O and Q, and digits; the callers check the length. */
    public static boolean isVinFormat(String vin) {
        return vin != null && vin.matches("[A-HJ-NPR-Za-hj-npr-z0-9]+");
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** A mobile number, or a landline with its area code. */
    public static boolean checkPhoneNum(String number) {
        // Landline: 0, two or three more area digits, an optional dash, then 7 or 8 digits, such
        // as 010-12345678.
        return isMobileNumber(number) || (number != null && number.matches("0\\d{2,3}-?\\d{7,8}"));
    }

    /** A date in the form the date pickers write, yyyy-MM-dd. */
    public static boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        // A new format for each call, because SimpleDateFormat keeps parse state and cannot be
        // shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Strict parsing refuses a day such as the 30th of February instead of rolling it into
        // March.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** A name: letters (Chinese or Latin), spaces and the middle dot, at most 40. */
    public static boolean checkEnterLetter40(String name) {
        // The class needs at least one character, so empty is false.
        return name != null && name.matches("[\\p{L}·• ]{1,40}");
    }

    /** The text with all but letters and digits taken out. */
    public static String reduceSpecialCharacter(String text) {
        // \p{N} keeps every Unicode digit, not only 0-9. null gives "".
        return text == null ? "" : text.replaceAll("[^\\p{L}\\p{N}]", "");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, this gives an empty version rather than an error.
            return "";
        }
    }

    /** The screen as "width*height,density". */
    public static String getScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example 1080*2340,2.75.
        return metrics.widthPixels + "*" + metrics.heightPixels + "," + metrics.density;
    }

    /** The signed-in session's id ("" before sign-in). */
    public static String getSid() {
        com.velvimex.core.base.bean.LoginUserBean.DataBean user = com.velvimex.core.base.common.CypGlobalBaseInfo.getLoginUserDataBean();
        // Either the user or its session id may be null, and either case gives "".
        return user == null || user.getSsionId() == null ? "" : user.getSsionId();
    }

    public static boolean checkDateFormat(String date) {
        return isValidDate(date);
    }
}
