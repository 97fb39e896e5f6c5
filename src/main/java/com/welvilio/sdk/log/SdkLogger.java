/*
 * Writes warnings and errors to logcat under the tag set once at construction; outside this
 * package, LogProvider supplies the instance.
 */
package com.welvilio.sdk.log;

import android.util.Log;

/**
 * The agent's logger, writing to logcat under one tag.
 */
public final class SdkLogger {
    private final String mTag;

    SdkLogger(String tag) {
        mTag = tag;
    }

    public void warn(String message) {
        Log.w(mTag, message);
    }

    public void error(String message) {
        Log.e(mTag, message);
    }

    public void exception(String message, Throwable throwable) {
        Log.e(mTag, message, throwable);
    }
}
