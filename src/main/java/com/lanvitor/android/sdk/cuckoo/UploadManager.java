/*
 * Uploads diagnostic data from a single lazily created instance: it fetches track ids, sends
 * screenshots, reports crash and launch counts, and uploads zipped log archives. A log upload
 * request is queued on an UploadLogThread, which archives the logs, renames the archive to include
 * the track id and passes it to uploadFile. Uploads that fail, or are held back because of their
 * size on a non-Wi-Fi network, go into the waitUploadFile set. That set is retried when the
 * instance is built and whenever a Wi-Fi connectivity change arrives. init must run so that
 * uploadThreshold is read from Cuckoo.extraInfo.
 */
package com.lanvitor.android.sdk.cuckoo;

import android.accounts.NetworkErrorException;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.lanvitor.android.sdk.cuckoo.entity.StaticInfoBean;
import com.lanvitor.android.sdk.cuckoo.entity.TrackIdBean;
import com.lanvitor.android.sdk.cuckoo.entity.UploadFileBean;
import com.lanvitor.android.sdk.cuckoo.net.CuckooService;
import com.lanvitor.android.sdk.cuckoo.utils.CommonUtils;
import com.lanvitor.android.sdk.cuckoo.utils.DeviceInfoCollector;
import com.lanvitor.android.sdk.cuckoo.utils.FileUtils;
import com.lanvitor.android.sdk.cuckoo.utils.LogUploadUtils;
import com.lanvitor.android.sdk.cuckoo.utils.NetworkChangeReceiver;
import com.lanvitor.android.sdk.cuckoo.utils.SpManager;
import com.lanvitor.android.sdk.cuckoo.utils.ThreadPoolUtil;
import com.lanvitor.android.sdk.cuckoo.utils.UploadLogThread;
import com.lanvitor.android.sdk.hototogisu.HototogisuSdk;
import com.lanvitor.android.sdk.hototogisu.interfaces.ArchiveListener;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public final class UploadManager {

    public static final String UPLOAD_URL_TEST = "http://upload-test.corp.example ";
    public static final String UPLOAD_URL_DEV = "http://upload-dev.corp.example";
    public static final String UPLOAD_URL_LOCAL = "http://upload.corp.example";
    public static final String UPLOAD_URL_PREPUBLIC = "http://upload-pre.corp.example";
    public static final String UPLOAD_URL_PRE = "https://upload.example";
    private static final String H5_URL_DEV = "http://h5-dev.example";
    private static final String H5_URL_PRE = "https://h5-pre.example";
    private static final String H5_URL_PROD = "https://h5-assets.example";
    private static final int NETWORK_SUCCESS = 200;
    /**
     * Picks the H5 base URL per environment; both the test and dev environments resolve to the
     * same dev URL.
     */
    public static final BaseUrlSelector H5_URL_SELECTOR = new BaseUrlSelector.Builder()
            .setProdUrl(H5_URL_PROD)
            .setPreUrl(H5_URL_PRE)
            .setTestUrl(H5_URL_DEV)
            .setDevUrl(H5_URL_DEV)
            .build();
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the threshold uploadFile actually compares against is
     * uploadThreshold, which init loads from configuration.
     */
    public static final long DEFAULT_UPLOAD_THRESHOLD = 5 * 1024 * 1024;
    public static BaseUrlSelector BASE_URL_SELECTOR;
    private static UploadManager instance;
    /**
     * Files of at most this many bytes upload on any network; larger ones need Wi-Fi or a forced
     * upload.
     */
    private static long uploadThreshold;
    /**
     * Zip files still to be retried; it is filled by scanCache and by failed or deferred uploads,
     * and it is drained only by successful uploads in uploadCacheFiles.
     */
    private Set<File> waitUploadFile;
    /**
     * Shared with uploadLogThread, which takes the archive-and-upload jobs that notifyUploadLog
     * adds to it.
     */
    private ConcurrentLinkedQueue<UploadLogThread.AbstractCallBackRunnable> mCacheLogQueue;
    private CuckooService service;
    private UploadLogThread uploadLogThread;
    /**
     * The last track id known to this process, seeded from storage at construction and replaced
     * after each successful getId response.
     */
    private String preTrackId;

    /**
     * The order matters: scanCache must fill waitUploadFile before uploadCacheFiles reads it, and
     * the log thread must exist before notifyUploadLog dereferences it.
     */
    private UploadManager() {
        waitUploadFile = Collections.synchronizedSet(new ArraySet<>());
        mCacheLogQueue = new ConcurrentLinkedQueue<>();
        service = NetworkSdk.getService(CuckooService.class);
        //扫描缓存
        scanCache();
        //上传缓存文件
        uploadCacheFiles();
        //接口相应场景:  SDK启动,上传闪退次数
        uploadCrashCount();
        //注册网络监听
        addNetWorkChangeListener();
        uploadLogThread = new UploadLogThread(mCacheLogQueue);
        uploadLogThread.start();
        //上一个trackid
        preTrackId = LogUploadUtils.readLastTrackId();
    }

    /**
     * Double-checked locking creates the single instance; the inner null check stops two threads
     * that both saw null from each running the constructor with its side effects.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the instance first and only then loads the size threshold, so uploadThreshold stays
     * at its default of 0 until this line runs.
     */
    static void init() {
        getInstance();
        uploadThreshold = Cuckoo.extraInfo.getUploadThreshold();
    }

    /**
     * 网络监听,自动上传,接口相应场景:  wifi下继续缓存信息上传
     */
    private void addNetWorkChangeListener() {
        // Listens for connectivity broadcasts on the application context, so the retry lives as
        // long as the process.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(
                "android.net.conn.CONNECTIVITY_CHANGE");
        //注册广播接收者
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        //注册网络变化监听
        receiver.setNetWorkChangeListener(new NetworkChangeReceiver.NetWorkChangeListener() {
            @Override
            public void onNetWorkChange(String type) {
                // Only a "WIFI" type reported by the receiver triggers a retry of cached files;
                // any other network type is ignored.
                if ("WIFI".equalsIgnoreCase(type)) {
                    uploadCacheFiles();
                }
            }
        });
        Cuckoo.getApplication().registerReceiver(receiver, mFilter);
    }

    /**
     * 扫描缓存文件夹
     */
    private void scanCache() {
        File uploadFileDir = new File(LogUploadUtils.UPLOAD_PATH);
        if (uploadFileDir.exists() && uploadFileDir.isDirectory()) {
            // Adds every entry of the upload directory, subdirectories included; uploadCacheFiles
            // later skips anything that is not a regular file.
            Collections.addAll(waitUploadFile, uploadFileDir.listFiles());
        }
    }

    /**
     * 获取trackid
     *
     * @param trackIdCallBack 成功 or 失败 回调
     */
    public void getId(TrackIdCallBack trackIdCallBack) {
        // Collects static device info itself, passing an empty string, then does the same as the
        // overload below.
        StaticInfoBean staticInfo = Cuckoo.staticInfoCollect.getStaticInfo("");
        Call<StdResponse<TrackIdBean>> call = service.getTrackIdWithInfo(staticInfo);
        call.enqueue(new Callback<StdResponse<TrackIdBean>>() {
            @Override
            public void onResponse(@NonNull Call<StdResponse<TrackIdBean>> call,
                                   @NonNull Response<StdResponse<TrackIdBean>> response) {
                if (response.code() == NETWORK_SUCCESS) {
                    StdResponse<TrackIdBean> body = response.body();
                    // An empty string is reported and stored as the track id when the body or its
                    // data is null.
                    String trackId = "";
                    if (body != null && body.getData() != null) {
                        trackId = body.getData().getTrackId();
                    }
                    // The caller is notified before preTrackId and the stored track id are
                    // updated.
                    trackIdCallBack.onSuccess(trackId);
                    preTrackId = trackId;
                    LogUploadUtils.writeTrackId(trackId);
                } else {
                    // Any status other than 200, including other 2xx codes, is reported as a
                    // NetworkErrorException that carries the code.
                    trackIdCallBack.onError(
                            new NetworkErrorException("网络请求失败,code为：" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<StdResponse<TrackIdBean>> call,
                                  @NonNull Throwable t) {
                trackIdCallBack.onError(new NetworkErrorException(t));
            }
        });
    }

    /**
     * 获取trackid
     *
     * @param trackIdCallBack 成功 or 失败 回调
     */
    public void getId(StaticInfoBean staticInfo, TrackIdCallBack trackIdCallBack) {
        // Same flow as getId(TrackIdCallBack), but it sends the given StaticInfoBean unchanged.
        Call<StdResponse<TrackIdBean>> call = service.getTrackIdWithInfo(staticInfo);
        call.enqueue(new Callback<StdResponse<TrackIdBean>>() {
            @Override
            public void onResponse(@NonNull Call<StdResponse<TrackIdBean>> call,
                                   @NonNull Response<StdResponse<TrackIdBean>> response) {
                if (response.code() == NETWORK_SUCCESS) {
                    StdResponse<TrackIdBean> body = response.body();
                    String trackId = "";
                    if (body != null && body.getData() != null) {
                        trackId = body.getData().getTrackId();
                    }
                    trackIdCallBack.onSuccess(trackId);
                    preTrackId = trackId;
                    LogUploadUtils.writeTrackId(trackId);
                } else {
                    trackIdCallBack.onError(
                            new NetworkErrorException("网络请求失败,code为：" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<StdResponse<TrackIdBean>> call,
                                  @NonNull Throwable t) {
                trackIdCallBack.onError(new NetworkErrorException(t));
            }
        });
    }

    /**
     * 上传bug截图
     */
    public Call<StdResponse<UploadFileBean>> uploadScreenshot(String trackId, Bitmap bitmap) {
        // Builds the multipart part under the form field "file" with the name
        // trackId_screenshot.png, for example abc_screenshot.png for track id "abc"; the returned
        // Call is not started, so the caller must execute or enqueue it.
        MultipartBody.Part body4file = MultipartBody.Part.createFormData("file", trackId +
                "_screenshot.png", RequestBody.create(MediaType.parse("image/png"),
                CommonUtils.bm2byte(bitmap)));
        return service.uploadScreenshot(trackId, body4file);
    }

    /**
     * 接口相应场景:  SDK启动,上传闪退次数
     * 上传崩溃数量
     */
    private void uploadCrashCount() {
        String appName = Cuckoo.getInfoProvider().provideAppName();
        String appVersion = Cuckoo.getInfoProvider().provideAppVersion();
        String bundleId = Cuckoo.getInfoProvider().provideBundleId();
        int appCrashCount = SpManager.getInstance().getAppCrashCount();
        int appLuanchCount = SpManager.getInstance().getAppLauncherCount();
        // Reports the counts accumulated since the last successful report.
        Call<StdResponse<Void>> call = service.uploadCrash(appName, appVersion, bundleId,
                appCrashCount, appLuanchCount);
        call.enqueue(new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(@NonNull Call<StdResponse<Void>> call,
                                   @NonNull Response<StdResponse<Void>> response) {
                if (response.code() == NETWORK_SUCCESS) {
                    // The counters are reset only after a 200 response, so on failure the same
                    // counts, plus any new ones, are sent at the next start.
                    SpManager.getInstance().setAppCrashCount(0);
                    SpManager.getInstance().setAppLauncherCount(0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<StdResponse<Void>> call,
                                  @NonNull Throwable t) {
                //do nothing
            }
        });
    }

    /**
     * 上传缓存文件:接口相应场景: wifi下继续上报未成功上传的文件
     */
    private void uploadCacheFiles() {
        // Checked before scheduling so no task is queued off Wi-Fi or when nothing is pending; the
        // task checks again because the network may change during the 50 delay.
        if (checkIsWifi() && waitUploadFile.size() != 0) {
            ThreadPoolUtil.UPLOAD.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkIsWifi() && waitUploadFile.size() != 0) {
                        Iterator<File> iterator = waitUploadFile.iterator();
                        while (iterator.hasNext()) {
                            File file = iterator.next();
                            if (file.exists() && file.isFile()) {
                                // Files whose names do not yield a track id are skipped and stay
                                // in the set, so they are tried again on every retry.
                                String id = getId(file.getName());
                                if (id == null) continue;
                                MultipartBody.Part body4file = MultipartBody.Part.createFormData
                                        ("file", file.getName(), RequestBody.create
                                                (MediaType.parse("application/zip"), file));
                                try {
                                    Response<?> execute = service.uploadFile
                                            (id, body4file).execute();
                                    if (execute.code() == NETWORK_SUCCESS) {
                                        CommonUtils.log("缓存日志上传成功：" + file.getName());
                                        FileUtils.deleteFile(file);
                                        // Removing through the iterator drops only the uploaded
                                        // file; files that failed or threw stay for the next Wi-Fi
                                        // change.
                                        iterator.remove();
                                    } else {
                                        CommonUtils.log("缓存日志上传失败：" + file.getName());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    CommonUtils.log("缓存日志上传失败：" + file.getName() + " 错误原因：" +
                                            e.getMessage());
                                }
                            }
                        }
                    }
                }
            }, 50);
        }
    }

    /**
     * @param forceUpload true :不是wifi下,也会上传  false  不是wifi下且超过阈值时不会上传,缓存后等到wifi下上传;
     * @param trackId     用于上传该条数据
     */
    public void notifyUploadLog(boolean forceUpload, String trackId) {
        notifyUploadLog(forceUpload, trackId, null);
    }

    /**
     * @param forceUpload true :不是wifi下,也会上传  false  不是wifi下且超过阈值时不会上传,缓存后等到wifi下上传;
     * @param trackId     用于上传该条数据
     */
    public void notifyUploadLog(boolean forceUpload, String trackId,
                                UploadZipCallBack callBack) {
        // Each call queues a job and wakes the log thread; jobs are taken from a
        // ConcurrentLinkedQueue, so concurrent callers can enqueue.
        this.mCacheLogQueue.add(Objects.requireNonNull(uploadLogThread).new
                AbstractCallBackRunnable() {
            @Override
            public void run() {
                HototogisuSdk.notifyArchive(new ArchiveListener() {
                    @Override
                    public void archiveFinished(String path) {
                        CommonUtils.log("trackId:" + trackId);
                        File file = new File(path);
                        FileUtils.createOrExistsDir(LogUploadUtils.UPLOAD_PATH);
                        // Produces a name such as cuckoo_<trackId>.zip inside UPLOAD_PATH, the
                        // form getId(String) later parses back into the track id for the upload
                        // request.
                        String rename = LogUploadUtils.UPLOAD_PATH + File.separator
                                + "cuckoo_" + trackId + ".zip";
                        // If the rename fails, the upload is skipped and the callback is never
                        // called.
                        if (file.renameTo(new File(rename))) {
                            UploadManager.getInstance().uploadFile(new File(rename),
                                    forceUpload, callBack);
                        } else {
                            CommonUtils.log("日志重命名失败");
                        }
                        // Called on both branches, so the log thread is signalled even when the
                        // rename fails.
                        notifyFinish();
                    }
                });
            }
        });
        uploadLogThread.notifyRun();
    }

    /**
     * 直接上传文件,会检查WiFi
     *
     * @param zipFile 压缩文件
     */
    public void uploadFile(File zipFile) {
        // Not forced and with no callback, so a file over the threshold on a non-Wi-Fi network is
        // only cached for later.
        uploadFile(zipFile, false, null);
    }

    /**
     * 直接上传文件
     *
     * @param zipFile     压缩文件
     * @param forceUpload 强制上传
     */
    public void uploadFile(File zipFile, final boolean forceUpload, UploadZipCallBack callBack) {
        // A missing, non-regular or empty file returns at once without calling the callback.
        if (!zipFile.exists() || !zipFile.isFile() || zipFile.length() <= 0) {
            return;
        }
        // Uploads if any condition holds; for example, with a 5 MB threshold, an 8 MB file on
        // cellular without forceUpload goes to the cache branch instead.
        if (forceUpload || zipFile.length() <= uploadThreshold || checkIsWifi()) {
            ThreadPoolUtil.UPLOAD.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the worker thread, because the file or network may have
                    // changed; if the check fails, the task ends without calling the callback.
                    if (zipFile.exists() && zipFile.isFile() && (forceUpload || zipFile.length() <=
                            uploadThreshold || checkIsWifi())) {
                        // The track id comes from the file name, not from preTrackId, so a name
                        // without the cuckoo_ pattern fails here.
                        String trackId = getId(zipFile.getName());
                        if (trackId == null) {
                            CommonUtils.log("上传失败" + zipFile.getName() + " 错误原因: trackId获取失败");
                            if (callBack != null) {
                                callBack.onFailed();
                            }
                            return;
                        }
                        MultipartBody.Part body4file =
                                MultipartBody.Part.createFormData("file", zipFile.getName(),
                                        RequestBody.create(MediaType.parse
                                                ("application/zip"), zipFile));
                        try {
                            Response<?> execute =
                                    service.uploadFile(trackId, body4file).execute();
                            if (execute.code() == NETWORK_SUCCESS) {
                                CommonUtils.log("上传成功: " + zipFile.getName());
                                // On success the local archive is deleted; it is not added to
                                // waitUploadFile.
                                FileUtils.deleteFile(zipFile);
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                CommonUtils.log("上传失败: " + zipFile.getName());
                                // Failed uploads are kept so that the next Wi-Fi change retries
                                // them through uploadCacheFiles.
                                waitUploadFile.add(zipFile);
                                if (callBack != null) {
                                    callBack.onFailed();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            CommonUtils.log("上传失败: " + zipFile.getName() + " 错误原因: " +
                                    e.getMessage());
                            waitUploadFile.add(zipFile);
                            if (callBack != null) {
                                callBack.onFailed();
                            }
                        }
                    }
                }
            });
        } else {
            CommonUtils.log("不符合上传网络条件,添加到缓存队列");
            waitUploadFile.add(zipFile);
            if (callBack != null) {
                callBack.onFailed();
            }
        }
    }

    /**
     * 获取当前网络状态,判断是否是wifi
     *
     * @return false  代表没有wifi   true  代表链接到wifi
     */
    private boolean checkIsWifi() {
        // Compares the type reported by DeviceInfoCollector with 1; callers use true as the Wi-Fi
        // condition.
        int netType = DeviceInfoCollector.getNetType(Cuckoo.getApplication());
        return netType == 1;
    }


    public interface TrackIdCallBack {
        void onSuccess(String trackId);

        void onError(Exception e);
    }

    public interface UploadZipCallBack {
        void onSuccess();

        void onFailed();
    }

    /**
     * The pattern takes the eight word characters after cuckoo_; callers treat a null result as no
     * track id.
     */
    @Nullable
    private String getId(String name) {
        return CommonUtils.getSubUtilSimple(name, "cuckoo_(\\w{8}).zip");
    }

    /**
     * Can be the value read from storage at startup or an empty string stored after a response
     * without data.
     */
    public String getPreTrackId() {
        return preTrackId;
    }
}
