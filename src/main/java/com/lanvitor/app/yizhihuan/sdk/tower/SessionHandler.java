/*
 * Answers a Jockey session request from a web page. It builds a flat JSON object holding the
 * stored user's store, token, id and nickname, the f2e host, the H5 setting, a version and one "1"
 * flag per resource key, then hands the string to the completion listener. Resource keys are
 * cached in a static list that is filled on first use and emptied only by clearSourceList, so a
 * change of user needs clearSourceList before the next request or the previous user's keys are
 * sent.
 */
package com.lanvitor.app.yizhihuan.sdk.tower;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.jockeyjs.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.app.yizhihuan.host.HostUtils;
import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.lib.base.util.StringUtils;
import com.lanvitor.fengche.model.login.User;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Jockey协议
 * 获取Session
 * 一致欢使用
 */
@NBSInstrumented
public class SessionHandler extends JockeyHandler {
    /**
     * Shared by every handler instance; it holds the user's resource names after
     * StringUtils.replaceCenterLineToBottom.
     */
    public static final ArrayList<String> sKeySourceList = new ArrayList<>();

    public static void constructSourceList() {
        Set<String> Sources = AccountInfoManager.getLoginInfo().getResources();
        // Entries are appended without clearing first, so a second call without clearSourceList
        // duplicates them.
        for (String source : Sources) {
            sKeySourceList.add(StringUtils.replaceCenterLineToBottom(source));
        }
    }

    public static void clearSourceList() {
        if (!sKeySourceList.isEmpty())
            sKeySourceList.clear();
    }

    @Override
    public void doPerform(Map<Object, Object> params, OnCompletedListener onCompletedListener) {
        Map<String, Object> mParams = new ArrayMap<>(150);
        User user = AccountInfoManager.getLoginInfo();
        mParams.put("reportId", user.getStore());
        mParams.put("token", user.getToken());
        mParams.put("sellerId", user.getId());
        mParams.put("nickName", user.getNickName());
        mParams.put("serverUrl", HostUtils.getInstance().getHostMap().get("f2e"));
        // The list is filled lazily, so only the first request after a clear reads the user's
        // resources.
        if (sKeySourceList == null || sKeySourceList.size() == 0)
            constructSourceList();

        for (String keyString : sKeySourceList) {
            // Each resource key becomes its own top-level JSON entry with the value "1", next to
            // the fixed keys above.
            mParams.put(keyString, "1");
        }
        mParams.put("setting", HostUtils.getInstance().getHost().getH5Setting());
        mParams.put("version", "2.2.1");
        Gson gson = SingleInstanceUtils.getGsonInstance();
        String json = gson.toJson(mParams);
        onCompletedListener.onCompleted(json);
    }
}
