/*
 * Registers two routes on OpenWechatRouter, "qrScan" and "home", neither of which takes
 * parameters. Each passes the Activity stored under the map's null key to the static method of the
 * same name.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import java.util.List;
import java.util.Map;

public class RouteModules$$openWechat extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.shareaction.open.OpenWechatRouter.class, false, Void.TYPE, "qrScan", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The null-keyed value is cast to Activity, not Context, so the caller must supply
                // an Activity there or the cast throws ClassCastException.
                com.lanvitor.android.sdk.shareaction.open.OpenWechatRouter.qrScan((Activity)params.get((Object)null));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.shareaction.open.OpenWechatRouter.class, false, Void.TYPE, "home", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.shareaction.open.OpenWechatRouter.home((Activity)params.get((Object)null));
                return Void.TYPE;
            }
        });
    }
}
