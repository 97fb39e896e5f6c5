/*
 * Registers four sharing routes, each a MethodInfo whose invoke reads named values from a
 * parameter map and passes them to a static OpenMiniRoute method. onAddMethods only appends
 * entries to the list it is given. A caller later invokes an entry with a map whose null key holds
 * the Activity and whose string keys match the declared ParamInfo names. Every entry declares
 * void.class as its return type and returns that same Class object from invoke.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.sdk.shareaction.open.OpenMiniRoute;

import java.util.List;
import java.util.Map;

public class RouteModules$$WechatSharer extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> list) {
        // Each ParamInfo gives a map key, its expected type and a flag, and __RouterId__ is the
        // only key flagged false in this entry. invoke reads these same key strings, so a key
        // renamed on one side but not the other is read as null.
        list.add(new MethodInfo(this, OpenMiniRoute.class, false, void.class, "shareToSession", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("isShareMiniProgram", Boolean.class, true), new MethodInfo.ParamInfo("miniProgramProps", String.class, true), new MethodInfo.ParamInfo("shareImageURLString", String.class, true), new MethodInfo.ParamInfo("showCallbackWindow", Boolean.class, true), new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("desc", String.class, true), new MethodInfo.ParamInfo("shareURLString", String.class, true), new MethodInfo.ParamInfo("thumbURLString", String.class, true), new MethodInfo.ParamInfo("compressImage", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Values are cast, not converted. A Long under compressImage or a String under
                // isShareMiniProgram throws ClassCastException, while a missing key gives null,
                // which is passed on as null. The null-key value must be an Activity here, whereas
                // the other modules only need a Context.
                OpenMiniRoute.shareToSession((Activity) params.get(null), (Integer) params.get("__RouterId__"), (Boolean) params.get("isShareMiniProgram"), (String) params.get("miniProgramProps"), (String) params.get("shareImageURLString"), (Boolean) params.get("showCallbackWindow"), (String) params.get("title"), (String) params.get("desc"), (String) params.get("shareURLString"), (String) params.get("thumbURLString"), (Integer) params.get("compressImage"));
                // void.class is returned as the result marker for a target with no return value,
                // which matches the declared return type.
                return void.class;
            }
        });
        // The route name and the target method are both spelled shareToMimiProgram. It takes only
        // three of the session share's keys: miniProgramProps, shareImageURLString and
        // showCallbackWindow.
        list.add(new MethodInfo(this, OpenMiniRoute.class, false, void.class, "shareToMimiProgram", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("miniProgramProps", String.class, true), new MethodInfo.ParamInfo("shareImageURLString", String.class, true), new MethodInfo.ParamInfo("showCallbackWindow", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                OpenMiniRoute.shareToMimiProgram((Activity) params.get(null), (Integer) params.get("__RouterId__"), (String) params.get("miniProgramProps"), (String) params.get("shareImageURLString"), (Boolean) params.get("showCallbackWindow"));
                return void.class;
            }
        });
        list.add(new MethodInfo(this, OpenMiniRoute.class, false, void.class, "shareToTimeline", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("shareImageURLString", String.class, true), new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("shareURLString", String.class, true), new MethodInfo.ParamInfo("thumbURLString", String.class, true), new MethodInfo.ParamInfo("compressImage", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                OpenMiniRoute.shareToTimeline((Activity) params.get(null), (Integer) params.get("__RouterId__"), (String) params.get("shareImageURLString"), (String) params.get("title"), (String) params.get("shareURLString"), (String) params.get("thumbURLString"), (Integer) params.get("compressImage"));
                return void.class;
            }
        });
        // text has the same false flag as __RouterId__, whereas the content keys of the other
        // three share routes are all flagged true.
        list.add(new MethodInfo(this, OpenMiniRoute.class, false, void.class, "shareTextToSession", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("text", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                OpenMiniRoute.shareTextToSession((Activity) params.get(null), (Integer) params.get("__RouterId__"), (String) params.get("text"));
                return void.class;
            }
        });

    }

}
