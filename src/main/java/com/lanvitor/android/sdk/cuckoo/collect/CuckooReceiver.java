/*
 * Filters JPush broadcasts for log-retrieval requests. Only a MESSAGE_RECEIVED action qualifies,
 * and its message must be brace-wrapped JSON that parses as a PushLogBean. That bean's system must
 * be "cuckoo-server" and its business "cuckoo_pull_logs_from_terminal". A qualifying message has
 * its session ID cached and the same intent handed to CuckooPushWorker. Any other broadcast is
 * ignored, and malformed JSON only logs a warning.
 */
package com.lanvitor.android.sdk.cuckoo.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.cuckoo.entity.PushLogBean;
import com.lanvitor.android.sdk.cuckoo.utils.SpManager;

@NBSInstrumented
public class CuckooReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String category = intent.getAction();
        Bundle bundle = intent.getExtras();
        Log.d("CuckooReceiverAction:", category);
        // A broadcast without extras carries no message, so there is nothing to inspect.
        if (bundle == null) {
            return;
        }
        String message = bundle.getString("cn.jpush.android.MESSAGE", "");
        Log.d("CuckooReceiverMessage:", message);
        if (!TextUtils.isEmpty(message)) {
            if (TextUtils.equals(category, "cn.jpush.android.intent.MESSAGE_RECEIVED")) {
                // This is a cheap shape check before Gson runs: "hello" is skipped outright, while
                // "{...}" is parsed.
                if (message.startsWith("{") && message.endsWith("}")) {
                    //只针对规定格式的cuckoo_msg
                    try {
                        PushLogBean pushLogBean = new Gson().fromJson(message, PushLogBean.class);
                        //cuckoo_server服务下发的消息
                        if (TextUtils.equals(pushLogBean.getSystem(), "cuckoo-server")
                                && TextUtils.equals(pushLogBean.getBusiness(), "cuckoo_pull_logs_from_terminal")) {
                            //缓存上传日志sessionId
                            Log.d("CuckooReceiver:", "cuckoo日志回捞广播,缓存sessionId,开启上传服务");
                            // Caching the ID before enqueueing means the worker finds it already
                            // set and skips its own parse of the message.
                            SpManager.getInstance().setSessionId(pushLogBean.getSessionId());
                            // The original intent is forwarded so the worker can read the same
                            // message extra.
                            CuckooPushWorker.enqueueWork(context, intent);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Log.w("CuckooReceiver:", "推送消息不符合cuckoo日志回捞消息格式");
                    }
                }
            }
        }
    }
}
