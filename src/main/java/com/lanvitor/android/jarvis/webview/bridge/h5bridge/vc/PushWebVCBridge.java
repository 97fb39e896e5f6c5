/*
 * Opens a new JarvisWebviewActivity and waits for its result. The page URL goes in the
 * "Tower_EXTRA_URL" extra and the data map, as JSON, in "Tower_h5_data", where GetWebVCDataBridge
 * in the new page can read it. The JS callback is registered as the fragment's activity-result
 * listener before the launch, so JS hears back when the child returns, not when this call ends.
 * TriggleWebVCCallbackBridge in the child page is what sets that returned result.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.PushWebVCItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.List;
import java.util.Map;

/**
 * 打开新的Web容器页面，页面地址使用url描述，数据使用data
 * 示例代码：
 * <pre>
 *     let url = "页面地址"
 *     let data = {
 *         "canLoadHtml": "true"
 *     }
 *
 *     let params = {
 *         url,
 *         data,
 *     }
 *
 *     this.callNative({
 *          bridge: 'PushWebVCBridge',
 *          params: params,
 *          callback: function (data) {
 *          console.log(data);
 *       }
 *     })
 * </pre>
 */
@Instrumented
@NBSInstrumented
public class PushWebVCBridge extends JarvisWebviewJsBridge<PushWebVCItem, String> {

    private static final String PUSH_WEB_VC_BRIDGE = "PushWebVCBridge";

    /**
     * Request code 32767; a fragment's startActivityForResult accepts only codes within the lower
     * 16 bits, and this value fits.
     */
    private static final int REQ_DATA = 0x7fff;

    //原生Intent Extra参数，通用传递给JS页面
    private static final String EXTRA_H5_DATA = "Tower_h5_data";

    public static final String EXTRA_URL = "Tower_EXTRA_URL";


    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String bundleNameOrUrl, PushWebVCItem pushWebVCItem, final JsToNativeCallBack<String> jsToNativeCallBack) {

        List<Integer> routerCallBackList = webviewFragment.getRouterCallBackList();
        FragmentActivity activity = webviewFragment.getActivity();
        // The callback list is only checked, not used, but its absence still blocks the launch.
        if(routerCallBackList == null || activity == null) {
            return;
        }

        // The listener must be set before starting the activity so that the result delivered later
        // finds the JS callback.
        webviewFragment.setOnActivityResultCompletedListener(jsToNativeCallBack);

        String url = pushWebVCItem.getUrl();
        Map data = pushWebVCItem.getData();

        Intent intent = new Intent();
        intent.setClass(activity, JarvisWebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        Gson gson = GsonUtil.getGson();
        // gson is declared as Gson, so this test holds for any non-null instance and the NBS
        // wrapper does the serializing.
        boolean isGson = gson instanceof Gson;
        String dataJson =  (isGson ?
                NBSGsonInstrumentation.toJson(gson,data) :
                (!isGson ? gson.toJson(data) :
                        GsonInstrumentation.toJson(gson,data))
        );
        intent.putExtra(EXTRA_H5_DATA, dataJson);
        // Launching from the fragment sends the result back to the fragment, where the registered
        // listener is expected to pick it up.
        webviewFragment.startActivityForResult(intent, REQ_DATA);
    }

    @Override
    public String nameOfBridge() {
        return PUSH_WEB_VC_BRIDGE;
    }
}
