/*
 * Runs a log upload for a router request and reports each stage (begin, track id, screenshot, log
 * files, complete) as a map posted to the main thread through Router.invokeCallback under the
 * request code. Once a track id exists, the number of parallel tasks still pending (the log upload
 * plus an optional screenshot) is stored per request code. Each finished task posts a message that
 * decrements that count, and reaching zero sends the final complete report. Early failures send
 * the complete report directly without using the counter.
 */
package com.lanvitor.android.sdk.cuckoo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.cuckoo.entity.UploadFileBean;
import com.lanvitor.android.sdk.cuckoo.trigger.capture.CaptureListener;
import com.lanvitor.android.sdk.cuckoo.trigger.capture.CaptureManager;
import com.lanvitor.android.sdk.cuckoo.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class CuckooReporter {

    /**
     * Values sent under the "process" key; COMPLETE is the only stage ever sent with isFinal true.
     */
    public static final int PROCESS_UPLOAD_BEGIN = 0;
    public static final int PROCESS_CREATE_TRACK_ID = 1;
    public static final int PROCESS_UPLOAD_SCREENSHOT = 2;
    public static final int PROCESS_UPLOAD_LOG_FILES = 3;
    public static final int PROCESS_UPLOAD_COMPLETE = 4;

    /**
     * One progress report built fluently. A success value of -1 means unset, so the "success" key
     * is omitted; an empty screenshotUrl or trackId is left out as well.
     */
    static class LogUploadRouteCallback {
        private int requestCode;
        private int process;

        private int success = -1;
        private String screenshotUrl = null;
        private String trackId = null;

        private LogUploadRouteCallback(int requestCode, int process) {
            this.requestCode = requestCode;
            this.process = process;
        }

        private LogUploadRouteCallback success(boolean success) {
            this.success = success ? 1 : 0;
            return this;
        }

        private LogUploadRouteCallback screenshot(final String screenshotUrl) {
            this.screenshotUrl = screenshotUrl;
            return this;
        }

        private LogUploadRouteCallback trackId(final String trackId) {
            this.trackId = trackId;
            return this;
        }

        private void invoke() {
            invoke(false);
        }

        /**
         * The map is built now but delivered later on the main looper; posts run in order, so
         * reports arrive in the order they were invoked.
         */
        private void invoke(final boolean isFinal) {
            final Map<String, Object> data = new HashMap<>();
            data.put("process", process);
            if (success != -1) {
                data.put("success", success);
            }
            if (!TextUtils.isEmpty(screenshotUrl)) {
                data.put("screenshotUrl", screenshotUrl);
            }
            if (!TextUtils.isEmpty(trackId)) {
                data.put("trackId", trackId);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Router.invokeCallback(requestCode, data, isFinal);
                }
            });
        }
    }

    /**
     * Pending task count per request code, set by initLogUploadCount and decremented in the
     * handler below.
     */
    private static SparseIntArray logUploadCountArray = new SparseIntArray();
    /**
     * This Handler has no explicit Looper, so it binds to the looper of the thread that first
     * loads this class. Each message decrements the count; a count of 2 goes to 1 on the first
     * message, then to 0, when the entry is deleted and COMPLETE is sent. A message for a code
     * with no entry reads 0 and also sends COMPLETE.
     */
    private static Handler logUploadCountHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int requestCode = msg.what;
            int countLeft = logUploadCountArray.get(requestCode);
            if (countLeft > 0) {
                countLeft--;
            }

            logUploadCountArray.put(requestCode, countLeft);
            if (countLeft == 0) {
                logUploadCountArray.delete(requestCode);
                // all processes are done
                new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_COMPLETE).invoke(true);
            }
            return false;
        }
    });

    /**
     * Sends BEGIN first. If init has not run or there is no UploadManager, it finishes at once
     * with COMPLETE. A null forceScreenshot counts as false.
     */
    public static void notifyLogUpload(int channel, String userId, final String screenshotFilePath, final Boolean forceScreenshot, final int requestCode) {
        new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_BEGIN).invoke();
        final UploadManager uploadManager = UploadManager.getInstance();
        if (Cuckoo.staticInfoCollect == null || uploadManager == null) {
            new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_COMPLETE).invoke(true);
            return;
        }

        final boolean finalForceScreenshot = forceScreenshot != null ? forceScreenshot : false;
        Cuckoo.staticInfoCollect.setChannel(channel);
        uploadManager.getId(Cuckoo.staticInfoCollect.getStaticInfo(userId), new UploadManager.TrackIdCallBack() {
            @Override
            public void onSuccess(final String trackId) {
                //生成一个唯一的TrackId
                new LogUploadRouteCallback(requestCode, PROCESS_CREATE_TRACK_ID).trackId(trackId).success(true).invoke();

                // 如果传入了截屏路径，优先使用路径截屏传入
                if (!TextUtils.isEmpty(screenshotFilePath)) {
                    // The count is set before either upload starts, so no task can finish against
                    // a missing entry. A given file path takes priority over live capture: the
                    // file is decoded from disk as RGB_565, and 2 covers the screenshot plus the
                    // log upload.
                    initLogUploadCount(requestCode, 2);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitMBitmap = CommonUtils.getBitMBitmap(screenshotFilePath, options);
                    uploadScreenshot(uploadManager, trackId, requestCode, bitMBitmap);
                } else if (finalForceScreenshot) {
                    initLogUploadCount(requestCode, 2);
                    new CaptureManager().lowVersionCapture(Cuckoo.getCurrentActivity(), new CaptureListener() {
                        @Override
                        public void onFinish(final Bitmap bitmap) {
                            uploadScreenshot(uploadManager, trackId, requestCode, bitmap);
                        }

                        @Override
                        public void onFail() {
                            new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_SCREENSHOT).success(false).invoke();
                            sendLogUploadCountMessage(requestCode);
                        }
                    });
                } else {
                    // Only the log upload is pending, so a single message completes the request.
                    initLogUploadCount(requestCode, 1);
                }


                // The log upload is always forced here, and each outcome decrements the counter
                // exactly once.
                uploadManager.notifyUploadLog(true, trackId, new UploadManager.UploadZipCallBack() {
                    @Override
                    public void onSuccess() {
                        new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_LOG_FILES).success(true).invoke();
                        sendLogUploadCountMessage(requestCode);
                    }

                    @Override
                    public void onFailed() {
                        new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_LOG_FILES).success(false).invoke();
                        sendLogUploadCountMessage(requestCode);
                    }
                });
            }

            // A failed track-id request ends the request: it reports failure, then COMPLETE,
            // without touching the counter.
            @Override
            public void onError(Exception e) {
                new LogUploadRouteCallback(requestCode, PROCESS_CREATE_TRACK_ID).success(false).invoke();
                new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_COMPLETE).invoke(true);
            }
        });
    }

    /**
     * Reports success only when the response carries a non-empty file URL; every outcome
     * decrements the counter once.
     */
    private static void uploadScreenshot(final UploadManager uploadManager, final String trackId, final int requestCode, Bitmap bitmap) {
        uploadManager.uploadScreenshot(trackId, bitmap).enqueue(new Callback<StdResponse<UploadFileBean>>() {
            @Override
            public void onResponse(@NonNull Call<StdResponse<UploadFileBean>> call, @NonNull Response<StdResponse<UploadFileBean>> response) {
                LogUploadRouteCallback callback = new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_SCREENSHOT);
                if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getFileUrl())) {
                    callback.success(true).screenshot(response.body().getData().getFileUrl());
                } else {
                    callback.success(false);
                }
                callback.invoke();
                sendLogUploadCountMessage(requestCode);
            }

            @Override
            public void onFailure(@NonNull Call<StdResponse<UploadFileBean>> call, @NonNull Throwable t) {
                new LogUploadRouteCallback(requestCode, PROCESS_UPLOAD_SCREENSHOT).success(false).invoke();
                sendLogUploadCountMessage(requestCode);
            }
        });
    }

    /**
     * The message's what field carries the request code, so one message means one finished task
     * for that request.
     */
    private static void sendLogUploadCountMessage(int requestCode) {
        logUploadCountHandler.sendEmptyMessage(requestCode);
    }

    /**
     * put overwrites any existing count, so reusing a request code restarts its count.
     */
    private static void initLogUploadCount(int requestCode, int count) {
        logUploadCountArray.put(requestCode, count);
    }
}
