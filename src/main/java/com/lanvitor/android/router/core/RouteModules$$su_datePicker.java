/*
 * Registers one route, "open", that forwards the Context, the router id and twelve String options
 * to DatePickerRouter.open. The options cover the format, the title, the current value, the date
 * bounds, the text, color and size of the left and right buttons, and dateLabels. invoke reads
 * each option by name and returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_datePicker extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // Every option is declared String, including the colors, sizes and dates. No parsing or
        // range check happens here, and each value is forwarded as raw text.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_datePicker.this,
                com.lanvitor.android.sdk.morty.datepicker.DatePickerRouter.class,
                false,
                void.class,
                "open",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("format", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("title", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("value", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("minDate", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("maxDate", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("rightText", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("rightColor", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("rightSize", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("leftText", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("leftColor", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("leftSize", String.class, true),
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("dateLabels", String.class, true)}) {
                    // invoke ignores the ParamInfo array and builds the call directly from named
                    // lookups.
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // All twelve options share the type String, so a reordering that puts, for
                        // example, minDate where maxDate belongs still compiles. The position of
                        // each lookup must match DatePickerRouter.open's parameter order exactly.
                        // Absent options arrive as null.
                        com.lanvitor.android.sdk.morty.datepicker.DatePickerRouter.open((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"), (String) realParams.get("format"), (String) realParams.get("title"), (String) realParams.get("value"), (String) realParams.get("minDate"), (String) realParams.get("maxDate"), (String) realParams.get("rightText"), (String) realParams.get("rightColor"), (String) realParams.get("rightSize"), (String) realParams.get("leftText"), (String) realParams.get("leftColor"), (String) realParams.get("leftSize"), (String) realParams.get("dateLabels"));
                        // The chosen date is not returned here; void.class is always returned.
                        return void.class;
                    }
                });
    }
}
