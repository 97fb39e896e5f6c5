/*
 * Validates the answers of one accident-check point, then uploads that point's new photos and
 * submits its data, keeping per-point progress in one shared instance. isCheck must run first: it
 * records a WAIT status holding the photos that still lack a server URL. doUpload then moves the
 * point to UPLOADING and either submits at once or compresses each photo with Luban and uploads
 * it. changeUploadStatus tallies each photo result and calls submit when all succeed, or marks the
 * point failed once all have finished. Status changes are posted on RxBus2, and the whole report
 * is saved as a JSON draft in shared preferences.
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Instrumented
@NBSInstrumented
public class AccentUploadUtils {

    private static final String TAG = "AccentUploadUtils";

    /**
     * Taken from the SDK init when the singleton is built, and used for Toasts, Luban, network
     * checks and preferences.
     */
    private Application mContext;
    /**
     * Set by the latest isCheck. It keys the saved draft and is sent with each submit, so every
     * point shares one report code at a time.
     */
    private String reportCode = "";
    private AccidentDefecterBean bigFullData = null;//全部提交数据,每张图片都保存了照片的地址
    private AccidentDefecterBean.DataBean submitData = null;//当前站点的提交数据

    /**
     * Keyed by point code, and each successful isCheck replaces the entry for its point.
     */
    private HashMap<String, PointUploadStatus> uploadDatasList = new HashMap<String, PointUploadStatus>();//每一个站点的提交数据

    /**
     * Photos queued by isCheck whose upload has not yet finished, so a later isCheck does not
     * queue the same photo again. It is cleared when a different report object is passed in.
     */
    private HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoSet = new HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();

    private AccentUploadUtils() {
        init();
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class AccentUploadUtilsHolder {
        private static AccentUploadUtils instance = new AccentUploadUtils();

        private AccentUploadUtilsHolder() {
        }
    }

    public static AccentUploadUtils getInstance() {
        return AccentUploadUtilsHolder.instance;
    }

    /**
     * Keeps the first non-null context, and is called only from the constructor.
     */
    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
    }


    /**
     * EMPTY means isCheck has not yet recorded this point.
     */
    public UploadStatus getBigUploadStatus(String accentPosition) {
        if (uploadDatasList.containsKey(accentPosition)) {
            return uploadDatasList.get(accentPosition).getBigStatus();
        } else {
            return UploadStatus.EMPTY;
        }
    }

    /**
     * 提交按钮，判断照片是否符合规则
     */
    public boolean isCheck(String tempPoint, String carID, String repCode, AccidentDefecterBean.DataBean tempData, AccidentDefecterBean bigData) {
        // 条件1：判断图片信息不能为空
        if (tempData == null || tempData.getQuestions() == null || tempData.getQuestions().size() <= 0) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A point whose photos are still uploading keeps its current status and image list.
        PointUploadStatus runningStatus = uploadDatasList.get(tempPoint);
        if (runningStatus != null && runningStatus.getBigStatus() == UploadStatus.UPLOADING) {
            Toast.makeText(mContext, "照片正在上传中，请稍后", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The check compares by reference. Passing a different report object, or null, forgets the
        // photos queued for the previous one.
        if (bigData == null || bigFullData != bigData) {
            photoSet.clear();//更新了数据，清空已记录的图片
        }
        reportCode = repCode;
        submitData = tempData;
        bigFullData = bigData;//包含所有数据

        PointUploadStatus pointUploadStatus = new PointUploadStatus();

        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> tempImageList = new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();

        // 条件2：判断题目选择情况，同时收集待上传的照片
        for (AccidentDefecterBean.DataBean.QuestionsBean tempQuestion : tempData.getQuestions()) {
            // True when no answer of this question has checked == 1, and it decides which of the
            // two rules below applies.
            boolean noChecked = true;
            for (int j = 0; j < tempQuestion.getAnswers().size(); j++) {
                if (tempQuestion.getAnswers().get(j).getChecked() == 1) {
                    noChecked = false;
                    break;
                }
            }

            //判断题目选中与照片上传情况
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean temp : tempQuestion.getAnswers()) {
                // The rules run once per answer, so a question with an empty answer list passes
                // without any check.
                if (!noChecked) {
                    //题目已选中，但选中的答案没有照片
                    if (temp.getChecked() == 1 && temp.getNeedPhoto() <= 0) {
                        if ((temp.getPhotoList() == null || temp.getPhotoList().size() <= 0)) {
                            Toast.makeText(mContext, tempQuestion.getQuestion() + "选择的异常并没有选择照片", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                } else {
                    //如果还没有选，但是必选
                    if (tempQuestion.isMust == 0) {
                        // An isMust value of 0 is what this code treats as required.
                        Toast.makeText(mContext, tempQuestion.getQuestion() + "为必选项，请勾选答案", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
                if (temp.getChecked() == 1 && temp.getNeedPhoto() == 0) {
                    // This is reached only with a non-empty list, because the check above already
                    // returned false for a checked answer with needPhoto <= 0 and no photos. A
                    // photo that carries a reject remark must have a new local path.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoBean : temp.getPhotoList()) {
                        if (TextUtils.isEmpty(photoBean.getPhotoLocalPath()) && !TextUtils.isEmpty(photoBean.getRejectRemark())) {
                            Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }
                //照片存在直接上传
                if (temp.getChecked() == 1 && temp.getPhotoList() != null && temp.getPhotoList().size() > 0) {
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoBean : temp.getPhotoList()) {
                        // Photos that already have a server URL were uploaded earlier and are
                        // skipped, so only the rest go on this point's upload list.
                        if (photoBean.photoFullURL == null || photoBean.photoFullURL.equals("")) {//如果不存在照片就提交上传列表
                            // The tempImageList check stops a photo object listed under two
                            // answers from being queued twice within one call.
                            if (!photoSet.contains(photoBean) && !tempImageList.contains(photoBean)) {
                                tempImageList.add(photoBean);
                            }
                        }
                    }
                }
            }
        }

        // Marks these photos as queued before doUpload runs, so an isCheck for another point will
        // not pick them up.
        photoSet.addAll(tempImageList);
        pointUploadStatus.setPointCode(tempPoint);
        pointUploadStatus.setBigStatus(UploadStatus.WAIT);
        pointUploadStatus.setImageList(tempImageList);
        pointUploadStatus.setUploadSuccessCount(0);
        pointUploadStatus.setUploadFailCount(0);
        pointUploadStatus.setSubmitData(tempData);
        // Replaces any earlier record for the point, including a finished SUCCESS or FAIL one,
        // with both counters reset to zero.
        uploadDatasList.put(tempPoint, pointUploadStatus);
        return true;
    }


    public void doUpload(String tempPointCode) {
        if (!uploadDatasList.containsKey(tempPointCode)) {
            return;
        }
        PointUploadStatus tempUploadStatus = uploadDatasList.get(tempPointCode);
        // Only a WAIT record starts. Calling doUpload again while UPLOADING, or after SUCCESS or
        // FAIL, does nothing until isCheck records WAIT again.
        if (tempUploadStatus.getBigStatus() == UploadStatus.WAIT) {
            tempUploadStatus.setBigStatus(UploadStatus.UPLOADING);

            sendBigStatus(tempUploadStatus, UploadStatus.UPLOADING);

            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> tempImageList = tempUploadStatus.getImageList();
            // With no new photos, the answers are submitted directly.
            if (tempImageList == null || tempImageList.size() <= 0) {
                submit(tempUploadStatus);
            } else {
                // Each index is compressed on its own, and its result comes back through callbacks
                // that changeUploadStatus tallies.
                for (int i = 0; i < tempImageList.size(); i++) {
                    //压缩
                    compressImage(tempPointCode, i);
                }
            }
        }
    }

    private void compressImage(String tempPointCode, Integer tempIndex) {
        String tempPath = uploadDatasList.get(tempPointCode).getImageList().get(tempIndex).getPhotoLocalPath();
        File file = new File(tempPath);
        // A missing local file counts as a failed photo, so the totals can still reach the list
        // size.
        if (!file.exists() || !file.isFile()) {
            changeUploadStatus(tempPointCode, tempIndex, UploadStatus.FAIL);
        } else {
            // Luban leaves files under its ignoreBy threshold of 2048 uncompressed and writes its
            // output into the external cache directory.
            Luban.with(mContext).load(tempPath).ignoreBy(2048).setTargetDir(mContext.getExternalCacheDir().getPath()).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    String size = file.length() / 1024 + "kb";
                }

                @Override
                public void onSuccess(File file) {
                    String size = file.length() / 1024 + "kb";
                    // Marks the photo UPLOADING without touching the counters, which also resaves
                    // the draft.
                    changeUploadStatus(tempPointCode, tempIndex, UploadStatus.UPLOADING);
                    uploadImage(tempPointCode, tempIndex, file);
                }

                @Override
                public void onError(Throwable e) {
                    changeUploadStatus(tempPointCode, tempIndex, UploadStatus.FAIL);
                }
            }).launch();
        }
    }

    private void uploadImage(String tempPointCode, final int tempIndex, File file) {

        // Guards against an index outside the point's current image list, and no status is
        // recorded in that case.
        if (tempIndex >= uploadDatasList.get(tempPointCode).getImageList().size()) {
            return;
        }
        final String tempPoint = tempPointCode;
        // The bean is captured now, so the callback writes its result into this photo object.
        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean finalTempPhotoBean = uploadDatasList.get(tempPointCode).getImageList().get(tempIndex);
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {

            @Override
            public void getCallBackUpdateImageResult(String photoId, String photoURL) {// 上传照片回调

                if (TextUtils.isEmpty(photoId) || TextUtils.isEmpty(photoURL)) {
                    changeUploadStatus(tempPoint, tempIndex, UploadStatus.FAIL);
                } else {
                    // The returned URL goes into photoFullURL, which makes isCheck skip this photo
                    // next time, and photoId is stored through setPhotoURL.
                    finalTempPhotoBean.photoFullURL = photoURL;
                    finalTempPhotoBean.setPhotoURL(photoId);
                    // A CAMERA_ADD_ICON photo id is cleared to an empty string before the result
                    // is counted.
                    if (finalTempPhotoBean.getPhotoId() != null && finalTempPhotoBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        finalTempPhotoBean.setPhotoId("");
                    }

                    changeUploadStatus(tempPoint, tempIndex, UploadStatus.SUCCESS);
                }
            }
        }, false);

    }


    /**
     * Serialises the whole report, including the photo URLs and statuses set so far, under
     * defect_accident_ plus the report code, replacing the previous draft.
     */
    private void savedraft() {
        String accen_json = new Gson().toJson(bigFullData);
        SharedPrefersUtils.putValue(mContext, "defect_accident_" + reportCode, accen_json);
    }


    private void changeUploadStatus(String tempPoint, Integer tempIndex, UploadStatus tempStatus) {
        // With no records there is no photo to update.
        if (uploadDatasList == null || uploadDatasList.size() == 0) {
            return;
        }
        PointUploadStatus tempUploadStatus = uploadDatasList.get(tempPoint);
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = tempUploadStatus.getImageList().get(tempIndex);
        photoListBean.setUploadStatus(tempStatus);
        int sc = tempUploadStatus.getUploadSuccessCount();
        int fc = tempUploadStatus.getUploadFailCount();


        // Only SUCCESS and FAIL change the counters and release the photo from photoSet. UPLOADING
        // just records the photo status.
        if (UploadStatus.SUCCESS == tempStatus) {
            String msg = photoListBean.getDefectValueName() + ": " + photoListBean.getPhotoLocalPath() + "上传成功，共上传成功" + (++sc) + "张";
            tempUploadStatus.setUploadSuccessCount(sc);
            photoSet.remove(photoListBean);
        } else if (UploadStatus.FAIL == tempStatus) {
            String msg = photoListBean.getDefectValueName() + ": " + photoListBean.getPhotoLocalPath() + "上传失败，共上传失败" + (++fc) + "张";
            tempUploadStatus.setUploadFailCount(fc);
            photoSet.remove(photoListBean);
        }

        // Counts are checked on every call. For example, with 3 photos, the third success makes sc
        // 3 and submit runs.
        if (sc == tempUploadStatus.getImageList().size()) {
            //全部成功
            submit(tempUploadStatus);
        }

        // For example, with 3 photos, 2 successes and 1 failure give sc 2 and fc 1, which total 3,
        // so the point becomes FAIL. Any failure prevents submit, because sc can then never reach
        // the list size.
        if (fc > 0 && fc + sc == tempUploadStatus.getImageList().size()) {
            sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
            tempUploadStatus.setBigStatus(UploadStatus.FAIL);
            Toast.makeText(mContext, "事故检测点位" + tempUploadStatus.getPointCode() + "照片上传失败！", Toast.LENGTH_SHORT).show();
        }


        // Saves after every photo result, so uploaded URLs persist in the draft even if later
        // photos fail.
        savedraft();
    }

    /**
     * 提交
     */
    private void submit(final PointUploadStatus tempUploadStatus) {
        // With no network the point goes straight to FAIL without calling the server.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
        } else {
            // Sends the data that isCheck recorded for this point, together with the report code
            // as it stands when submit runs.
            SocialDetectionPhotoModel.accidentupload(mContext, reportCode, tempUploadStatus.getSubmitData(), new ICommonDataCallBack() {
                @Override
                public void onFailure(String msg, Exception e) {
                    sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
                    // 二次检测未提交数据埋点
                    Map<String, String> map = new HashMap<String, String>();
                    // Logs a failed submit. The same keys are logged with "yes" on success.
                    map.put("isSubmit", "no");
                    map.put("position", tempUploadStatus.getPointCode());
                    map.put("submit_data_pointCode", tempUploadStatus.getSubmitData().getPointCode());
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_INCIDENT_SUMBIT", map);
                }

                @Override
                public void onSuccess(Object json) {

                    sendBigStatus(tempUploadStatus, UploadStatus.SUCCESS);

                    // Besides the status event, success also posts a finished event carrying the
                    // point code.
                    ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG, true);
                    childSubmitToParentEvent.accentposition = tempUploadStatus.getPointCode();
                    RxBus2.get().post(childSubmitToParentEvent);

                    // 二次检测提交数据埋点
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("isSubmit", "yes");
                    map.put("position", tempUploadStatus.getPointCode());
                    map.put("submit_data_pointCode", tempUploadStatus.getSubmitData().getPointCode());
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_INCIDENT_SUMBIT", map);
                }

            });
        }
    }

    /**
     * //发送总状态
     */
    private void sendBigStatus(PointUploadStatus tempUploadStatus, UploadStatus tempStatus) {
        // The status is set before posting, so receivers of the event see the new value, and the
        // draft is then saved.
        tempUploadStatus.setBigStatus(tempStatus);
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_STATUS_FLAG, tempUploadStatus);
        RxBus2.get().post(childSubmitToParentEvent);

        savedraft();
    }


    public String getReportCode() {
        return reportCode;
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public HashMap<String, PointUploadStatus> getUploadDatasList() {
        return uploadDatasList;
    }


}
