/*
 * Routes "request" on KirinUploadRequest to its upload method, passing the Context from the null
 * key, the router id and a file path string.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.camera.plugin.ocr.KirinUploadRequest;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$KirinUpload extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, KirinUploadRequest.class, false, void.class, "request", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("path", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The shape matches the KirinBaseUpload module, but this call targets the separate
                // KirinUploadRequest class.
                KirinUploadRequest.upload((Context) params.get(null), (Integer) params.get("__RouterId__"), (String) params.get("path"));
                return void.class;
            }
        });
    }
}
