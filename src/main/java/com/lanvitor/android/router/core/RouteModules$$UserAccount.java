/*
 * Registers three account routes on AccountUtil. "set" forwards five account strings to login,
 * "remove" calls logout with no arguments, and "privilege" passes only the router id.
 */
package com.lanvitor.android.router.core;

import com.belmera.project.jarvisbridge.AccountUtil;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$UserAccount extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // userPhone and roles carry the flag true, while userId, userToken and shopCode carry
        // false.
        methods.add(new MethodInfo(this, AccountUtil.class, false, void.class, "set", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("userId", String.class, false), new MethodInfo.ParamInfo("userToken", String.class, false), new MethodInfo.ParamInfo("userPhone", String.class, true), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("roles", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Arguments are read by key and passed in descriptor order, so absent keys reach
                // login as null.
                AccountUtil.login((String) params.get("userId"), (String) params.get("userToken"), (String) params.get("userPhone"), (String) params.get("shopCode"), (String) params.get("roles"));
                return void.class;
            }
        });
        // An empty descriptor array: this route declares no parameters, and its invoke never reads
        // params.
        methods.add(new MethodInfo(this, AccountUtil.class, false, void.class, "remove", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // logout takes no arguments, so whatever the caller put in the map has no effect
                // here.
                AccountUtil.logout();
                return void.class;
            }
        });
        // The router id is the only declared parameter, and it is flagged false.
        methods.add(new MethodInfo(this, AccountUtil.class, false, void.class, "privilege", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The Integer cast accepts null, so a missing __RouterId__ entry is passed on
                // rather than failing here.
                AccountUtil.privilege((Integer) params.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
