/*
 * Checks a report's trace photos, compresses and uploads the ones that need it, then submits the
 * whole record and reports the result as an event on RxBus2. checkImages chooses photo indexes
 * according to appCode, makes the record the only entry of uploadProcessData and calls doUpload.
 * doUpload either starts a Luban compression for each chosen index or submits at once. Each
 * compressed file goes to uploadImage, whose UploadCallback calls changeUploadStatus; that method
 * counts successes and failures against the index list, submits once every index has succeeded,
 * and saves progress to shared preferences under "trace_photo/" plus the report code. Callbacks
 * check isCurrent, so results that belong to a replaced record change nothing.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.TracePhotoModel;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 检测单被扫后后流程照片提交工具
 * 流程：
 * 1、压缩图片- ok
 * 2、上传图片- ok
 * 3、上传照片，皆成功、改变进度条-ok
 * 4、通知任务列表-ok
 * 5、回调父模块，并save一份数据到sp-ok
 */
@Instrumented
@NBSInstrumented
public class TraceUploadImageUtil {
    private static final String TAG = "TraceUploadImageUtil";
    //上下文
    private Application mContext;
    //需要上传的照片
    // TODO: 考虑用并发的list
    private List<TracePhotoBean.TraceData> uploadProcessData = new ArrayList<>();

    /**
     * 单例持有类
     */
    public static class UploadImageUtilHolder{
        /**
         * The holder class loads on the first getInstance call, so the constructor and init run
         * then. SocialDetectionSdkInit must already hold a context at that point, or
         * mContext.getClass() throws a NullPointerException.
         */
        private static TraceUploadImageUtil instance = new TraceUploadImageUtil();

        private UploadImageUtilHolder() {}
    }

    /**
     * Lazy-holder singleton: JVM class initialization creates the instance exactly once, even if
     * several threads call this first.
     */
    public static TraceUploadImageUtil getInstance(){
        return UploadImageUtilHolder.instance;
    }

    private TraceUploadImageUtil(){
        init();
    }

    private void init() {
        if (mContext != null) {
            return;
        }

        // The context comes from the SDK initializer, not from a caller, so every toast, string
        // resource and cache directory below uses this Application.
        mContext = SocialDetectionSdkInit.getInstance().getContext();

        String message = "初始化，拿到上下文：" + mContext.getClass().getSimpleName();
    }

    /**
     * 检查流程照片、开启上传
     * @param appCode -
     * @param photoData -
     */
    public boolean checkImages(String appCode, TracePhotoBean.TraceData photoData){
        // Returns false and starts nothing when there is no record or no photos. A true result
        // means an upload or a submit has already begun.
        if (photoData == null) return false;
        List<TracePhotoBean.TraceData.TracePhotos> images = photoData.getPhotoes();
        if (images == null || images.size() == 0){
            return false;
        }
        // Holds positions in the photo list, not photo objects; its size is also the number of
        // uploads that changeUploadStatus waits for.
        List<Integer> needUploadPhotoIndexList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            TracePhotoBean.TraceData.TracePhotos item = images.get(i);
            String localPhotoPath = item.getLocalPhotoPath();
            String photoDesc = item.getPhotoDesc();
            String photoPath = item.getPhotoPath();
            String smallPhotoPath = item.getSmallPhotoPath();
            Integer require = item.getRequire();
            List<TracePhotoBean.TraceData.TracePhotos.ImageRemarksBean> imageRemarks = item.getImageRemarks();
            // Any appCode other than "1" or "2" picks no photos, so the record is submitted as it
            // is.
            switch (appCode){
                case "1":
                    //提交时校验本地+远程照片
                    if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)){
                        //照片必传 && 未拍照
                        if (require == 1){
                            // The first missing required photo ends the check; indexes collected
                            // so far are dropped and no upload state has changed yet.
                            RingCarBlackToastUtils.show(mContext, "请拍摄" + photoDesc);
                            return false;
                        }
                    } else{
                        //有本地照片、无远程照片、不是远程照片
                        if (!TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)
                                && !localPhotoPath.startsWith("http")){
                            //检查条件
                            if (CheckImageUtils.checkImage(localPhotoPath)){
                                // For "1" a photo is uploaded only when it has a local path, no
                                // server path, a local path not starting with "http", and
                                // CheckImageUtils accepts it. Local "/sdcard/a.jpg" with an empty
                                // photoPath qualifies, but the same photo with photoPath "x/a.jpg"
                                // is treated as already uploaded and skipped.
                                needUploadPhotoIndexList.add(i);
                            }
                        }
                    }

                    break;
                // For "2" a photo with remarks must have a local file. Otherwise a required photo
                // needs a local or small path. Any accepted local file is then uploaded, even if a
                // server path already exists.
                case "2":
                    //维修：提交时检测本地ok-
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        if (TextUtils.isEmpty(localPhotoPath)) {
                            RingCarBlackToastUtils.show(mContext, "请重拍" + photoDesc);
                            return false;
                        }
                    } else {
                        //不需要备注、没有本地图片、必传
                        if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(smallPhotoPath) && require == 1) {
                            RingCarBlackToastUtils.show(mContext, "请补拍" + photoDesc);
                            return false;
                        }
                    }
                    if (!TextUtils.isEmpty(localPhotoPath)){
                        //检查条件
                        if (CheckImageUtils.checkImage(localPhotoPath)){
                            needUploadPhotoIndexList.add(i);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Counters are reset so that changeUploadStatus counts this run from zero.
        photoData.setStatus(UploadStatus.WAIT);
        photoData.setIndexList(needUploadPhotoIndexList);
        photoData.setUploadSuccessCount(0);
        photoData.setUploadFailCount(0);
        // Only one data entry is ever kept, so every position passed around below is 0. A new call
        // replaces the entry; callbacks from earlier calls see it is no longer theirs and stop.
        uploadProcessData.clear();
        uploadProcessData.add(photoData);
        doUpload();
        return true;
    }

    /**
     * 开始上传流程
     */
    private void doUpload() {
        for (int i = 0; i < uploadProcessData.size(); i++) {
            TracePhotoBean.TraceData data = uploadProcessData.get(i);
            if (data.getStatus() == UploadStatus.WAIT){
                // Marking UPLOADING before starting work keeps a later doUpload pass from starting
                // the same record again.
                data.setStatus(UploadStatus.UPLOADING);
                List<Integer> indexList = data.getIndexList();
                if (!indexList.isEmpty()) {
                    // The UPLOADING event is sent only when files will be uploaded; an empty index
                    // list goes straight to submit without it.
                    sendUploadStatus(i, UploadStatus.UPLOADING);
                    for (Integer photoIndex : indexList) {
                        // Compressions start one after another but finish in any order; only the
                        // counters in changeUploadStatus decide when the batch is done.
                        compressImage(i, photoIndex);
                    }
                } else {
                    // 没有需要压缩上传的图片,只需要提交
                    submit(i);
                }
            }
        }
    }

    /**
     * 压缩图片
     * @param photoIndex -
     */
    private void compressImage(final int tempPosition, final Integer photoIndex) {

        // The record object is captured so that each callback can check, through isCurrent, that
        // it still belongs to the live record.
        final TracePhotoBean.TraceData tempData = uploadProcessData.get(tempPosition);
        String localPhotoPath = tempData.getPhotoes().get(photoIndex).getLocalPhotoPath();
        File inFile = new File(localPhotoPath);
        // A missing or non-regular file counts as a failure at once, inside the doUpload loop.
        if (inFile.exists() && inFile.isFile()) {
            final int tempPhotoIndex = photoIndex;
            // Under Luban's ignoreBy, files no larger than 2048 KB are not compressed. Output goes
            // to the app's external cache directory.
            Luban.with(mContext)
                    .load(localPhotoPath)                     //传入要压缩的图片
                    .ignoreBy(2048)
                    .setTargetDir(mContext.getExternalCacheDir().getPath())                        //设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            if (!isCurrent(tempPosition, tempData)) return;
                            // WAIT is counted neither as success nor as failure, but this call
                            // still saves the record's progress.
                            changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.WAIT);
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (!isCurrent(tempPosition, tempData)) return;
                            //判断图片尺寸，还是用file会比较适合
                            if (file.length() / 1024 > 4096) {
                                //执行重拍
                                TracePhotoBean.TraceData.TracePhotos tracePhotos = uploadProcessData.get(tempPosition).getPhotoes().get(tempPhotoIndex);
                                RingCarBlackToastUtils.show(mContext, tracePhotos.getPhotoDesc() + "照片过大，请重拍！");
                                changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.FAIL);
                                return;
                            }
                            changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.UPLOADING);
                            uploadImage(tempPosition, tempPhotoIndex, file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (!isCurrent(tempPosition, tempData)) return;
                            // A compression error counts as a failure of this photo.
                            changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.FAIL);
                        }
                    }).launch();    //启动压缩
        } else {
            changeUploadStatus(tempPosition, photoIndex, UploadStatus.FAIL);
        }

    }

    /**
     * 更改单张图片上传状态、处理完成或、开启提交
     * @param photoIndex -
     * @param status 图片状态
     */
    private void changeUploadStatus(int position, Integer photoIndex, UploadStatus status) {
        // Only SUCCESS and FAIL move a counter; WAIT and UPLOADING just set the photo's status and
        // save progress.
        TracePhotoBean.TraceData data = uploadProcessData.get(position);
        TracePhotoBean.TraceData.TracePhotos trace = data.getPhotoes().get(photoIndex);
        trace.setUploadStatus(status);
        int uploadSuccessCount = data.getUploadSuccessCount();
        int uploadFailCount = data.getUploadFailCount();

        if (UploadStatus.SUCCESS == status) {
            uploadSuccessCount++;
            data.setUploadSuccessCount(uploadSuccessCount);
            String message = trace.getPhotoDesc() + ": " + trace.getLocalPhotoPath() + "上传成功，共上传成功" + uploadSuccessCount + "张";
        } else if (UploadStatus.FAIL == status) {
            uploadFailCount++;
            data.setUploadFailCount(uploadFailCount);
            String message = trace.getPhotoDesc() + ": " + trace.getLocalPhotoPath() + "上传成功，共上传成功" + uploadSuccessCount + "张";
        }
        // The target is the number of chosen indexes. With three photos, the third SUCCESS makes
        // the count 3 and starts the submit.
        int successCount = data.getIndexList().size();
        if (uploadSuccessCount == successCount) {
            //全部上传成功,提交
            submit(position);
        }
        // Failure is reported only after every photo has settled and at least one failed. With 2
        // successes and 1 failure out of 3, 1+2 equals 3, so a FAIL event and a toast follow;
        // while any photo is pending nothing is reported.
        if (uploadFailCount > 0 && uploadFailCount + uploadSuccessCount == data.getIndexList().size()){
            //有图片上传失败 弹出提示
            UploadStatus status1 = UploadStatus.FAIL;
            sendUploadStatus(position, status1);
            data.setStatus(status1);
            RingCarBlackToastUtils.show(mContext, "照片上传失败！");
        }
        // 保存当前进度到sp
        String json = NBSGsonInstrumentation.toJson(new Gson(),data);
        // Saved after every status change under "trace_photo/" plus the report code; a successful
        // submit overwrites it with an empty string.
        SharedPrefersUtils.putValue(SocialDetectionSdkInit.getInstance().getContext(), "trace_photo/" + data.getReportCode(),json);
    }

    /**
     * 开始提交-gson序列化，提交onRespone、改变任务列表状态
     *
     * @param position 数据所在的位置
     */
    private void submit(final int position) {
        final TracePhotoBean.TraceData data = uploadProcessData.get(position);
        // The whole record is serialized, including the photoPath and fullPhotoPath that
        // UploadCallback wrote for each uploaded photo.
        String json = NBSGsonInstrumentation.toJson(new Gson(),data);
        TracePhotoModel.getInstance().goSubmit(mContext, json, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int backCode, Object dataObject) {
                //流程完成后，逻辑-回调父模块
                TracePhotoBean.TraceData traceData = data;
                HashMap<String,String > map = new HashMap<>();
                map.put("reportCode",traceData.getReportCode());
                map.put("appCode", CypAppUtils.getAppCode());
                // This log event is sent for every response, whether the submit succeeded or
                // failed.
                SocialdDetectionPoints.uploadLogWithTypeId(mContext,"CHECK_LHZ_SUBMITTED",map);
                // A non-null dataObject means success. The record's status is set even after it
                // has been replaced, but an event is sent only while it is still current.
                if (dataObject != null){
                    UploadStatus status = UploadStatus.SUCCESS;
                    traceData.setStatus(status);
                    //提交成功、清除sp
                    SharedPrefersUtils.putValue(mContext,"trace_photo/" + traceData.getReportCode(),"");
                    if (isCurrent(position, data)) sendUploadStatus(position, status);
                } else {
                    //提交失败-改变状态-保存状态、更新sp
                    UploadStatus status = UploadStatus.FAIL;
                    traceData.setStatus(status);
                    String json = NBSGsonInstrumentation.toJson(new Gson(),traceData);
                    // On failure the record is saved with FAIL status, so its progress stays in
                    // shared preferences.
                    SharedPrefersUtils.putValue(mContext,"trace_photo/" + traceData.getReportCode(),json);
                    if (isCurrent(position, data)) sendUploadStatus(position, status);
                }
            }
        });
    }

    /**
     * 通知父流程子任务上传状态
     * @param position 子任务所在的位置
     * @param uploadStatus 子任务上传状态
     */
    private void sendUploadStatus(int position, UploadStatus uploadStatus) {
        TracePhotoBean.TraceData data = uploadProcessData.get(position);

        //返回子进程状态码
        ChildSubmitToParentEvent childSubmitToParentEvent = null;
        // The event carries only the flag and the status; listeners cannot tell which record or
        // position it refers to.
        childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.TRACE_PHOTO_FINISHED_FLAG, uploadStatus);
        RxBus2.get().post(childSubmitToParentEvent);
    }

    private boolean isCurrent(int position, TracePhotoBean.TraceData data) {
        // Identity comparison: after checkImages clears the list and adds a new record, get(0) is
        // a different object, so callbacks for the old record stop even when its contents look the
        // same.
        return position < uploadProcessData.size() && uploadProcessData.get(position) == data;
    }

    /**
     * 单张上传
     * @param photoIndex list下标
     * @param imageFile 待上传的图片
     */
    private void uploadImage(final int position, final int photoIndex, File imageFile) {
        TracePhotoBean.TraceData.TracePhotos photo = uploadProcessData.get(position).getPhotoes().get(photoIndex);
        Map<String, String> paramsMap = new HashMap<>();
        // The photo's code goes to the server as the "code" form field.
        paramsMap.put("code",photo.getPhotoCode());
        //解析文件
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        // The file is sent as the multipart field "uploadFile" under its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadFile", imageFile.getName(), requestFile);
        // The callback keeps the same list object and captures the current record when it is
        // constructed.
        UploadCallback callback = new UploadCallback(position,photoIndex, uploadProcessData);
        // The upload address comes from the upload_cyp_image string resource.
        RetrofitUtils.getInstance().upLoadImageCall(mContext.getString(R.string.upload_cyp_image), paramsMap, body, callback);
    }

    /**
     * 上传回调
     */
    public static class UploadCallback implements Callback<ResponseBody> {
        private int position;
        private int photoIndex;
        private List<TracePhotoBean.TraceData> uploadProcessData;
        /**
         * The record live when the upload started; responses are ignored once it is no longer
         * current.
         */
        private TracePhotoBean.TraceData sourceData;
        public UploadCallback(int position, int photoIndex, List<TracePhotoBean.TraceData> uploadProcessData) {
            this.position = position;
            this.photoIndex = photoIndex;
            this.uploadProcessData = uploadProcessData;
            this.sourceData = uploadProcessData.get(position);

        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A network failure counts as a failed upload for this photo.
            if (!TraceUploadImageUtil.getInstance().isCurrent(position, sourceData)) return;
            TraceUploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);

        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (!TraceUploadImageUtil.getInstance().isCurrent(position, sourceData)) return;
            try {
                // A null body makes this line throw; the catch below then marks the photo as
                // failed.
                String requestCodeAndData = response.body().string();
                // 解析json字符串
                if (!TextUtils.isEmpty(requestCodeAndData)) {
                    JSONObject objectJson = new JSONObject(requestCodeAndData);
                    String code = objectJson.optString("code");
                    // Only the string "200" counts as success. A missing "data" object makes
                    // getJSONObject throw, which also ends in FAIL.
                    if (code.equals("200")) {
                        JSONObject dataObject = objectJson.getJSONObject("data");
                        String relativePath = dataObject.optString("relativePath");
                        String absolutePath = dataObject.optString("absolutePath");

                        TracePhotoBean.TraceData data = uploadProcessData.get(position);
                        List<TracePhotoBean.TraceData.TracePhotos> photoes = data.getPhotoes();
                        // The relative path becomes photoPath, which submit sends and which under
                        // appCode "1" stops the photo from being uploaded again.
                        photoes.get(photoIndex).setPhotoPath(relativePath);
                        photoes.get(photoIndex).setFullPhotoPath(absolutePath);

                        // This SUCCESS may be the last one needed, in which case
                        // changeUploadStatus starts the submit.
                        TraceUploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.SUCCESS);
                    } else {
                        TraceUploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                    }
                } else {
                    TraceUploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse error or a failed body read marks the photo as failed before the message
                // is logged.
                TraceUploadImageUtil.getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                LogComUtil.i("uploadimage", e.getMessage());
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it also changes what
     * isCurrent and the positions refer to.
     */
    public List<TracePhotoBean.TraceData> getUploadProcessData() {
        return uploadProcessData;
    }
}
