/*
 * Builds analytics events for bundle loading, pull-to-refresh settings and navigation bar
 * settings, and sends them through an IntellijCall. Each public method fills a map of event
 * fields. The private addBuriedPoint then adds shared platform, version and app name fields,
 * serializes the map to JSON and passes it with an event type id. Navigation settings of any type
 * are first turned into maps by a JSON round trip. One event is sent for the whole settings, plus
 * one for each mode that is present.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.JarvisCommonUtil;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 打点上报工具
 */
@Instrumented
@NBSInstrumented
public class BuriedPointHelper {
    /* 上报打点字段 */
    private static final String JARVIS_BRIDGE = "JARVIS_BRIDGE";
    private static final String JARVIS_BUNDLE = "JARVIS_BUNDLE";
    private static final String JARVIS_PULL_TO_REFRESH = "JARVIS_PULL_TO_REFRESH";
    private static final String JARVIS_NAVIGATION = "JARVIS_NAVIGATION";

    /**
     * bundle包打点
     *
     * @param time          bundle加载耗时
     * @param name          bundle包名
     * @param UA            User-Agent
     * @param status        bundle加载状态
     */
    public static void addBundleBuriedPoint(Context context, Long time, String name, String UA, String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("loadingTime", time);
        map.put("bundleName", name);
        map.put("userAgent", UA);
        map.put("loadingStatus", status);
        addBuriedPoint(context, JARVIS_BUNDLE, map);
    }

    /**
     * 页面下拉刷新
     *
     * @param refreshEnable         是否开启下拉刷新
     * @param refreshProtocol       下拉刷新协议
     * @param updateSource          打点来源
     */
    public static void addPullRefreshBuriedPoint(Context context, Boolean refreshEnable, String refreshProtocol, String updateSource) {
        // flag records whether any refresh field was given. updateSource alone does not produce an
        // event, so a call with null refreshEnable and an empty refreshProtocol sends nothing.
        boolean flag = false;
        Map<String, Object> map = new HashMap<>();
        if (refreshEnable != null) {
            flag = true;
            map.put("refreshEnable", refreshEnable);
        }
        if (!TextUtils.isEmpty(refreshProtocol)) {
            flag = true;
            map.put("refreshProtocol", refreshProtocol);
        }
        map.put("updateSource", updateSource);
        if (flag) {
            addBuriedPoint(context, JARVIS_PULL_TO_REFRESH, map);
        }
    }

    /**
     * 导航栏设置
     *
     * @param position         导航栏位置
     * @param navSettings              导航栏设置参数
     */
    public static void addNavBuriedPoint(Context context, String position, Object navSettings, String updateSource) {
        Gson gson = new Gson();
        // Round-trips navSettings through JSON to turn an arbitrary settings object into a Map.
        String json = NBSGsonInstrumentation.toJson(gson, navSettings);
        // An empty JSON string ends the call without sending an event.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The Map result selects the private four-argument overload, so position becomes the
        // updateMode field.
        addNavBuriedPoint(context, position, NBSGsonInstrumentation.fromJson(gson, json, Map.class), updateSource);
    }

    /**
     * 导航栏设置
     *
     * @param map           导航栏状态
     */
    public static void addNavBuriedPoint(Context context, Map map, String updateSource) {
        if (map == null) {
            return;
        }
        // A null mode key resolves to the private overload and omits updateMode, giving one event
        // for the whole settings. Each mode entry found below adds one more event, so a map
        // holding centerMode and tailMode sends three events.
        addNavBuriedPoint(context, null, map, updateSource);
        if (map.get(CENTER_MODE) != null) {
            addNavBuriedPoint(context, "center", objectToMap(map.get(CENTER_MODE)), updateSource);
        }
        if (map.get(LEFT_MODE) != null) {
            addNavBuriedPoint(context, "left", objectToMap(map.get(LEFT_MODE)), updateSource);
        }
        if (map.get(RIGHT_MODE) != null) {
            addNavBuriedPoint(context, "right", objectToMap(map.get(RIGHT_MODE)), updateSource);
        }
    }

    /**
     * Converts any object into a Map by serializing it to JSON and reading it back.
     */
    private static Map objectToMap(Object obj) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.fromJson(gson, NBSGsonInstrumentation.toJson(gson, obj), Map.class);
    }

    private static void addNavBuriedPoint(Context context, String modeKey, Map modeValue, String updateSource) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(modeKey)) {
            map.put("updateMode", modeKey);
        }
        // The parameters field carries the mode settings as a JSON string nested inside the event
        // map.
        map.put("navigationType", "JarvisSystem");
        map.put("updateSource", updateSource);
        Gson gson = GsonUtil.getGson();
        boolean isGson = gson instanceof Gson;
        // 监控SDK插桩后的序列化
        map.put("parameters",
                !isGson ? !isGson ? gson.toJson(modeValue) : GsonInstrumentation.toJson(gson, modeValue)
                : NBSGsonInstrumentation.toJson(gson, modeValue));
        map.put("jarvisNavigationVersion", "1.1.0");
        addBuriedPoint(context, JARVIS_NAVIGATION, map);
    }

    public static void addGenericBuriedPoint(Context context, String TypeId, Map map) {

    }

    private static void addBuriedPoint(Context context, String TypeId, Map<String, Object> map) {
        // These shared fields overwrite any keys of the same name that the caller put in the map.
        map.put("platform", "Android");
        map.put("jarvisPlatform", "H5");
        map.put("jarvisVersion", "1.1.0");
        // appName is included only when JarvisCommonUtil returns a non-empty name.
        String appName = JarvisCommonUtil.getAppName(context.getApplicationContext());
        if (!TextUtils.isEmpty(appName)) {
            map.put("appName", appName);
        }

        Gson gson = GsonUtil.getGson();
        boolean isGson = gson instanceof Gson;
        // 监控SDK插桩后的序列化
        String json = !isGson ? !isGson ? gson.toJson(map) : GsonInstrumentation.toJson(gson, map)
                : NBSGsonInstrumentation.toJson(gson, map);
        // Any failure in the call is logged with the exception message and not rethrown, so
        // reporting never interrupts the caller.
        try {
            IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", TypeId)
                    .put("vals", json)
                    .call(context);
        } catch (Exception e) {
            LogUtil.instance().e("BuriedPointHelper", e.getMessage());
        }
    }

    /**
     * These keys are read from the navigation settings map, and each maps to the center, left or
     * right updateMode value in addNavBuriedPoint.
     */
    private static final String CENTER_MODE = "centerMode";
    private static final String LEFT_MODE = "leadMode";
    private static final String RIGHT_MODE = "tailMode";

}
