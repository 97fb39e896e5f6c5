/*
 * Registers one router entry, "upload", declared on HimekaidouRoute. Its invoke reads five named
 * values from the injected map and passes them to HimekaidouRoute._upload in the order they are
 * declared.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.himekaidou.HimekaidouRoute;

import java.util.List;
import java.util.Map;

public class RouteModules$$himekaidou extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        // Only dir, filename and target carry true as their third ParamInfo argument; __RouterId__
        // and file carry false.
        container.add(new MethodInfo(this, HimekaidouRoute.class, false ,void.class,"upload",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("file",String.class,false),
            new MethodInfo.ParamInfo("dir",String.class,true),
            new MethodInfo.ParamInfo("filename",String.class,true),
            new MethodInfo.ParamInfo("target",String.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // No null-key context is read here, unlike the routes that open screens.
                HimekaidouRoute._upload((Integer) injectParams.get("__RouterId__"),(String) injectParams.get("file"),(String) injectParams.get("dir"),(String) injectParams.get("filename"),(String) injectParams.get("target"));
                return void.class;
            }
        });
    }
}
