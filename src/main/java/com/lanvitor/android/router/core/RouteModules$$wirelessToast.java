/*
 * Registers one routable method, "open", whose invoke reads the Context, the request code and the
 * toast fields from the parameter map and passes them to Toast.showToast. The MethodInfo lists
 * each parameter's name, type and whether it may be absent.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.widget.router.Toast;

import java.util.List;
import java.util.Map;

public class RouteModules$$wirelessToast extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> registry) {
        // Each ParamInfo is a name, a type and an optional flag. Only "__RouterId__" and "text"
        // are required here.
        registry.add(new MethodInfo(this,
        Toast.class, // InstanceClass
        false, // HasInstance
        void.class, // ReturnType
        "open", // MethodName
        new MethodInfo.ParamInfo[] {
                 new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                ,new MethodInfo.ParamInfo("icon", String.class, true)
                ,new MethodInfo.ParamInfo("text", String.class, false)
                ,new MethodInfo.ParamInfo("duration", Integer.class, true)
                ,new MethodInfo.ParamInfo("qrcodeText", String.class, true)
        }) {

            @Override
            public Object invoke(Map<String, Object> __map__) {
                Toast.showToast((Context)__map__.get(Router.Param.Context)
,(Integer)__map__.get("__RouterId__")
,(String)__map__.get("icon")
,(String)__map__.get("text")
,(Integer)__map__.get("duration")
,(String)__map__.get("qrcodeText"));
                // The declared ReturnType is void, so void.class is returned in place of a result.
                return void.class;
            }
        });
    }
}
