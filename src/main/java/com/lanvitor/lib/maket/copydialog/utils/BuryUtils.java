/*
 * Records an analytics event by routing to the DataEmbedding module's open action, passing the
 * event's type id and, when given, its extra values.
 */
package com.lanvitor.lib.maket.copydialog.utils;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class BuryUtils {

    public static void bury(Context context, String typeId, Map<String, String> vals) {
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", typeId);
        // Null or empty extras add no vals entry. Otherwise the whole map travels as one JSON
        // string, not as separate params.
        if (vals != null && !vals.isEmpty()) {
            Gson gson = new Gson();
            String json = NBSGsonInstrumentation.toJson(gson, vals);
            params.put("vals", json);
        }
        Router.start(context, RouteIntent.createWithParams("DataEmbedding", "open", params));
    }

    /**
     * Same event with no extra values.
     */
    public static void bury(Context context, String typeId) {
        bury(context, typeId, null);
    }
}
