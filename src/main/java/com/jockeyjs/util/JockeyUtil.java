package com.jockeyjs.util;

public class JockeyUtil {

    public static final String LOG_TAG = "Jockey";

    public static boolean DEBUG = false;

    /**
     * Writes nothing whatever DEBUG holds, so callers get no output.
     */
    public static void d(final String text) {
        // Debug output is disabled; nothing is written.
    }
}
