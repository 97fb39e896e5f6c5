/*
 * Replaces the current page with a routed one. It wraps the JS data and callback in a
 * JarvisWebviewData, then builds an IntellijCall named with "OpenVCBridge" and "bridge" that
 * carries the protocol, the fragment's router callback list and that wrapper under the keys
 * "protocol", "routerCallBackList" and "tower". The call is dispatched through
 * IntellijCallUtil.safeIntellijCall, and the hosting activity is then finished.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ProtocolItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;
import java.util.Map;

/**
 * 关闭当前页面，并使用北斗路由，跳转到某个页面
 *
 * @see OpenVCBridge
 */
public class PopAndPushVCBridge extends JarvisWebviewJsBridge<ProtocolItem, Object> {

    private final static String POP_AND_PUSH_VC_BRIDGE = "PopAndPushVCBridge";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private final static String OPEN_VC_BRIDGE = "OpenVCBridge";
    private static final String BRIDGE = "bridge";
    private static final String TOWER = "tower";
    private static final String PROTOCOL = "protocol";

    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String bundleNameOrUrl, ProtocolItem protocolItem, JsToNativeCallBack<Object> jsToNativeCallBack) {

        List<Integer> routerCallBackList = webviewFragment.getRouterCallBackList();
        Activity activity = webviewFragment.getActivity();

        // The callback list is needed because it travels inside the IntellijCall; without it, or
        // without an activity, nothing happens.
        if(routerCallBackList == null || activity == null) {
            return;
        }

        String protocol = protocolItem.getProtocol();
        Map<String, Object> data = protocolItem.getData();

        // This method never calls the JS callback itself; it reaches JS only through this wrapper.
        JarvisWebviewData<Map<String, Object>, Object> jarvisWebviewData = new JarvisWebviewData<>(data, jsToNativeCallBack);

        LogUtil.instance().i("OpenVC : protocol = [" + protocol + "], data = [" + jarvisWebviewData.getData() + "]");

        try {
            IntellijCall intentToRouter = IntellijCall.create(OPEN_VC_BRIDGE, BRIDGE)
                    .put(PROTOCOL, protocol)
                    .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                    .put(TOWER, jarvisWebviewData);
            IntellijCallUtil.safeIntellijCall(intentToRouter, activity);
        } catch (Exception e) {
            // A dispatch failure is only logged, and execution continues to finish().
            LogUtil.instance().e(POP_AND_PUSH_VC_BRIDGE, e.getMessage());
        }

        // finish() runs whether or not dispatch succeeded, so the current page closes even if no
        // new page opened.
        activity.finish();
    }

    @Override
    public String nameOfBridge() {
        return POP_AND_PUSH_VC_BRIDGE;
    }
}
