/*
 * Registers the "open" route on NewShareOpenRouter. Its invoke unpacks fifteen named share values
 * plus the router id and hands them to openShareModule together with the caller's Activity.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.basic.platform.marketing.router.NewShareOpenRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$marketShareHandler extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        // Every parameter except __RouterId__ carries true as its third ParamInfo argument.
        // operations and carIds are declared as raw List, while carId is a single String.
        container.add(new MethodInfo(this, NewShareOpenRouter.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("operations",List.class,true),
            new MethodInfo.ParamInfo("defaultOperation",String.class,true),
            new MethodInfo.ParamInfo("title",String.class,true),
            new MethodInfo.ParamInfo("desc",String.class,true),
            new MethodInfo.ParamInfo("shareURLString",String.class,true),
            new MethodInfo.ParamInfo("thumbURLString",String.class,true),
            new MethodInfo.ParamInfo("shareImageURLString",String.class,true),
            new MethodInfo.ParamInfo("extraData",String.class,true),
            new MethodInfo.ParamInfo("attr",String.class,true),
            new MethodInfo.ParamInfo("control",String.class,true),
            new MethodInfo.ParamInfo("channelConfigure",String.class,true),
            new MethodInfo.ParamInfo("scene",String.class,true),
            new MethodInfo.ParamInfo("carIds",List.class,true),
            new MethodInfo.ParamInfo("carId",String.class,true),
            new MethodInfo.ParamInfo("posterTemplateId",String.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // The null-key entry is cast to android.app.Activity rather than Context, so a
                // Context that is not an Activity throws ClassCastException before openShareModule
                // runs. Arguments go strictly in declaration order, so a new parameter needs the
                // ParamInfo array, this call and the target signature updated together.
                NewShareOpenRouter.openShareModule((android.app.Activity) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(List) injectParams.get("operations"),(String) injectParams.get("defaultOperation"),(String) injectParams.get("title"),(String) injectParams.get("desc"),(String) injectParams.get("shareURLString"),(String) injectParams.get("thumbURLString"),(String) injectParams.get("shareImageURLString"),(String) injectParams.get("extraData"),(String) injectParams.get("attr"),(String) injectParams.get("control"),(String) injectParams.get("channelConfigure"),(String) injectParams.get("scene"),(List) injectParams.get("carIds"),(String) injectParams.get("carId"),(String) injectParams.get("posterTemplateId"));
                return void.class;
            }
        });
    }
}
