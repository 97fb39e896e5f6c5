/*
 * Registers the "open" route on SpeicalCarShareOpenRouter, which passes an Activity, the router
 * id, carIds and templateId to openShareModule.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.basic.platform.marketing.router.SpeicalCarShareOpenRouter;

import java.util.List;
import java.util.Map;

public class RouteModules$$marketSpecialCarShareHandler extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        // Here carIds is declared as a String with false as its third ParamInfo argument, unlike
        // the List-typed carIds of the marketShareHandler route.
        container.add(new MethodInfo(this, SpeicalCarShareOpenRouter.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("carIds",String.class,false),
            new MethodInfo.ParamInfo("templateId",String.class,true),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // The null-key entry must be an Activity for this cast to succeed.
                SpeicalCarShareOpenRouter.openShareModule((android.app.Activity) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(String) injectParams.get("carIds"),(String) injectParams.get("templateId"));
                return void.class;
            }
        });
    }
}
