/*
 * Registers two LocationRouter routes. "get" forwards four Long settings (interval, timeout, wait,
 * accuracy) and a requestPermission Boolean, and "getLast" forwards only the router id to
 * LocationRouter.last. Both read the Context from the null key and return void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_location extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // interval, timeout, wait and accuracy are cast to Long. A value stored in realParams as
        // Integer or Double fails that cast with ClassCastException, so callers must supply Long
        // objects. Absent values arrive as null.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_location.this,
                com.lanvitor.android.sdk.morty.location.LocationRouter.class,
                false,
                void.class,
                "get",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("interval", Long.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("timeout", Long.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("wait", Long.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("accuracy", Long.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("requestPermission", Boolean.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // The four Long values share one type, so swapping two lookups compiles.
                        // Their order must match LocationRouter.get's parameters.
                        com.lanvitor.android.sdk.morty.location.LocationRouter.get((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (Long) realParams.get("interval"), (Long) realParams.get("timeout"), (Long) realParams.get("wait"), (Long) realParams.get("accuracy"), (Boolean) realParams.get("requestPermission"));
                        return void.class;
                    }
                });
        // The route name "getLast" reaches LocationRouter.last; the two names differ.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_location.this,
                com.lanvitor.android.sdk.morty.location.LocationRouter.class,
                false,
                void.class,
                "getLast",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Any location found is not returned here, because invoke always returns
                        // void.class.
                        com.lanvitor.android.sdk.morty.location.LocationRouter.last((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
    }
}
