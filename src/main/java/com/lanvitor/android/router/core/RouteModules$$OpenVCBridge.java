/*
 * Exposes OpenVCBridge.handleRouterBridge under the route name "bridge", forwarding the Context
 * from the null key, a protocol string, a callback list and a JarvisWebviewData value.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.OpenVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$OpenVCBridge extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // Unlike the other bridge routes, the first descriptor is a protocol String rather than
        // __RouterId__, and tower carries the flag false.
        methods.add(new MethodInfo(this, OpenVCBridge.class, false, void.class, "bridge", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("protocol", String.class, false), new MethodInfo.ParamInfo("routerCallBackList", List.class, false), new MethodInfo.ParamInfo("tower", JarvisWebviewData.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // No router id is read, so this call gets the protocol string in the position the
                // other bridges use for the id.
                OpenVCBridge.handleRouterBridge((Context) params.get(null), (String) params.get("protocol"), (List) params.get("routerCallBackList"), (JarvisWebviewData) params.get("tower"));
                return void.class;
            }
        });
    }
}
