/*
 * Registers nine routes on SCCacheRouter: cache setup and cleanup, proxy urls, prefetching,
 * downloads and their cancelling, video covers and remaining sizes. Handlers cast named map
 * entries and call a static method. "cleanCache" and "getProxyUrl" return the call's result,
 * matching their declared Boolean.TYPE and String return types, while the other routes return
 * Void.TYPE. Handlers that need a Context read it from the null key, except "install", which
 * declares "context" as a named parameter.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$scmedia_cache extends BaseModule {
    @Override
    public void onAddMethods(List<MethodInfo> methods) {
        // lruCacheSize is declared as primitive long but cast to Long, so the map must hold a Long
        // object. An Integer there, even for a small size such as 1024, throws ClassCastException.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, Void.TYPE, "install", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("context", android.content.Context.class, false), new MethodInfo.ParamInfo("cacheDir", String.class, false), new MethodInfo.ParamInfo("lruCacheSize", Long.TYPE, false), new MethodInfo.ParamInfo("maxParallelRunningCount", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Here the Context comes from the "context" entry, not the null key. A caller that
                // fills only the null key passes null for it.
                com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.install((android.content.Context)params.get("context"), (String)params.get("cacheDir"), (Long)params.get("lruCacheSize"), (Integer)params.get("maxParallelRunningCount"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, Boolean.TYPE, "cleanCache", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The value from cleanCache is returned as the route result instead of Void.TYPE,
                // matching the Boolean.TYPE in the descriptor.
                return com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.cleanCache();
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, String.class, "getProxyUrl", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The String from getProxyUrl is returned directly, so callers of this route
                // receive a value rather than the Void.TYPE marker.
                return com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.getProxyUrl((String)params.get("url"));
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, Void.TYPE, "prefetchTask", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("downloadList", List.class, false), new MethodInfo.ParamInfo("percent", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // downloadList is cast to a raw List and percent to Integer, so the list contents
                // are passed on unchecked.
                com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.prefetchTask((List)params.get("downloadList"), (Integer)params.get("percent"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, Void.TYPE, "cancelPreDownload", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.cancelPreDownload();
                return Void.TYPE;
            }
        });
        // The route name "downloadToAlbum" maps to downloadAndScanVideo. isToAlbum is declared as
        // primitive boolean, while isRandomName is a boxed Boolean flagged true.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, Void.TYPE, "downloadToAlbum", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("downloadUrl", String.class, false), new MethodInfo.ParamInfo("isToAlbum", Boolean.TYPE, false), new MethodInfo.ParamInfo("isRandomName", Boolean.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The router id is the last argument here, matching its last place among this
                // route's descriptors; in several other routes it comes first.
                com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.downloadAndScanVideo((Context)params.get((Object)null), (String)params.get("downloadUrl"), (Boolean)params.get("isToAlbum"), (Boolean)params.get("isRandomName"), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, Void.TYPE, "cancelDownload", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("downloadUrl", String.class, false), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.cancelDownload((Context)params.get((Object)null), (String)params.get("downloadUrl"), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // Like lruCacheSize, captureTime is declared primitive long, so its map entry must be a
        // Long object for the cast to succeed.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, Void.TYPE, "getCover", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("videoUrl", String.class, false), new MethodInfo.ParamInfo("captureTime", Long.TYPE, false), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.getCover((String)params.get("videoUrl"), (Long)params.get("captureTime"), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.class, false, Void.TYPE, "getSurplusSize", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("videoUrl", String.class, false), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Although named getSurplusSize, this route is declared Void.TYPE, so it yields no
                // size value itself, only the marker.
                com.lanvitor.android.sdk.scmedia.cache.SCCacheRouter.getSurplusSize((String)params.get("videoUrl"), (Integer)params.get("__RouterId__"));
                return Void.TYPE;
            }
        });
    }
}
