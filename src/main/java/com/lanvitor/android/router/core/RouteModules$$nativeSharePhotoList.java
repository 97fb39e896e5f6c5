/*
 * Registers one route, "open". It forwards to MultiPicOpenRouter.openMultiPic a Context read from
 * the map's null key and six named values.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$nativeSharePhotoList extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // The descriptors list only the six named parameters. The Context is not among them, so
        // invoke looks it up under the null key instead.
        methods.add(new MethodInfo(this, com.lanvitor.fengche.lib.multipic.router.MultiPicOpenRouter.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("carIds", List.class, true), new MethodInfo.ParamInfo("carType", Integer.class, true), new MethodInfo.ParamInfo("isTangeche", Boolean.class, true), new MethodInfo.ParamInfo("tangeCheCarType", String.class, true), new MethodInfo.ParamInfo("extraData", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // carIds is cast to a raw List, so its element types go unchecked here. A name
                // missing from the map is passed on as null.
                com.lanvitor.fengche.lib.multipic.router.MultiPicOpenRouter.openMultiPic((Context)params.get((Object)null), (Integer)params.get("__RouterId__"), (List)params.get("carIds"), (Integer)params.get("carType"), (Boolean)params.get("isTangeche"), (String)params.get("tangeCheCarType"), (String)params.get("extraData"));
                return Void.TYPE;
            }
        });
    }
}
