/*
 * Registers open, which passes the Context from the map's null key and __RouterId__ to
 * ContactData.getContacts, then returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.widget.router.contact.ContactData;

import java.util.List;
import java.util.Map;

public class RouteModules$$getContacts extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // The route name open differs from getContacts, so the route keeps its name if the method
        // is renamed.
        methodInfos.add(new MethodInfo(this, ContactData.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                ContactData.getContacts(
                        (Context) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
