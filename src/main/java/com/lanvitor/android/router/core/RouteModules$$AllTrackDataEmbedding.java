/*
 * Registers one routed method under the name "open" whose invoke reads an event type and its
 * values from the parameter map and forwards them to AllTrackRouteUtil.onTrack.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.alltrack.lib.AllTrackRouteUtil;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$AllTrackDataEmbedding extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, AllTrackRouteUtil.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("eventType", String.class, false), new MethodInfo.ParamInfo("vals", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Both entries are cast to String, so a value of another type throws
                // ClassCastException here, while a missing key simply passes null.
                AllTrackRouteUtil.onTrack((String) params.get("eventType"), (String) params.get("vals"));
                // Returning void.class instead of null marks a call that has no result value;
                // every routed method in these modules does the same.
                return void.class;
            }
        });
    }
}
