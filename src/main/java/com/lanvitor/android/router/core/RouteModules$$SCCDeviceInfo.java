/*
 * Routes "open" on SccDeviceRoute to getDeviceInfo, passing the Context from the null key and the
 * router id.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.sccdevice.SccDeviceRoute;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$SCCDeviceInfo extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, SccDeviceRoute.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // These two arguments are the only ones read, so any other entries in params are
                // ignored.
                SccDeviceRoute.getDeviceInfo((Context) params.get(null), (Integer) params.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
