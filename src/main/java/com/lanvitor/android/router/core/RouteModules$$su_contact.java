/*
 * Registers two ContactRouter routes. "get" takes only the router id, and "save" adds a contacts
 * string. Each invoke reads the Context from the null key, forwards the values and returns
 * void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_contact extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // "get" declares just __RouterId__, flagged false.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_contact.this,
                com.lanvitor.android.sdk.morty.contact.ContactRouter.class,
                false,
                void.class,
                "get",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // Whatever ContactRouter.get gathers is not returned by invoke, which
                        // always returns void.class.
                        com.lanvitor.android.sdk.morty.contact.ContactRouter.get((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
        // contacts is declared as a single String, not a list, and is flagged true.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_contact.this,
                com.lanvitor.android.sdk.morty.contact.ContactRouter.class,
                false,
                void.class,
                "save",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("contacts", String.class, true)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // contacts is passed as one String, so any structure inside it is left to
                        // ContactRouter.save to interpret. An absent value arrives as null.
                        com.lanvitor.android.sdk.morty.contact.ContactRouter.save((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("contacts"));
                        return void.class;
                    }
                });
    }
}
