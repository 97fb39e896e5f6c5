/*
 * Registers one route, "open", which calls ContactSave.saveContacts with the null-keyed Context,
 * the router id and a data string.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$saveContacts extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // Both declared parameters are flagged false. Callers use the registered name "open", not
        // the invoked saveContacts.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.widget.router.contact.ContactSave.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("data", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.widget.router.contact.ContactSave.saveContacts((Context)params.get((Object)null), (Integer)params.get("__RouterId__"), (String)params.get("data"));
                return Void.TYPE;
            }
        });
    }
}
