/*
 * Registers one route, "open", which takes no parameters. Its handler starts
 * MessageSubscribeSettingActivityRouter with the Context found under the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$oldMsgSetting extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // The ParamInfo array is empty, so no named values are read and only the null-keyed
        // Context is used.
        methods.add(new MethodInfo(this, com.lanvitor.sysmsglib.SysMsgSdk.MessageSubscribeSettingActivityRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.sysmsglib.SysMsgSdk.MessageSubscribeSettingActivityRouter.start((Context)params.get((Object)null));
                return Void.TYPE;
            }
        });
    }
}
