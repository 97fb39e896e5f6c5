/*
 * Registers the "open" route on KiriResultRoute.ResultProtocol, which receives the context, the
 * router id and a map that gathers all the parameters.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.camera.plugin.KiriResultRoute;

import java.util.List;
import java.util.Map;

public class RouteModules$$kirinShowImage extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, KiriResultRoute.ResultProtocol.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("_AllParams_",Map.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // The gathered map is written into injectParams first because the call below reads
                // _AllParams_ from that same map. With the lines swapped, the call would get
                // whatever stood under that key before.
                injectParams.put("_AllParams_", Utils.collectAllParams(injectParams));
                KiriResultRoute.ResultProtocol.open((android.content.Context) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(Map) injectParams.get("_AllParams_"));
                return void.class;
            }
        });
    }
}
