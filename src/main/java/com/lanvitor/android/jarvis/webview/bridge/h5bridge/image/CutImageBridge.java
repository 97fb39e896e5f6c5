/*
 * Forwards the page's request to crop an image to the app router. onTriggered requires the
 * fragment's activity and router callback list. It then bundles the CutImageItem with its callback
 * in a JarvisWebviewData and sends both as a CutImageBridge/bridge IntellijCall, so the reply to
 * the page depends on the wrapped callback being used downstream.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.CutImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultCutImageItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

public class CutImageBridge extends JarvisWebviewJsBridge<CutImageItem, ResultCutImageItem> {

    /**
     * Shared by nameOfBridge and the router target name.
     */
    private static final String CUT_IMAGE_BRIDGE = "CutImageBridge";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String TOWER = "tower";
    private static final String BRIDGE = "bridge";

    /**
     * Both lookups run outside the try, so only exceptions from building or sending the router
     * call are caught.
     */
    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String action, CutImageItem
            cutImageItem, JsToNativeCallBack<ResultCutImageItem> callBack) {
        FragmentActivity activity = webviewFragment.getActivity();
        List<Integer> routerCallBackList = webviewFragment.getRouterCallBackList();
        // A null callback list or activity drops the request, and no reply goes back to the page.
        if (routerCallBackList == null || activity == null) {
            return;
        }
        try {
            // The request and its callback are kept together so the routed handler can answer the
            // page.
            JarvisWebviewData<CutImageItem, ResultCutImageItem> jarvisWebviewData
                    = new JarvisWebviewData<>(cutImageItem, callBack);
            IntellijCallUtil.safeIntellijCall(IntellijCall.create(CUT_IMAGE_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                    .put(TOWER, jarvisWebviewData), activity);
        } catch (Exception e) {
            // The log tag reads onCutImage, not onTriggered, which matters when searching logs.
            LogUtil.instance().e("CutImageBridge->onCutImage", e.getMessage());
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return CUT_IMAGE_BRIDGE;
    }
}
