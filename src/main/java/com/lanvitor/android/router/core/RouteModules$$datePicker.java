/*
 * Registers the route open, which forwards to DatePicker.showDatePicker. It passes the Context
 * from the null key, __RouterId__ and twelve named values: format, title, the current value, the
 * minDate–maxDate range, text, colour and size for the right and left buttons, and dateLabels.
 * invoke returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.widget.router.DatePicker;

import java.util.List;
import java.util.Map;

public class RouteModules$$datePicker extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // Every parameter except __RouterId__ carries true as the third ParamInfo argument.
        // Colours and sizes are declared as String rather than numbers, and dateLabels is declared
        // as String[].
        methodInfos.add(new MethodInfo(this, DatePicker.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("format", String.class, true), new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("value", String.class, true), new MethodInfo.ParamInfo("minDate", String.class, true), new MethodInfo.ParamInfo("maxDate", String.class, true), new MethodInfo.ParamInfo("rightText", String.class, true), new MethodInfo.ParamInfo("rightColor", String.class, true), new MethodInfo.ParamInfo("rightSize", String.class, true), new MethodInfo.ParamInfo("leftText", String.class, true), new MethodInfo.ParamInfo("leftColor", String.class, true), new MethodInfo.ParamInfo("leftSize", String.class, true), new MethodInfo.ParamInfo("dateLabels", String[].class, true)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // dateLabels is cast to String[]. A caller that stores a List or a plain Object[]
                // under that key gets a ClassCastException instead of a picker.
                DatePicker.showDatePicker(
                        (Context) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                        , (java.lang.String) objectMap.get("format")
                        , (java.lang.String) objectMap.get("title")
                        , (java.lang.String) objectMap.get("value")
                        , (java.lang.String) objectMap.get("minDate")
                        , (java.lang.String) objectMap.get("maxDate")
                        , (java.lang.String) objectMap.get("rightText")
                        , (java.lang.String) objectMap.get("rightColor")
                        , (java.lang.String) objectMap.get("rightSize")
                        , (java.lang.String) objectMap.get("leftText")
                        , (java.lang.String) objectMap.get("leftColor")
                        , (java.lang.String) objectMap.get("leftSize")
                        , (java.lang.String[]) objectMap.get("dateLabels")
                );
                return void.class;
            }
        });
    }
}
