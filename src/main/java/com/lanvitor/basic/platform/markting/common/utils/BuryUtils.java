/*
 * Sends tracking events through a routed call. Every overload falls through to the four-argument
 * form, which puts the type id and a JSON string of the values onto the call and dispatches it,
 * with or without a context. Any failure is printed and swallowed, so callers never see an
 * exception.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class BuryUtils {
    public static void addBury(String typeId) {
        addBury(null, typeId);
    }

    public static void addBury(Context context, String typeId) {
        addBury(context, typeId, null);
    }

    public static void addBury(String typeId, Map<String, Object> value) {
        addBury(null, typeId, value);
    }

    public static void addBury(Context context, String typeId, Map<String, Object> value) {
        addBury(context, typeId, value, null);
    }

    public static void addBury(Context context, String typeId, Map<String, Object> value, String shareUrl) {
        try {
            IntellijCall call = IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", typeId);
            // A null map is replaced so the JSON is always an object; a caller's non-null map is
            // modified in place when a share url is added.
            if (value == null) {
                value = new HashMap<>();
            }
            // the share url travels inside the serialized values
            if (!TextUtils.isEmpty(shareUrl)) {
                value.put("shareUrl", shareUrl);
            }
            call.put("vals", NBSGsonInstrumentation.toJson(new Gson(), value));
            if (context != null) {
                call.call(context);
            } else {
                call.call();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
