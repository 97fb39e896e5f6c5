/*
 * Registers "getModel" and "getHeight" on NavigationRouter. Each invoke passes the router id and
 * the value under the map's null key, which is cast to Activity rather than Context.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.belmera.project.module.NavigationRouter;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$NavigationBar extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, NavigationRouter.class, false, void.class, "getModel", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The Activity comes second here, after the router id, and a Context that is not
                // an Activity throws ClassCastException at the cast.
                NavigationRouter.getModel((Integer) params.get("__RouterId__"), (Activity) params.get(null));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, NavigationRouter.class, false, void.class, "getHeight", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Same argument order and Activity cast as getModel above, so the null key must
                // hold an Activity for both routes.
                NavigationRouter.getHeight((Integer) params.get("__RouterId__"), (Activity) params.get(null));
                return void.class;
            }
        });
    }
}
