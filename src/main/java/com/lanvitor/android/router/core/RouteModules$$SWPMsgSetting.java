/*
 * Routes "open" on MsgSettingRouter to openSetting, passing the Context from the null key, an
 * onlyOneLevel Boolean and a switchColor string.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.sysmsglib.MsgSettingRouter;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$SWPMsgSetting extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, MsgSettingRouter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("onlyOneLevel", Boolean.class, true), new MethodInfo.ParamInfo("switchColor", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Both values are boxed and may be null when absent. A string "true" under
                // onlyOneLevel throws ClassCastException.
                MsgSettingRouter.openSetting((Context) params.get(null), (Boolean) params.get("onlyOneLevel"), (String) params.get("switchColor"));
                return void.class;
            }
        });
    }
}
