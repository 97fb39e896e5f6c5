/*
 * Registers two routes on MsgCenterManagerRouter. "getMessageTypeList" takes only the router id,
 * and "deleteMsgType" adds a code string. Neither route reads a Context from the null key.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.sysmsglib.MsgCenterManagerRouter;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$MsgCenterManager extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, MsgCenterManagerRouter.class, false, void.class, "getMessageTypeList", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Only the router id is forwarded, so the call depends on nothing else in the map.
                MsgCenterManagerRouter.getMessageTypeList((Integer) params.get("__RouterId__"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, MsgCenterManagerRouter.class, false, void.class, "deleteMsgType", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("code", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The router id comes first and the code string second. A missing code key passes
                // null through.
                MsgCenterManagerRouter.deleteMsgType((Integer) params.get("__RouterId__"), (String) params.get("code"));
                return void.class;
            }
        });
    }
}
