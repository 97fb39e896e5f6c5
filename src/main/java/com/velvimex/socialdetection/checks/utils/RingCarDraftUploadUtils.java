/*
 * Submits one inspection point's data through a shared singleton. isCheck marks the point as draft
 * or final, collects the photos that have a local file, no full URL yet and at least one defect
 * item, records them in a per-point status, and starts doUpload. When no photo needs sending,
 * doUpload submits at once. Otherwise each photo is checked for an existing file, compressed with
 * Luban under a 4096 KB cap and uploaded, and each result is counted on the shared status. Only
 * when every counted upload succeeds is the point serialized with Gson and sent through
 * RingCarDetectionModel.goSubmit. Finishing paths show a success or failure toast and call the
 * most recently given listener's uploadEnd.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.RingCarDetectionModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
* 点位单数据提交
* */
@Instrumented
@NBSInstrumented
public class RingCarDraftUploadUtils {

    private static final String TAG = "RingCarDraftUploadUtils";
    /**
     * Per-point upload state keyed by the point's area code; a later isCheck for the same area
     * code overwrites the earlier entry.
     */
    private final HashMap<String, RingCarPointUploadStatus> uploadDataList;
    /**
     * Replaced on every isCheck call and read only when a callback finishes, so callbacks from an
     * earlier call notify the listener given last.
     */
    private DraftUploadListener draftUploadListener;
    /**
     * Application context taken from the SDK init singleton, used for the compression target
     * directory, toasts and network calls.
     */
    private final Application mContext;
    private RingCarDataBean bigFullData;

    /**
     * Signals that a save attempt has reached an end point; it takes no arguments, so the outcome
     * is shown only by the toast.
     */
    public interface DraftUploadListener {
        void uploadEnd();
    }

    /**
     * Private so the only instance is the one built by the holder class.
     */
    private RingCarDraftUploadUtils() {
        uploadDataList = new HashMap<>();
        mContext = SocialDetectionSdkInit.getInstance().getContext();
    }

    /**
     * The nested holder creates the single instance when getInstance first touches it, relying on
     * the JVM's one-time class initialization.
     */
    public static class RingCarUploadUtilsHolder {
        private static final RingCarDraftUploadUtils instance = new RingCarDraftUploadUtils();

        private RingCarUploadUtilsHolder() {}
    }

    public static RingCarDraftUploadUtils getInstance() {
        return RingCarUploadUtilsHolder.instance;
    }

    /**
     * vType values 1, 2, 4 and 5 count as draft statuses and any other value, such as 3, returns
     * false; vType must not be null because equals is called on it.
     */
    private boolean isDraftStatus(String vType) {
        return vType.equals("1") || vType.equals("4") || vType.equals("5") || vType.equals("2");
    }


    /**
     * Returns false without starting anything when the report is null or empty, positio is past
     * the end, or the point has neither shown nor hidden items; otherwise it queues the upload and
     * returns true. Hidden items only count toward that emptiness test, and only shown items are
     * scanned for photos. positio must not be negative, since only the upper bound is checked.
     */
    public boolean isCheck(RingCarDataBean fullData, int positio, String vType, final boolean isDraft, final DraftUploadListener listener) {
        if (fullData == null || fullData.getData() == null || fullData.getData().isEmpty() || positio >= fullData.getData().size()) {
            return false;
        }
        this.draftUploadListener = listener;
        RingCarDataBean.DataBean dataBean = fullData.getData().get(positio);
        // The draft flag is written onto the point itself, so it becomes part of the JSON sent in
        // submit.
        if (isDraft)
            dataBean.setDraft(1);
        else
            dataBean.setDraft(0);

        List<RingCarDataBean.DataBean.ItemListBean> itemList = dataBean.getShowItemList();
        List<RingCarDataBean.DataBean.ItemListBean> hideList = dataBean.getHideItemList();

        if ((itemList == null || itemList.isEmpty()) && (hideList == null || hideList.isEmpty())) return false;

        ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();
        if (itemList != null && !itemList.isEmpty()) {
            for (int index = 0; index < itemList.size(); index++) {
                List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = itemList.get(index).getAnswers();
                if (answers == null || answers.isEmpty()) continue;

                for (int answersIndex = 0; answersIndex < answers.size(); answersIndex++) {
                    int photoIndex = 0;
                    boolean containsData = isDraftStatus(vType);

                    // In draft statuses the last photo of every answer is left out of the scan:
                    // with 3 photos and vType "4", photoCount is 2, so indexes 0 and 1 are
                    // checked. With an empty list photoCount is -1 and the loop does not run.
                    // getPhotoList must not be null.
                    int photoCount = containsData ? answers.get(answersIndex).getPhotoList().size() - 1 : answers.get(answersIndex).getPhotoList().size();

                    while (photoIndex < photoCount) {
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean current = answers.get(answersIndex).getPhotoList().get(photoIndex);
                        // Photos without a local path have nothing to upload and are skipped.
                        if (TextUtils.isEmpty(current.getPhotoLocalURL())) {
                            photoIndex++;
                            continue;
                        }
                        // A photo that already has a full URL counts as uploaded and is not sent
                        // again.
                        if (TextUtils.isEmpty(current.getPhotoFullURL())) {//只传缺陷的图片,非缺陷的图片不传
                            ArrayList<DefectItemsBaseBean> defectItems = current.getDefectItems();
                            if (defectItems != null && defectItems.size() > 0) {
                                imageList.add(current);
                            }
                        }
                        photoIndex++;
                    }
                }
            }
        }
        // Stored on the singleton for doUpload; pending callbacks keep the point and status they
        // started with, so a new call for another report does not redirect them.
        bigFullData = fullData;
        // The status carries the point, its codes, the selected images and the draft flag;
        // callbacks compare their counts with its image list size to know when every photo is
        // done.
        RingCarPointUploadStatus status = new RingCarPointUploadStatus();
        status.setSubmitData(dataBean);
        status.setReportCode(dataBean.getReportCode());
        status.setPointCode(dataBean.getAreaCode());
        status.setImageList(imageList);
        status.setDraft(isDraft);
        String pointCode = dataBean.getAreaCode();
        uploadDataList.put(pointCode, status);
        // doUpload re-reads the point by index from bigFullData and the status by area code, so
        // both must be stored before this call.
        doUpload(positio);
        return true;
    }

    private void doUpload(int index) {
        // Repeats the range check against bigFullData; if no status is stored for the point's area
        // code, nothing happens.
        if (bigFullData != null && bigFullData.getData() != null && !bigFullData.getData().isEmpty() && index < bigFullData.getData().size()) {
            RingCarDataBean.DataBean dataBean = bigFullData.getData().get(index);
            RingCarPointUploadStatus status = uploadDataList.get(dataBean.getAreaCode());
            if (status == null) {
                return;
            }
            ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList = status.getImageList();

            // With no photo to send, the point is submitted at once.
            if (imageList == null || imageList.isEmpty()) {
                submit(dataBean);
                return;
            }

            int imageSize = imageList.size();
            // Every image starts compression without waiting for the others; results arrive
            // through callbacks and are tallied on the shared status.
            for (int i = 0; i < imageSize; i++) {
                RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean imageBean = imageList.get(i);
                compressImage(dataBean, status, imageBean);
            }
        }
    }

    /**
     * Compresses one photo with Luban into the external cache directory and hands the result to
     * uploadImage; failures are marked on the photo and counted on the status.
     */
    private void compressImage(final RingCarDataBean.DataBean dataBean, final RingCarPointUploadStatus status, RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoBean) {
        String photoLocalURL = photoBean.getPhotoLocalURL();
        final File file = new File(photoLocalURL);
        // A missing file is counted as a failure; if it is the last one counted, the batch ends here.
        if (!file.exists() || !file.isFile()) {
            photoBean.setUploadStatus(UploadStatus.FAIL);
            status.addUploadFailCount();
            if (status.getUploadCount() == status.getImageList().size()) {
                RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                if (draftUploadListener != null) {
                    draftUploadListener.uploadEnd();
                }
            }
            return;
        }

        // ignoreBy(2048) makes Luban leave files under 2048 KB uncompressed. getExternalCacheDir
        // must return a directory, since getPath is called on its result directly.
        Luban.with(mContext)
                .load(photoLocalURL)
                .ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        String len = (file.length() / 1024) + "kb";
                    }

                    @Override
                    public void onSuccess(File file) {
                        String len = (file.length() / 1024) + "kb";
                        // A result above 4096 KB (for example 5000 KB) stops here with a toast
                        // and counts as a failure.
                        if (file.length() / 1024 > 4 * 1024) {//太大
                            RingCarBlackToastUtils.show(mContext, "照片过大，请重拍！");
                            // Calling onError(null) reuses the failure branch, so an oversized
                            // result is marked FAIL and counted like a compression error.
                            onError(null);
                            return;
                        }

                        uploadImage(dataBean, status, photoBean, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        photoBean.setUploadStatus(UploadStatus.FAIL);
                        status.addUploadFailCount();
                        RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                        if (draftUploadListener != null) {
                            draftUploadListener.uploadEnd();
                        }
                    }
                }).launch();
    }

    /**
     * Uploads the compressed file through SocialDetectionPhotoModel.updateImage; the callback
     * yields a URL and a full URL, and an empty value for either counts as a failure.
     */
    private void uploadImage(final RingCarDataBean.DataBean dataBean, final RingCarPointUploadStatus status, RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoBean, File file) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoURL, String photoFullURL) {
                if (TextUtils.isEmpty(photoURL) || TextUtils.isEmpty(photoFullURL)) {//上传失败
                    photoBean.setUploadStatus(UploadStatus.FAIL);
                    status.addUploadFailCount();
                } else {//上传成功
                    // The photo bean sits inside dataBean's item list, so the new URLs end up in
                    // the JSON that submit sends.
                    photoBean.setPhotoFullURL(photoFullURL);
                    photoBean.setPhotoURL(photoURL);
                    // A photo id of CAMERA_ADD_ICON is cleared once the photo has real URLs, so
                    // the submitted data carries an empty id.
                    if (photoBean.getPhotoId() != null && photoBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        photoBean.setPhotoId("");
                    }
                    photoBean.setUploadStatus(UploadStatus.SUCCESS);
                    status.addUploadSuccessCount();
                }

                // Example with 3 images: after the third result the count equals 3. If 2 succeeded
                // and 1 failed, the success count of 2 differs from 3, so the fail toast is shown
                // instead of submitting.
                if (status.getUploadCount() == status.getImageList().size()) {//本次需要上传图片全部上传完成
                    if (status.getUploadSuccessCount() == status.getImageList().size()) {//全部上传成功，去提交数据
                        submit(dataBean);
                    } else {
                        RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                        if (draftUploadListener != null) {
                            draftUploadListener.uploadEnd();
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Serializes the whole point, including the draft flag and uploaded photo URLs, then checks
     * the network before sending. Without a network, the fail toast is shown and nothing is sent.
     */
    private void submit(RingCarDataBean.DataBean dataBean) {
        String param = NBSGsonInstrumentation.toJson(new Gson(), dataBean);
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
            if (draftUploadListener != null) {
                draftUploadListener.uploadEnd();
            }
            return;
        }
        RingCarDetectionModel.goSubmit(mContext, param, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int requestId, Object result) {
                // A non-null result is taken as success; either way, the listener is told the
                // attempt has ended.
                if (null != result) {//提交成功
                    RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_success, "已完成", 0);
                } else {//提交失败
                    RingCarBlackToastUtils.showCenterLoading(mContext, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                }
                if (draftUploadListener != null) {
                    draftUploadListener.uploadEnd();
                }
            }
        });
    }

    /**
     * Finds the first answer coded RP016 and returns whether its getChecked() equals 1; with no
     * such answer it returns false. answers must not be null.
     */
    private boolean isCheckNoThis(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers) {
        for (int answersIndex = 0; answersIndex < answers.size(); answersIndex++) {
            if ("RP016".equals(answers.get(answersIndex).getDefectTypeCode())) {
                return answers.get(answersIndex).getChecked() == 1;
            }
        }
        return false;
    }

    /**
     * Same lookup for the first answer coded NORMAL: its checked state decides the result, and
     * false is returned when none exists.
     */
    private boolean isCheckNormal(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers) {
        for (int answersIndex = 0; answersIndex < answers.size(); answersIndex++) {
            if ("NORMAL".equals(answers.get(answersIndex).getDefectTypeCode())) {
                return answers.get(answersIndex).getChecked() == 1;
            }
        }
        return false;
    }

    /*
    判断缺陷类型中是否有进水
    * */
    private boolean isCheckWater(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers) {
        // Returns true as soon as any answer has code RP007; the checked flag is not read here.
        for (int answersIndex = 0; answersIndex < answers.size(); answersIndex++) {
            if ("RP007".equals(answers.get(answersIndex).getDefectTypeCode())) {
                return true;
            }
        }
        return false;
    }
}
