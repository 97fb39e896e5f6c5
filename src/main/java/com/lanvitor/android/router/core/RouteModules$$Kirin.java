/*
 * Registers two camera routes on CameraPluginCenter, "open" and "open.present", which have the
 * same shape. Each invoke first gathers every parameter into one map under _AllParams_, then calls
 * startCamera or openPresent with the Context from the null key, the router id and that map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.camera.CameraPluginCenter;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$Kirin extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, CameraPluginCenter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("_AllParams_", Map.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Stored before the call reads it back on the next line, so the target receives
                // the collected map and any caller value under _AllParams_ is replaced.
                params.put("_AllParams_", Utils.collectAllParams(params));
                CameraPluginCenter.startCamera((Context) params.get(null), (Integer) params.get("__RouterId__"), (Map) params.get("_AllParams_"));
                return void.class;
            }
        });
        // "open.present" is a separate name string from "open" and is registered as its own
        // MethodInfo with identical descriptors.
        methods.add(new MethodInfo(this, CameraPluginCenter.class, false, void.class, "open.present", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("_AllParams_", Map.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Each invoke rebuilds the collected map from its own params, so the two routes
                // share no state.
                params.put("_AllParams_", Utils.collectAllParams(params));
                CameraPluginCenter.openPresent((Context) params.get(null), (Integer) params.get("__RouterId__"), (Map) params.get("_AllParams_"));
                return void.class;
            }
        });
    }
}
