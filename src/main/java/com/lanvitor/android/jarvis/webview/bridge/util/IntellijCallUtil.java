/*
 * Runs an IntellijCall with a Context, so that failures only propagate when logging is in debugger
 * mode.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

public class IntellijCallUtil {

    public static void safeIntellijCall(IntellijCall intellijCall, Context context) {
        try {
            intellijCall.call(context);
        } catch (Exception e) {
            if (LogUtil.instance().isDebugger()) {
                // In debugger mode the exception propagates to the caller; otherwise only its
                // message is logged and the method returns normally.
                throw e;
            } else {
                LogUtil.instance().any(e.getMessage());
            }
        }
    }
}
