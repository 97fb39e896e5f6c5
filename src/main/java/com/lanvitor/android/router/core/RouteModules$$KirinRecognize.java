/*
 * Routes "request" on KirinRecognizeRequest to its recognize method, passing the Context from the
 * null key, the router id, an image URL and an image type.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.camera.plugin.KirinRecognizeRequest;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$KirinRecognize extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, KirinRecognizeRequest.class, false, void.class, "request", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("imageUrl", String.class, false), new MethodInfo.ParamInfo("imageType", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The two strings are read by key, not by position, so imageUrl and imageType
                // cannot be swapped by the order in which a caller supplies them.
                KirinRecognizeRequest.recognize((Context) params.get(null), (Integer) params.get("__RouterId__"), (String) params.get("imageUrl"), (String) params.get("imageType"));
                return void.class;
            }
        });
    }
}
