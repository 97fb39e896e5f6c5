/*
 * Registers one route, "get", which calls AccountUtil.Privilege.openPrivilege with only the router
 * id.
 */
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

public class RouteModules$$privilege extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.belmera.project.jarvisbridge.AccountUtil.Privilege.class, false, Void.TYPE, "get", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // No Context is read from the null key here. Callers use the registered name
                // "get", not openPrivilege.
                com.belmera.project.jarvisbridge.AccountUtil.Privilege.openPrivilege((Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
