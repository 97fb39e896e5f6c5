package com.lanvitor.android.sdk.cuckoo.utils;

import android.text.TextUtils;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;

/**
 * Answers a log request pushed by the server: the logs go up, forced and without a screenshot, as
 * a push-log report (channel 4), which carries the stored session id. The session is then done
 * with: once the report has taken it, it is forgotten.
 */
public final class PushLogUtil {

    static final int PUSH_LOG_CHANNEL = 4;

    private PushLogUtil() {
    }

    public static void push() {
        // Does nothing without a stored session id, or while staticInfoCollect is not yet set.
        if (TextUtils.isEmpty(SpManager.getInstance().getSessionId()) || Cuckoo.staticInfoCollect == null) {
            return;
        }
        CommonUtils.log("回捞日志上传: " + SpManager.getInstance().getSessionId());
        // The report reads the session id before notifyLogUpload returns.
        Cuckoo.notifyLogUpload(PUSH_LOG_CHANNEL, false, true, null);
        // Cleared afterwards, so a second push does nothing until the server stores a new session
        // id.
        SpManager.getInstance().setSessionId("");
    }
}
