/*
 * Builds PropsHistory records from one of three sources: the manager's current state, a
 * launch-params map or an SCRNBaseActivity. Each record holds the component name, props, a
 * timestamp, the operation type, and branch and version derived from the name. savePropsHistory
 * reads the JSON array stored in default SharedPreferences, puts the new record first and caps the
 * list at 20, then writes it back on AsyncTask's serial executor. getPropsHistoryList reads the
 * same key.
 */
package com.lanvitor.android.sdk.naughty.util.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class PropsHistoryUtil {

    private final static String PROPS_HISTORY_LIST = "naughty_props_history_list";

    public final static int MAX_PROPS_HISTORY_SIZE = 20;

    /**
     * Returns the branch at index 0 and the version at index 1, or null for a null or empty name;
     * on null, the callers' check leaves branch and version unset.
     */
    private static String[] getInfoByComponentName(String componentName) {
        if (TextUtils.isEmpty(componentName)) {
            return null;
        }
        String[] ret = new String[2];
        ret[0] = RNUtils.getBranch(componentName);
        ret[1] = RNUtils.getVersion(componentName);
        return ret;
    }

    public static List<PropsHistory> getPropsHistoryList() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RNManager.getApplication().getApplicationContext());
        // The "[]" default makes a history that was never saved parse as an empty array.
        String propsHistoryListJson = preferences.getString(PROPS_HISTORY_LIST, "[]");
        return JSON.parseArray(propsHistoryListJson, PropsHistory.class);
    }

    public static PropsHistory parseCurrentPropsHistory(PropsHistory.OperateType operateType) {
        String componentName = RNManager.getInstance().getComponentName();
        // record
        PropsHistory propsHistory = new PropsHistory();
        propsHistory.setName(componentName);
        propsHistory.setTimestamp(System.currentTimeMillis());
        String[] info = getInfoByComponentName(componentName);
        if (info != null && info.length == 2) {
            propsHistory.setBranch(info[0]);
            propsHistory.setVersion(info[1]);
        }
        propsHistory.setProps(RNManager.getInstance().getProps());
        propsHistory.setOperateType(operateType);
        return propsHistory;
    }

    public static PropsHistory parseLifeCyclePropsHistory(Map<String, Object> launchParams, PropsHistory.OperateType operateType) {
        // Null or empty params produce null, which savePropsHistory ignores.
        if (launchParams == null || launchParams.isEmpty()) {
            return null;
        }
        PropsHistory propsHistory = new PropsHistory();
        // String.valueOf turns a missing key into the text "null" rather than a null name; the
        // same holds for router and action.
        String componentName = String.valueOf(launchParams.get("module"));
        propsHistory.setName(componentName);
        propsHistory.setRouter(String.valueOf(launchParams.get("router")));
        propsHistory.setTimestamp(System.currentTimeMillis());
        Object paramsObject = launchParams.get("params");
        // Props are set only when params is a Map; any other value leaves props unset.
        if (paramsObject instanceof Map) {
            propsHistory.setProps((Map) paramsObject);
        }
        String[] info = getInfoByComponentName(componentName);
        if (info != null && info.length == 2) {
            propsHistory.setBranch(info[0]);
            propsHistory.setVersion(info[1]);
        }
        propsHistory.setAction(String.valueOf(launchParams.get("action")));
        propsHistory.setOperateType(operateType);
        return propsHistory;
    }

    public static PropsHistory parseRNBaseActivityPropsHistory(SCRNBaseActivity baseActivity, PropsHistory.OperateType operateType) {
        if (baseActivity == null) {
            return null;
        }
        // record
        PropsHistory propsHistory = new PropsHistory();
        propsHistory.setTimestamp(System.currentTimeMillis());
        propsHistory.setName(baseActivity.getMainComponentName());
        // The activity's props value is parsed into a Map through the fastjson instrumentation
        // wrapper.
        propsHistory.setProps(FastJsonInstrumentation.parseObject(baseActivity.getProps(), Map.class));
        String[] info = getInfoByComponentName(baseActivity.getMainComponentName());
        if (info != null && info.length == 2) {
            propsHistory.setBranch(info[0]);
            propsHistory.setVersion(info[1]);
        }
        propsHistory.setOperateType(operateType);
        return propsHistory;
    }

    public static void savePropsHistory(final Context context, final PropsHistory propsHistory) {
        if (propsHistory == null) {
            return;
        }
        // The serial executor runs saves one after another, so each save reads the list the
        // previous one wrote instead of overwriting it.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<PropsHistory> oldList = JSON.parseArray(PreferenceManager.getDefaultSharedPreferences(context).getString(PROPS_HISTORY_LIST, "[]"), PropsHistory.class);
                List<PropsHistory> newList = keepCapacity(oldList, propsHistory);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PROPS_HISTORY_LIST, FastJsonInstrumentation.toJSONString(newList)).apply();
            }
        });

    }

    /**
     * Public entry that applies the default cap of 20.
     */
    public static List<PropsHistory> keepCapacity(List<PropsHistory> oldList, PropsHistory target) {
        return keepCapacity(oldList, target, MAX_PROPS_HISTORY_SIZE);
    }

    // 新记录放在最前, 总数不超过 maxSize
    private static List<PropsHistory> keepCapacity(List<PropsHistory> oldList, PropsHistory target, int maxSize) {
        // Example: 5 old records give capacity 6 and keep all 5; 20 or more give capacity 20 and
        // keep the first 19, dropping the oldest records at the tail.
        int capacity;
        if (oldList.size() < maxSize) {
            capacity = oldList.size() + 1;
        } else {
            capacity = maxSize;
        }
        List<PropsHistory> newList = new ArrayList<>(capacity);
        newList.add(target);
        int tempSize = capacity - 1;
        // The capacity rule keeps tempSize within oldList.size(); addAll copies the range into the
        // new list.
        newList.addAll(oldList.subList(0, tempSize));
        return newList;
    }
}
