/*
 * Registers two ClipBoard routes, "save" and "get". "save" carries a content string along with the
 * router id, while "get" carries only the id. Both read the Context from the null key of
 * realParams and return void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_clipboard extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // content is a String flagged true. If realParams has no content key, the cast yields null
        // and ClipBoard.save receives null.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_clipboard.this,
                com.lanvitor.android.sdk.morty.clipboard.ClipBoard.class,
                false,
                void.class,
                "save",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("content", String.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Arguments are passed as Context, id, then content. This is the order
                        // ClipBoard.save must accept.
                        com.lanvitor.android.sdk.morty.clipboard.ClipBoard.save((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("content"));
                        return void.class;
                    }
                });
        // "get" declares only the router id; the Context is supplied separately under the null
        // key.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_clipboard.this,
                com.lanvitor.android.sdk.morty.clipboard.ClipBoard.class,
                false,
                void.class,
                "get",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // invoke returns void.class regardless of what ClipBoard.get produces, so
                        // no clipboard text flows back through this return value.
                        com.lanvitor.android.sdk.morty.clipboard.ClipBoard.get((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
    }
}
