/*
 * Registers three account routes, exit, isLogin and switchShop, each backed by a static method of
 * AccountUtil.SettingRouter. Only exit reads a Context from the map's null key; switchShop uses
 * just its shopCode value and isLogin reads nothing from the map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.jarvisbridge.AccountUtil;

import java.util.List;
import java.util.Map;

public class RouteModules$$account extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> list) {
        // The route is registered under the name exit, but its invoke calls SettingRouter.open
        // with the name and pwd values, both flagged true.
        list.add(new MethodInfo(this, AccountUtil.SettingRouter.class, false, void.class, "exit", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("name", String.class, true), new MethodInfo.ParamInfo("pwd", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                Context context = (Context) params.get(null);
                AccountUtil.SettingRouter.open(context, (String) params.get("name"), (String) params.get("pwd"));
                return void.class;
            }
        });
        list.add(new MethodInfo(this, AccountUtil.SettingRouter.class, false, boolean.class, "isLogin", new MethodInfo.ParamInfo[]{}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The boolean result is autoboxed to Boolean and returned as the Object result,
                // matching the declared boolean.class. It is the only entry in these modules whose
                // invoke returns a real value rather than void.class.
                return AccountUtil.SettingRouter.isLogin();
            }
        });
        list.add(new MethodInfo(this, AccountUtil.SettingRouter.class, false, void.class, "switchShop", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("shopCode", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // shopCode is cast and passed on with no null check, so a missing key reaches
                // switchShop as null.
                AccountUtil.SettingRouter.switchShop((String) params.get("shopCode"));
                return void.class;
            }
        });

    }

}
