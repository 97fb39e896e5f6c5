/*
 * Routes "handle" on the nested AccountUtil.LoginSuccess type to its static onLoginSuccess,
 * passing the Context from the null key and a user string.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.jarvisbridge.AccountUtil;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$FC_Login_Success extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, AccountUtil.LoginSuccess.class, false, void.class, "handle", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("user", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The user entry must already be a String; an object of another type throws
                // ClassCastException at the cast.
                AccountUtil.LoginSuccess.onLoginSuccess((Context) params.get(null), (String) params.get("user"));
                return void.class;
            }
        });
    }
}
