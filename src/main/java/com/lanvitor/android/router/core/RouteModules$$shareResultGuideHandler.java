/*
 * Registers "open" and "openMini", two routes on ShareResultGuideOpenRouter that take the same two
 * parameters. They differ only in their target: openShareGuideWindowModule for "open" and
 * openMiniProgramWindow for "openMini". Each invoke reads the Context from the null key and the
 * router id and "immediately" by name, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$shareResultGuideHandler extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // "immediately" is a boxed Boolean flagged true. When realParams lacks it, the cast yields
        // null and the target receives null rather than false.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$shareResultGuideHandler.this,
                com.lanvitor.android.sdk.guidewindow.open.ShareResultGuideOpenRouter.class,
                false,
                void.class,
                "open",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("immediately", Boolean.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // The route name "open" reaches openShareGuideWindowModule. The Context
                        // comes from the null key and must be a Context, or the cast throws.
                        com.lanvitor.android.sdk.guidewindow.open.ShareResultGuideOpenRouter.openShareGuideWindowModule((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (Boolean) realParams.get("immediately"));
                        // void.class is returned whatever the target does.
                        return void.class;
                    }
                });
        // "openMini" reuses the exact parameter list of "open". Only the route name and the static
        // method it calls differ.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$shareResultGuideHandler.this,
                com.lanvitor.android.sdk.guidewindow.open.ShareResultGuideOpenRouter.class,
                false,
                void.class,
                "openMini",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("immediately", Boolean.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Forwards the same three values as the "open" route, but to
                        // openMiniProgramWindow.
                        com.lanvitor.android.sdk.guidewindow.open.ShareResultGuideOpenRouter.openMiniProgramWindow((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (Boolean) realParams.get("immediately"));
                        return void.class;
                    }
                });
    }
}
