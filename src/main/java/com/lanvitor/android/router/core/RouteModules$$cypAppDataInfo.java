/*
 * Registers getAppDataInfo, whose only named parameter is __RouterId__. invoke passes the Context
 * from the map's null key and that id to TowerRouterUtil.getAppDataInfo, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.utils.TowerRouterUtil;

import java.util.List;
import java.util.Map;

public class RouteModules$$cypAppDataInfo extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        methodInfos.add(new MethodInfo(this, TowerRouterUtil.class, false, void.class, "getAppDataInfo", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // The Context is not declared in the ParamInfo array; it is read from the null key
                // like the Activity in other modules.
                TowerRouterUtil.getAppDataInfo(
                        (Context) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
