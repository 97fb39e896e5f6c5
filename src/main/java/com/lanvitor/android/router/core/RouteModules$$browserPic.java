/*
 * Registers a single open route that passes a Context from the map's null key, the router id, a
 * picture array, a start index and a delete toggle to PhotoBrowser.browsePhoto.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.PhotoBrowser;

import java.util.List;
import java.util.Map;

public class RouteModules$$browserPic extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, PhotoBrowser.class, false, void.class, "open", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("pics", String[].class, false), new MethodInfo.ParamInfo("index", Integer.class, true), new MethodInfo.ParamInfo("enableDelete", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                Context context = (Context) params.get(null);
                // enableDelete is cast to Integer here, so a Boolean true from a caller fails the
                // cast. pics must already be a String[]; a List or a single String is not
                // converted.
                PhotoBrowser.browsePhoto(context, (Integer) params.get("__RouterId__"), (String[]) params.get("pics"), (Integer) params.get("index"), (Integer) params.get("enableDelete"));
                return void.class;
            }
        });

    }

}
