/*
 * Registers one routable method, "open", whose invoke passes the Context, the request code and the
 * required "url" from the parameter map to WrapSaveImageRouter.mySaveImage. The parameter parser
 * uses the listed ParamInfo entries to check and convert the map before invoke runs.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.belmera.project.router.WrapSaveImageRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$wrapSaveImage extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> registry) {
        registry.add(new MethodInfo(this,
        WrapSaveImageRouter.class, // InstanceClass
        false, // HasInstance
        void.class, // ReturnType
        "open", // MethodName
        new MethodInfo.ParamInfo[] {
                 new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                ,new MethodInfo.ParamInfo("url", String.class, false)
        }) {

            @Override
            public Object invoke(Map<String, Object> __map__) {
                WrapSaveImageRouter.mySaveImage((Context)__map__.get(Router.Param.Context)
,(Integer)__map__.get("__RouterId__")
,(String)__map__.get("url"));
                // The declared ReturnType is void, so void.class is returned in place of a result.
                return void.class;
            }
        });
    }
}
