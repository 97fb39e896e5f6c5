/*
 * Registers one route, "show", whose invoke forwards a title, a text and a buttonArr string array
 * to AlertRouter.alert, together with the Context and the router id.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_alert extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // The route name "show" reaches AlertRouter.alert. buttonArr is declared as
        // String[].class, and the cast at invoke demands a real String[]. A List, or an Object[]
        // whose runtime type is not String[], throws ClassCastException.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_alert.this,
                com.lanvitor.android.sdk.morty.popup.AlertRouter.class,
                false,
                void.class,
                "show",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("title", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("text", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("buttonArr", String[].class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // title, text and buttonArr are flagged true; any of them that is absent
                        // is passed on as null.
                        com.lanvitor.android.sdk.morty.popup.AlertRouter.alert((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("title"), (String) realParams.get("text"), (String[]) realParams.get("buttonArr"));
                        // No button choice is returned through invoke; it always yields
                        // void.class.
                        return void.class;
                    }
                });
    }
}
