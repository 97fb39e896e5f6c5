/*
 * Validates a form held in a FireDefecterBean, uploads its new photos and then submits it,
 * reporting progress through ChildSubmitToParentEvent posts on RxBus2 and through getBigStatus.
 * isCheck validates the answers and queues each checked photo lacking a full URL, then doUpload
 * posts UPLOADING and either submits at once or starts one asynchronous compression per photo.
 * Each photo ends in countFailedPhoto or in the upload callback, both raising the shared
 * uploadNum; the one that brings it to imageList.size() chooses between submit and a FAIL event
 * with a saved draft. A successful submit clears that draft.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//先检测所有的图片是否压缩，如果没有压缩再压缩并上传照片
//所有的照片上传完成后，根据标志位判断是否提交数据
//如果有标志位表示有图片上传失败，发送通知给各个子页面，本地保存草稿
//如果没有失败的标志位，删除存储的所有草稿，提交数据表示成功，发送通知给各个子页面。子页面根据标志位显示不同的视图

@Instrumented
@NBSInstrumented
public class FireUploadUtils {

    private static final String TAG = "FireUploadUtils";

    /**
     * The holder class is initialized on the first getInstance call, so the instance and its init
     * run then, once, with JVM class initialization guarding against two threads creating it.
     */
    public static FireUploadUtils getInstance() {
        return WaterUploadUtilsHolder.instance;
    }

    public static class WaterUploadUtilsHolder {
        private static FireUploadUtils instance = new FireUploadUtils();

        private WaterUploadUtilsHolder() {
        }
    }

    /**
     * Field initializers run before this constructor body, so mContext is still null here and init
     * always loads it; the SDK context must already be non-null, because init calls getClass on
     * it.
     */
    private FireUploadUtils() {
        init();
    }

    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        String msg = "初始化，拿到上下文：" + mContext.getClass().getSimpleName();
    }

    private FireDefecterBean bigData;
    private Application mContext;
    private String reportCode;
    /**
     * Kept parallel to imageList: both get one entry per queued photo in the same order, so index
     * i of one matches index i of the other, and a question appears once per photo it owns.
     */
    private List<AccidentDefecterBean.DataBean.QuestionsBean> uploadQuestion = new ArrayList<>();
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();//压缩图片集合
    /**
     * EMPTY until the first upload, then UPLOADING, then SUCCESS or FAIL once the batch and the
     * submit finish.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;
    private boolean isFail = false;//有图片在上传过程中失败的情况
    /**
     * Counts finished photos, success or failure alike, and is compared with imageList.size() to
     * find the last one.
     */
    private int uploadNum = 0;

    /**
     * 点击提交按钮，先压缩选中的图片，重组后台需要的json
     */
    public boolean isCheck(String checkType, String reportCode, FireDefecterBean bigData) {
        // Returns true only once validation passes and the upload has started; the outcome arrives
        // later through events and getBigStatus. A failed check returns false after a toast, with
        // nothing uploaded.
        if (bigData == null || bigData.data == null || bigData.data.size() <= 0) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        this.bigData = bigData;
        this.reportCode = reportCode;
        // Each call resets the batch state; photos that already carry a photoFullURL from an
        // earlier run are not queued again below.
        isFail = false;
        imageList.clear();
        uploadQuestion.clear();
        uploadNum = 0;
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBeans : this.bigData.data) {//判断所有问题是否选择
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBeans : questionsBeans.getAnswers()) {
                // For check types "2", "5" and "6" the only rule is that a checked answer whose
                // needPhoto is 0 may not hold a photo that has a reject remark but no local path.
                if ("2".equals(checkType) || "5".equals(checkType) || "6".equals(checkType)) {
                    if (answersBeans.getChecked() == 1 && answersBeans.getNeedPhoto() == 0 && answersBeans.getPhotoList() != null) {
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean picBean : answersBeans.getPhotoList()) {
                            if (TextUtils.isEmpty(picBean.getPhotoLocalPath()) && !TextUtils.isEmpty(picBean.getRejectRemark())) {
                                Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                } else {
                    // For other types a checked answer copies its code into the question's
                    // answerCode, so with several checked answers the last one wins; a needPhoto
                    // of 0 or less then demands at least one photo.
                    if (answersBeans.getChecked() == 1) {
                        questionsBeans.answerCode = answersBeans.getAnswerCode();
                        if (answersBeans.getNeedPhoto() <= 0) {
                            if (answersBeans.getPhotoList() == null || answersBeans.getPhotoList().size() <= 0) {
                                ToastHelper.getInstance().showToast(questionsBeans.getQuestion() + "选择的异常并没有选择照片");
                                return false;
                            }
                        }
                    }
                }
                // Photos are queued the same way for every check type.
                if (answersBeans.getChecked() == 1 && answersBeans.getPhotoList() != null && answersBeans.getPhotoList().size() > 0) {
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBeanTemp : answersBeans.getPhotoList()) {
                        if (photoListBeanTemp.photoFullURL == null || photoListBeanTemp.photoFullURL.equals("")) {
                            imageList.add(photoListBeanTemp);
                            uploadQuestion.add(questionsBeans);
                        }
                    }
                }
            }
            // An isMust of 0 marks the question as required here: it needs an answerCode, which
            // the loop above fills from a checked answer.
            if (!"2".equals(checkType) && !"5".equals(checkType) && !"6".equals(checkType)) {
                if (questionsBeans.isMust == 0 && (questionsBeans.answerCode == null || questionsBeans.answerCode.equals(""))) {//当为空的时候没有选择问题
                    ToastHelper.getInstance().showToast(questionsBeans.getQuestion() + "为必选项，请勾选答案");
                    return false;
                }
            }
        }
        doUpload();
        return true;//如果走到这里，说明所有数据合格
    }

    private void doUpload() {
        bigStatus = UploadStatus.UPLOADING;
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.UPLOADING);
        RxBus2.get().post(event);
        // With no queued photos the form is submitted directly and the counters are not used.
        if (imageList == null || imageList.size() == 0) {//没有要压缩上传的图片，直接提交数据
            submit();
            return;
        }
        // All compressions start at once; each gets its index so a result that is too large can
        // name its question from uploadQuestion.
        for (int i = 0; i < imageList.size(); i++) {
            AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBeanTemp = imageList.get(i);
            compressImage(i, photoListBeanTemp);
        }
    }

    //压缩图片，异步操作
    private void compressImage(int tempIndex, final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempDataBean) {
        final String photoLocalPath = tempDataBean.photoLocalPath;
        final File file = new File(photoLocalPath);
        // A missing file is marked FAIL, sets isFail and counts toward uploadNum, so the batch can
        // still finish and save a draft.
        if (!file.exists() || !file.isFile()) {//不是一个文件
            tempDataBean.setUploadStatus(UploadStatus.FAIL);
            countFailedPhoto();
            return;
        }
        // ignoreBy(2048) makes Luban skip compressing files under 2048 KB; output goes to the
        // app's external cache directory.
        Luban.with(mContext).load(photoLocalPath).ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath()).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {
                String size = file.length() / 1024 + "kb";
            }

            @Override
            public void onSuccess(File compressedFile) {
                String size = compressedFile.length() / 1024 + "kb";
                // The limit is 4 MB, since 1024*4 KB = 4096 KB. This path counts as a failure
                // toward uploadNum.
                if (compressedFile.length() / 1024 > 1024 * 4) {//单张图片超过4M
                    Toast.makeText(mContext, uploadQuestion.get(tempIndex).getQuestion() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                    tempDataBean.setUploadStatus(UploadStatus.FAIL);
                    countFailedPhoto();
                    return;
                }
                uploadImage(tempDataBean, compressedFile);
            }

            @Override
            public void onError(Throwable e) {
                tempDataBean.setUploadStatus(UploadStatus.FAIL);
                countFailedPhoto();
            }
        }).launch();
    }

    private void countFailedPhoto() {
        isFail = true;
        uploadNum = uploadNum + 1;
        // Only the photo that finishes last acts here, and when that one is a failure the batch
        // always ends in FAIL. Example: of 3 photos, one has a missing file and two upload;
        // whichever of the three finishes third posts FAIL and saves a draft.
        if (uploadNum == imageList.size()) {
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            saveNewDraft(bigData);
        }
    }

    //上传一张图片
    private void uploadImage(final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempDataBean, File file) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoUrl, String photoFullURL) {
                // An empty URL from the upload counts as a failure but shows no toast.
                if (TextUtils.isEmpty(photoUrl) || TextUtils.isEmpty(photoFullURL)) {
                    tempDataBean.setUploadStatus(UploadStatus.FAIL);
                    isFail = true;
                } else {
                    // Storing photoFullURL is what keeps this photo out of imageList on the next
                    // isCheck.
                    tempDataBean.photoFullURL = photoFullURL;
                    tempDataBean.setPhotoURL(photoUrl);
                    // The CAMERA_ADD_ICON id is replaced by an empty id once a real photo has been
                    // uploaded.
                    if (tempDataBean.getPhotoId() != null && tempDataBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        tempDataBean.setPhotoId("");
                    }
                    tempDataBean.setUploadStatus(UploadStatus.SUCCESS);
                }
                // Counted for both outcomes, so together with countFailedPhoto each photo adds one
                // to uploadNum.
                uploadNum = uploadNum + 1;
                if (uploadNum == imageList.size()) {
                    // Submit is reached only when every photo in the batch uploaded; a single
                    // failure posts FAIL and saves the draft instead.
                    if (!isFail) {//没有失败的文件，上传数据
                        submit();
                    } else {
                        bigStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(event);
                        saveNewDraft(bigData);
                    }
                }
            }
        }, false);
    }

    /**
     * Lets callers poll the current batch state instead of listening for events.
     */
    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    public String getReportCode() {
        return reportCode;
    }

    private void submit() {
        // Without a network the status becomes FAIL and an event is posted, but no draft is saved
        // on this path.
        if (CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {//走数据入库
            SocialDetectionPhotoModel.fireupload(mContext, reportCode, bigData, new ICommonDataCallBack() {//数据存储
                @Override
                public void onSuccess(Object o) {
                    // Both outcomes log CHECK_SECOND_FIRE_SUBMIT, with isSubmit set to yes or no
                    // plus the report code and app code.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("isSubmit", "yes");
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FIRE_SUBMIT", map);
                    bigStatus = UploadStatus.SUCCESS;
                    // Success is posted under FIRE_FINISHED_FLAG with true, not as a status under
                    // FIRE_STATUS_FLAG.
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG, true);
                    RxBus2.get().post(event);
                    //清理该界面所有的草稿
                    SharedPrefersUtils.putValue(mContext.getBaseContext(), "defect_fire_accident_" + reportCode, "");
                }

                @Override
                public void onFailure(String errorMsg, Exception e) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("isSubmit", "no");
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_FIRE_SUBMIT", map);
                    bigStatus = UploadStatus.FAIL;
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
                    RxBus2.get().post(event);
                    ToastHelper.getInstance().showToast(errorMsg);
                    // The saved draft includes URLs of photos already uploaded, so a later isCheck
                    // on that data queues only photos still lacking photoFullURL.
                    saveNewDraft(bigData);
                }
            });
        } else {
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
        }
    }

    /**
     * fire验车添加草稿
     */
    private void saveNewDraft(FireDefecterBean data) {
        // The key comes from the reportCode field, not from the data, so it names the report of
        // the last isCheck call.
        if (data == null) return;
        Gson gs = new Gson();
        String json = NBSGsonInstrumentation.toJson(gs, data);
        String key = "defect_fire_accident_" + reportCode;
        SharedPrefersUtils.putValue(mContext, key, json);
    }
}
