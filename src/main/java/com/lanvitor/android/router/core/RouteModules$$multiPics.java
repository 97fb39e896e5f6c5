/*
 * Registers a single route, "download". Its handler takes an Activity from the map's null key,
 * plus the router id, urls and showToast values, and passes them to MultiDownloadRouter.start.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import java.util.List;
import java.util.Map;

public class RouteModules$$multiPics extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.lanvitor.basic.platform.marketing.router.MultiDownloadRouter.class, false, Void.TYPE, "download", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("urls", String.class, false), new MethodInfo.ParamInfo("showToast", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.basic.platform.marketing.router.MultiDownloadRouter.start((Activity)params.get((Object)null), (Integer)params.get("__RouterId__"), (String)params.get("urls"), (Boolean)params.get("showToast"));
                // Void.TYPE is the result marker, matching the Void.TYPE return type given in the
                // descriptor.
                return Void.TYPE;
            }
        });
    }
}
