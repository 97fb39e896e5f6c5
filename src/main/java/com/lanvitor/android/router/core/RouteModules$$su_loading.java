/*
 * Registers "show" and "hide" on LoadingRouter. Among the modules here, this is the only one whose
 * routes declare no __RouterId__. show forwards text and icon, and hide forwards only the Context
 * read from the null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_loading extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // The show route lists just text and icon, both flagged true, with no router id.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_loading.this,
                com.lanvitor.android.sdk.morty.popup.LoadingRouter.class,
                false,
                void.class,
                "show",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("text", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("icon", String.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Absent text or icon values reach LoadingRouter.show as null.
                        com.lanvitor.android.sdk.morty.popup.LoadingRouter.show((Context) realParams.get(null), (String) realParams.get("text"), (String) realParams.get("icon"));
                        return void.class;
                    }
                });
        // The empty ParamInfo array means hide takes no named parameters at all.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_loading.this,
                com.lanvitor.android.sdk.morty.popup.LoadingRouter.class,
                false,
                void.class,
                "hide",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                }) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Only the Context under the null key is read. Every other entry in
                        // realParams is ignored.
                        com.lanvitor.android.sdk.morty.popup.LoadingRouter.hide((Context) realParams.get(null));
                        return void.class;
                    }
                });
    }
}
