/*
 * Registers the route open, which passes __RouterId__, imageUrl, width and height from the map to
 * PhotoTailor.tailorPhoto and returns void.class. No Context or Activity is passed, so the map's
 * null key is never read.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.media.router.PhotoTailor;

import java.util.List;
import java.util.Map;

public class RouteModules$$cutImage extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // width and height are declared and cast as String, so callers must send them as text. A
        // number such as an Integer under either key fails the cast in invoke.
        methodInfos.add(new MethodInfo(this, PhotoTailor.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("imageUrl", String.class, false), new MethodInfo.ParamInfo("width", String.class, false), new MethodInfo.ParamInfo("height", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                PhotoTailor.tailorPhoto(
                        (java.lang.Integer) objectMap.get("__RouterId__")
                        , (java.lang.String) objectMap.get("imageUrl")
                        , (java.lang.String) objectMap.get("width")
                        , (java.lang.String) objectMap.get("height")
                );
                return void.class;
            }
        });
    }
}
