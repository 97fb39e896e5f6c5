/*
 * Registers one route, "open", that forwards 30 named parameters plus the Activity to
 * ShareOpenRouter.openShareModule. The router calls onAddMethods to collect the MethodInfo entry.
 * Its invoke override then looks up each value in realParams by name, casts it to the declared
 * type and passes the values positionally in a fixed order. Every declared parameter except
 * __RouterId__ is flagged true.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * Only the MethodInfo entry built in onAddMethods is added; the class keeps no fields of its own.
 */
public class RouteModules$$shareHandler extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // Apart from the int router id, the declared types are reference types: Boolean, Integer,
        // Double, String and raw List. A key absent from realParams therefore gives null, since
        // casting null to a reference type yields null, and that null is handed on to
        // openShareModule unchanged.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$shareHandler.this,
                com.lanvitor.android.sdk.pureshare.open.ShareOpenRouter.class,
                false,
                void.class,
                "open",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("isTitleHidden", Boolean.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("channels", List.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("operations", List.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("title", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("content", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("desc", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("url", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("shareURLString", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("image", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("thumbURLString", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("shareImageURLString", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("carId", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("scene", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("carSeriseModel", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("carNum", Integer.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("platform", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("miniProgramProps", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("prefix", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("installmentParams", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("extraData", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("carType", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("minSalePrice", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("minInstallment", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("attr", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("isSyncChannel", Boolean.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("control", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("burySource", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("dyStatusCode", Double.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("jumpLink", String.class, true)}) {
                    // invoke does not consult the ParamInfo array. The argument order comes
                    // entirely from the call written in its body.
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // The lookup key under null must hold an Activity here, not just a
                        // Context; anything else throws ClassCastException. The 31 arguments are
                        // positional and most of them are String. Adding, removing or reordering a
                        // parameter must therefore match openShareModule's signature slot for
                        // slot, because swapping two String values still compiles but silently
                        // sends each to the wrong place. The raw List casts on channels and
                        // operations do not check element types.
                        com.lanvitor.android.sdk.pureshare.open.ShareOpenRouter.openShareModule((Activity) realParams.get(null), (Integer) realParams.get("__RouterId__"), (Boolean) realParams.get("isTitleHidden"), (List) realParams.get("channels"), (List) realParams.get("operations"), (String) realParams.get("title"), (String) realParams.get("content"), (String) realParams.get("desc"), (String) realParams.get("url"), (String) realParams.get("shareURLString"), (String) realParams.get("image"), (String) realParams.get("thumbURLString"), (String) realParams.get("shareImageURLString"), (String) realParams.get("carId"), (String) realParams.get("scene"), (String) realParams.get("carSeriseModel"), (Integer) realParams.get("carNum"), (String) realParams.get("platform"), (String) realParams.get("miniProgramProps"), (String) realParams.get("prefix"), (String) realParams.get("installmentParams"), (String) realParams.get("extraData"), (String) realParams.get("carType"), (String) realParams.get("minSalePrice"), (String) realParams.get("minInstallment"), (String) realParams.get("attr"), (Boolean) realParams.get("isSyncChannel"), (String) realParams.get("control"), (String) realParams.get("burySource"), (Double) realParams.get("dyStatusCode"), (String) realParams.get("jumpLink"));
                        // The route reports no value through invoke; void.class is always
                        // returned.
                        return void.class;
                    }
                });
    }
}
