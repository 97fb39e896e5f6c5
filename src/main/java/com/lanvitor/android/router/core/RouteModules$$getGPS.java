/*
 * Registers two routes on AmapRouter. last takes only __RouterId__; open also forwards interval,
 * timeout, wait, accuracy and requestPermission. Both read the Context from the map's null key and
 * return void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.map.router.AmapRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$getGPS extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        methodInfos.add(new MethodInfo(this, AmapRouter.class, false, void.class, "last", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                AmapRouter.last(
                        (Context) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                );
                return void.class;
            }
        });
        // __RouterId__ is listed last here. The five settings are declared as boxed Long, Float
        // and Boolean and carry true, so a key left out of the map gives null at its cast.
        methodInfos.add(new MethodInfo(this, AmapRouter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("interval", Long.class, true), new MethodInfo.ParamInfo("timeout", Long.class, true), new MethodInfo.ParamInfo("wait", Long.class, true), new MethodInfo.ParamInfo("accuracy", Float.class, true), new MethodInfo.ParamInfo("requestPermission", Boolean.class, true), new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // Values must arrive as exactly these boxed types. An Integer under interval or a
                // Double under accuracy fails the cast rather than being converted.
                AmapRouter.open(
                        (Context) objectMap.get(null)
                        , (java.lang.Long) objectMap.get("interval")
                        , (java.lang.Long) objectMap.get("timeout")
                        , (java.lang.Long) objectMap.get("wait")
                        , (java.lang.Float) objectMap.get("accuracy")
                        , (java.lang.Boolean) objectMap.get("requestPermission")
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
