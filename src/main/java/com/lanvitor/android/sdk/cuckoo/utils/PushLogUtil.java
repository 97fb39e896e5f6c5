package com.lanvitor.android.sdk.cuckoo.utils;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.interfaces.CommonUploadCallBack;

/**
 * Answers a log request pushed by the server: uploads the logs as a push-log report (channel 4,
 * which carries the stored session id) and forgets the session once the log file is up.
 */
public final class PushLogUtil {

    static final int PUSH_LOG_CHANNEL = 4;

    private PushLogUtil() {
    }

    public static void push() {
        Cuckoo.notifyLogUpload(PUSH_LOG_CHANNEL, false, true, new CommonUploadCallBack() {
            @Override
            public void onUploadComplete(String trackId, boolean isSucceed, String url) {
                if (isSucceed) {
                    SpManager.getInstance().setSessionId("");
                }
                CommonUtils.log("回捞日志上传" + (isSucceed ? "成功" : "失败") + ": " + trackId);
            }
        });
    }
}
