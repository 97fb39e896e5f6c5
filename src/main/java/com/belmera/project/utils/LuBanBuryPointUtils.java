/*
 * Records analytics events through MobStat; both overloads pass the event map through
 * putCommonParam first, and the single-argument overload sends an empty HashMap.
 */
package com.belmera.project.utils;

import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.HashMap;
import java.util.Map;

public class LuBanBuryPointUtils {
    /**
     * 埋点，带参数
     */
    public static void buryPoint(String eventId, Map<String, String> map) {
        // The caller's map is handed on as is, so any parameters putCommonParam adds would land in
        // the caller's own map.
        putCommonParam(eventId, map);
        MobStat.onEvent(eventId, map);
    }


    /**
     * 埋点
     */
    public static void buryPoint(String eventId) {
        Map<String, String> map = new HashMap<>();
        putCommonParam(eventId, map);
        MobStat.onEvent(eventId, map);
    }




    //公共参数，目前未添加
    private static void putCommonParam(String eventId, Map<String, String> map) {

    }


}
