/*
 * Handles the page's share request in two asynchronous steps. It first checks that the fragment
 * has an activity, a router callback list and a UI delegate, then asks the page for its share data
 * over the shareBridge channel. When the page answers, the returned map and the JS callback are
 * wrapped together and dispatched as an IntellijCall named H5ShareBridge with action shareParam.
 * When that wrapper reports a non-null ShareAdapterItem, the fragment's UI delegate shows the
 * share layout.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.share;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareAdapterItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareParams;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;
import java.util.Map;

/**
 * 分享bridge
 */
public class H5ShareBridge extends JarvisWebviewJsBridge<ShareParams, ShareAdapterItem> {

    /**
     * Serves both as the name this bridge registers under and as the target name of the
     * IntellijCall.
     */
    private static final String H5_SHARE_BRIDGE = "H5ShareBridge";
    /**
     * Key under which the fragment's router callback list is put into the call.
     */
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    /**
     * Key for the wrapper that carries the page data, the JS callback and the result listener.
     */
    private static final String TOWER = "tower";
    /**
     * Action name given to IntellijCall.create.
     */
    private static final String SHARE_PARAM = "shareParam";
    /**
     * Channel name sent to the page to request the share data.
     */
    private static final String SHARE_BRIDGE = "shareBridge";

    @Override
    public void onTriggered(final JarvisWebviewFragment fragment, String callbackName, final ShareParams params, final JsToNativeCallBack<ShareAdapterItem> back) {
        // The activity is fetched first because safeIntellijCall needs it later, inside the
        // asynchronous callback.
        final Activity activity = JarvisWebviewManager.getActivity(fragment);
        final List<Integer> routerCallBackList = fragment.getRouterCallBackList();
        // If any required piece is missing, the call ends here without invoking back, so the page
        // gets no reply.
        if (activity == null || routerCallBackList == null || fragment.getUIDelegate() == null) {
            return;
        }
        BridgeProcessor.getInstance().sendBridge(fragment.getWebView(), SHARE_BRIDGE, new NativeToJsCallback<Map<String, Object>>() {
            @Override
            public void onCallBack(String data, Map<String, Object> map) {
                // Pairs the page's map with back, so the receiver of the call can both read the
                // data and answer the page.
                final JarvisWebviewData<Map<String, Object>, ShareAdapterItem> shareAdapterItemTower = new JarvisWebviewData<>(map, back);
                shareAdapterItemTower.setOnResultListener(new JarvisWebviewData.OnResultListener<ShareAdapterItem>() {
                    @Override
                    public void onResult(ShareAdapterItem data) {
                        // A null result shows no share layout.
                        if (data == null) {
                            return;
                        }
                        // The delegate is read and null-checked again because the result arrives
                        // after the earlier check.
                        final UIDelegate uiDelegate = fragment.getUIDelegate();
                        if (uiDelegate != null) {
                            uiDelegate.onShowShareLayout(data);
                        }
                    }
                });

                // Failures are only logged and the page is not told.
                try {
                    IntellijCallUtil.safeIntellijCall(IntellijCall.create(H5_SHARE_BRIDGE, SHARE_PARAM)
                            .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                            .put(TOWER, shareAdapterItemTower), activity);
                } catch (Exception e) {
                    LogUtil.instance().e("H5ShareBridge->onTriggered", e.getMessage());
                }
            }
        });
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return H5_SHARE_BRIDGE;
    }
}
