/*
 * Registers one route, "requestWriteExternalStorage". It passes the null-keyed Context and the
 * router id to PermissionRouter's method of the same name.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$permission extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.belmera.project.router.PermissionRouter.class, false, Void.TYPE, "requestWriteExternalStorage", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The router id comes from the "__RouterId__" entry. It is declared as primitive
                // int but read as a boxed Integer, because map values are objects.
                com.belmera.project.router.PermissionRouter.requestWriteExternalStorage((Context)params.get((Object)null), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
