/*
 * Lets a page opened for result hand data back to its opener. It serializes the JS map to JSON,
 * sets it as the activity's RESULT_OK intent under "Tower_h5_data", and acknowledges JS at once
 * with a null callback. The same JSON is also stored on the fragment through setResultJson. The
 * activity is not finished here, so the opener receives the result only when this page closes
 * later.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;
import android.content.Intent;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.List;
import java.util.Map;

/**
 * 处理JS的回调
 */
@Instrumented
@NBSInstrumented
public class TriggleWebVCCallbackBridge extends JarvisWebviewJsBridge<Map, String> {

    //原生Intent Extra参数，通用传递给JS页面
    private static final String EXTRA_H5_DATA = "Tower_h5_data";

    private static final String TRIGGERLE_WEB_VC_CALLBACK_BRIDGE = "TriggleWebVCCallbackBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String bundleNameOrUrl, Map data, JsToNativeCallBack<String> jsToNativeCallBack) {

        List<Integer> routerCallBackList = fragment.getRouterCallBackList();
        Activity activity = fragment.getActivity();
        // Without a callback list or an activity, no result is set and JS gets no acknowledgement.
        if(routerCallBackList == null || activity == null) {
            return;
        }

        Gson gson = GsonUtil.getGson();
        boolean isGson = gson instanceof Gson;
        String result = (isGson ?
                NBSGsonInstrumentation.toJson(gson,data) :
                (!isGson ? gson.toJson(data) :
                        GsonInstrumentation.toJson(gson,data))
        );

        Intent intent = new Intent();
        intent.putExtra(EXTRA_H5_DATA, result);
        // setResult only records the result; a later setResult before the page closes replaces it.
        activity.setResult(Activity.RESULT_OK, intent);
        // The null reply only confirms receipt; the data itself travels through the result intent.
        jsToNativeCallBack.callBack(null);

        // The fragment keeps its own copy of the JSON, which it can use apart from the result
        // intent.
        fragment.setResultJson(result);
    }

    @Override
    public String nameOfBridge() {
        return TRIGGERLE_WEB_VC_CALLBACK_BRIDGE;
    }
}
