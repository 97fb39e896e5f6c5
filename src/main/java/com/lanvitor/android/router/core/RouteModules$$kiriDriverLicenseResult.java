/*
 * Registers the "open" route on DefaultCameraResultRouter.DriverLicenseResult. Its invoke passes
 * the context, the router id and a map of all parameters to that class's open method.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.camera.plugin.result.DefaultCameraResultRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$kiriDriverLicenseResult extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, DefaultCameraResultRouter.DriverLicenseResult.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("_AllParams_",Map.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // Utils.collectAllParams builds this map and the result is stored back into
                // injectParams before the next line reads _AllParams_, so the put must stay first.
                // It also changes the map the caller passed in.
                injectParams.put("_AllParams_", Utils.collectAllParams(injectParams));
                DefaultCameraResultRouter.DriverLicenseResult.open((android.content.Context) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(Map) injectParams.get("_AllParams_"));
                return void.class;
            }
        });
    }
}
