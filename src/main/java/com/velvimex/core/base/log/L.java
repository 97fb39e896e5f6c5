package com.velvimex.core.base.log;

import android.util.Log;

import com.velvimex.core.base.utils.LogUtils;

/**
 * The module's log, under one tag; silent while LogUtils has the log switched off.
 */
public class L {
    private static final String TAG = "CypCore";

    public static void i(String msg) {
        if (LogUtils.isShowLog()) {
            // String.valueOf turns a null message into "null", since Log rejects null text.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (LogUtils.isShowLog()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
