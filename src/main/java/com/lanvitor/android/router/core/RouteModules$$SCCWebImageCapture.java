/*
 * Routes "open" on CaptureImageRouter to openSCCWebImageCapture, passing the router id, the x, y,
 * width and height values and a delay, with no Context.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.sdk.webv.capture.router.CaptureImageRouter;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$SCCWebImageCapture extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // x, y, width and height are described as boxed Float and delay as Integer, all flagged
        // true, while the router id is int and flagged false.
        methods.add(new MethodInfo(this, CaptureImageRouter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("x", Float.class, true), new MethodInfo.ParamInfo("y", Float.class, true), new MethodInfo.ParamInfo("width", Float.class, true), new MethodInfo.ParamInfo("height", Float.class, true), new MethodInfo.ParamInfo("delay", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // A boxed cast accepts null, so absent region or delay entries pass through as
                // null. A Double such as 1.5d stored under x fails the Float cast.
                CaptureImageRouter.openSCCWebImageCapture((Integer) params.get("__RouterId__"), (Float) params.get("x"), (Float) params.get("y"), (Float) params.get("width"), (Float) params.get("height"), (Integer) params.get("delay"));
                return void.class;
            }
        });
    }
}
