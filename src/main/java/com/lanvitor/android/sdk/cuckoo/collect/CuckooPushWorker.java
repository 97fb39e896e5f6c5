/*
 * Runs the push-triggered log upload in the background, with state handed from the enqueueing
 * thread to the job through a static flag. enqueueWork queues the intent as job 1 and then records
 * whether the app is alive. onHandleWork later fills in the session ID from the push message if
 * none is cached yet. It then calls PushLogUtil.push only when the app was alive and a session ID
 * exists.
 */
package com.lanvitor.android.sdk.cuckoo.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.cuckoo.entity.PushLogBean;
import com.lanvitor.android.sdk.cuckoo.utils.AppStatus;
import com.lanvitor.android.sdk.cuckoo.utils.PushLogUtil;
import com.lanvitor.android.sdk.cuckoo.utils.SpManager;

/**
 * 基于 {@link JobIntentService} 的日志回捞服务
 */
@NBSInstrumented
public class CuckooPushWorker extends JobIntentService {
    /**
     * Shared by every queued job, so each enqueueWork call overwrites the value an earlier pending
     * job will read.
     */
    private static boolean isAppAlive;
    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 1;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent intent) {
        Log.d("CuckooPushWorker:", "开启日志回捞服务...");
        enqueueWork(context, CuckooPushWorker.class, JOB_ID, intent);
        // Read after the job is queued, so the worker may observe either the previous value or
        // this one.
        isAppAlive = AppStatus.isAppAlive(context);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Log.d("CuckooPushWorker:", "日志回捞服务开始工作...");
        Bundle bundle = intent.getExtras();
        // The push payload sits under the JPush message extra; it defaults to an empty string,
        // which skips the parse below.
        String pushMessage = bundle.getString("cn.jpush.android.MESSAGE", "");
        // A session ID already cached, for example by CuckooReceiver, takes priority over the one
        // inside the message.
        if (TextUtils.isEmpty(SpManager.getInstance().getSessionId()) && !TextUtils.isEmpty
                (pushMessage)) {
            PushLogBean pushLogBean = new Gson().fromJson(pushMessage, PushLogBean.class);
            SpManager.getInstance().setSessionId(pushLogBean.getSessionId());
        }
        //app在线,而且有sessionId
        if (isAppAlive && !TextUtils.isEmpty(SpManager.getInstance().getSessionId())) {
            PushLogUtil.push();
        }
    }

}
