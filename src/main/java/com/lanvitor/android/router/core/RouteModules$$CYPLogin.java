/*
 * Maps the route "logout" to LoginOutUtil.loginOut, which gets the Context from the null key, the
 * router id and a map of all parameters built by Utils.collectAllParams.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.utils.LoginOutUtil;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$CYPLogin extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, LoginOutUtil.class, false, void.class, "logout", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("_AllParams_", Map.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The collected map has to be stored before the next line reads it back, and it
                // replaces any value a caller put under _AllParams_.
                params.put("_AllParams_", Utils.collectAllParams(params));
                LoginOutUtil.loginOut((Context) params.get(null), (Integer) params.get("__RouterId__"), (Map) params.get("_AllParams_"));
                return void.class;
            }
        });
    }
}
