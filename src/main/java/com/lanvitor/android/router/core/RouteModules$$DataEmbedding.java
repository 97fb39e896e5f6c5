/*
 * Registers two statistics routes on MobStat. "open" forwards a type id, event type and values to
 * onEvent, and "trackPage" forwards a page id, a numeric page type and a page action to
 * onTrackPage. Each invoke only casts map entries and calls through, with no Context involved.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;
import java.util.Map;

/**
 * Auto generated code.
 */
public class RouteModules$$DataEmbedding extends BaseModule {

    /**
     * Registers the routed methods of this module.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // All three descriptors here carry the flag true, while the three for trackPage below
        // carry false.
        methods.add(new MethodInfo(this, MobStat.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("typeId", String.class, true), new MethodInfo.ParamInfo("eventType", String.class, true), new MethodInfo.ParamInfo("vals", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Absent keys reach onEvent as null, since Map.get returns null for a missing key.
                MobStat.onEvent((String) params.get("typeId"), (String) params.get("eventType"), (String) params.get("vals"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, MobStat.class, false, void.class, "trackPage", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("pageID", String.class, false), new MethodInfo.ParamInfo("pageType", int.class, false), new MethodInfo.ParamInfo("pageAction", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // pageType is described as int but read through an Integer cast, so a Long or
                // String stored under that key throws ClassCastException.
                MobStat.onTrackPage((String) params.get("pageID"), (Integer) params.get("pageType"), (String) params.get("pageAction"));
                return void.class;
            }
        });
    }
}
