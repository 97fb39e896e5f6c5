/*
 * Routes "goMain" on the nested LoginActivity.LoginToMainRouter to its static open, passing the
 * Context from the null key and a User object taken from the map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.ui.activity.login.LoginActivity;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$LoginActivity extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, LoginActivity.LoginToMainRouter.class, false, void.class, "goMain", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("user", User.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The user entry must be a User instance already in the map; a string or other
                // form of the user throws ClassCastException.
                LoginActivity.LoginToMainRouter.open((Context) params.get(null), (User) params.get("user"));
                return void.class;
            }
        });
    }
}
