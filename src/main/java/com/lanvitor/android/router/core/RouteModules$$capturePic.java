/*
 * Registers one open route that passes a Context from the map's null key and sixteen named
 * photo-capture options to PhotoUploader.capturePic, then returns void.class as its result.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.PhotoUploader;

import java.util.List;
import java.util.Map;

public class RouteModules$$capturePic extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> list) {
        // Only __RouterId__ carries the false flag; the other fifteen keys are flagged true. If
        // one of those keys is left out of the map, get returns null and that null is passed on
        // unchanged.
        list.add(new MethodInfo(this, PhotoUploader.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("maxPicCount", Integer.class, true), new MethodInfo.ParamInfo("startNum", Integer.class, true), new MethodInfo.ParamInfo("type", String.class, true), new MethodInfo.ParamInfo("pickerType", String.class, true), new MethodInfo.ParamInfo("needEdit", Integer.class, true), new MethodInfo.ParamInfo("waterMark", String.class, true), new MethodInfo.ParamInfo("sound", Boolean.class, true), new MethodInfo.ParamInfo("templateType", Integer.class, true), new MethodInfo.ParamInfo("templateArray", String[].class, true), new MethodInfo.ParamInfo("templateArrayVAndroid", String[].class, true), new MethodInfo.ParamInfo("templateArrayHAndroid", String[].class, true), new MethodInfo.ParamInfo("waterMarkImage", String.class, true), new MethodInfo.ParamInfo("takePicProtocol", String.class, true), new MethodInfo.ParamInfo("albumProtocol", String.class, true), new MethodInfo.ParamInfo("original", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                Context context = (Context) params.get(null);
                // sound and original are cast to Boolean, while needEdit and templateType are cast
                // to Integer. A caller must box each value with the matching type, because any
                // mismatch throws ClassCastException before capturePic is entered.
                PhotoUploader.capturePic(context, (Integer) params.get("__RouterId__"), (Integer) params.get("maxPicCount"), (Integer) params.get("startNum"), (String) params.get("type"), (String) params.get("pickerType"), (Integer) params.get("needEdit"), (String) params.get("waterMark"), (Boolean) params.get("sound"), (Integer) params.get("templateType"), (String[]) params.get("templateArray"), (String[]) params.get("templateArrayVAndroid"), (String[]) params.get("templateArrayHAndroid"), (String) params.get("waterMarkImage"), (String) params.get("takePicProtocol"), (String) params.get("albumProtocol"), (Boolean) params.get("original"));
                return void.class;
            }
        });

    }

}
