/*
 * Routes the web view's requests to open a page, call a service, or supply a web-view activity
 * class. Each request first asks the loader for a bridge registered under a fixed name. If the
 * returned object has the expected type, it is called directly; otherwise the request is packed
 * into an IntellijCall with action bridge and sent through IntellijCallUtils. The context, loader
 * and callback list are fixed at construction and shared by every request.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.ModuleHandlerBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.OpenVCBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.PushWebVCBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;
import java.util.Map;

final class BasicActivityComponent implements ActivityComponent {
    /**
     * Passed unchanged to both the direct bridge and the router call, so both paths act on the
     * same list.
     */
    private final List<Integer> routerCallBackList;
    private final Context context;
    private final Loader loader;

    BasicActivityComponent(Context context, Loader loader, List<Integer> routerCallBackList) {
        this.routerCallBackList = routerCallBackList;
        this.context = context;
        this.loader = loader;
    }


    @Override
    public void onOpenActivity(String protocol, Tower<Map, Object> tower) {
        BasicLogger.instance().i("OpenVC : protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        // instanceof is false for null, so a loader without this bridge falls through to the
        // router call, which carries protocol, callback list and tower as parameters.
        if (loader.bridgeByName("OpenVCBridge") instanceof OpenVCBridge) {
            ((OpenVCBridge)loader.bridgeByName("OpenVCBridge")).openVCBridge(context, protocol, tower, routerCallBackList);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("OpenVCBridge", "bridge")
                    .put("protocol", protocol)
                    .put("routerCallBackList", routerCallBackList)
                    .put("tower", tower), context);
        }
    }

    @Override
    public void onOpenService(String protocol, Tower<Map, Object> tower) {
        BasicLogger.instance().i("moduleHandler : protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        if (loader.bridgeByName("moduleHandler") instanceof ModuleHandlerBridge) {
            ((ModuleHandlerBridge)loader.bridgeByName("moduleHandler")).moduleHandler(context, protocol, tower, routerCallBackList);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("moduleHandler", "bridge")
                    .put("protocol", protocol)
                    .put("routerCallBackList", routerCallBackList)
                    .put("tower", tower), context);
        }
    }

    @Override
    public Class<?> getNewWebViewActivityClass() {
        BasicLogger.instance().i("PushWebVCBridge");
        // Unlike the other two methods, this one has no router fallback: without a matching
        // bridge, the caller receives null.
        if (loader.bridgeByName("PushWebVCBridge") instanceof PushWebVCBridge) {
            return ((PushWebVCBridge)loader.bridgeByName("PushWebVCBridge")).newWebVCClassName();
        }
        return null;
    }
}
