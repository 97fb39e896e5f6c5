/*
 * Registers one route, open, that reads a Context from the map's null key and passes it, with the
 * router id, the OCR type and the failBack flag, to YZHOCRoute.go2Orc.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.yzhocr.YZHOCRoute;

import java.util.List;
import java.util.Map;

public class RouteModules$$YZHOCR extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, YZHOCRoute.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("OCRType", int.class, false), new MethodInfo.ParamInfo("failBack", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Map.get(null) needs a map that accepts a null key, such as HashMap; a TreeMap or
                // ConcurrentHashMap throws NullPointerException on this lookup.
                Context context = (Context) params.get(null);
                YZHOCRoute.go2Orc(context, (Integer) params.get("__RouterId__"), (Integer) params.get("OCRType"), (Boolean) params.get("failBack"));
                return void.class;
            }
        });

    }

}
