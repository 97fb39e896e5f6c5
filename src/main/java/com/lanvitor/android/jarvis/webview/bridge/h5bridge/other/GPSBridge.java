/*
 * Passes a location request from the page on to a router call instead of answering it here. The
 * host's router callback list and the JS callback are packed into an IntellijCall, and
 * IntellijCallUtil.safeIntellijCall runs it against the host activity. This method never calls the
 * callback itself.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultGPSItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

public class GPSBridge extends JarvisWebviewJsBridge<Void, ResultGPSItem> {
    /**
     * GPS_BRIDGE is both the bridge name and the first argument to IntellijCall.create; BRIDGE is
     * the second argument.
     */
    private static final String GPS_BRIDGE = "GPSBridge";
    private static final String BRIDGE = "bridge";
    private static final String TOWER = "tower";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, Void data, JsToNativeCallBack<ResultGPSItem> callBack) {
        List<Integer> callbackList = host.getRouterCallBackList();
        FragmentActivity context = host.getActivity();
        // Without a callback list or an attached activity the request is dropped, and the page
        // gets no reply.
        if (callbackList == null || context == null) {
            return;
        }

        try {
            IntellijCall intellijCall = IntellijCall.create(GPS_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, callbackList)
                    .put(TOWER, new JarvisWebviewData<>(data, callBack));
            IntellijCallUtil.safeIntellijCall(intellijCall, context);
        } catch (Exception e) {
            // Any exception while building or running the call is logged under this tag and
            // swallowed.
            LogUtil.instance().e("GPSBridge->getGps", e.getMessage());
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return GPS_BRIDGE;
    }
}
