/*
 * Uploads the local photos of a reject-mode result, then submits the whole reject data as JSON,
 * reporting the outcome to one listener. isCheck collects photos that have a local path into a
 * NewRejectModePhotoUploadStatus, stores it with the data and listener in the singleton's fields,
 * and starts doUpload. Each photo is compressed with Luban, uploaded, and counted on the status;
 * submit runs only when all uploads succeed. All state lives in the single shared instance, so a
 * new run replaces the status and listener that callbacks of an earlier, unfinished run still
 * read.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModePhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModePhotoUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.NewRejectModeModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Instrumented
@NBSInstrumented
public class NewRejectModePhotoUploadUtils {

    private static final String TAG = "NewRejectModePhotoUploadUtils";

    /**
     * Read once, when the singleton is first built, so the SDK must be initialised before the
     * first getInstance call.
     */
    private final Application mContext = SocialDetectionSdkInit.getInstance().getContext();
    private NewRejectModePhotoUploadStatus uploadStatus;
    private UploadListener uploadListener;
    private NewRejectModeBean bigFullData;

    /**
     * Returns false when there is nothing to process: no data or an empty reject list. Otherwise
     * it returns true and the result arrives later through uploadListener. Each reject entry's
     * photo list must be non-null.
     */
    public boolean isCheck(NewRejectModeBean bigFullData, UploadListener uploadListener) {
        if (bigFullData == null || bigFullData.getData() == null || bigFullData.getData().getRejectList().isEmpty()) {
            return false;
        }
        NewRejectModeBean.NewRejectModeData data = bigFullData.getData();
        List<NewRejectModeBean.NewRejectModeData.RejectDataBean> rejectList = data.getRejectList();
        if (rejectList != null && !rejectList.isEmpty()) {
            final ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> list = new ArrayList<>();
            for (int i = 0; i < rejectList.size(); i++) {
                List<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> photoList = rejectList.get(i).getPhotoList();
                for (int j = 0; j < photoList.size(); j++) {
                    NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean photoBean = photoList.get(j);
                    // Photos without a local path are not uploaded; they stay in the data and are
                    // submitted as they are.
                    if (!TextUtils.isEmpty(photoBean.getPhotoLocalURL())) {
                        list.add(photoBean);
                    }
                }
            }
            // The fields must be set before doUpload, because it and every async callback read
            // them.
            this.bigFullData = bigFullData;
            NewRejectModePhotoUploadStatus uploadStatus = new NewRejectModePhotoUploadStatus();
            uploadStatus.setSubmitData(data);
            uploadStatus.setReportCode(data.getReportCode());
            uploadStatus.setImageList(list);
            this.uploadStatus = uploadStatus;
            this.uploadListener = uploadListener;
            doUpload();
            return true;
        }
        return false;
    }

    private void doUpload() {
        if (bigFullData == null || bigFullData.getData() == null || bigFullData.getData().getRejectList().isEmpty()) {
            return;
        }
        if (uploadStatus == null) {
            return;
        }
        ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> imageList = uploadStatus.getImageList();
        // With no local photos there is nothing to upload, so the data is submitted straight away.
        if (imageList == null || imageList.isEmpty()) {
            submit();
            return;
        }
        // All compressions start at once and finish asynchronously in any order. That is why
        // completion is decided by counters, not by loop order.
        for (int i = 0; i < imageList.size(); i++) {
            NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean photoBean = imageList.get(i);
            compressImage(photoBean);
        }
    }

    /**
     * Serialises the whole reject data with Gson through the instrumentation wrapper, then posts
     * it. A null response object counts as failure; resultCode is not consulted.
     */
    private void submit() {
        NewRejectModeBean.NewRejectModeData data = bigFullData.getData();
        String json = NBSGsonInstrumentation.toJson(new Gson(), data);
        // Without a network the run ends as "fail" and the server is never called.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            uploadListener.uploadEnd("fail", null);
            return;
        }
        NewRejectModeModel.goSubmit(mContext, json, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int resultCode, Object objects) {
                NewRejectModePhotoSubmitBean bean = null;
                String status = "fail";
                if (objects != null) {
                    status = "success";
                    bean = (NewRejectModePhotoSubmitBean) objects;
                }
                uploadListener.uploadEnd(status, bean);
            }
        });
    }

    /**
     * A missing path, or one that is not a regular file, reports "fail" at once and adds to
     * neither counter. Luban leaves files under 2048 KB uncompressed and writes its output to the
     * external cache dir.
     */
    private void compressImage(final NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean photoListBean) {
        String photoPath = photoListBean.getPhotoLocalURL();
        File file = new File(photoPath);
        if (!file.exists() || !file.isFile()) {
            photoListBean.setUploadStatus(UploadStatus.FAIL);
            uploadListener.uploadEnd("fail", null);
            return;
        }
        Luban.with(mContext)
                .load(photoPath)
                .ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Integer KB. For example, 4,195,328 bytes gives 4097 KB, which exceeds
                        // 4096, so the photo is rejected.
                        long size = file.length() / 1024;
                        // compressed result still above 4 MB
                        if (size > 4096) {
                            RingCarBlackToastUtils.show(mContext, "照片过大，请重拍！");
                            // Reported as a failure of the whole run, like a compression error.
                            photoListBean.setUploadStatus(UploadStatus.FAIL);
                            uploadListener.uploadEnd("fail", null);
                            return;
                        }
                        uploadImage(photoListBean, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error, like the cases above, reports "fail" without
                        // touching the counters.
                        photoListBean.setUploadStatus(UploadStatus.FAIL);
                        uploadListener.uploadEnd("fail", null);
                    }
                }).launch();
    }

    /**
     * Both returned URLs must be non-empty for success. signUrl is stored as the photo's full URL
     * and fullPhotoUrl as its photo URL.
     */
    private void uploadImage(final NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean photoListBean, final File file) {
        SocialDetectionPhotoModel.updateImage(this.mContext, file, new InterfaceManage.CallBackUpdateImageResult() {

            @Override
            public void getCallBackUpdateImageResult(String fullPhotoUrl, String signUrl) {
                if (TextUtils.isEmpty(fullPhotoUrl) || TextUtils.isEmpty(signUrl)) {
                    photoListBean.setUploadStatus(UploadStatus.FAIL);
                    uploadStatus.addUploadFailCount();
                } else {
                    photoListBean.setPhotoFullURL(signUrl);
                    photoListBean.setPhotoURL(fullPhotoUrl);
                    photoListBean.setUploadStatus(UploadStatus.SUCCESS);
                    uploadStatus.addUploadSuccessCount();
                }
                // Decides only when every photo has reported. With 3 images, 3 successes lead to
                // submit, while 2 successes and 1 failure end the run as "fail".
                if (uploadStatus.getUploadCount() == uploadStatus.getImageList().size()) {
                    if (uploadStatus.getUploadSuccessCount() == uploadStatus.getImageList().size()) {
                        submit();
                    } else {
                        uploadListener.uploadEnd("fail", null);
                    }
                }
            }

        }, false);
    }


    /**
     * Holder idiom: the instance is created when RingCarUploadUtilsHolder is first used, and JVM
     * class initialisation makes that happen once.
     */
    public static NewRejectModePhotoUploadUtils getInstance() {
        return RingCarUploadUtilsHolder.instance;
    }

    private NewRejectModePhotoUploadUtils() {
    }

    public static class RingCarUploadUtilsHolder {
        private static final NewRejectModePhotoUploadUtils instance = new NewRejectModePhotoUploadUtils();

        private RingCarUploadUtilsHolder() {
        }
    }

    /**
     * Called with "success" and the parsed response, or "fail" and null.
     */
    public interface UploadListener {
        void uploadEnd(String status, NewRejectModePhotoSubmitBean bean);
    }
}
