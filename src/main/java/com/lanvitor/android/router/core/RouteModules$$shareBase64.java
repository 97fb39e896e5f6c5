/*
 * Registers two routes, "saveToGallery" and "shareToWeChat", that pass a base64 string to static
 * methods of BitmapUtil.RouterUtil. When the router calls onAddMethods, each MethodInfo added here
 * pairs a route name and its declared parameters with an invoke override. That override reads the
 * values out of realParams by name, casts them and forwards them to the target method.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$shareBase64 extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // The route name "saveToGallery" is the key callers use, but the Java method it reaches is
        // RouterUtil.save. Renaming one side does not rename the other.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$shareBase64.this,
                com.lanvitor.android.sdk.pureshare.util.BitmapUtil.RouterUtil.class,
                false,
                void.class,
                "saveToGallery",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("base64", String.class, false)}) {
                    // __RouterId__ is declared as int.class but read as Integer, because the map
                    // holds boxed objects.
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // The Context is read from the null key of realParams, a slot kept apart
                        // from the named parameters. Any non-Context object stored there fails
                        // this cast with ClassCastException.
                        com.lanvitor.android.sdk.pureshare.util.BitmapUtil.RouterUtil.save((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("base64"));
                        // void.class is returned in place of a result, matching the void.class
                        // declared as this route's return type.
                        return void.class;
                    }
                });
        // "shareToWeChat" reaches RouterUtil.share and adds a third declared parameter,
        // "destination". All three parameters carry false as their last ParamInfo argument, like
        // both parameters of saveToGallery.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$shareBase64.this,
                com.lanvitor.android.sdk.pureshare.util.BitmapUtil.RouterUtil.class,
                false,
                void.class,
                "shareToWeChat",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("base64", String.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("destination", String.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Uses the same lookup pattern as save, with "destination" appended as the
                        // last argument.
                        com.lanvitor.android.sdk.pureshare.util.BitmapUtil.RouterUtil.share((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("base64"), (String) realParams.get("destination"));
                        // The result of share is not returned; invoke always yields void.class.
                        return void.class;
                    }
                });
    }
}
