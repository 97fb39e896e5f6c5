/*
 * Holds one process-wide boolean flag. It is true when the class loads, and callers can clear it,
 * read it and set it back to true.
 */
package com.lanvitor.fengche.clipboard.util;

public class SplashRecordUtil {

    //直接从welcome页面进主页tag
    private static boolean DIRECT_FROM_WELCOME = true;

    public static void addFalseFromWelComeTag() {
        DIRECT_FROM_WELCOME = false;
    }

    public static boolean isCurrentDirectFromWelcome() {
        return DIRECT_FROM_WELCOME;
    }

    public static void resetFromWelComeTag(){
        DIRECT_FROM_WELCOME = true;
    }
}
