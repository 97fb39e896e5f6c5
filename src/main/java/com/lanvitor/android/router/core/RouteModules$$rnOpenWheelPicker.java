/*
 * Registers one route, "open". It forwards the null-keyed Context, the router id and eight string
 * settings to WheelPicker.showWheelPicker.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$rnOpenWheelPicker extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // The eight strings are data, a default, and text, color and size for the right and left
        // sides. All are declared String, so colors and sizes arrive as text.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.widget.router.WheelPicker.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("data", String.class, true), new MethodInfo.ParamInfo("default", String.class, true), new MethodInfo.ParamInfo("rightText", String.class, true), new MethodInfo.ParamInfo("rightColor", String.class, true), new MethodInfo.ParamInfo("rightSize", String.class, true), new MethodInfo.ParamInfo("leftText", String.class, true), new MethodInfo.ParamInfo("leftColor", String.class, true), new MethodInfo.ParamInfo("leftSize", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Arguments follow the descriptor order. The entry "default" is looked up as a
                // plain string key, since default is a Java keyword and cannot be an identifier.
                com.lanvitor.android.sdk.widget.router.WheelPicker.showWheelPicker((Context)params.get((Object)null), (Integer)params.get("__RouterId__"), (String)params.get("data"), (String)params.get("default"), (String)params.get("rightText"), (String)params.get("rightColor"), (String)params.get("rightSize"), (String)params.get("leftText"), (String)params.get("leftColor"), (String)params.get("leftSize"));
                return Void.TYPE;
            }
        });
    }
}
