/*
 * Registers one router entry, "open", on GuideView. Its invoke forwards three values to
 * GuideView.guideView: the value stored under the null key as the context, the router id, and the
 * guideConigs string.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.widget.router.GuideView;

import java.util.List;
import java.util.Map;

public class RouteModules$$guideView extends BaseModule {

    @Override
    public void onAddMethods(List<MethodInfo> container) {
        container.add(new MethodInfo(this, GuideView.class, false ,void.class,"open",new MethodInfo.ParamInfo[] {
            new MethodInfo.ParamInfo("__RouterId__",int.class,false),
            new MethodInfo.ParamInfo("guideConigs",String.class,false),
        }){

            @Override
            public Object invoke(Map<String, Object> injectParams) {
                // The null-key entry is cast to android.content.Context, so whatever fills the map
                // must store a Context there.
                GuideView.guideView((android.content.Context) injectParams.get(null),(Integer) injectParams.get("__RouterId__"),(String) injectParams.get("guideConigs"));
                return void.class;
            }
        });
    }
}
