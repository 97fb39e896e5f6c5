/*
 * Registers one route, open, that passes a Context from the map's null key, the router id and the
 * sourceImage string to CorrectImageActivity.CorrectImageRouter.go2CorrectImage.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.yzhocr.CorrectImageActivity;

import java.util.List;
import java.util.Map;

public class RouteModules$$borderProcess extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> list) {
        // sourceImage has the same false flag as __RouterId__. Both are read and passed on without
        // a null check here.
        list.add(new MethodInfo(this, CorrectImageActivity.CorrectImageRouter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("sourceImage", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                Context context = (Context) params.get(null);
                CorrectImageActivity.CorrectImageRouter.go2CorrectImage(context, (Integer) params.get("__RouterId__"), (String) params.get("sourceImage"));
                return void.class;
            }
        });

    }

}
