/*
 * Registers the "open" route on VINResultActivity.VINResultRoute with the same shape as the other
 * result routes: the context, the router id and a collected map of all parameters.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.camera.plugin.vin.VINResultActivity;

import java.util.List;
import java.util.Map;

public class RouteModules$$kirinVINResult extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, VINResultActivity.VINResultRoute.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("_AllParams_",Map.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // _AllParams_ is declared with false as its third ParamInfo argument, yet it is
                // filled here from Utils.collectAllParams rather than taken as given.
                injectParams.put("_AllParams_", Utils.collectAllParams(injectParams));
                VINResultActivity.VINResultRoute.open((android.content.Context) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(Map) injectParams.get("_AllParams_"));
                return void.class;
            }
        });
    }
}
