/*
 * Registers one route, "getTheme", that forwards only the router id to STheme.getThemeAsync and
 * returns void.class.
 */
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

public class RouteModules$$stheme extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // The route name "getTheme" maps to getThemeAsync. Its only declared parameter is the
        // router id.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$stheme.this,
                com.lanvitor.android.sdk.stheme.STheme.class,
                false,
                void.class,
                "getTheme",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Unlike the Context-taking routes elsewhere in this package, this one
                        // reads nothing under the null key; the id is the sole argument.
                        com.lanvitor.android.sdk.stheme.STheme.getThemeAsync((Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
    }
}
