/*
 * Registers one route, "open". It forwards the null-keyed Context, the router id and eighteen
 * further named values to SelectMedia.selectMedia.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$selectMedia extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // Only "__RouterId__" is flagged false. The other eighteen are flagged true and use boxed
        // types or arrays, so a key missing from the map is passed on as null instead of failing a
        // cast.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.media.router.SelectMedia.class, false, Void.TYPE, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("maxPicCount", Integer.class, true), new MethodInfo.ParamInfo("startNum", Integer.class, true), new MethodInfo.ParamInfo("maxVideoNum", Integer.class, true), new MethodInfo.ParamInfo("startVideoNum", Integer.class, true), new MethodInfo.ParamInfo("type", String.class, true), new MethodInfo.ParamInfo("pickerType", String.class, true), new MethodInfo.ParamInfo("needEdit", Integer.class, true), new MethodInfo.ParamInfo("supportVideo", Integer.class, true), new MethodInfo.ParamInfo("supportPhoto", Integer.class, true), new MethodInfo.ParamInfo("videoMaxDuration", Long.class, true), new MethodInfo.ParamInfo("waterMark", String.class, true), new MethodInfo.ParamInfo("templateType", Integer.class, true), new MethodInfo.ParamInfo("templateArrayVAndroid", String[].class, true), new MethodInfo.ParamInfo("templateArrayHAndroid", String[].class, true), new MethodInfo.ParamInfo("waterMarkImage", String.class, true), new MethodInfo.ParamInfo("saveAlbum", Boolean.class, true), new MethodInfo.ParamInfo("takePicProtocol", String.class, true), new MethodInfo.ParamInfo("albumProtocol", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Arguments follow the descriptor order. needEdit, supportVideo and supportPhoto
                // are Integers rather than Booleans, so a map holding true for them throws
                // ClassCastException. Likewise, videoMaxDuration must be a Long and the two
                // template entries must be String[] instances.
                com.lanvitor.android.sdk.media.router.SelectMedia.selectMedia((Context)params.get((Object)null), (Integer)params.get("__RouterId__"), (Integer)params.get("maxPicCount"), (Integer)params.get("startNum"), (Integer)params.get("maxVideoNum"), (Integer)params.get("startVideoNum"), (String)params.get("type"), (String)params.get("pickerType"), (Integer)params.get("needEdit"), (Integer)params.get("supportVideo"), (Integer)params.get("supportPhoto"), (Long)params.get("videoMaxDuration"), (String)params.get("waterMark"), (Integer)params.get("templateType"), (String[])params.get("templateArrayVAndroid"), (String[])params.get("templateArrayHAndroid"), (String)params.get("waterMarkImage"), (Boolean)params.get("saveAlbum"), (String)params.get("takePicProtocol"), (String)params.get("albumProtocol"));
                return Void.TYPE;
            }
        });
    }
}
