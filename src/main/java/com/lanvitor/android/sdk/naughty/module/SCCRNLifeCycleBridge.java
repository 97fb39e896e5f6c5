/*
 * React Native module "SCCRNLifeCycleBridge" that receives page lifecycle calls from JS, reports
 * them to RNManager, publishes props-history events and measures how long each page stays visible.
 * pageAppear stores a start time under the page's router in pageTimes, and pageDisappear removes
 * it and sends the elapsed milliseconds to PerformanceBuryManager. Timing therefore needs an
 * appear before the disappear for the same router. Both calls build the same report map of router,
 * module, action and params.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.MapUtil;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Instrumented
public class SCCRNLifeCycleBridge extends ReactContextBaseJavaModule {

    /**
     * Start times are keyed by router in insertion order. removeEldestEntry runs after each
     * insert, so an insert that brings the size to 50 drops the oldest entry, leaving at most 49
     * pages whose disappear never arrived.
     */
    private final Map<String, Long> pageTimes = new LinkedHashMap<String, Long>() {

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            // 最多保留 50 条尚未结束的页面计时，超出时移除最早的一条
            return size() >= 50;
        }
    };

    public SCCRNLifeCycleBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Override
    public String getName() {
        return "SCCRNLifeCycleBridge";
    }

    /**
     * Replies with an empty map unless the current activity is an SCRNBaseActivity. In that case
     * "module" holds its main component name and "props" holds its props, parsed as JSON, with
     * each value stringified and null keys or values skipped; "props" is omitted when nothing was
     * parsed.
     */
    @ReactMethod
    public void getPageParams(ReadableMap reactMap, Callback callback) {
        WritableMap data = Arguments.createMap();

        Activity activity = getCurrentActivity();
        if(activity != null && activity instanceof SCRNBaseActivity){
            SCRNBaseActivity reactActivity = (SCRNBaseActivity)activity;
            data.putString("module", reactActivity.getMainComponentName());
            WritableMap props = Arguments.createMap();
            Map<String, Object> nativeProps = FastJsonInstrumentation.parseObject(reactActivity.getProps(), Map.class);
            if (nativeProps != null && !nativeProps.isEmpty()) {
                for(Map.Entry<String, Object> entry: nativeProps.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if(key == null || value == null){
                        continue;
                    }
                    props.putString(key, value.toString());
                }
                data.putMap("props", props);
            }
        }

        callback.invoke(null, data);
    }

    /**
     * Builds the report map; missing keys default to "" and params to an empty map. module falls
     * back to the current SCRNBaseActivity's component name, while router here reads only the
     * "router" key and ignores "path".
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(ReadableMap reactMap) {
        Map<String, Object> reportParams = new HashMap<>(2);
        Map<String, Object> data = new HashMap<>();

        String router = "";
        if(reactMap.hasKey("router")){
            router = reactMap.getString("router");
        }

        String module = "";
        if(reactMap.hasKey("module")){
            module = reactMap.getString("module");
        }else{
            Activity activity = getCurrentActivity();
            if(activity != null && activity instanceof SCRNBaseActivity){
                SCRNBaseActivity reactActivity = (SCRNBaseActivity)activity;
                module = reactActivity.getMainComponentName();
            }
        }

        String action = "";
        if(reactMap.hasKey("action")){
            action = reactMap.getString("action");
        }

        if(reactMap.hasKey("params")){
            ReadableMap readableMap= reactMap.getMap("params");
            if( readableMap !=null ){
                //把获取的ReadableMap转换为HashMap
                data.putAll(MapUtil.toMap(readableMap));
            }
        }

        reportParams.put("router", router);
        reportParams.put("module", module);
        reportParams.put("action", action);
        reportParams.put("params", data);

        return reportParams;
    }

    private String getRouter(ReadableMap reactMap) {
        // This is the timing key: "router", or "path" when router is missing or empty, with null
        // mapped to "". For example, {path: "home"} gives "home" here but "" as the report's
        // router.
        String router = "";
        if(reactMap.hasKey("router")){
            router = reactMap.getString("router");
        }

        if(TextUtils.isEmpty(router) && reactMap.hasKey("path")) {
            router = reactMap.getString("path");
        }
        return router == null ? "" : router;
    }

    @ReactMethod
    public void pageAppear(ReadableMap reactMap, Callback callback) {
        Map<String, Object> reportParams = getStringObjectMap(reactMap);

        String router = getRouter(reactMap);
        // Pages with no router or path are reported but not timed, and a repeat appear for the
        // same router overwrites the start time.
        if(!TextUtils.isEmpty(router)) {
            pageTimes.put(router, System.currentTimeMillis());
        }

        Activity activity = getCurrentActivity();

        RNManager.handleLifeCycle(activity, "pageAppear", reportParams);
        PropsHistory history = PropsHistoryUtil.parseLifeCyclePropsHistory(reportParams, PropsHistory.OperateType.PAGE_APPEAR);
        EventDispatcher.getInstance().publish("TOPIC_PROPS_HISTORY", history);

    }

    @ReactMethod
    public void pageDisappear(ReadableMap reactMap, Callback callback) {
        final Map<String, Object> reportParams = getStringObjectMap(reactMap);

        String router = getRouter(reactMap);
        if(getReactApplicationContext() != null && !TextUtils.isEmpty(router)) {
            // Because the start time is removed here, a second disappear for the same router sends
            // nothing. For example, appear at 1000 ms and disappear at 3500 ms sends pageTime
            // "2500".
            Long start = pageTimes.remove(router);
            if(start != null){
                String module = "";
                if (reportParams.get("module") instanceof String) {
                    module =(String) reportParams.get("module");
                }
                String pageTime = "" + (System.currentTimeMillis() - start);
                PerformanceBuryManager.getInstance().buryRNPageTime(getReactApplicationContext().getApplicationContext(), router, module, pageTime);
            }
        }
        Activity activity = getCurrentActivity();

        RNManager.handleLifeCycle(activity, "pageDisappear", reportParams);
        PropsHistory history = PropsHistoryUtil.parseLifeCyclePropsHistory(reportParams, PropsHistory.OperateType.PAGE_DISAPPEAR);
        EventDispatcher.getInstance().publish("TOPIC_PROPS_HISTORY", history);

    }
}
