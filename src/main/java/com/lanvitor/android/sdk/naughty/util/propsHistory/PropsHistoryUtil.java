/*
 * Builds records of the props passed to React Native components from three sources (an activity, a
 * lifecycle params map, or RNManager's current state), stamping each with the current time and
 * with branch and version looked up for its component name. savePropsHistory puts a record at the
 * front of a JSON array in the default SharedPreferences, trimmed by keepCapacity to
 * MAX_PROPS_HISTORY_SIZE entries. getPropsHistoryList reads that array back, newest first.
 */
package com.lanvitor.android.sdk.naughty.util.propsHistory;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Desc: RN组件jsx传参记录
 */
public class PropsHistoryUtil {

    /**
     * SharedPreferences key holding the whole history as one fastjson array string.
     */
    private static final String PROPS_HISTORY_LIST = "naughty_props_history_list";
    public static final int MAX_PROPS_HISTORY_SIZE = 20;

    public static PropsHistory parseRNBaseActivityPropsHistory(SCRNBaseActivity activity) {
        if (null == activity) {
            return null;
        }
        final PropsHistory item = new PropsHistory();
        item.setTimestamp(new Date().getTime());
        item.setName(activity.getMainComponentName());
        // The activity's props string is parsed by fastjson into a Map.
        item.setProps(JSON.parseObject(activity.getProps(), Map.class));

        String componentName = activity.getMainComponentName();
        String[] branchAndVersion = getInfoByComponentName(componentName);
        // Branch and version stay unset when the lookup returns null.
        if (null != branchAndVersion && branchAndVersion.length == 2) {
            item.setBranch(branchAndVersion[0]);
            item.setVersion(branchAndVersion[1]);
        }
        return item;
    }


    public static PropsHistory parseLifeCyclePropsHistory(Map<String, Object> params) {
        if (null == params || params.isEmpty()) {
            return null;
        }

        PropsHistory item = new PropsHistory();

        // String.valueOf turns a missing "module" or "router" into the text "null", not a null
        // reference, so the lookup below runs with that text.
        String componentName = String.valueOf(params.get("module"));
        item.setName(componentName);
        String router = String.valueOf(params.get("router"));
        item.setRouter(router);

        item.setTimestamp(new Date().getTime());

        Object propsObj = params.get("params");
        // Props are left unset unless "params" holds a Map; other types are dropped.
        if (propsObj instanceof Map) {
            item.setProps((Map<String, Object>) propsObj);
        }

        String[] branchAndVersion = getInfoByComponentName(componentName);
        if (null != branchAndVersion && branchAndVersion.length == 2) {
            item.setBranch(branchAndVersion[0]);
            item.setVersion(branchAndVersion[1]);
        }

        //push\pop
        item.setAction(String.valueOf(params.get("action")));
        return item;
    }

    public static PropsHistory parseCurrentPropsHistory() {

        String componentName = RNManager.getInstance().getComponentName();

        final PropsHistory item = new PropsHistory();
        item.setName(componentName);
        item.setTimestamp(new Date().getTime());

        String[] branchAndVersion = getInfoByComponentName(componentName);
        if (null != branchAndVersion && branchAndVersion.length == 2) {
            item.setBranch(branchAndVersion[0]);
            item.setVersion(branchAndVersion[1]);
        }
        item.setProps(RNManager.getInstance().getProps());
        return item;
    }

    /**
     * Returns null when the component name or its stored value is empty; otherwise splits on "&&"
     * and always returns a pair. For example, "dev&&3" gives {"dev","3"}, "dev" gives {"dev",""},
     * and parts after the second are ignored.
     */
    private static String[] getInfoByComponentName(String componentName) {
        String branchAndVersion = UpdaterContext.getBranchVersion(RNManager.getApplication().getApplicationContext(), componentName);
        String branch = "";
        String version = "";
        if (TextUtils.isEmpty(componentName) || TextUtils.isEmpty(branchAndVersion)) {
            return null;
        }

        String tempStrs[] = branchAndVersion.split("&&");
        for (int n = 0; n < tempStrs.length; n++) {
            switch (n) {
                case 0:
                    branch = tempStrs[0];
                    break;
                case 1:
                    version = tempStrs[1];
                    break;
            }
        }
        return new String[]{branch, version};
    }


    public static void savePropsHistory(final Context context, final PropsHistory propsHistory) {
        if (null == propsHistory) {
            return;
        }

        // The serial executor runs saves one at a time in submission order, so each
        // read-modify-write sees the list left by the previous save instead of two saves reading
        // the same old list and one being lost.
        Executor executor = AsyncTask.SERIAL_EXECUTOR;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<PropsHistory> propsHistoryList;

                //最新的一条数据，加入到列表最前边
                String historyListStr = PreferenceManager.getDefaultSharedPreferences(context).getString(PROPS_HISTORY_LIST, "[]");
                // An absent key yields "[]", which parses to an empty list, so keepCapacity then
                // returns just the new item.
                List<PropsHistory> oldPropsHistoryLInt = JSON.parseArray(historyListStr, PropsHistory.class);
                propsHistoryList = keepCapacity(oldPropsHistoryLInt, propsHistory);

                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(PROPS_HISTORY_LIST, JSON.toJSONString(propsHistoryList))
                        .apply();
            }

        });

    }

    public static List<PropsHistory> keepCapacity(List<PropsHistory> oldList, PropsHistory item) {
        return keepCapacity(oldList, item, MAX_PROPS_HISTORY_SIZE);
    }

    /**
     * Newest item goes first and the oldest are dropped from the end. With capacity 20, an old
     * list of 5 gives 6 entries (item plus all 5), and an old list of 20 gives 20 (item plus the
     * first 19).
     */
    private static List<PropsHistory> keepCapacity(List<PropsHistory> oldList, PropsHistory item, int capacity) {

        int realSize;
        if (oldList.size() < capacity) {
            realSize = oldList.size() + 1;
        } else {
            realSize = capacity;
        }

        List<PropsHistory> newList = new ArrayList<>(realSize);
        newList.add(item);
        // subList is only a view, but addAll copies its elements into the new list.
        newList.addAll(oldList.subList(0, realSize - 1));

        return newList;
    }


    /**
     * Reads synchronously on the caller's thread through the application context, unlike the
     * background save.
     */
    public static List<PropsHistory> getPropsHistoryList() {
        String historyListStr = PreferenceManager.getDefaultSharedPreferences(RNManager.getApplication().getApplicationContext()).getString(PROPS_HISTORY_LIST, "[]");
        return JSON.parseArray(historyListStr, PropsHistory.class);
    }

}
