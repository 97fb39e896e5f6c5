/*
 * Manages photo upload and answer submission for the interior inspection points of one report,
 * through one process-wide instance. isCheck validates a point's answers, collects its photos that
 * are not yet uploaded and registers a PointUploadStatus in WAIT. doUpload then compresses and
 * uploads each photo, and changeUploadStatus counts the results until every photo has succeeded,
 * which triggers submit, or all have finished with at least one failure. Status changes are posted
 * on RxBus2 and the whole report is saved as a draft, so the order per point code is isCheck and
 * then doUpload.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.PointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Instrumented
@NBSInstrumented
public class  InteriorUploadUtils {

    private static final String TAG = InteriorUploadUtils.class.getSimpleName();
    /**
     * Report the current points belong to; isCheck sets it, and it is used as the draft key suffix
     * and in the submit tracking logs.
     */
    private String reportCode = "";
    private Application mContext;

    private AccidentDefecterBean.DataBean submitData = null;


    /**
     * Full report last passed to isCheck. savedraft serializes this object, so photo URLs that
     * uploads write into its beans are kept in the draft.
     */
    private AccidentDefecterBean bigFullData = null;
    //全局数据上传状态
    private HashMap<String, PointUploadStatus> uploadDatasList = new HashMap<>();
    /**
     * Photos queued for upload across all points. isCheck skips any photo already in this set so
     * the same photo is not queued twice, and changeUploadStatus removes a photo once it succeeds
     * or fails so it can be queued again.
     */
    private HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoSet = new HashSet<>();

    /**
     * Records one photo's result on its bean and its point's counters, then decides the point's
     * outcome. When successes reach the photo count, the point is submitted; when every photo has
     * finished and at least one failed, the point becomes FAIL. E.g. 3 photos with 2 successes and
     * 1 failure give 1 + 2 == 3, so FAIL; 3 successes submit. UPLOADING only updates the bean. A
     * draft is saved after every call.
     */
    private void changeUploadStatus(String tempPoint, Integer tempPhotoIndex, UploadStatus status) {
        // Returns early while no point has been registered yet.
        if (uploadDatasList == null || uploadDatasList.size() == 0) {
            return;
        }
        PointUploadStatus pointUploadStatus = uploadDatasList.get(tempPoint);
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = pointUploadStatus.getImageList().get(tempPhotoIndex);
        photoListBean.setUploadStatus(status);
        int successCount = pointUploadStatus.getUploadSuccessCount();
        int failCount = pointUploadStatus.getUploadFailCount();

        String logString = "";
        if (UploadStatus.SUCCESS == status) {
            successCount++;
            pointUploadStatus.setUploadSuccessCount(successCount);
            photoSet.remove(photoListBean);
            logString = photoListBean.getDefectValueName() + ": " + photoListBean.getPhotoLocalPath() + "上传成功，共上传成功" + successCount + "张";
        } else if (UploadStatus.FAIL == status) {
            failCount++;
            pointUploadStatus.setUploadFailCount(failCount);
            photoSet.remove(photoListBean);
            logString = photoListBean.getDefectValueName() + ": " + photoListBean.getPhotoLocalPath() + "上传失败，共上传失败" + failCount + "张";
        }

        int photoCount = pointUploadStatus.getImageList().size();
        if (successCount == photoCount) {
            submit(pointUploadStatus);
        }
        if (failCount > 0 && failCount + successCount == photoCount) {
            sendBigStatus(pointUploadStatus, UploadStatus.FAIL);
            pointUploadStatus.setBigStatus(UploadStatus.FAIL);
            Toast.makeText(mContext, "内饰检测点位" + pointUploadStatus.getPointCode() + "照片上传失败！", Toast.LENGTH_SHORT).show();
        }
        savedraft();
    }

    /**
     * Compresses one photo into the external cache directory before uploading it. A missing path
     * or a path that is not a file counts as a failure right away, so the point's counters can
     * still reach the photo count.
     */
    private void compressImage(String tempPoint, Integer tempPhotoIndex) {
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = uploadDatasList.get(tempPoint).getImageList().get(tempPhotoIndex);
        String photoLocalPath = photoListBean.getPhotoLocalPath();
        File file = new File(photoLocalPath);
        if (!file.exists() || !file.isFile()) {
            changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL);
            return;
        }
        // Luban leaves images under the ignoreBy threshold (2 * 1024 KB) uncompressed and still
        // calls onSuccess, so small files are uploaded as they are.
        Luban.with(mContext).load(photoLocalPath).ignoreBy(2 * 1024)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        String sizeText = file.length() / 1024 + "kb";
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String sizeText = file.length() / 1024 + "kb";
                        // The UPLOADING mark changes only the bean; the counters move when
                        // uploadImage reports back.
                        changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.UPLOADING);
                        uploadImage(tempPoint, tempPhotoIndex, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL);
                    }
                }).launch();
    }

    /**
     * Lazy holder: the single instance is built the first time getInstance touches this class.
     */
    public static class InteriorUploadUtilsHolder {
        private static InteriorUploadUtils instance = new InteriorUploadUtils();

        private InteriorUploadUtilsHolder() {
        }
    }

    private InteriorUploadUtils() {
        init();
    }

    public static InteriorUploadUtils getInstance() {
        return InteriorUploadUtilsHolder.instance;
    }

    /**
     * Takes the application context from SocialDetectionSdkInit and dereferences it, so that SDK
     * must hold a context before the first getInstance call.
     */
    private void init() {
        if (mContext != null) return;
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        String initMessage = "初始化，拿到上下文：" + mContext.getClass().getSimpleName();
    }

    /**
     * Stores the whole report as JSON under interior_accident_ plus the report code, replacing the
     * previous draft for that report.
     */
    private void savedraft() {
        String interiorQuestionUpdaSubmitBeanString = NBSGsonInstrumentation.toJson(new Gson(), bigFullData);
        SharedPrefersUtils.putValue(mContext, "interior_accident_" + reportCode, interiorQuestionUpdaSubmitBeanString);
    }

    /**
     * Sets the point status, passes the PointUploadStatus to the parent through an
     * INTERIOR_STATUS_FLAG event, and saves a draft so the stored status matches what was
     * announced.
     */
    private void sendBigStatus(PointUploadStatus pointUploadStatus, UploadStatus status) {
        pointUploadStatus.setBigStatus(status);
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_STATUS_FLAG, pointUploadStatus);
        RxBus2.get().post(childSubmitToParentEvent);
        savedraft();
    }

    /**
     * 开始上传
     */
    public void doUpload(String code) {
        if (!uploadDatasList.containsKey(code)) {
            return;
        }
        PointUploadStatus pointUploadStatus = uploadDatasList.get(code);
        // Only a point in WAIT starts, so a repeat call while it is UPLOADING or after SUCCESS or
        // FAIL does nothing; isCheck must register the point again before a retry.
        if (pointUploadStatus.getBigStatus() != UploadStatus.WAIT) return;
        UploadStatus status = UploadStatus.UPLOADING;
        pointUploadStatus.setBigStatus(status);
        sendBigStatus(pointUploadStatus, status);
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> images = pointUploadStatus.getImageList();
        // A point with no photos to upload goes straight to submit.
        if (images == null || images.size() <= 0) {
            submit(pointUploadStatus);
        } else {
            // Every compression starts at once; the callbacks can finish in any order and are
            // matched back to the photo by point code and index.
            for (int i = 0; i < images.size(); i++) {
                compressImage(code, i);
            }
        }
    }

    /**
     * Sends the point's answers for the report, and fails at once without calling the server when
     * there is no network. Success reports SUCCESS and then an INTERIOR_FINISHED_FLAG event that
     * carries the point code in accentposition. Both results log a CHECK_SECOND_INTERIOR_SUMBIT
     * tracking event, with isSubmit set to yes or no.
     */
    private void submit(PointUploadStatus pointUploadStatus) {
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            sendBigStatus(pointUploadStatus, UploadStatus.FAIL);
            return;
        }
        SocialDetectionPhotoModel.interiorSubmit(mContext, reportCode, pointUploadStatus.getSubmitData(), new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                sendBigStatus(pointUploadStatus, UploadStatus.SUCCESS);
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG, true);
                childSubmitToParentEvent.accentposition = pointUploadStatus.getPointCode();
                RxBus2.get().post(childSubmitToParentEvent);
                HashMap<String, String> map = new HashMap<>();
                map.put("isSubmit", "yes");
                map.put("position", pointUploadStatus.getPointCode());
                map.put("submit_data_pointCode", pointUploadStatus.getSubmitData().getPointCode());
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_INTERIOR_SUMBIT", map);
            }

            @Override
            public void onFailure(String s, Exception e) {
                sendBigStatus(pointUploadStatus, UploadStatus.FAIL);
                HashMap<String, String> map = new HashMap<>();
                map.put("isSubmit", "no");
                map.put("position", pointUploadStatus.getPointCode());
                map.put("submit_data_pointCode", pointUploadStatus.getSubmitData().getPointCode());
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_INTERIOR_SUMBIT", map);
            }
        });
    }

    private void uploadImage(String tempPoint, int tempPhotoIndex, File file) {
        // Drops results for an index beyond the point's current photo list.
        if (tempPhotoIndex >= uploadDatasList.get(tempPoint).getImageList().size()) {
            return;
        }
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoListBean = uploadDatasList.get(tempPoint).getImageList().get(tempPhotoIndex);
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoURL, String photoFullURL) {
                // Both URLs must be non-empty to count as success. They are written into the bean
                // shared with bigFullData, so the next draft keeps them.
                if (!TextUtils.isEmpty(photoURL) && !TextUtils.isEmpty(photoFullURL)) {
                    tempPhotoListBean.photoFullURL = photoFullURL;
                    tempPhotoListBean.setPhotoURL(photoURL);
                    // The CAMERA_ADD_ICON id is cleared once the photo has been uploaded.
                    if (tempPhotoListBean.getPhotoId() != null && tempPhotoListBean.getPhotoId().
                            equals("CAMERA_ADD_ICON")) {
                        tempPhotoListBean.setPhotoId("");
                    }
                    changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.SUCCESS);
                } else {
                    changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL);
                }
            }
        }, false);
    }

    /**
     * 获取检测点位状态
     *
     * @param code
     * @return
     */
    public UploadStatus getBigUploadStatus(String code) {
        // Codes that never passed through isCheck report EMPTY.
        if (uploadDatasList.containsKey(code)) {
            return uploadDatasList.get(code).getBigStatus();
        }
        return UploadStatus.EMPTY;
    }

    /**
     * 判断点位的检测项是否已全部填好
     *
     * @return
     */
    public boolean isCheck(String code, String interiorCode, String reportCode, AccidentDefecterBean.DataBean submitData, AccidentDefecterBean bigData) {
        // A point without questions is rejected before any state changes.
        if (submitData == null || submitData.getQuestions() == null || submitData.getQuestions().size() <= 0) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A point that is still uploading cannot be registered again, because the new entry would
        // reset its counters while the callbacks are still counting.
        if (uploadDatasList.containsKey(code) && uploadDatasList.get(code).getBigStatus() == UploadStatus.UPLOADING) {
            Toast.makeText(mContext, "照片正在上传，请稍候", Toast.LENGTH_SHORT).show();
            return false;
        }
        // This is a reference comparison: passing a different report object, or null, clears the
        // queued-photo set, so photos from another report no longer block collection.
        if (bigData == null || this.bigFullData != bigData) {
            photoSet.clear();
        }
        this.reportCode = reportCode;
        this.submitData = submitData;
        this.bigFullData = bigData;
        PointUploadStatus pointUploadStatus = new PointUploadStatus();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> images = new ArrayList<>();

        // Questions are validated in order, and the first problem shows a toast and returns false
        // without touching uploadDatasList for this code.
        for (AccidentDefecterBean.DataBean.QuestionsBean questions : submitData.getQuestions()) {
            boolean hasCheck = false;
            //任一选项 有大于0个 checked=1
            for (int i = 0; i < questions.getAnswers().size(); i++) {
                if (questions.getAnswers().get(i).getChecked() == 1) {
                    hasCheck = true;
                    break;
                }
            }

            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answers : questions.getAnswers()) {

                // If some answer is checked, a checked answer with needPhoto <= 0 and no photos
                // fails. If none is checked, the question fails when isMust is 0. A question with
                // no answers passes both checks.
                if (hasCheck) {
                    if (answers.getChecked() == 1 && answers.getNeedPhoto() <= 0 && (answers.getPhotoList() == null || answers.getPhotoList().size() <= 0)) {
                        Toast.makeText(mContext, questions.getQuestion() + "选择的异常并没有选择照片", Toast.LENGTH_SHORT).show();
                        return false;
                    }


                } else {
                    if (questions.isMust == 0) {
                        //选项必选
                        Toast.makeText(mContext, questions.getQuestion() + "为必选项，请勾选答案", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }

                //满足上述条件后 需要补拍

                if (answers.getChecked() == 1 && answers.getNeedPhoto() == 0) {
                    //补拍
                    ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> reTakePhotoList = answers.getPhotoList();
                    // A photo that has a reject remark needs a new local file before the point can
                    // pass.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : reTakePhotoList) {

                        //判断是否需要补拍照片
                        if (TextUtils.isEmpty(photoListBean.getPhotoLocalPath()) && !TextUtils.isEmpty(photoListBean.getRejectRemark())) {
                            Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }

                if (answers.getChecked() == 1 && answers.getPhotoList() != null && answers.getPhotoList().size() > 0) {

                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : answers.getPhotoList()) {
                        //只收集尚未上传成功且未排队的照片
                        String photoFullURL = photoListBean.photoFullURL;
                        // Only photos without a full URL, that is not yet uploaded, are collected;
                        // any photo already queued or collected is skipped.
                        if (photoFullURL == null || photoFullURL.equals("")) {
                            // The local images list also guards against a photo that appears under
                            // several answers being added twice in this call.
                            if (!photoSet.contains(photoListBean) && !images.contains(photoListBean)) {
                                images.add(photoListBean);
                            }

                        }
                    }
                }

            }

        }
        // Reached only when every question passes. The collected photos are marked as queued, and
        // a fresh WAIT status with zero counters replaces any earlier entry for this code.
        photoSet.addAll(images);
        pointUploadStatus.setPointCode(code);
        pointUploadStatus.setBigStatus(UploadStatus.WAIT);
        pointUploadStatus.setImageList(images);
        pointUploadStatus.setUploadSuccessCount(0);
        pointUploadStatus.setUploadFailCount(0);
        pointUploadStatus.setSubmitData(submitData);
        uploadDatasList.put(code, pointUploadStatus);
        return true;
    }

    /**
     * 获取上传状态
     *
     * @return
     */
    public HashMap<String, PointUploadStatus> getUploadDatasList() {
        // Returns the live map, not a copy, so callers see and can change the same state that the
        // upload callbacks use.
        return uploadDatasList;
    }

    /**
     * 获取报告id
     *
     * @return
     */
    public String getReportCode() {
        return reportCode;
    }
}
