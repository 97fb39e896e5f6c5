/*
 * Exposes GPSBridgeRouter.getGPS under the route name "bridge", reading a Context from the null
 * key, plus the router id, a callback list and a JarvisWebviewData value from the map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.router.GPSBridgeRouter;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$GPSBridge extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // The route name "bridge" is also registered by the BrowsePicBridge and OpenVCBridge
        // modules, each with a different owner class.
        methods.add(new MethodInfo(this, GPSBridgeRouter.class, false, void.class, "bridge", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("routerCallBackList", List.class, false), new MethodInfo.ParamInfo("tower", JarvisWebviewData.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The arguments follow the same order as in the other bridge modules: Context,
                // router id, callback list, then tower.
                GPSBridgeRouter.getGPS((Context) params.get(null), (Integer) params.get("__RouterId__"), (List) params.get("routerCallBackList"), (JarvisWebviewData) params.get("tower"));
                return void.class;
            }
        });
    }
}
