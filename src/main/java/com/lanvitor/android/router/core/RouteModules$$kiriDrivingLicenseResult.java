/*
 * Registers the "open" route on DefaultCameraResultRouter.DrivingLicenseResult. Its invoke
 * forwards the null-key context, the router id and a collected map of every parameter.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.camera.plugin.result.DefaultCameraResultRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$kiriDrivingLicenseResult extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, DefaultCameraResultRouter.DrivingLicenseResult.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("_AllParams_",Map.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // collectAllParams runs before _AllParams_ is read back, and its result overwrites
                // any _AllParams_ value already present in injectParams.
                injectParams.put("_AllParams_", Utils.collectAllParams(injectParams));
                DefaultCameraResultRouter.DrivingLicenseResult.open((android.content.Context) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(Map) injectParams.get("_AllParams_"));
                return void.class;
            }
        });
    }
}
