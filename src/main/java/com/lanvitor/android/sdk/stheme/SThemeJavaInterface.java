/*
 * Exposes the loaded theme map to WebView JavaScript as a JSON string through a bridge-annotated
 * method.
 */
package com.lanvitor.android.sdk.stheme;

import android.webkit.JavascriptInterface;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * <p>
 * WebView中使用的javascript对象
 *
 */
@Instrumented
@NBSInstrumented
public class SThemeJavaInterface {

    @JavascriptInterface
    public String getTheme() {
        // Built from the map at each call, so it reflects init's result, version entry included.
        JSONObject data = new JSONObject(STheme.getTheme());
        return NBSJSONObjectInstrumentation.toString(data);
    }

}
