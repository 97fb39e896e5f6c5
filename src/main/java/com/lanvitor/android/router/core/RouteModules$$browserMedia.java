/*
 * Registers a single open route that passes media-browsing options to VideoBrowser.browsePhoto,
 * with the Context taken from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.VideoBrowser;

import java.util.List;
import java.util.Map;

public class RouteModules$$browserMedia extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> list) {
        // medias is a single String here, while the picture browser route takes pics as a
        // String[]. index is an Integer, and the three toggles enableDelete, enableDownload and
        // isLandscape are Boolean.
        list.add(new MethodInfo(this, VideoBrowser.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("medias", String.class, false), new MethodInfo.ParamInfo("index", Integer.class, true), new MethodInfo.ParamInfo("enableDelete", Boolean.class, true), new MethodInfo.ParamInfo("enableDownload", Boolean.class, true), new MethodInfo.ParamInfo("isLandscape", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                Context context = (Context) params.get(null);
                // A caller that sends enableDelete as the Integer 1 gets a ClassCastException,
                // because this route casts it to Boolean; the picture browser casts the same key
                // to Integer.
                VideoBrowser.browsePhoto(context, (Integer) params.get("__RouterId__"), (String) params.get("medias"), (Integer) params.get("index"), (Boolean) params.get("enableDelete"), (Boolean) params.get("enableDownload"), (Boolean) params.get("isLandscape"));
                return void.class;
            }
        });

    }

}
