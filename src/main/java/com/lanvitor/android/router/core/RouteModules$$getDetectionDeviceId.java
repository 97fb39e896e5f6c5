/*
 * Registers open, which calls DetectionDeviceIdRouter.getDetectionDeviceId with __RouterId__,
 * detectionType and the Activity from the null key, in that order, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.belmera.project.module.DetectionDeviceIdRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$getDetectionDeviceId extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // detectionType is the boxed Integer type and carries true. __RouterId__ is int.class and
        // carries false.
        methodInfos.add(new MethodInfo(this, DetectionDeviceIdRouter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("detectionType", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // The Activity is the last argument here, whereas most calls in these modules pass
                // it first; the order follows this target's signature.
                DetectionDeviceIdRouter.getDetectionDeviceId(
                        (java.lang.Integer) objectMap.get("__RouterId__")
                        , (Integer) objectMap.get("detectionType")
                        , (Activity) objectMap.get(null)
                );
                return void.class;
            }
        });
    }
}
