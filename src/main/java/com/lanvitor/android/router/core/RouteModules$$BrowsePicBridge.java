/*
 * Exposes BrowsePicBridgeRouter.seeBigImg under the route name "bridge". Its invoke takes a
 * Context stored under the map's null key, then the router id, a callback list and a
 * JarvisWebviewData value, and passes them on in that order.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.router.BrowsePicBridgeRouter;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$BrowsePicBridge extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // The descriptors name __RouterId__, routerCallBackList and tower but not the Context,
        // which invoke reads from the null key instead.
        methods.add(new MethodInfo(this, BrowsePicBridgeRouter.class, false, void.class, "bridge", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("routerCallBackList", List.class, false), new MethodInfo.ParamInfo("tower", JarvisWebviewData.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The List cast is raw, so element types are not checked here and a wrong element
                // type only fails where the list is later used.
                BrowsePicBridgeRouter.seeBigImg((Context) params.get(null), (Integer) params.get("__RouterId__"), (List) params.get("routerCallBackList"), (JarvisWebviewData) params.get("tower"));
                return void.class;
            }
        });
    }
}
