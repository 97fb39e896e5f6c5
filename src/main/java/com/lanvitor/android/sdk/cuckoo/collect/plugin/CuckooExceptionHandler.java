/*
 * Records uncaught exceptions and uploads what was saved on a later run. initCollect must run
 * first: it stores the previous default handler and installs this singleton in its place. On a
 * crash, uncaughtException builds an ExceptionBean, commits it, and saves a static-info snapshot
 * and a screenshot path in SpManager. It then counts the crash and passes control back to the
 * previous handler. uploadLogIfCrash later reads those SpManager entries to get a track id, then
 * uploads the screenshot and a zip renamed after that id, reporting each step through a callback
 * wrapper.
 */
package com.lanvitor.android.sdk.cuckoo.collect.plugin;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import android.text.TextUtils;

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

public class CuckooExceptionHandler extends BasePlugin implements Thread.UncaughtExceptionHandler {

    /**
     * Volatile so that the double-checked locking in getInstance cannot let another thread see a
     * partly built handler.
     */
    private static volatile CuckooExceptionHandler instance = null;

    /**
     * The handler that was installed before ours. Crashes are passed on to it so the platform's
     * usual crash handling still happens.
     */
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    private CuckooExceptionHandler(Application context) {
        super(context);
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument and return the same object.
     */
    public static CuckooExceptionHandler getInstance(Application context) {
        if (instance == null) {
            synchronized (CuckooExceptionHandler.class) {
                if (instance == null) {
                    instance = new CuckooExceptionHandler(context);
                }
            }
        }
        return instance;
    }

    @MainThread
    public void initCollect() {
        // The current default is read before we replace it, so the chaining in uncaughtException
        // can reach it. Swapping these two lines would lose it.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void notifyCommitData() {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CommonUtils.log("uncaughtException=================");
        try {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setDetails(new ExtractExceptionInfoTool().getStackTraceInfo(e));
            // Uses the first frame of the root cause's stack. If that lookup throws, the catch
            // below stops the remaining saves, but the finally block still runs.
            exceptionBean.setCause(new ExtractExceptionInfoTool().getCause(e).getStackTrace()[0].toString());
            exceptionBean.setType(new ExtractExceptionInfoTool().getCause(e).getClass().getName());
            exceptionBean.setThreadId("Thread " + t.getId());
            exceptionBean.setThreadName(t.getName());
            exceptionBean.setCrashTime(System.currentTimeMillis());
            // Sends the bean through the inherited commit manager, tagged with this plugin's
            // "crash" config.
            commitManager.commitDataOnMainThread(exceptionBean, getPluginConfig());
            saveStaticInfo(exceptionBean.getType());
            saveCrashPicture();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Sits in finally so the stored crash count goes up by one even when collecting
            // details failed, for example from 3 to 4.
            int appCrashCount = SpManager.getInstance().getAppCrashCount();
            SpManager.getInstance().setAppCrashCount(appCrashCount + 1);
            if (defaultUncaughtExceptionHandler != null)
                defaultUncaughtExceptionHandler.uncaughtException(t, e);
            else
                exitApp();
        }
    }

    /**
     * Captures the current activity. Only onFinish writes the bitmap into the crash directory and
     * stores its path for uploadLogIfCrash; onFail records nothing.
     */
    private void saveCrashPicture() {
        CaptureManager captureManager = new CaptureManager();
        captureManager.lowVersionCapture(Cuckoo.getCurrentActivity(), new CaptureListener() {
            @Override
            public void onFinish(Bitmap bitmap) {
                String path = FileUtils.saveBitmap(LogUploadUtils.CRASH_DIR, bitmap);
                SpManager.getInstance().setCrashPicture(path);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Sets the channel on the shared collector before taking the snapshot for this crash type. The
     * snapshot is stored for uploadLogIfCrash to find.
     */
    private void saveStaticInfo(String crashType) {
        Cuckoo.staticInfoCollect.setChannel(2);
        StaticInfoBean staticInfoBean = Cuckoo.staticInfoCollect.getStaticInfo(crashType);
        SpManager.getInstance().setCrashStaticInfo(staticInfoBean);
    }

    private void exitApp() {
        // Ends our own process when there is no earlier handler to pass the crash to;
        // System.exit(1) follows.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }


    @Override
    public PluginConfig getPluginConfig() {
        // A new config is built on each call, with tag "crash" and log level 1.
        return new PluginConfig("crash").setLogLevel(1);
    }

    /**
     * Runs only if a crash snapshot is stored. The steps are: request a track id, archive the
     * logs, report the id, upload the screenshot if one exists, then move the zip and upload it.
     */
    public void uploadLogIfCrash(CommonUploadCallBack callBack) {
        final SpManager spManager = SpManager.getInstance();
        StaticInfoBean staticInfoBean = spManager.getCrashStaticInfo();
        final CommonUploadCallBackWrapper callbackWrapper = new CommonUploadCallBackWrapper(callBack);
        if (staticInfoBean != null) {
            CommonUtils.log("检测到有崩溃日志，开始上传");
            final UploadManager uploadManager = UploadManager.getInstance();
            uploadManager.getId(staticInfoBean, new UploadManager.TrackIdCallBack() {
                @Override
                public void onSuccess(final String trackId) {
                    // The snapshot is cleared only after a track id arrives. After an onError it
                    // stays stored, so a later call can try again.
                    spManager.setCrashStaticInfo(null);
                    HototogisuSdk.notifyArchive(new ArchiveListener() {
                        @Override
                        public void archiveFinished(String zipPath) {
                            // The track id is reported only once the archive is finished, not as
                            // soon as the server returns it.
                            callbackWrapper.sendTrackId(trackId);
                            final String crashImgPath = spManager.getCrashPicture();
                            // The stored path is cleared and the file is deleted before the upload
                            // starts. The upload uses the bitmap already decoded into memory.
                            spManager.setCrashPicture("");
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving
                            // the memory for the decoded screenshot.
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            Bitmap bitmap = CommonUtils.getBitMBitmap(crashImgPath, options);
                            FileUtils.deleteFile(crashImgPath);
                            if (bitmap != null) {
                                Call<StdResponse<UploadFileBean>> call = uploadManager.uploadScreenshot(trackId, bitmap);
                                call.enqueue(new Callback<StdResponse<UploadFileBean>>() {
                                    @Override
                                    public void onResponse(@NonNull Call<StdResponse<UploadFileBean>> call,
                                            @NonNull Response<StdResponse<UploadFileBean>> response) {
                                        // A URL is reported only when the body, its data and a
                                        // non-empty file URL are all present. Every other outcome,
                                        // including network failure, reports "".
                                        if (response.body() != null && response.body().getData() != null
                                                && !TextUtils.isEmpty(response.body().getData().getFileUrl())) {
                                            callbackWrapper.sendScreenshot(response.body().getData().getFileUrl());
                                        } else {
                                            callbackWrapper.sendScreenshot("");
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<StdResponse<UploadFileBean>> call, @NonNull Throwable t) {
                                        callbackWrapper.sendScreenshot("");
                                    }
                                });
                            } else {
                                CommonUtils.log("未检测到崩溃截图");
                            }
                            File file = new File(zipPath);
                            FileUtils.createOrExistsDir(LogUploadUtils.UPLOAD_PATH);
                            // With track id "abc", the zip moves to UPLOAD_PATH/cuckoo_abc.zip.
                            String path = LogUploadUtils.UPLOAD_PATH + File.separator + "cuckoo_" + trackId + ".zip";
                            // renameTo returns false when the move fails. In that case nothing is
                            // uploaded and sendUploadFile is never called.
                            if (file.renameTo(new File(path))) {
                                uploadManager.uploadFile(new File(path), false, new UploadManager.UploadZipCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        callbackWrapper.sendUploadFile(true);
                                    }

                                    @Override
                                    public void onFailed() {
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
                    // An empty track id is reported, and no archive, screenshot or zip step runs.
                    callbackWrapper.sendTrackId("");
                }
            });
        }
    }
}
