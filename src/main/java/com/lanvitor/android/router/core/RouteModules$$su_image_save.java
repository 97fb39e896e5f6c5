/*
 * Registers one route, "save", that forwards a url string to SaveImageRouter.saveImage with the
 * Context and the router id, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_image_save extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // The route name "save" reaches saveImage. url is flagged true, so an absent url arrives
        // as null.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_image_save.this,
                com.lanvitor.android.sdk.morty.photo.SaveImageRouter.class,
                false,
                void.class,
                "save",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("url", String.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // The Context must be stored under the null key of realParams.
                        com.lanvitor.android.sdk.morty.photo.SaveImageRouter.saveImage((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("url"));
                        return void.class;
                    }
                });
    }
}
