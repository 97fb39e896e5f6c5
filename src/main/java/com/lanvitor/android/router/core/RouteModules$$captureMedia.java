/*
 * Registers one open route that passes a Context from the map's null key and nineteen named
 * capture options to VideoUploader.capturePic. Most of its keys are the same as the capturePic
 * module's. It adds maxVideoNum, startVideoNum, supportVideo, videoMaxDuration and saveAlbum, and
 * it lacks sound and original.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.VideoUploader;

import java.util.List;
import java.util.Map;

public class RouteModules$$captureMedia extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> list) {
        // invoke reads each value by key, so the order of this array does not decide what reaches
        // capturePic. A new key needs both a ParamInfo here and a matching argument in the call
        // below.
        list.add(new MethodInfo(this, VideoUploader.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("maxPicCount", Integer.class, true), new MethodInfo.ParamInfo("startNum", Integer.class, true), new MethodInfo.ParamInfo("maxVideoNum", Integer.class, true), new MethodInfo.ParamInfo("startVideoNum", Integer.class, true), new MethodInfo.ParamInfo("type", String.class, true), new MethodInfo.ParamInfo("pickerType", String.class, true), new MethodInfo.ParamInfo("needEdit", Integer.class, true), new MethodInfo.ParamInfo("supportVideo", Integer.class, true), new MethodInfo.ParamInfo("videoMaxDuration", Long.class, true), new MethodInfo.ParamInfo("waterMark", String.class, true), new MethodInfo.ParamInfo("templateType", Integer.class, true), new MethodInfo.ParamInfo("templateArray", String[].class, true), new MethodInfo.ParamInfo("templateArrayVAndroid", String[].class, true), new MethodInfo.ParamInfo("templateArrayHAndroid", String[].class, true), new MethodInfo.ParamInfo("waterMarkImage", String.class, true), new MethodInfo.ParamInfo("saveAlbum", Boolean.class, true), new MethodInfo.ParamInfo("takePicProtocol", String.class, true), new MethodInfo.ParamInfo("albumProtocol", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                Context context = (Context) params.get(null);
                // videoMaxDuration is cast to Long, so a value boxed as Integer, for example
                // 15000, throws ClassCastException. The three template keys must already be
                // String[] arrays, and any key absent from the map reaches capturePic as null.
                VideoUploader.capturePic(context, (Integer) params.get("__RouterId__"), (Integer) params.get("maxPicCount"), (Integer) params.get("startNum"), (Integer) params.get("maxVideoNum"), (Integer) params.get("startVideoNum"), (String) params.get("type"), (String) params.get("pickerType"), (Integer) params.get("needEdit"), (Integer) params.get("supportVideo"), (Long) params.get("videoMaxDuration"), (String) params.get("waterMark"), (Integer) params.get("templateType"), (String[]) params.get("templateArray"), (String[]) params.get("templateArrayVAndroid"), (String[]) params.get("templateArrayHAndroid"), (String) params.get("waterMarkImage"), (Boolean) params.get("saveAlbum"), (String) params.get("takePicProtocol"), (String) params.get("albumProtocol"));
                return void.class;
            }
        });

    }

}
