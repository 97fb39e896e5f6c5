/*
 * Reports a navigation configuration as a tracking event. The public method turns the config into
 * a JSON string. The private overload adds fixed platform fields and the app's display name,
 * serializes the whole map again and hands it to a router call. A null config sends nothing.
 * Failures in the name lookup or the call are printed and swallowed, so reporting never interrupts
 * the caller.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class BuriedPointHelper {

    /**
     * Event type id sent as typeId for every report from this class.
     */
    private final static String JARVIS_NAVIGATION = "JARVIS_NAVIGATION";

    public static void addBuriedPoint(Context context, NavigationConfig navigationConfig) {
        if (navigationConfig == null) {
            return;
        }
        Map<String, Object> val = new HashMap<>();
        Gson gson = new Gson();
        String navigationStr = NBSGsonInstrumentation.toJson(gson, navigationConfig);
        // The config is stored as a string, so after the second serialization it appears as an
        // escaped JSON string under parameters, not as a nested object.
        val.put("parameters", navigationStr);
        addBuriedPoint(context, JARVIS_NAVIGATION, val);
    }

    private static String getAppName(Context context) {
        String appName;
        try {
            // A failure to find the package or to resolve the label id lands in the catch and
            // yields null, which the caller treats as no app name.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            appName = null;
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Mutates the given map in place before sending it; the fixed keys below overwrite any
     * same-named keys the caller put in.
     */
    private static void addBuriedPoint(Context context, String eventId, Map<String, Object> values) {
        Gson gson = new Gson();
        values.put("platform", "Android");
        values.put("jarvisPlatform", "H5");
        values.put("jarvisNavigationVersion", "1.1.0");
        values.put("navigationType", "JarvisSystem");
        values.put("updateSource", "DEFINE_FILE");
        String appName = getAppName(context.getApplicationContext());
        if (!TextUtils.isEmpty(appName)) {
            values.put("appName", appName);
        }
        String content = NBSGsonInstrumentation.toJson(gson, values);
        try {
            // Sends the event id and the JSON payload to the open action of DataEmbedding;
            // exceptions are caught so tracking cannot crash the page.
            IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", eventId)
                    .put("vals", content)
                    .call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
