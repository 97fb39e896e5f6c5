/*
 * Forwards the page's request to browse images to the app router instead of showing them here.
 * onTriggered wraps the BrowseImageItem and its callback in one JarvisWebviewData. It sends that
 * object, with the fragment's router callback list, as a BrowsePicBridge/bridge IntellijCall. This
 * class never calls the callback itself; the callback travels inside the wrapped data.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.BrowseImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultBrowseImageItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

/**
 * 查看图片
 */
public class BrowsePicBridge extends JarvisWebviewJsBridge<BrowseImageItem, ResultBrowseImageItem> {

    /**
     * Serves both as the name returned by nameOfBridge and as the target of the router call, so
     * renaming it changes both.
     */
    private static final String BROWSE_PIC_BRIDGE = "BrowsePicBridge";
    /**
     * These three strings are the entry keys and the action name of the outgoing router call.
     */
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String TOWER = "tower";
    private static final String BRIDGE = "bridge";

    //查看图片 BrowsePicBridge/bridge
    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String action, BrowseImageItem
            params, JsToNativeCallBack<ResultBrowseImageItem> callBack) {
        // The activity lookup and the null checks sit inside the try too, so a failure anywhere is
        // only logged.
        try {
            List<Integer> routerCallBackList = webviewFragment.getRouterCallBackList();
            Activity activity = JarvisWebviewManager.getActivity(webviewFragment);
            // A missing callback list or activity ends the request quietly, and the page's
            // callback is never invoked.
            if (routerCallBackList == null || activity == null) {
                return;
            }
            JarvisWebviewData<BrowseImageItem, ResultBrowseImageItem> jarvisWebviewData
                    = new JarvisWebviewData<>(params, callBack);
            // The activity from JarvisWebviewManager is passed along with the call, and the
            // callback list and wrapped request ride in it under the keys above.
            IntellijCallUtil.safeIntellijCall(IntellijCall.create(BROWSE_PIC_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                    .put(TOWER, jarvisWebviewData), activity);
        } catch (Exception e) {
            // Only the exception message is logged, and the page gets no reply on failure.
            LogUtil.instance().e("BrowsePicBridge->onTriggered", e.getMessage());
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return BROWSE_PIC_BRIDGE;
    }

}
