/*
 * Keeps a log tag and the debug entry points other utilities call, such as ColorUtil on a bad
 * color.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

public class Logger {

    private static final String TAG = "JARVIS_WEB_NAVIGATION";

    public static void d(String msg){
    }

    public static void d(Exception e){
        e.getMessage();
    }
}
