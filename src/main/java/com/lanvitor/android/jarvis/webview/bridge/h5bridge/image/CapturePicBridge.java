/*
 * Forwards the page's request to take a photo or pick one from the album to the app router.
 * onTriggered wraps the PickImageItem and its callback in a JarvisWebviewData. It sends that
 * object, with the fragment's router callback list, as a CapturePicBridge/bridge IntellijCall, so
 * any result reaches the page through the wrapped callback, not through this class.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.image;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.PickImageItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultPickImageItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

/**
 * 拍照或相册
 */
public class CapturePicBridge extends JarvisWebviewJsBridge<PickImageItem, ResultPickImageItem> {


    /**
     * Used both as this bridge's registered name and as the router target, so both change
     * together.
     */
    private static final String CAPTURE_PIC_BRIDGE = "CapturePicBridge";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String TOWER = "tower";
    private static final String BRIDGE = "bridge";

    //拍照 CapturePicBridge/bridge
    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String action,
                            PickImageItem params, JsToNativeCallBack<ResultPickImageItem> callBack) {
        // The activity comes straight from the fragment and is read before the try, so an
        // exception here is not caught by the handler below.
        FragmentActivity activity = webviewFragment.getActivity();
        List<Integer> routerCallBackList = webviewFragment.getRouterCallBackList();
        // With no callback list or activity the call is abandoned without answering the page.
        if (routerCallBackList == null || activity == null) {
            return;
        }
        try {
            JarvisWebviewData<PickImageItem, ResultPickImageItem> jarvisWebviewData = new JarvisWebviewData<>(params, callBack);
            // The callback list and the wrapped request travel under the keys "routerCallBackList"
            // and "tower".
            IntellijCallUtil.safeIntellijCall(IntellijCall.create(CAPTURE_PIC_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, routerCallBackList)
                    .put(TOWER, jarvisWebviewData), activity);
        } catch (Exception e) {
            // Only the message is logged; the callback is not called on failure.
            LogUtil.instance().e("CapturePicBridge->onTriggered", e.getMessage());
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return CAPTURE_PIC_BRIDGE;
    }
}
