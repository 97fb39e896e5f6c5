/*
 * Maps the route "shareParam" on H5ShareBridgeRouter to that class's seeBigImg, forwarding the
 * Context from the null key, the router id, a callback list and a JarvisWebviewData value.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.router.H5ShareBridgeRouter;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$H5ShareBridge extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // The descriptors match those of the bridge routes: __RouterId__ and routerCallBackList
        // flagged false, tower flagged true.
        methods.add(new MethodInfo(this, H5ShareBridgeRouter.class, false, void.class, "shareParam", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("routerCallBackList", List.class, false), new MethodInfo.ParamInfo("tower", JarvisWebviewData.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The route name "shareParam" and the Java method name differ, so renaming the
                // method means changing this call, not the route string.
                H5ShareBridgeRouter.seeBigImg((Context) params.get(null), (Integer) params.get("__RouterId__"), (List) params.get("routerCallBackList"), (JarvisWebviewData) params.get("tower"));
                return void.class;
            }
        });
    }
}
