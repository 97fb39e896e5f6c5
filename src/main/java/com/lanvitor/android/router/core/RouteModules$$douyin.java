/*
 * Registers two routes on OpenDouYinRouter, contact and auth. Each takes only __RouterId__ plus
 * the Activity from the map's null key, and each returns void.class.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.sdk.shareaction.open.OpenDouYinRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$douyin extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // contact calls open, not a method named contact, so the route name and the Java method
        // name change independently.
        methodInfos.add(new MethodInfo(this, OpenDouYinRouter.class, false, void.class, "contact", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                OpenDouYinRouter.open(
                        (Activity) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                );
                return void.class;
            }
        });
        methodInfos.add(new MethodInfo(this, OpenDouYinRouter.class, false, void.class, "auth", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // Forwards like contact but calls auth. The Activity cast throws
                // ClassCastException if the null key holds a Context that is not an Activity.
                OpenDouYinRouter.auth(
                        (Activity) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
