/*
 * Registers showShareGuideView, which takes only __RouterId__. It calls the nested
 * NewFeature.NewFeatureRouter.start with the Context from the null key and that id, then returns
 * void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.fengche.lib.multipic.router.NewFeature;

import java.util.List;
import java.util.Map;

public class RouteModules$$dfcCarDetailFeature extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // The route name showShareGuideView differs from the called method start. Clients address
        // the route only by showShareGuideView.
        methodInfos.add(new MethodInfo(this, NewFeature.NewFeatureRouter.class, false, void.class, "showShareGuideView", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                NewFeature.NewFeatureRouter.start(
                        (Context) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
