/*
 * Routes "setToken" on FCTokenRouter to its static setToken, passing the Context found under the
 * map's null key, the router id and the token string.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.router.FCTokenRouter;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$FCToken extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, FCTokenRouter.class, false, void.class, "setToken", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("token", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The Context comes first even though it is not among the descriptors, and a
                // missing token key yields null rather than an error.
                FCTokenRouter.setToken((Context) params.get(null), (Integer) params.get("__RouterId__"), (String) params.get("token"));
                return void.class;
            }
        });
    }
}
