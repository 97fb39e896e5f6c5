/*
 * Registers one route, "open", which passes the null-keyed Context and a url string to
 * SaveImageRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$saveimage extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // Only url is declared and no "__RouterId__" entry is read, so the call receives just the
        // Context and the url.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.media.router.SaveImageRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.media.router.SaveImageRouter.open((Context)params.get((Object)null), (String)params.get("url"));
                return Void.TYPE;
            }
        });
    }
}
