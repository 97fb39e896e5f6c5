/*
 * Opens a React Native screen. The JSON param string is parsed by Gson into a props map. RNManager
 * receives the map with the component name, callback id and route, then starts the activity.
 * Malformed JSON throws from Gson before any screen opens.
 */
package com.belmera.project.rn;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.Map;
import java.util.Properties;

@Instrumented
@NBSInstrumented
public final class ReactNativeRouter {
    private static Properties proper = null;

    public static void open(Context context, int callbackId, String componentName, String route, String param) {
        Gson gson = new Gson();
        java.util.Map<java.lang.String,java.lang.Object> props;
        // The anonymous TypeToken keeps the generic Map<String, Object> type, so Gson builds a map
        // rather than an arbitrary object.
        props = NBSGsonInstrumentation.fromJson(gson,param,new TypeToken<java.util.Map<java.lang.String,java.lang.Object>>(){}.getType());
        // route is passed as the orientation setting, and the loading header is turned off for
        // screens opened this way.
        RNManager.getInstance()
                .setComponentName(componentName)
                .setProps(props)
                .setCallBackId(callbackId)
                .setOrientation(route)
                .setIsShowLoadingHeader(false)
                .startActivity(context);
    }
}
