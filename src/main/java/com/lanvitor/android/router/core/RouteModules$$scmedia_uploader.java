/*
 * Registers four routes on SCMediaUploaderRouter: "upload", "cancel", "pause" and
 * "queryStateByKey". Each handler reads the Context from the map's null key, casts the named
 * entries and forwards them, with the router id, to the static method of the same name, then
 * returns Void.TYPE. An upload is addressed by id and localUrl, and cancel and pause take that
 * same pair. queryStateByKey takes id alone.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$scmedia_uploader extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // compressLevel is declared primitive int and read as a boxed Integer. id and section are
        // flagged true, while localUrl and compressLevel are flagged false.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.api.uploader.SCMediaUploaderRouter.class, false, Void.TYPE, "upload", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("id", String.class, true), new MethodInfo.ParamInfo("localUrl", String.class, false), new MethodInfo.ParamInfo("compressLevel", Integer.TYPE, false), new MethodInfo.ParamInfo("section", Boolean.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.scmedia.api.uploader.SCMediaUploaderRouter.upload((Context)params.get((Object)null), (String)params.get("id"), (String)params.get("localUrl"), (Integer)params.get("compressLevel"), (Boolean)params.get("section"), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // cancel and pause declare the same three parameters in the same order, so one map can
        // serve either call.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.api.uploader.SCMediaUploaderRouter.class, false, Void.TYPE, "cancel", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("id", String.class, true), new MethodInfo.ParamInfo("localUrl", String.class, false), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.scmedia.api.uploader.SCMediaUploaderRouter.cancel((Context)params.get((Object)null), (String)params.get("id"), (String)params.get("localUrl"), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.api.uploader.SCMediaUploaderRouter.class, false, Void.TYPE, "pause", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("id", String.class, true), new MethodInfo.ParamInfo("localUrl", String.class, false), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.scmedia.api.uploader.SCMediaUploaderRouter.pause((Context)params.get((Object)null), (String)params.get("id"), (String)params.get("localUrl"), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // Here id is flagged false, unlike in the other three routes, where it is flagged true.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.api.uploader.SCMediaUploaderRouter.class, false, Void.TYPE, "queryStateByKey", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("id", String.class, false), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The state is looked up by id only; localUrl is neither declared nor read.
                com.lanvitor.android.sdk.scmedia.api.uploader.SCMediaUploaderRouter.queryStateByKey((Context)params.get((Object)null), (String)params.get("id"), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
