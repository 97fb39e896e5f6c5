/*
 * Registers the "open" route on VlogShareOpenRouter, which forwards an Activity, the router id and
 * four string values to openShareModule.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.basic.platform.marketing.router.VlogShareOpenRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$marketVlogShareHandler extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        // carId, shareUrl, blurShareUrl and videoPath all carry true as their third ParamInfo
        // argument; only __RouterId__ carries false.
        container.add(new MethodInfo(this, VlogShareOpenRouter.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("carId",String.class,true),
            new MethodInfo.ParamInfo("shareUrl",String.class,true),
            new MethodInfo.ParamInfo("blurShareUrl",String.class,true),
            new MethodInfo.ParamInfo("videoPath",String.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // As in the other share routes, the null-key value is cast to Activity, so a plain
                // Context there throws ClassCastException.
                VlogShareOpenRouter.openShareModule((android.app.Activity) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(String) injectParams.get("carId"),(String) injectParams.get("shareUrl"),(String) injectParams.get("blurShareUrl"),(String) injectParams.get("videoPath"));
                return void.class;
            }
        });
    }
}
