/*
 * Detects ANRs with an ANRWatchDog and uploads their data on a later call. When an ANR is
 * reported, the handler commits an ExceptionBean and persists a channel-3 StaticInfoBean and a
 * screenshot path in SpManager. uploadLogIfAnr reads that stored info and requests a track ID,
 * then clears the info. It then asks HototogisuSdk to archive logs before uploading the screenshot
 * and the renamed zip. Each outcome is reported through CommonUploadCallBackWrapper. initCollect
 * must run before any ANR can be seen.
 */
package com.lanvitor.android.sdk.cuckoo.collect.plugin;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lanvitor.android.anrwatchdog.ANRError;
import com.lanvitor.android.anrwatchdog.ANRWatchDog;
import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.UploadManager;
import com.lanvitor.android.sdk.cuckoo.entity.ExceptionBean;
import com.lanvitor.android.sdk.cuckoo.entity.StaticInfoBean;
import com.lanvitor.android.sdk.cuckoo.entity.UploadFileBean;
import com.lanvitor.android.sdk.cuckoo.interfaces.CommonUploadCallBack;
import com.lanvitor.android.sdk.cuckoo.trigger.capture.CaptureListener;
import com.lanvitor.android.sdk.cuckoo.trigger.capture.CaptureManager;
import com.lanvitor.android.sdk.cuckoo.utils.CommonUtils;
import com.lanvitor.android.sdk.cuckoo.utils.ExtractExceptionInfoTool;
import com.lanvitor.android.sdk.cuckoo.utils.FileUtils;
import com.lanvitor.android.sdk.cuckoo.utils.LogUploadUtils;
import com.lanvitor.android.sdk.cuckoo.utils.SpManager;
import com.lanvitor.android.sdk.hototogisu.HototogisuSdk;
import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;
import com.lanvitor.android.sdk.hototogisu.collect.PluginConfig;
import com.lanvitor.android.sdk.hototogisu.interfaces.ArchiveListener;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class CuckooAnrHandler extends BasePlugin implements ANRWatchDog.ANRListener {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance.
     */
    private static volatile CuckooAnrHandler instance;
    private ANRWatchDog anrWatchDog;


    private CuckooAnrHandler(Application application) {
        super(application);
    }

    /**
     * The application argument is used only by the first call; later calls return the existing
     * instance.
     */
    public static CuckooAnrHandler getInstance(Application application) {
        if (instance == null) {
            synchronized (CuckooAnrHandler.class) {
                if (instance == null) {
                    instance = new CuckooAnrHandler(application);
                }
            }
        }
        return instance;
    }

    @MainThread
    public void initCollect() {
        // Each call builds and starts a new watchdog and replaces the field.
        anrWatchDog = new ANRWatchDog(10000);
        anrWatchDog.setANRListener(this);
        anrWatchDog.start();
    }

    @Override
    public PluginConfig getPluginConfig() {
        return new PluginConfig("ANR")
                .setLogLevel(1);
    }

    private void saveAnrStaticInfo(String exceptionCause) {
        // Channel 3 marks the snapshot as ANR data; getStaticInfo resets the channel afterwards.
        Cuckoo.staticInfoCollect.setChannel(3);
        StaticInfoBean staticInfo = Cuckoo.staticInfoCollect.getStaticInfo(exceptionCause);
        // Persisting the snapshot lets uploadLogIfAnr find it on a later call.
        SpManager.getInstance().setAnrStaticInfo(staticInfo);
    }

    private void saveAnrPicture() {
        // onFail stores nothing, so a later upload finds no picture path and skips the screenshot.
        new CaptureManager().lowVersionCapture(Cuckoo.getCurrentActivity(), new CaptureListener() {
            @Override
            public void onFinish(Bitmap bitmap) {
                String picturePath = FileUtils.saveBitmap(LogUploadUtils.ANR_DIR, bitmap);
                SpManager.getInstance().setAnrPicture(picturePath);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 如果上一次运行发生ANR就上传日志
     */
    public void uploadLogIfAnr(CommonUploadCallBack callBack) {

        final SpManager spManager = SpManager.getInstance();
        StaticInfoBean anrStaticInfo = spManager.getAnrStaticInfo();

        //汇总 trackId、截图和日志文件的上传结果
        CommonUploadCallBackWrapper callbackWrapper = new CommonUploadCallBackWrapper(callBack);

        if (anrStaticInfo != null) {
            CommonUtils.log("检测到有ANR日志，开始上传");
            final UploadManager uploadManager = UploadManager.getInstance();
            uploadManager.getId(anrStaticInfo, new UploadManager.TrackIdCallBack() {
                @Override
                public void onSuccess(final String trackId) {
                    // Cleared only once a track ID exists, so a failed ID request leaves the info
                    // for the next attempt.
                    spManager.setAnrStaticInfo(null);

                    HototogisuSdk.notifyArchive(new ArchiveListener() {
                        @Override
                        public void archiveFinished(String zipPath) {

                            // The track ID is reported after archiving finishes, not as soon as it
                            // arrives.
                            callbackWrapper.sendTrackId(trackId);

                            //1.读取截图
                            String anrPicture = spManager.getAnrPicture();
                            // The stored path is cleared and the file deleted before uploading;
                            // the decoded bitmap in memory is what gets sent.
                            spManager.setAnrPicture("");
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // RGB_565 uses 2 bytes per pixel instead of 4, halving the bitmap's
                            // memory.
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            Bitmap bitMap = CommonUtils.getBitMBitmap(anrPicture, options);
                            FileUtils.deleteFile(anrPicture);
                            if (bitMap != null) {
                                //2.上传截图
                                Call<StdResponse<UploadFileBean>> callback = uploadManager.uploadScreenshot(trackId, bitMap);
                                callback.enqueue(new Callback<StdResponse<UploadFileBean>>() {
                                    @Override
                                    public void onResponse(@NonNull Call<StdResponse<UploadFileBean>>
                                                                   call, @NonNull Response<StdResponse<UploadFileBean>> response) {
                                        //操作成功
                                        if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getFileUrl())) {
                                            callbackWrapper.sendScreenshot(response.body().getData().getFileUrl());
                                        } else {
                                            callbackWrapper.sendScreenshot("");
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<StdResponse<
                                            UploadFileBean>> call, @NonNull Throwable t) {
                                        callbackWrapper.sendScreenshot("");
                                    }
                                });
                            } else {
                                // Without a bitmap, sendScreenshot is never called for this
                                // upload.
                                CommonUtils.log("未检测到ANR截图");
                            }
                            File file = new File(zipPath);
                            FileUtils.createOrExistsDir(LogUploadUtils.UPLOAD_PATH);
                            // A trackId of "abc" gives UPLOAD_PATH/cuckoo_abc.zip, linking the
                            // archive to its track.
                            String newPath = LogUploadUtils.UPLOAD_PATH + File.separator + "cuckoo_" +
                                    trackId + ".zip";
                            // If the rename fails, sendUploadFile is never called.
                            if (file.renameTo(new File(newPath))) {
                                //上传ANR的日志文件
                                uploadManager.uploadFile(new File(newPath), false, new UploadManager.UploadZipCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        callbackWrapper.sendUploadFile(true);
                                    }

                                    @Override
                                    public void onFailed() {
                                        //日志上传失败
                                        callbackWrapper.sendUploadFile(false);
                                    }
                                });
                            } else {
                                CommonUtils.log("日志重命名失败");
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    // On failure an empty track ID is reported and no archive or upload runs.
                    callbackWrapper.sendTrackId("");
                }
            });
        }
    }

    @Override
    public void onAppNotResponding(ANRError error) {
        CommonUtils.log("onAppNotResponding================");
        try {
            // Thread details come from the main looper's thread, the one an ANR reports as
            // blocked.
            Thread thread = Looper.getMainLooper().getThread();

            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setDetails(new ExtractExceptionInfoTool().getStackTraceInfo(error));
            exceptionBean.setCause(error.getMessage());
            // The type is the class name of the cause that ExtractExceptionInfoTool extracts from
            // the error.
            exceptionBean.setType(new ExtractExceptionInfoTool().getCause(error).getClass().getName());
            exceptionBean.setThreadId("Thread " + thread.getId());
            exceptionBean.setThreadName(thread.getName());
            exceptionBean.setCrashTime(System.currentTimeMillis());

            commitManager.commitDataOnMainThread(exceptionBean, getPluginConfig());
            // The exception type becomes the message of the persisted static snapshot.
            saveAnrStaticInfo(exceptionBean.getType());
            saveAnrPicture();
        } catch (Exception e) {
            // Any failure while recording is swallowed, so the listener never throws back into the
            // watchdog.
            e.printStackTrace();
        }
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void notifyCommitData() {

    }

}
