/*
 * Runs a router call with the given context. In debug mode any exception is rethrown; otherwise
 * only its message is logged, so a failing call cannot crash the caller.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.utils;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.fengche.android.sdk.basicwebview.config.BasicWebViewConfig;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;

public class IntellijCallUtils {

    private IntellijCallUtils() {
    }

    public static void safeIntellijCall(IntellijCall intellijCall, Context context) {
        try {
            intellijCall.call(context);
        } catch (Exception e) {
            if (BasicWebViewConfig.instance().isDebugger()) {
                throw e;
            }
            BasicLogger.instance().any(e.getMessage());
        }
    }
}
