/*
 * Registers one route, "open", that passes an image URL and a target width and height to
 * CutImageRouter.cutImage, along with the Context and the router id.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_image_cut extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // The route name "open" reaches cutImage. width and height are declared String, not
        // numeric, so any conversion to numbers is left to cutImage.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_image_cut.this,
                com.lanvitor.android.sdk.morty.photo.CutImageRouter.class,
                false,
                void.class,
                "open",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("imageUrl", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("width", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("height", String.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Arguments go in the order Context, id, imageUrl, width, height. Width
                        // and height are both String, so swapping them would compile unnoticed.
                        com.lanvitor.android.sdk.morty.photo.CutImageRouter.cutImage((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("imageUrl"), (String) realParams.get("width"), (String) realParams.get("height"));
                        // The cut result is not returned; invoke always yields void.class.
                        return void.class;
                    }
                });
    }
}
