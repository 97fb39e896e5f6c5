/*
 * Registers one route, "open", that passes a medias string, a start index and three Boolean flags
 * (enableDelete, enableDownload, isLandscape) to BrowsImageRouter.browsePhoto. invoke reads the
 * Context from the null key and returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_media_browser extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // index is cast to Integer, so a Long or Double stored under that key throws
        // ClassCastException. Each of the Boolean flags that is absent arrives as null rather than
        // false.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_media_browser.this,
                com.lanvitor.android.sdk.morty.photo.BrowsImageRouter.class,
                false,
                void.class,
                "open",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("medias", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("index", Integer.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("enableDelete", Boolean.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("enableDownload", Boolean.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("isLandscape", Boolean.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // The three Boolean flags are adjacent and share a type. Their order must
                        // match browsePhoto's parameters, because a swap still compiles.
                        com.lanvitor.android.sdk.morty.photo.BrowsImageRouter.browsePhoto((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("medias"), (Integer) realParams.get("index"), (Boolean) realParams.get("enableDelete"), (Boolean) realParams.get("enableDownload"), (Boolean) realParams.get("isLandscape"));
                        return void.class;
                    }
                });
    }
}
