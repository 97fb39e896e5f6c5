/*
 * Registers two routes on WeShopUtil. getUserInfo forwards only the context and the router id, and
 * setUserInfo adds shopCode, userId, token and customerQRCode. Both invokes return void.class, so
 * nothing the targets produce is handed back through invoke.
 */
package com.lanvitor.android.router.core;

import com.belmera.project.utils.WeShopUtil;

import java.util.List;
import java.util.Map;

public class RouteModules$$mainReceiver extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, WeShopUtil.class, false ,void.class,"getUserInfo",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                WeShopUtil.getUserInfo((android.content.Context) injectParams.get(null),(Integer) injectParams.get("__RouterId__"));
                return void.class;
            }
        });
        // customerQRCode is the only setUserInfo parameter with true as its third ParamInfo
        // argument; the other four carry false.
        container.add(new MethodInfo(this, WeShopUtil.class, false ,void.class,"setUserInfo",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("shopCode",String.class,false),
            new MethodInfo.ParamInfo("userId",String.class,false),
            new MethodInfo.ParamInfo("token",String.class,false),
            new MethodInfo.ParamInfo("customerQRCode",String.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // The six arguments are read by key and passed in declared order, so this call,
                // the ParamInfo array and the WeShopUtil.setUserInfo signature must change
                // together.
                WeShopUtil.setUserInfo((android.content.Context) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(String) injectParams.get("shopCode"),(String) injectParams.get("userId"),(String) injectParams.get("token"),(String) injectParams.get("customerQRCode"));
                return void.class;
            }
        });
    }
}
