/*
 * Validates the photos of a capture page, compresses and uploads the ones that need it, then
 * submits the whole page and reports the outcome. checkImages picks the photo indexes to send,
 * stores the page data in a shared list with one entry per page type, and calls doUpload, which
 * starts a Luban compression for each queued photo. Each compressed file is posted by uploadImage,
 * and UploadCallback passes the result to changeUploadStatus, which counts successes and failures
 * and calls submit once every queued photo has succeeded. Callbacks address entries by their
 * position in that list, and each status change is saved as JSON in shared preferences under the
 * page type and report code.
 */
package com.velvimex.socialdetection.checks.model;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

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
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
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
 * 上传图片的工具类（共用）
 */
@Instrumented
@NBSInstrumented
public class UploadImageUtil {
    /** 用于打tag */
    private static final String TAG = "UploadImageUtil";

    /** 用于区分页面的标识 */
    public static final String PAGE_TYPE_PROCESS = "process_photo";
    /**
     * These two values are the only page types that submit and the saving step in
     * changeUploadStatus act on; any other pageType is neither submitted nor saved, and
     * sendUploadStatus posts type 0 for it.
     */
    public static final String PAGE_TYPE_CAR = "car_photo";

    /** 待上传的列表 */
    private List<ProcessPhotoBean.ProcessData> uploadProcessData = new ArrayList<>();
    /**
     * Read once by init from the SDK init singleton, then used for toasts, compression, the upload
     * URL resource and the submit calls.
     */
    private Application mContext;

    /**
     * Private, so the single instance comes only from the holder class.
     */
    private UploadImageUtil() {
        init();
    }

    public static UploadImageUtil getInstance() {
        return UploadImageUtilHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates instance when getInstance first touches this class, and class
     * initialisation happens once and is thread-safe.
     */
    public static class UploadImageUtilHolder {
        private static UploadImageUtil instance = new UploadImageUtil();

        private UploadImageUtilHolder() {}
    }

    /**
     * Returns the live list itself, which the positions held by callbacks index into.
     */
    public List<ProcessPhotoBean.ProcessData> getUploadProcessData() {
        return uploadProcessData;
    }

    private void init() {
        // Keeps the first non-null context, so the SDK context is looked up again only while it is
        // still null.
        if (mContext != null) return;
        mContext = SocialDetectionSdkInit.getInstance().getContext();
    }

    /**
     * 验证图片，符合上传就上传，否则提示用户重拍
     * @param pageType  区分页面：process_photo-手续照片, car_photo-车辆照片
     * @param reportType 校验方式："1" 或 "2"
     */
    public boolean checkImages(String pageType, String reportType, ProcessPhotoBean.ProcessData processData) {
        // Null data or an empty photo list returns false without any toast and queues nothing.
        if (processData == null) {
            return false;
        }
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = processData.getPhotoes();
        if (photos == null || photos.size() == 0) {
            return false;
        }

        // Collects positions into photos of the pictures that must be compressed and uploaded; an
        // empty list means the page is submitted at once.
        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            ProcessPhotoBean.ProcessData.ProcessPhotos photo = photos.get(i);
            String localPhotoPath = photo.getLocalPhotoPath();
            String description = photo.getPhotoDesc();
            String photoPath = photo.getPhotoPath();
            String smallPhotoPath = photo.getSmallPhotoPath();
            Integer require = photo.getRequire();
            List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarks = photo.getImageRemarks();

            // reportType must not be null, since a switch on a null String throws
            // NullPointerException; any value other than "1" or "2" checks nothing, leaves
            // indexList empty and lets the page go straight to submit.
            switch (reportType) {
                case "1":
                    // Mode "1": a photo with neither a local nor a server path aborts only when
                    // require is 1 (require is unboxed here, so it must not be null); optional
                    // missing photos are skipped.
                    if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)) {
                        // 必填照片缺失时提示
                        if (require == 1) {
                            Toast.makeText(mContext, "请添加未拍照片!", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else if (!TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)) {
                        // A local path that already starts with "http" is a remote image, so it is
                        // not uploaded again; otherwise the photo is queued only when
                        // CheckImageUtils.checkImage returns true.
                        if (!localPhotoPath.startsWith("http")) {
                            if (CheckImageUtils.checkImage(localPhotoPath))
                                indexList.add(i);
                        }
                    }
                    break;
                case "2":
                    // Mode "2": a photo with remarks but no new local capture must be retaken, and
                    // a required photo with neither a local nor a small path must be added; any
                    // photo with a local path is queued if checkImage accepts it.
                    if (imageRemarks != null && imageRemarks.size() > 0 && TextUtils.isEmpty(localPhotoPath)) {
                        Toast.makeText(mContext, "请重拍" + description + "!", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(smallPhotoPath)) {
                        // 必填照片缺失时提示
                        if (require == 1) {
                            Toast.makeText(mContext, "请补拍" + description + "!", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else if (!TextUtils.isEmpty(localPhotoPath)) {
                        if (CheckImageUtils.checkImage(localPhotoPath)) {
                            indexList.add(i);
                        }
                    }
                    break;
            }
        }

        // 检查成功，则放入到待上传的列表中
        processData.setPageType(pageType);
        // WAIT is the state doUpload looks for, and both counters restart at zero so
        // changeUploadStatus counts only this round of uploads.
        processData.setStatus(UploadStatus.WAIT);
        processData.setIndexList(indexList);
        processData.setUploadSuccessCount(0);
        processData.setUploadFailCount(0);

        // 若存在相同的pageType, 则移除，确保最新的数据
        List<ProcessPhotoBean.ProcessData> temp = new ArrayList<>(uploadProcessData);
        boolean replaced = false;
        // For example, with entries [car_photo, process_photo], a new car_photo page replaces
        // position 0 and process_photo stays at 1, so callbacks pointing at position 1 still find
        // it.
        for (int i = 0; i < temp.size(); i++) {
            ProcessPhotoBean.ProcessData item = temp.get(i);
            // pageType must not be null here, or equals throws.
            if (pageType.equals(item.getPageType())) {
                // The index comes from the copy, but the replacement is made on the live list.
                // Callbacks hold positions into uploadProcessData, so the entry is replaced in
                // place and the position of every other entry stays the same.
                uploadProcessData.set(i, processData);
                replaced = true;
                break;
            }
        }
        // A new page type goes to the end of the list, so its position is size minus one at
        // this point.
        if (!replaced) {
            uploadProcessData.add(processData);
        }

        // doUpload walks the whole list, so any other entry still in WAIT is started as well.
        doUpload();
        return true;
    }

    /**
     * 压缩图片，并进行上传
     */
    private void compressImage(int tempPosition, Integer photoIndex) {
        // tempPosition and photoIndex must still be valid in the live list, otherwise get throws.
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = uploadProcessData.get(tempPosition).getPhotoes();
        ProcessPhotoBean.ProcessData.ProcessPhotos photo = photos.get(photoIndex);
        String localPhotoPath = photo.getLocalPhotoPath();

        File file = new File(localPhotoPath);
        // A missing file is recorded as a failure straight away, which may complete the page as
        // failed in changeUploadStatus.
        if (!file.exists() || !file.isFile()) {
            changeUploadStatus(tempPosition, photoIndex, UploadStatus.FAIL);
            return;
        }

        // The unboxed copy is the index the listener callbacks capture.
        int tempPhotoIndex = photoIndex;
        // Luban leaves images under 2048 KB uncompressed and writes results into the app's
        // external cache directory.
        Luban.with(mContext)
                .load(localPhotoPath)
                .ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        // WAIT changes only the photo's own status; neither counter moves, so this
                        // call never triggers submit or the failure report.
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.WAIT);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Size in KB: a 5,000,000-byte file gives 4882, which exceeds 4096, so the
                        // user is asked to retake it and the photo counts as failed.
                        long fileSize = file.length() / 1024;
                        // 若压缩之后的图片依然大于4M，则给出提示，让用户重新拍照
                        if (fileSize > 4096) {
                            ProcessPhotoBean.ProcessData processData = uploadProcessData.get(tempPosition);
                            ProcessPhotoBean.ProcessData.ProcessPhotos photo = processData.getPhotoes().get(tempPhotoIndex);
                            Toast.makeText(mContext, photo.getPhotoDesc() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.FAIL);
                            return;
                        }

                        // UPLOADING, like WAIT, leaves the counters untouched; only the upload
                        // callback records success or failure.
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.UPLOADING);

                        uploadImage(tempPosition, tempPhotoIndex, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩出错则不进行上传
                        changeUploadStatus(tempPosition, tempPhotoIndex, UploadStatus.FAIL);
                    }
                }).launch();
    }

    /**
     * 执行上传工作
     */
    private void doUpload() {
        // 遍历所有的列表，处理等待上传的数据
        for (int position = 0; position < uploadProcessData.size(); position++) {
            // Entries keep their positions for the lifetime of the singleton, so the position
            // passed on here stays valid for async callbacks.
            ProcessPhotoBean.ProcessData processData = uploadProcessData.get(position);

            // Only entries in WAIT are started; entries already uploading, done or failed are left
            // alone.
            if (processData.getStatus() != UploadStatus.WAIT) continue;
            // Marking the entry before any async work prevents a later doUpload call from starting
            // it a second time.
            processData.setStatus(UploadStatus.UPLOADING);

            List<Integer> indexList = processData.getIndexList();
            // With nothing to upload, the page is submitted directly and changeUploadStatus is
            // never reached for it.
            if (indexList.isEmpty()) {
                // 直接执行提交操作
                submit(position);
            } else {
                // 发送上传中的状态
                sendUploadStatus(position, UploadStatus.UPLOADING);
                // Each compression runs asynchronously, so results reach changeUploadStatus in any
                // order; only the counts decide completion.
                for (Integer photoIndex : indexList) {
                    compressImage(position, photoIndex);
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(int tempPosition, int photoIndex, File file) {
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = uploadProcessData.get(tempPosition).getPhotoes();
        ProcessPhotoBean.ProcessData.ProcessPhotos photo = photos.get(photoIndex);

        // 封装文件参数
        Map<String, String> requestParams = new HashMap<>();
        // The server receives the photo code as a plain field alongside the file part.
        requestParams.put("code", photo.getPhotoCode());
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent in a part named "uploadFile" under its compressed file name.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("uploadFile", file.getName(), fileBody);

        // The callback keeps the position, photo index and the live list so it can write the
        // returned paths back into the same photo.
        Callback<ResponseBody> callback = new UploadCallback(tempPosition, photoIndex, uploadProcessData);
        RetrofitUtils.getInstance().upLoadImageCall(mContext.getString(R.string.upload_cyp_image), requestParams, fileToUpload, callback);
    }

    /**
     * 提交整页数据
     */
    private void submit(int tempPosition) {
        final ProcessPhotoBean.ProcessData processData = uploadProcessData.get(tempPosition);
        // The whole page, including server paths filled in by UploadCallback, is serialised to
        // JSON as the submit payload.
        String transferBean = NBSGsonInstrumentation.toJson(new Gson(), processData);
        switch (processData.getPageType()) {
            case PAGE_TYPE_PROCESS:

                ProcessPhotoModel.getInstance().goSubmit(mContext, transferBean, new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int i, Object jsonObject) {
                        // The entry is re-read by position when the response arrives rather than
                        // taken from the captured processData.
                        ProcessPhotoBean.ProcessData pProcessData = uploadProcessData.get(tempPosition);
                        if (jsonObject != null) {
                            // 埋点
                            HashMap<String, String> map = new HashMap<>();
                            map.put("isSubmit", "yes");
                            map.put("reportCode", pProcessData.getReportCode());
                            map.put("appCode",CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FORMALITIES_SUBMIT",map);
                            // 保存字段
                            UploadStatus uploadStatus = UploadStatus.SUCCESS;
                            pProcessData.setStatus(uploadStatus);
                            // On success the saved entry for this report is overwritten with an
                            // empty string.
                            SharedPrefersUtils.putValue(mContext, PAGE_TYPE_PROCESS + "/" + pProcessData.getReportCode(), "");
                            sendUploadStatus(tempPosition, uploadStatus);

                        } else {
                            // 埋点
                            HashMap<String, String> map = new HashMap<>();
                            map.put("isSubmit", "no");
                            map.put("reportCode", pProcessData.getReportCode());
                            map.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FORMALITIES_SUBMIT", map);
                            // 保存字段
                            UploadStatus status = UploadStatus.FAIL;
                            pProcessData.setStatus(status);
                            // On failure the page JSON, now marked FAIL, is kept under the same
                            // key as changeUploadStatus uses.
                            String transferBean = NBSGsonInstrumentation.toJson(new Gson(), pProcessData);
                            SharedPrefersUtils.putValue(mContext, PAGE_TYPE_PROCESS + "/" + pProcessData.getReportCode(), transferBean);
                            sendUploadStatus(tempPosition, status);
                            Toast.makeText(mContext, "手续照片上传失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;

            case PAGE_TYPE_CAR:

                CarPhotoModel.getInstance().goSubmit(mContext, transferBean, new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int i, Object jsonObject) {
                        // Same handling as the process page, but a car page failure shows no toast
                        // here.
                        ProcessPhotoBean.ProcessData pProcessData = uploadProcessData.get(tempPosition);
                        if (jsonObject != null) {
                            // 埋点
                            HashMap<String, String> map = new HashMap<>();
                            map.put("isSubmit", "yes");
                            map.put("reportCode", pProcessData.getReportCode());
                            map.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VEHICLE_SUBMIT", map);
                            // 保存字段
                            UploadStatus uploadStatus = UploadStatus.SUCCESS;
                            pProcessData.setStatus(uploadStatus);
                            SharedPrefersUtils.putValue(mContext, PAGE_TYPE_CAR + "/" + pProcessData.getReportCode(), "");
                            sendUploadStatus(tempPosition, uploadStatus);
                        } else {
                            // 埋点
                            HashMap<String, String> map = new HashMap<>();
                            map.put("isSubmit", "no");
                            map.put("reportCode", pProcessData.getReportCode());
                            map.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_VEHICLE_SUBMIT", map);
                            // 保存字段
                            UploadStatus status = UploadStatus.FAIL;
                            pProcessData.setStatus(status);
                            String transferBean = NBSGsonInstrumentation.toJson(new Gson(), pProcessData);
                            SharedPrefersUtils.putValue(mContext, PAGE_TYPE_CAR + "/" + pProcessData.getReportCode(), transferBean);
                            sendUploadStatus(tempPosition, status);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 发送上传状态
     *
     * @param position 图片list的下标
     */
    private void sendUploadStatus(int position, UploadStatus status) {
        ProcessPhotoBean.ProcessData processData = uploadProcessData.get(position);

        // A page type outside the two constants posts the event with type 0.
        int type = 0;
        if (PAGE_TYPE_CAR.equals(processData.getPageType())) {
            type = FlagBase.CAR_PHOTO_FINISHED_FLAG;
        } else if (PAGE_TYPE_PROCESS.equals(processData.getPageType())) {
            type = FlagBase.PROCESS_PHOTO_FINISHED_FLAG;
        }
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(type, status);
        RxBus2.get().post(event);
    }

    /**
     * 更改上传的状态
     *
     * @param position   下标，标识哪个图片list
     * @param photoIndex 下标，标识哪个图片index
     * @param status     UploadStatus 状态
     */
    private void changeUploadStatus(int position, Integer photoIndex, UploadStatus status) {

        ProcessPhotoBean.ProcessData processData = uploadProcessData.get(position);
        List<ProcessPhotoBean.ProcessData.ProcessPhotos> photos = processData.getPhotoes();
        ProcessPhotoBean.ProcessData.ProcessPhotos photo = photos.get(photoIndex);
        photo.setUploadStatus(status);

        int uploadSuccessCount = processData.getUploadSuccessCount();
        int uploadFailCount = processData.getUploadFailCount();

        // Only SUCCESS and FAIL move a counter; WAIT and UPLOADING just set the photo's status.
        if (UploadStatus.SUCCESS == status) {
            uploadSuccessCount += 1;
            processData.setUploadSuccessCount(uploadSuccessCount);
        } else if (UploadStatus.FAIL == status) {
            uploadFailCount += 1;
            processData.setUploadFailCount(uploadFailCount);
        }

        // 当上传成功的图片数量等所有待上传的图片时，执行submit提交
        if (uploadSuccessCount == processData.getIndexList().size()) {
            // 执行submit提交
            submit(position);
        }

        // 当上传失败的图片数量+上传成功的照片数量等于待上传的图片数量，那么则发送ProcessData 统一的上传状态
        if (uploadFailCount > 0 && uploadFailCount + uploadSuccessCount == processData.getIndexList().size()) {
            // Example with indexList [0, 2]: one success then one failure gives 1 + 1 = 2, so FAIL
            // is reported; two successes give success count 2 and submit runs instead.
            UploadStatus uploadStatus = UploadStatus.FAIL;
            sendUploadStatus(position, uploadStatus);
            // The event is posted before the entry's status is set to FAIL.
            processData.setStatus(uploadStatus);

            switch (processData.getPageType()) {
                case PAGE_TYPE_CAR:
                    Toast.makeText(mContext, "车辆照片上传失败！", Toast.LENGTH_SHORT).show();
                    break;

                case PAGE_TYPE_PROCESS:
                    Toast.makeText(mContext, "手续照片上传失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // 保存字段
        String transferBean = NBSGsonInstrumentation.toJson(new Gson(), processData);
        // The page is saved after every status change, including WAIT and UPLOADING, so the stored
        // JSON follows each step.
        switch (processData.getPageType()) {
            case PAGE_TYPE_CAR:
                SharedPrefersUtils.putValue(SocialDetectionSdkInit.getInstance().getContext(), PAGE_TYPE_CAR + "/" + processData.getReportCode(), transferBean);
                break;

            case PAGE_TYPE_PROCESS:
                SharedPrefersUtils.putValue(SocialDetectionSdkInit.getInstance().getContext(), PAGE_TYPE_PROCESS + "/" + processData.getReportCode(), transferBean);
                break;
        }
    }

    /**
     * 文件上传的回调
     */
    public static class UploadCallback implements Callback<ResponseBody> {

        /**
         * Position in the shared list and index into that entry's photos, fixed when the upload
         * starts.
         */
        private int position;
        private int photoIndex;
        private List<ProcessPhotoBean.ProcessData> uploadProcessData;

        public UploadCallback(int position, int photoIndex,
                              List<ProcessPhotoBean.ProcessData> uploadProcessData) {
            this.position = position;
            this.photoIndex = photoIndex;
            this.uploadProcessData = uploadProcessData;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                // Retrofit returns a null body for non-2xx responses, so the NullPointerException
                // lands in the catch below and the photo counts as failed.
                String responseBody = response.body().string();

                if (TextUtils.isEmpty(responseBody)) {
                    getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                } else {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // optString yields an empty string when "code" is absent, which fails the
                    // "200" test.
                    String serviceCode = jsonObject.optString("code");

                    if (serviceCode.equals("200")) {
                        // getJSONObject throws when "data" is missing or not an object; the catch
                        // then records a failure.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String relativePath = data.optString("relativePath");
                        String absolutePath = data.optString("absolutePath");

                        ProcessPhotoBean.ProcessData processData = uploadProcessData.get(position);
                        ProcessPhotoBean.ProcessData.ProcessPhotos photo = processData.getPhotoes().get(photoIndex);
                        // These paths are what submit later serialises with the page, so a photo
                        // without them is sent without server paths.
                        photo.setPhotoPath(relativePath);
                        photo.setFullPhotoPath(absolutePath);

                        getInstance().changeUploadStatus(position, photoIndex, UploadStatus.SUCCESS);
                    } else {
                        getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or IO error is treated like a server rejection and counts toward the
                // failure total.
                getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
                LogComUtil.i("uploadimage", e.getMessage());
            }
        }

        /**
         * Network errors and cancelled calls arrive here and count as a failed photo.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // 上传失败
            getInstance().changeUploadStatus(position, photoIndex, UploadStatus.FAIL);
        }
    }
}
