/*
 * Test module that the router tests reach under the name routerTest. onAddMethods adds two
 * entries: an activity route that opens Activity with a title and a count, and an echo method.
 * echo's invoke copies its converted params into a result map and answers it through the callback
 * registered for the request's router id.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A module as the generated ones are written, for the router's tests: an activity route
 * ("open", "open.present") and "echo", which answers its params through the callback.
 */
public class RouteModules$$routerTest extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // The third ParamInfo argument marks a param optional, so title is required and count is
        // not; echo's count is required, which RouterTest's missing-count failure depends on.
        methods.addAll(ActivityMethodInfo.from(this, false, Activity.class,
                new MethodInfo.ParamInfo("title", String.class, false),
                new MethodInfo.ParamInfo("count", int.class, true)));
        methods.add(new MethodInfo(this, RouteModules$$routerTest.class, false, void.class, "echo", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("count", int.class, false),
                new MethodInfo.ParamInfo("flag", boolean.class, true),
                new MethodInfo.ParamInfo("ids", int[].class, true),
                new MethodInfo.ParamInfo("car", Map.class, true),
                new MethodInfo.ParamInfo("tags", List.class, true),
                new MethodInfo.ParamInfo("_AllParams_", Map.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Every param, including keys echo does not declare, is gathered into _AllParams_
                // before the answer is built, so the "all" entry shows extras such as "extra" from
                // RouterTest.
                params.put("_AllParams_", Utils.collectAllParams(params));
                Map<String, Object> result = new HashMap<>();
                result.put("count", params.get("count"));
                result.put("flag", params.get("flag"));
                result.put("ids", params.get("ids"));
                result.put("car", params.get("car"));
                result.put("tags", params.get("tags"));
                result.put("all", params.get("_AllParams_"));
                // __RouterId__ holds the request code under which the caller's callback was
                // registered; the cast expects the router to have supplied an Integer.
                Router.invokeCallback((Integer) params.get("__RouterId__"), result);
                // void.class is what the call returns to its caller, which RouterTest checks with
                // assertSame.
                return void.class;
            }
        });
    }
}
