/*
 * Registers the routes that ActivityMethodInfo.from builds for SCMediaStandardVideoActivity. It
 * then adds a "play" route, which calls that class's static play with the null-keyed Context and a
 * url.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$scmedia_player extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // addAll runs first, so those entries come before "play" in the list. It is given the same
        // false flag that the "play" MethodInfo receives.
        methods.addAll(ActivityMethodInfo.from((BaseModule)this, false, com.lanvitor.android.sdk.scmedia.api.player.standard.SCMediaStandardVideoActivity.class));
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.api.player.standard.SCMediaStandardVideoActivity.class, false, Void.TYPE, "play", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.scmedia.api.player.standard.SCMediaStandardVideoActivity.play((Context)params.get((Object)null), (String)params.get("url"));
                return Void.TYPE;
            }
        });
    }
}
