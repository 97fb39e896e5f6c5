/*
 * Compresses and uploads the videos recorded for one report, then submits the report's video data
 * as JSON and broadcasts the overall status on RxBus2. Callers set the report code, the config
 * data and the upload list first, then call submit(), which first compresses every uncompressed
 * video in order when the cloud-video flag is off, and then uploads the list one item at a time.
 * uploadIndex is the cursor shared by uploadVideo() and the upload callback: the fetched
 * credentials start one file, and each success advances the index until submitData() runs. Every
 * status change is saved as a JSON draft keyed by the report code before the event is posted.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.basecomponents.utils.videocompressor.VideoCompress;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.VideoUploadAddressAndAuthBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.VideoRecordModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc   ：新验车视频上传
 */
@Instrumented
@NBSInstrumented
public class UploadVideoUtils {

    /**
     * TAG
     */
    private static final String TAG = "UploadVideoUtils";

    /**
     * 上下文-全局
     */
    private Application mContext;

    /**
     * 阿里云视频上传类
     */
    private VODUploadClient uploader;

    /**
     * 视频上传凭证
     */
    private String uploadAuth;

    /**
     * 视频上传地址
     */
    private String uploadAddress;

    /**
     * 信息采集
     */
    private GetNewVideoConfigBean.NewVideoConfigDataBean videoData;

    /**
     * 补提标识
     */
    private boolean isSubmit = false;

    /**
     * 视频上传进度index
     */
    private int uploadIndex = 0;

    /**
     * 压缩视频次数
     */
    private int compressCount = 0;

    /**
     * 视频列表
     */
    public List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> uploadVideosList = new ArrayList<>();

    /**
     * 整体上传状态
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;

    /**
     * 报告编号
     */
    private String reportCode;

    /**
     * 获取单例对象
     * @return
     */
    public static UploadVideoUtils getInstance() {
        // The holder class is loaded on the first call, so the singleton and its upload client are
        // created lazily, and the JVM's class initialization makes creation happen once even
        // across threads.
        return UploadVideoUtilsHolder.instance;
    }

    /**
     * 构造函数-自定义
     */
    private UploadVideoUtils() {
        // Instance field initializers, including vodUploadCallback, run before this body, so the
        // callback is already non-null when init() hands it to the upload client.
        init();
    }

    /**
     * 静态内部类持有外部类单例对象
     */
    public static class UploadVideoUtilsHolder {
        /**
         * Built once when the holder class is initialized; every caller shares this instance and
         * its upload state.
         */
        private static UploadVideoUtils instance = new UploadVideoUtils();

        private UploadVideoUtilsHolder() {}
    }

    // region init（初始化）

    /**
     *  初始化
     */
    private void init() {

        // 判空防止多次初始化
        if (mContext != null) {
            // mContext is set only here, so a non-null context means the client is already
            // configured.
            return;
        }

        // 拿到上下文全局对象
        mContext = SocialDetectionSdkInit.getInstance().getContext();

        String initTag = "初始化，拿到上下文：" + mContext.getClass().getSimpleName();

        // One upload client serves the whole process; the callback below reads and advances this
        // object's uploadIndex, so only one upload should be in flight at a time.
        uploader = new VODUploadClientImpl(mContext);

        // With a retry count of zero, a failed request is not retried here, and onUploadRetry
        // below also ends the run as a failure; both timeouts are 15 * 1000 = 15000 ms.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                // 设置请求重试次数
                .setMaxRetryCount(0)
                // 设置连接超时时间，单位ms
                .setConnectionTimeout(15*1000)
                // 设置socket超时时间，单位ms
                .setSocketTimeout(15*1000)
                .build();

        // The region is fixed and must match where the server issues the upload address and
        // credentials.
        uploader.setRegion("cn-beijing");
        uploader.setVodHttpClientConfig(vodHttpClientConfig);
        // The callback is registered once; each later upload reports back through it.
        uploader.init(vodUploadCallback);

    }

    // endregion

    // region 成员函数

    /**
     *  设置reportCode
     * @param reportCode
     */
    public void setReportCode(String reportCode) {
        // This must be set before any upload or compression, because the draft key, log fields and
        // server requests all use it; if it is null, the draft key ends in "null".
        this.reportCode = reportCode;
    }

    /**
     * 压缩视频
     * @param curPos
     */
    public void compressVideo(final int curPos) {

        // compressVideo works on videoData.getVideoIds(), whereas autoCompressVideo works on
        // uploadVideosList.
        if(videoData == null) return;

        // curPos must be a valid index of getVideoIds(), or get() throws
        // IndexOutOfBoundsException.
        String videoPath = videoData.getVideoIds().get(curPos).getVideoLocalPath();
        String pathTag = "videoPath==" + videoPath;
        // A missing file fails the whole run only when a submit is waiting on this compression;
        // otherwise the user is just told to record the video again.
        if(TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            if(isSubmit) {
                bigStatus = UploadStatus.FAIL;
                videoData.getVideoIds().get(curPos).setUploadStatus(bigStatus);
                changeVideoFailStatus();
                sendUploadStatus(bigStatus);
            }else {
                DialogUtils.showToast(videoData.getVideoIds().get(curPos).getVideoName() + "视频损坏，请重新拍摄！");
            }
            return;
        }

        // A pending submit means the parent screen is waiting, so it is told the run is in
        // progress.
        if(isSubmit) {
            bigStatus = UploadStatus.UPLOADING;
            sendUploadStatus(bigStatus);
        }

        // The compressed copy sits next to the source, for example /v/a.mp4 becomes
        // /v/acompress.mp4; replace() rewrites every ".mp4" in the path, not only the extension.
        final String destPath = videoPath.replace(".mp4","compress.mp4");
        VideoCompress.compressVideoLow(videoPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                // compressCount counts compressions that are running; submit() checks it to decide
                // whether to wait instead of starting its own compression chain.
                compressCount++;
            }

            @Override
            public void onSuccess() {
                String path = "压缩后视频路径=" + destPath;
                String size = "压缩后视频大小=" + new File(destPath).length();

                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "success");
                dataMap.put("reportCode", reportCode);
                dataMap.put("videoName", new File(destPath).getName());
                dataMap.put("videoTime", getVideoTime(destPath)/1000 + "秒");
                dataMap.put("videoTotal", new File(destPath).length()/1000 + "kb");
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "COMPRESS_COMPLETE", dataMap);
                // Decremented before the pending-submit check below, so submit() sees this
                // compression as finished.
                compressCount--;
                // The source is deleted only after compression succeeds; from here on the item
                // points at destPath.
                new FileUtils(mContext).delFile(new File(videoPath));

                // Marking the item compressed keeps getLocalCompressPosition() from picking it
                // again.
                videoData.getVideoIds().get(curPos).setCompress(true);
                videoData.getVideoIds().get(curPos).setVideoLocalPath(destPath);

                // The updated paths are saved at once, so a restart reloads destPath and not the
                // deleted source.
                final String videoData = NBSGsonInstrumentation.toJson(new Gson(), UploadVideoUtils.this.videoData);
                SharedPrefersUtils.putValue(mContext, "new_video_detection/" + reportCode, videoData);

                // A submit that arrived while this compression ran (compressCount > 0) was
                // deferred by setting isSubmit, and it is resumed here.
                if(isSubmit) {
                    submit();
                }

            }

            @Override
            public void onFail() {
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "fail");
                dataMap.put("reportCode", reportCode);
                dataMap.put("videoName", new File(destPath).getName());
                dataMap.put("videoTime", getVideoTime(destPath)/1000 + "秒");
                dataMap.put("videoTotal", new File(destPath).length()/1000 + "kb");
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "COMPRESS_COMPLETE", dataMap);
                // Decremented on failure as well, so a failed compression does not keep later
                // submits waiting.
                compressCount--;
                LogComUtil.i("vedio", "onFail: ");
                // Clearing isSubmit first means a compression that finishes later will not start a
                // submit after this failure.
                if(isSubmit) {
                    isSubmit = false;
                    bigStatus = UploadStatus.FAIL;
                    videoData.getVideoIds().get(curPos).setUploadStatus(bigStatus);
                    changeVideoFailStatus();
                    sendUploadStatus(bigStatus);
                }
            }

            @Override
            public void onProgress(float percent) {
                LogComUtil.i("vedio", "onProgress: " + percent);
            }
        });

    }

    /**
     * 提交
     */
    public void submit() {

        // The deferred-submit flag is reset on every entry; it is set again only if running
        // compressions force a wait.
        isSubmit = false;

        // Each submit uploads the whole list again from the first item.
        uploadIndex = 0;

        // 更新整体上传状态
        bigStatus = UploadStatus.UPLOADING;
        // UPLOADING is posted before the empty-list check, so even a submit with no videos goes
        // through UPLOADING before SUCCESS or FAIL.
        sendUploadStatus(bigStatus);

        // With no videos, only the data JSON is submitted.
        if(uploadVideosList.size() == 0) {
            submitData();
            return;
        }

        // When the flag is false, every uncompressed video must be compressed before any upload
        // starts.
        if(!Constants.IS_USE_ALI_YUN_VIDEO) {
            int pos = getLocalCompressPosition();
            if(pos >= 0) {
                // If compressions started by compressVideo are still running, this submit is left
                // for their onSuccess to resume; otherwise a compression chain starts with the
                // first uncompressed item.
                if(compressCount > 0) {
                    isSubmit = true;
                }else {
                    autoCompressVideo(pos);
                }
                return;
            }
        }
        // Reached when the flag is true or every item is already compressed.
        uploadVideo();

    }

    /**
     * 上传视频
     */
    public void uploadVideo() {

        // Ends the recursion: once the index reaches the list size, for example 3 of 3, all files
        // are uploaded and the data is submitted.
        if(uploadIndex == uploadVideosList.size()) {
            submitData();
            return;
        }

        if (uploadVideosList == null || uploadVideosList.size() <= 0) {

            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(bigStatus);
            changeVideoFailStatus();
            sendUploadStatus(bigStatus);
            return;
        }

        // 网络状态判断
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            // With no network the current item fails, the later ones are marked failed too, and
            // the failure is broadcast; nothing is retried automatically.
            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(bigStatus);
            changeVideoFailStatus();
            sendUploadStatus(bigStatus);
            return;
        }

        // Only the current item becomes UPLOADING; later ones keep their earlier status until they
        // are reached or a failure marks them.
        uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.UPLOADING);

        // 获取阿里云视频鉴权
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("reportCode", reportCode);
        // The file name is built from the current time in milliseconds and sent with the report
        // code when requesting an upload address and credentials.
        String fileName = "socialdetectionvideo/" + System.currentTimeMillis()+".mp4";
        reqMap.put("fileName", fileName);
        VideoRecordModel.getVideoUploadAddressAndAuth(mContext, reqMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int statusCode, Object responseObject) {

                // A null response is treated as a failed request for credentials; statusCode is
                // not examined.
                if (responseObject != null) {

                    VideoUploadAddressAndAuthBean baseBean;
                    baseBean = (VideoUploadAddressAndAuthBean) responseObject;

                    // The item is read through uploadIndex, which must still point at the same
                    // video when the response arrives.
                    GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos newVideo = uploadVideosList.get(uploadIndex);

                    uploadAuth = baseBean.getData().getUploadAuth();

                    uploadAddress = baseBean.getData().getUploadAddress();

                    // These are stored in fields because onUploadStarted applies them to the
                    // client once the file actually starts uploading.
                    if(!TextUtils.isEmpty(newVideo.getVideoLocalPath()) && !new File(newVideo.getVideoLocalPath()).exists()) {
                        Toast.makeText(mContext, uploadVideosList.get(uploadIndex).getVideoName() + "视频损坏，请重新拍摄！", Toast.LENGTH_SHORT).show();
                        bigStatus = UploadStatus.FAIL;
                        uploadVideosList.get(uploadIndex).setUploadStatus(bigStatus);
                        changeVideoFailStatus();
                        sendUploadStatus(bigStatus);
                        return;
                    }

                    // 视频id
                    String videoId = !TextUtils.isEmpty(baseBean.getData().getVideoId()) ? baseBean.getData().getVideoId() : "";
                    // 上传凭证
                    String uploadAuth = !TextUtils.isEmpty(baseBean.getData().getUploadAuth()) ? baseBean.getData().getUploadAuth() : "";
                    // 上传地址
                    String uploadAddress = !TextUtils.isEmpty(baseBean.getData().getUploadAddress()) ? baseBean.getData().getUploadAddress() : "";
                    // These locals shadow the fields and default to an empty string, so the log
                    // map never gets null for them.
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("status", "success");
                    dataMap.put("reportCode", reportCode);
                    dataMap.put("videoName", new File(newVideo.getVideoLocalPath()).getName());
                    dataMap.put("videoTime", getVideoTime(newVideo.getVideoLocalPath())/1000 + "秒");
                    dataMap.put("videoTotal", new File(newVideo.getVideoLocalPath()).length()/1000 + "kb");
                    dataMap.put("videoId", videoId);
                    // 凭证不写入日志，只记录是否拿到
                    dataMap.put("uploadAuth", TextUtils.isEmpty(uploadAuth) ? "" : "******");
                    dataMap.put("uploadAddress", uploadAddress);
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "GET_FLAG", dataMap);
                    // 上传视频文件
                    uploader.addFile(newVideo.getVideoLocalPath(), getVodInfo(baseBean.getData().getVideoId()));
                    // The video id from the server travels in the VodInfo user data, so
                    // onUploadSucceed can read it back from UploadFileInfo; start() runs the
                    // upload, and the result arrives through vodUploadCallback.
                    uploader.start();

                } else {

                    // The log for a failed credentials request reads the local file; if the path
                    // is empty the name is empty and the size is 0 kb.
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("status", "fail");
                    dataMap.put("reportCode", reportCode);
                    dataMap.put("videoName", new File(uploadVideosList.get(uploadIndex).getVideoLocalPath()).getName());
                    dataMap.put("videoTime", getVideoTime(uploadVideosList.get(uploadIndex).getVideoLocalPath())/1000 + "秒");
                    dataMap.put("videoTotal", new File(uploadVideosList.get(uploadIndex).getVideoLocalPath()).length()/1000 + "kb");
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "GET_FLAG", dataMap);
                    // A failed credentials request fails the run the same way as a failed upload.
                    bigStatus = UploadStatus.FAIL;
                    uploadVideosList.get(uploadIndex).setUploadStatus(bigStatus);
                    changeVideoFailStatus();
                    sendUploadStatus(bigStatus);

                }

            }
        });

    }

    /**
     * 开始提交数据
     */
    public void submitData() {

        // Without config data there is nothing to submit, so the run fails at once.
        if(videoData == null) {
            bigStatus = UploadStatus.FAIL;
            sendUploadStatus(bigStatus);
            return;
        }

        // videoData is serialized as it stands, including the video ids and addresses written by
        // onUploadSucceed.
        final String submitJson = NBSGsonInstrumentation.toJson(new Gson(), videoData);

        // 网络状态判断
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            // The network is checked after serializing but before the request, so with no network
            // nothing is sent and FAIL is posted.
            bigStatus = UploadStatus.FAIL;
            sendUploadStatus(bigStatus);
            return;
        }

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("reportCode", reportCode);
        reqMap.put("submit_json", submitJson);
        // The full JSON is logged before sending, so the log shows the exact payload of each
        // attempt.
        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VIDEO_SUBMIT_BEFORE", reqMap);

        // The response is cast to ProcessPhotoSubmitBean; another non-null response type would
        // throw ClassCastException here.
        VideoRecordModel.goSubmit(mContext, submitJson, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int statusCode, Object responseObject) {

                NewBaseBean baseBean = (ProcessPhotoSubmitBean) responseObject;
                HashMap<String, String> reqMap = new HashMap<>();
                // Success needs a non-null body whose code is exactly the string "200"; the HTTP
                // statusCode argument is not used.
                if (baseBean != null && "200".equals(baseBean.getCode())) {

                    reqMap.put("isSubmit", "yes");
                    reqMap.put("reportCode", reportCode);
                    reqMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VIDEO_SUBMIT", reqMap);

                    // After a successful submit the draft is replaced with an empty string, so no
                    // stale draft is restored for this report.
                    SharedPrefersUtils.putValue(mContext, "new_video_detection/" + reportCode, "");
                    // Local videos for the report are removed only after the server accepted the
                    // data; a failure leaves them for a retry.
                    new FileUtils(mContext).delSDDir(PathManagerBase.VIDEO_PATH + reportCode);

                    bigStatus = UploadStatus.SUCCESS;
                    sendUploadStatus(bigStatus);

                } else {

                    reqMap.put("isSubmit", "no");
                    reqMap.put("reportCode", reportCode);
                    reqMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VIDEO_SUBMIT", reqMap);
                    // The draft and local files stay, so submit() can be called again for the same
                    // report.
                    bigStatus = UploadStatus.FAIL;
                    sendUploadStatus(bigStatus);

                }

            }
        });

    }

    // endregion

    // region 一般函数

    private VodInfo getVodInfo(String videoId){
        // The title uses its own timestamp, so it can differ from the file name sent when fetching
        // credentials.
        VodInfo vodInfo = new VodInfo();
        String fileName = "socialdetectionvideo/" + System.currentTimeMillis()+".mp4";
        vodInfo.setTitle(fileName);
        vodInfo.setDesc("视频上传");
        vodInfo.setCateId(1000208565);
        vodInfo.setIsProcess(true);
        // The video id is stored as user data so the success and failure callbacks can read it
        // back.
        vodInfo.setUserData(videoId);
        return vodInfo;
    }

    /**
     * Compresses uploadVideosList items one after another: each success finds the next
     * uncompressed index and recurses, and when none remain it calls submit(), which then goes on
     * to uploadVideo().
     */
    private void autoCompressVideo(final int curPos) {

        String videoPath = uploadVideosList.get(curPos).getVideoLocalPath();
        String pathTag = "videoPath==" + videoPath;
        // The path is checked in uploadVideosList, but the failure status is written to
        // videoData.getVideoIds() at the same index.
        if(TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            bigStatus = UploadStatus.FAIL;
            videoData.getVideoIds().get(curPos).setUploadStatus(bigStatus);
            changeVideoFailStatus();
            sendUploadStatus(bigStatus);
            return;
        }

        // A second existence check on the same index of videoData.getVideoIds(), in case that
        // entry points to a different file.
        if(!TextUtils.isEmpty(videoData.getVideoIds().get(curPos).getVideoLocalPath()) && !new File(videoData.getVideoIds().get(curPos).getVideoLocalPath()).exists()) {
            bigStatus = UploadStatus.FAIL;
            videoData.getVideoIds().get(curPos).setUploadStatus(bigStatus);
            changeVideoFailStatus();
            sendUploadStatus(bigStatus);
            return;
        }

        // Same naming as compressVideo: /v/b.mp4 is written as /v/bcompress.mp4.
        final String destPath = videoPath.replace(".mp4","compress.mp4");
        VideoCompress.compressVideoLow(videoPath, destPath, new VideoCompress.CompressListener() {

            @Override
            public void onStart() { }

            @Override
            public void onSuccess() {

                String path = "压缩后视频路径=" + destPath;
                String size = "压缩后视频大小=" + new File(destPath).length();

                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "success");
                dataMap.put("reportCode", reportCode);
                dataMap.put("videoName", new File(destPath).getName());
                dataMap.put("videoTime", getVideoTime(destPath)/1000 + "秒");
                dataMap.put("videoTotal", new File(destPath).length()/1000 + "kb");
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "COMPRESS_COMPLETE", dataMap);

                // The source is deleted only after the compressed copy exists.
                new FileUtils(mContext).delFile(new File(videoPath));

                // Setting the flag is what moves the chain forward; without it
                // getLocalCompressPosition() would return this index again and loop.
                uploadVideosList.get(curPos).setCompress(true);
                uploadVideosList.get(curPos).setVideoLocalPath(destPath);

                // Saves the draft from videoData so the new paths survive a restart.
                final String videoData = NBSGsonInstrumentation.toJson(new Gson(), UploadVideoUtils.this.videoData);
                SharedPrefersUtils.putValue(mContext, "new_video_detection/" + reportCode, videoData);

                // For example, with flags [true, true, false] this returns 2 and compresses it
                // next; once all are true it returns -1 and submit() starts the uploads.
                int pos = getLocalCompressPosition();
                if(pos >= 0) {
                    autoCompressVideo(pos);
                }else {
                    submit();
                }
            }

            @Override
            public void onFail() {

                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "fail");
                dataMap.put("reportCode", reportCode);
                dataMap.put("videoName", new File(destPath).getName());
                dataMap.put("videoTime", getVideoTime(destPath)/1000 + "秒");
                dataMap.put("videoTotal", new File(destPath).length()/1000 + "kb");
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "COMPRESS_COMPLETE", dataMap);
                LogComUtil.i("vedio", "onFail: ");
                // compressCount is not changed in this chain, and a failure stops it; uploadIndex
                // is 0 here after submit(), so changeVideoFailStatus marks every item from index 1
                // onward.
                bigStatus = UploadStatus.FAIL;
                uploadVideosList.get(curPos).setUploadStatus(bigStatus);
                changeVideoFailStatus();
                sendUploadStatus(bigStatus);
            }

            @Override
            public void onProgress(float percent) {
                LogComUtil.i("vedio", "onProgress: " + percent);
            }
        });

    }

    /**
     * 阿里云视频上传回调
     */
    public final VODUploadCallback vodUploadCallback = new VODUploadCallback() {

        // Called when the current file finishes uploading: it records the result on the
        // uploadVideosList item at uploadIndex, saves the draft, and then either submits the data
        // or starts the next upload.
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            super.onUploadSucceed(info);
            String filePathTag = "==info.getFilePath路径==" + info.getFilePath();
            String objectTag = "==info.getObject路径==" + info.getObject();

            // 本地视频地址
            String localVideoPath = uploadVideosList.get(uploadIndex).getVideoLocalPath();

            // An empty local path shows the item is uploaded; the path is read into localVideoPath
            // first so the log below can still use the file.
            uploadVideosList.get(uploadIndex).setVideoLocalPath("");
            // The video id comes back from the VodInfo user data set in getVodInfo.
            uploadVideosList.get(uploadIndex).setVideoId(info.getVodInfo().getUserData());
            uploadVideosList.get(uploadIndex).setVideoAddress(videoData.getVodAddress() + info.getObject());
            uploadVideosList.get(uploadIndex).setUploadStatus(UploadStatus.SUCCESS);

            // The draft is saved before the index moves, so a restart keeps this item's id and
            // address even if later uploads fail.
            saveNewVideoDraft(videoData);

            // Must come after the item updates above, since they address the item through
            // uploadIndex.
            uploadIndex++;

            HashMap<String, String> reqMap = new HashMap<>();
            reqMap.put("status", "success");
            reqMap.put("reportCode", reportCode);
            reqMap.put("videoName", new File(localVideoPath).getName());
            reqMap.put("videoTime", getVideoTime(localVideoPath)/1000 + "秒");
            reqMap.put("videoTotal", new File(localVideoPath).length()/1000 + "kb");
            reqMap.put("videoId", info.getVodInfo().getUserData());
            reqMap.put("videoAddress", videoData.getVodAddress() + info.getObject());
            reqMap.put("uploadList_json", NBSGsonInstrumentation.toJson(new Gson(), uploadVideosList));
            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "REC_UPLOAD_COMPLETE", reqMap);

            // For example, after the 2nd of 2 files uploadIndex is 2, so the data is submitted;
            // after the 1st it is 1 and the next upload starts.
            if(uploadIndex == uploadVideosList.size())  {
                submitData();
            }else {
                // The next upload is posted to the handler from SocialDetectionSdkInit, so it
                // starts from that handler's thread and not from inside this callback.
                SocialDetectionSdkInit.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        uploadVideo();
                    }
                });
            }
        }

        // Logs the server's failure code and message along with the file details, then fails the
        // run at the current index.
        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            super.onUploadFailed(info, code, message);
            String codeTag = "==onUploadFailed==code=" + code;
            String messageTag = "==onUploadFailed==message=" + message;

            // 本地视频地址
            String localVideoPath = uploadVideosList.get(uploadIndex).getVideoLocalPath();

            HashMap<String, String> reqMap = new HashMap<>();
            reqMap.put("status", "fail");
            reqMap.put("failedCode", code);
            reqMap.put("failedMessage", message);
            reqMap.put("reportCode", reportCode);
            reqMap.put("videoName", new File(localVideoPath).getName());
            reqMap.put("videoTime", getVideoTime(localVideoPath)/1000 + "秒");
            reqMap.put("videoTotal", new File(localVideoPath).length()/1000 + "kb");
            reqMap.put("videoId", "" + info.getVodInfo().getUserData());
            reqMap.put("videoAddress", videoData.getVodAddress() + info.getObject());
            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "REC_UPLOAD_COMPLETE", reqMap);

            // The run stops here; calling submit() again restarts from index 0.
            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(bigStatus);
            changeVideoFailStatus();
            sendUploadStatus(bigStatus);

        }

        // Progress is not forwarded to listeners; only overall status events are posted.
        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            super.onUploadProgress(info, uploadedSize, totalSize);
            String progressTag = "==onUploadProgress==uploadedSize=" + uploadedSize;

        }

        // An expired token is not refreshed; the run fails and must be started again.
        @Override
        public void onUploadTokenExpired() {
            super.onUploadTokenExpired();

            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(bigStatus);
            changeVideoFailStatus();
            sendUploadStatus(bigStatus);

        }

        // Applies the credentials that uploadVideo() stored in fields just before calling start().
        @Override
        public void onUploadStarted(UploadFileInfo info) {
            super.onUploadStarted(info);
            String startedTag = "==onUploadStarted==" + info.getFilePath();
            uploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);

        }

        @Override
        public void onUploadRetry(String code, String message) {
            String beforeTag = "==onUploadRetry super前==message=" + message;
            super.onUploadRetry(code, message);
            String afterTag = "==onUploadRetry==message=" + message;

            // The client was built with zero retries, and any retry report is still treated as a
            // final failure.
            bigStatus = UploadStatus.FAIL;
            uploadVideosList.get(uploadIndex).setUploadStatus(bigStatus);
            changeVideoFailStatus();
            sendUploadStatus(bigStatus);
        }

        // Nothing happens on resume; the FAIL posted in onUploadRetry stands.
        @Override
        public void onUploadRetryResume() {
            super.onUploadRetryResume();

        }

    };

    /**
     * Returns the index of the first item not yet compressed, or -1 when every item is compressed
     * or the list is empty.
     */
    private int getLocalCompressPosition() {
        int pos = -1;
        for(int i= 0; i<uploadVideosList.size(); i++) {
            if(!uploadVideosList.get(i).isCompress()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Returns the duration in milliseconds; callers divide by 1000 for the log, so 65400 ms is
     * logged as "65秒".
     */
    private Integer getVideoTime(String path) {
        Integer duration = 0;
        // Above API level Q no metadata is read and a fixed 11000 is returned, which logs as 11
        // seconds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            duration = 11000;
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 视频时长
                duration = Integer.parseInt(durationText);
            } catch (RuntimeException e) {
                // A file that cannot be read, or a missing duration (parseInt of null throws
                // NumberFormatException), gives 0.
                duration = 0;
            }
        }
        return duration;
    }

    /**
     * Every item after uploadIndex is marked failed, for example uploadIndex 1 of 4 marks items 2
     * and 3; the caller sets the current item's status itself.
     */
    private void changeVideoFailStatus() {
        // 先把其他化为Fail
        for(int i=uploadIndex + 1; i<uploadVideosList.size(); i++) {
            uploadVideosList.get(i).setUploadStatus(UploadStatus.FAIL);
        }
        saveNewVideoDraft(videoData);
    }

    /**
     * A null config is skipped, so nothing is written before setVideoData() is called.
     */
    private void saveNewVideoDraft(GetNewVideoConfigBean.NewVideoConfigDataBean newVideoConfigData) {
        if(newVideoConfigData == null) return;
        final String videoData = NBSGsonInstrumentation.toJson(new Gson(), newVideoConfigData);
        SharedPrefersUtils.putValue(mContext, "new_video_detection/" + reportCode, videoData);
    }

    /**
     * The draft is always saved before the event is posted, so listeners that read it see the
     * current state.
     */
    private void sendUploadStatus(UploadStatus uploadStatus) {
        saveNewVideoDraft(videoData);
        // The flag lets the parent's RxBus2 subscriber tell this video result apart from other
        // child events.
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.NEW_VIDEO_FINISHED_FLAG, uploadStatus);
        RxBus2.get().post(childSubmitToParentEvent);
    }

    // endregion

    // region get方法

    public UploadStatus getBigStatus() {
        // Holds the last status posted, starting as EMPTY before any run.
        return bigStatus;
    }

    public String getReportCode() {
        return reportCode;
    }

    public GetNewVideoConfigBean.NewVideoConfigDataBean getVideoData() {
        return videoData;
    }

    public VODUploadCallback getVodUploadCallback() {
        return vodUploadCallback;
    }

    public List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> getUploadVideosList() {
        // Returns the live list, not a copy; changes made by callers affect the running upload.
        return uploadVideosList;
    }

    // endregion

    // region set方法

    public void setUploadVideosList(List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> uploadVideosList) {
        // Replacing the list during an upload leaves uploadIndex pointing into the new list.
        this.uploadVideosList = uploadVideosList;
    }

    public void setVideoData(GetNewVideoConfigBean.NewVideoConfigDataBean videoData) {
        // Must be set before compressVideo or submitData can do anything; both return early while
        // it is null.
        this.videoData = videoData;
    }

    // endregion

}
