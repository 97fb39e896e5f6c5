/*
 * Routes "request" on UploadImageRouter to its upload method, passing the Context from the null
 * key, the router id and a file path string.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.camera.plugin.UploadImageRouter;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$KirinBaseUpload extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, UploadImageRouter.class, false, void.class, "request", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("path", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // A missing path key reaches upload as null, and a non-String value throws
                // ClassCastException at the cast.
                UploadImageRouter.upload((Context) params.get(null), (Integer) params.get("__RouterId__"), (String) params.get("path"));
                return void.class;
            }
        });
    }
}
