/*
 * Registers one route, "open". It hands the null-keyed Context, the router id and the module,
 * orientation and props strings to ReactNativeRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$reactnative extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // Besides the router id, module is the only parameter flagged false; orientation and props
        // are flagged true.
        methods.add(new MethodInfo(this, com.belmera.project.rn.ReactNativeRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("module", String.class, false), new MethodInfo.ParamInfo("orientation", String.class, true), new MethodInfo.ParamInfo("props", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.belmera.project.rn.ReactNativeRouter.open((Context)params.get((Object)null), (Integer)params.get("__RouterId__"), (String)params.get("module"), (String)params.get("orientation"), (String)params.get("props"));
                return Void.TYPE;
            }
        });
    }
}
