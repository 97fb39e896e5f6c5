/*
 * Registers open, which forwards to OldPicOpenRouter.openDuotuModule. It passes the Context,
 * __RouterId__, a single carId, a carIds list, the isTangeche flag and extraData text, then
 * returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.fengche.lib.multipic.router.OldPicOpenRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteModules$$duotuHandler extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // Every parameter except __RouterId__ carries true. carIds is declared as ArrayList, so a
        // map value of any other List type fails the cast in invoke.
        methodInfos.add(new MethodInfo(this, OldPicOpenRouter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("carId", String.class, true), new MethodInfo.ParamInfo("carIds", ArrayList.class, true), new MethodInfo.ParamInfo("isTangeche", Boolean.class, true), new MethodInfo.ParamInfo("extraData", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // carIds is cast to the raw ArrayList type, so the types of its elements are not
                // checked at this point.
                OldPicOpenRouter.openDuotuModule(
                        (Context) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.util.ArrayList) objectMap.get("carIds")
                        , (java.lang.Boolean) objectMap.get("isTangeche")
                        , (java.lang.String) objectMap.get("extraData")
                );
                return void.class;
            }
        });
    }
}
