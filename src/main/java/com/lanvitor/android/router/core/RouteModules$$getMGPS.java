/*
 * Registers open, which calls ModelConfirmRouter.goHsModelConfigActivity with __RouterId__ first
 * and the Activity from the map's null key second, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.belmera.project.module.ModelConfirmRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$getMGPS extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        methodInfos.add(new MethodInfo(this, ModelConfirmRouter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // The route name open does not match goHsModelConfigActivity, so clients reach
                // this method only through open.
                ModelConfirmRouter.goHsModelConfigActivity(
                        (java.lang.Integer) objectMap.get("__RouterId__")
                        , (Activity) objectMap.get(null)
                );
                return void.class;
            }
        });
    }
}
