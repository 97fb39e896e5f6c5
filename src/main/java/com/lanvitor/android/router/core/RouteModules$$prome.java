/*
 * Registers three routes on PromeRoute, each reading a Context from the map's null key:
 * "checkUpgrade", "checkUpgradeInfo" and "goChangelog". Of these, "checkUpgradeInfo" also takes
 * the router id.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$prome extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.prome.PromeRoute.class, false, Void.TYPE, "checkUpgrade", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.prome.PromeRoute.checkUpgrade((Context)params.get((Object)null));
                return Void.TYPE;
            }
        });
        // This is the only route in the file that declares a parameter, so only its handler reads
        // "__RouterId__" from the map.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.prome.PromeRoute.class, false, Void.TYPE, "checkUpgradeInfo", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.prome.PromeRoute.checkUpgradeInfo((Context)params.get((Object)null), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // This route is registered as "goChangelog" but invokes goVersionChangelog. Callers must
        // use the registered name, and renaming the Java method leaves that name unchanged.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.prome.PromeRoute.class, false, Void.TYPE, "goChangelog", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.prome.PromeRoute.goVersionChangelog((Context)params.get((Object)null));
                return Void.TYPE;
            }
        });
    }
}
