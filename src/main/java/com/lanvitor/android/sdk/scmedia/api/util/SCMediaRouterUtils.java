/*
 * Wraps IntellijCall invocations by host and method, logging any exception under the scmedia-api
 * tag instead of throwing it.
 */
package com.lanvitor.android.sdk.scmedia.api.util;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.util.Map;

public class SCMediaRouterUtils {


    /**
     * Get return value.
     */
    @SuppressWarnings("unchecked")
    public static <T> T call(String host, String method, Map<String, Object> params) {
        try {
            // The cast to T is unchecked here, so a wrong T fails later where the caller uses the
            // value. The method returns null on any failure.
            return (T) IntellijCall.create(host, method).putAll(params).call();
        } catch (Exception e) {
            SCMediaLog.loge("scmedia-api", e.getMessage());
        }
        return null;
    }

    /**
     * Call by no return.
     */
    public static boolean callNoReturn(String host, String method, Map<String, Object> params) {
        try {
            IntellijCall.create(host, method).putAll(params).call();
            // true means only that call() returned without throwing.
            return true;
        } catch (Exception e) {
            SCMediaLog.loge("scmedia-api", e.getMessage());
        }
        return false;
    }
}
