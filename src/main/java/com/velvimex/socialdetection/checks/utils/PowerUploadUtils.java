/*
 * Checks and uploads the answers and photos of one power inspection report through a process-wide
 * singleton. isCheck validates the FireDefecterBean for a given fep mode, resets the round state,
 * and queues every checked photo that has no photoFullURL. doUpload then compresses each queued
 * photo with Luban and uploads it. Each finished photo, good or failed, raises uploadNum, and when
 * the count reaches imageList.size() the round either submits the whole bean or stops as failed.
 * Progress goes out as ChildSubmitToParentEvent over RxBus2. A failed upload or submit saves the
 * bean as JSON under "power_accident_" + reportCode, and a successful submit clears that key.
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

@Instrumented
@NBSInstrumented
public class PowerUploadUtils {
    private static final String TAG = "PowerUploadUtils";
    /**
     * The report checked by the last isCheck call. Uploads write URLs into its photo beans, and
     * submit and saveNewDraft send or save the whole object.
     */
    private FireDefecterBean bigData;
    private String reportCode;
    /**
     * Index-aligned with imageList: both get one entry together for each queued photo, so entry i
     * holds the question that photo i belongs to.
     */
    private List<AccidentDefecterBean.DataBean.QuestionsBean> uploadQuestion = new ArrayList<>();
    private Application mContext;
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();
    /**
     * EMPTY before the first round, UPLOADING while a round runs, then FAIL or SUCCESS. Callers
     * read it through getBigStatus.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;
    /**
     * Set by any failed photo and never cleared inside a round, so one failure sends the round to
     * the failure branch even if later photos succeed.
     */
    private boolean isFail = false;
    /**
     * The number of queued photos finished so far, counting both successes and failures.
     * Completion is detected only when it equals imageList.size().
     */
    private int uploadNum = 0;

    /**
     * A holder class whose static field is created the first time getInstance touches it, which
     * gives one shared instance.
     */
    public static class WaterUploadUtilsHolder {
        private static PowerUploadUtils instance = new PowerUploadUtils();

        private WaterUploadUtilsHolder() {
        }
    }

    public static PowerUploadUtils getInstance() {
        return PowerUploadUtils.WaterUploadUtilsHolder.instance;
    }

    private PowerUploadUtils() {
        init();
    }

    /**
     * The constructor runs once, and the guard keeps a set context from being replaced.
     */
    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
    }

    public boolean isCheck(String fep, String reportCode, FireDefecterBean bigData) {

        // An empty report stops here with a Toast, before any round state is reset.
        if (bigData == null || bigData.data == null
                || bigData.data.size() <= 0
                ) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        this.bigData = bigData;
        this.reportCode = reportCode;
        //清空一下临时变量数据
        isFail = false;
        imageList.clear();
        uploadQuestion.clear();
        uploadNum = 0;
        boolean isCheck = true;
        for (AccidentDefecterBean.DataBean.QuestionsBean tempAnswer : this.bigData.data) {
            //保存 最后上传的questioncode，answercode 的数据
            //先判断必填项
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean dataBean : tempAnswer.getAnswers()) {
                //拍摄参照物照片、易损件照片和大灯照片单独处理
                if ("2".equals(fep)//拍摄参照物照片
                        || "5".equals(fep)//易损件照片
                        || "6".equals(fep)//大灯照片
                        ) {
                    // In the photo-only modes "2", "5" and "6", a checked answer with a photo list
                    // is blocked if any photo has a reject remark but no new local path, which
                    // means a rejected photo has not been retaken.
                    if (dataBean.getChecked() == 1
                            && dataBean.getNeedPhoto() == 0
                            && dataBean.getPhotoList() != null
                            ) {//被驳回且没有本地照片的，必须重新拍摄
                        List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photolistbeans = dataBean.getPhotoList();
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photolistbean : photolistbeans) {

                            if (TextUtils.isEmpty(photolistbean.getPhotoLocalPath()) && (!TextUtils.isEmpty(photolistbean.getRejectRemark()))) {
                                Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                } else {
                    // In the other modes, the checked answer's code is copied onto its question.
                    // Answers whose needPhoto is 0 or less must have at least one photo.
                    if (dataBean.getChecked() == 1) {//选中的答案记录 answerCode，并校验照片
                        tempAnswer.answerCode = dataBean.getAnswerCode();
                        if ((dataBean.getNeedPhoto() <= 0)
                                        && (dataBean.getPhotoList() == null
                                        || dataBean.getPhotoList().size() <= 0
                                )
                                ) {
                            ToastHelper.getInstance().showToast(tempAnswer.getQuestion() + "选择的异常并没有选择照片");
                            return false;
                        }
                    }
                }

                // This runs in every mode. Only checked answers add photos to the upload queue.
                if (dataBean.getChecked() == 1 && dataBean.getPhotoList() != null && dataBean.getPhotoList().size() > 0) {

                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photolistbean = dataBean.getPhotoList();
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean basebean : photolistbean) {

                        // Photos that already have a full URL are skipped. So after a partial
                        // failure, a new call uploads only the photos that did not succeed,
                        // because successful ones got photoFullURL in uploadImage.
                        if (basebean.photoFullURL == null
                                || basebean.photoFullURL.equals("")) {
                            imageList.add(basebean);
                            uploadQuestion.add(tempAnswer);
                        }
                    }
                }
            }

            //必选项必须要有 answercode
            if (!"2".equals(fep) && !"5".equals(fep) && !"6".equals(fep)
                    && tempAnswer.isMust == 0) {
                // In the non-photo modes, a question whose isMust is 0 must have an answerCode
                // from a checked answer, or the call stops.
                if (tempAnswer.answerCode == null
                        || tempAnswer.answerCode.equals("")) {
                    ToastHelper.getInstance().showToast(tempAnswer.getQuestion() + "为必选项，请勾选答案");
                    return false;
                }
            }
        }
        // The upload starts before the method returns. A true result means only that validation
        // passed, and the outcome arrives later through RxBus2 events.
        doUpload();
        return isCheck;
    }

    private void doUpload() {
        // UPLOADING is posted first, so listeners see it before any FAIL or finished event from
        // this round.
        bigStatus = UploadStatus.UPLOADING;
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.UPLOADING);
        RxBus2.get().post(event);
        // With no queued photos, the round goes straight to submitting the report.
        if (imageList == null || imageList.size() == 0) {
            submit();
            return;
        }
        // Every compression is started at once. The order of completion is not fixed, so the
        // callbacks count finished photos instead of relying on the loop.
        for (int i = 0; i < imageList.size(); i++) {
            compressImage(i, imageList.get(i));
        }
    }

    private void compressImage(final int Index, final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean basebean) {
        final String storage = basebean.photoLocalPath;
        /**
         * 开始压缩
         */
        final File file = new File(storage);
        // A missing local file counts as a failed photo for this round.
        if (!file.exists() || !file.isFile()) {
            // A missing or non-regular local file counts as one finished, failed photo, so the
            // round can still reach its total.
            markImageFailed(basebean);
            return;
        }
        // ignoreBy(2048) leaves images up to 2048 KB uncompressed. Output goes to the external
        // cache directory.
        Luban.with(mContext)
                .load(storage)
                .ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Results over 4 MB (4096 KB) show a Toast and count as a failed photo.
                        if ((file.length() / 1024) > (4 * 1024)) {
                            // Index picks the matching question from the parallel list to name it
                            // in the Toast. For example, a result of 4,300,000 bytes is 4199 KB,
                            // which is above 4096.
                            Toast.makeText(mContext, uploadQuestion.get(Index).getQuestion() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            markImageFailed(basebean);
                        } else {
                            uploadImage(basebean, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        markImageFailed(basebean);
                    }
                }).launch();
    }

    /**
     * This is the shared failure path for missing files, oversized results and compression errors.
     * It never submits, because a failed photo means the round has failed.
     */
    private void markImageFailed(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean basebean) {
        basebean.setUploadStatus(UploadStatus.FAIL);
        isFail = true;
        uploadNum++;
        // Whichever photo finishes last ends the round. Here that photo failed, so the round is
        // reported as FAIL and a draft is saved.
        if (uploadNum == imageList.size()) {
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            saveNewDraft(bigData);
        }
    }

    private void uploadImage(final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean currentBaseBean, File file) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoURL, String photoFullURL) {
                // An empty URL from the upload counts as a failure for this photo.
                if (TextUtils.isEmpty(photoURL) || TextUtils.isEmpty(photoFullURL)) {
                    currentBaseBean.setUploadStatus(UploadStatus.FAIL);
                    isFail = true;
                } else {
                    //保存全图地址
                    currentBaseBean.photoFullURL = photoFullURL;
                    // Both URLs are stored on the bean inside bigData, so the submitted report and
                    // any saved draft carry them.
                    currentBaseBean.setPhotoURL(photoURL);
                    //本地添加的占位图，photoId 置空
                    if (currentBaseBean.getPhotoId() != null
                            && currentBaseBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        // The "CAMERA_ADD_ICON" id marks a locally added photo, and it is blanked
                        // so it is not sent as a real photo id.
                        currentBaseBean.setPhotoId("");
                    }
                    currentBaseBean.setUploadStatus(UploadStatus.SUCCESS);
                }
                // The counter rises on both branches, so a round with N queued photos ends after
                // exactly N finished callbacks, whether they come from this path or from
                // markImageFailed.
                uploadNum++;
                if (uploadNum == imageList.size()) {
                    // The report is submitted only if no photo in the round failed. Otherwise the
                    // round ends with FAIL and a draft is saved.
                    if (!isFail) {
                        submit();
                    } else {
                        bigStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(event);
                        saveNewDraft(bigData);
                    }
                }
            }
        }, false);
    }

    private void submit() {

        //开始submit,统一校验网络

        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            // With no network, the round ends as FAIL but no draft is written, unlike the other
            // failure paths.
            bigStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            return;
        }

        SocialDetectionPhotoModel.powerSubmit(mContext
                , reportCode
                , bigData
                , new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Logs the result with the report and app codes. The failure branch sends
                        // the same event with isSubmit set to "no".
                        HashMap<String, String> logMap = new HashMap<>();
                        logMap.put("isSubmit", "yes");
                        logMap.put("reportCode", reportCode);
                        logMap.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_POWER_SUBMIT", logMap);
                        // Writing an empty string to the draft key clears any draft saved by an
                        // earlier failed round.
                        SharedPrefersUtils.putValue(mContext, "power_accident_" + reportCode, "");
                        bigStatus = UploadStatus.SUCCESS;
                        // Success is posted with POWER_FINISHED_FLAG and true, while every failure
                        // uses POWER_STATUS_FLAG with an UploadStatus.
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG, true);
                        RxBus2.get().post(event);
                    }

                    @Override
                    public void onFailure(String errorMsg, Exception e) {
                        HashMap<String, String> logMap = new HashMap<>();
                        logMap.put("isSubmit", "no");
                        logMap.put("reportCode", reportCode);
                        logMap.put("appCode", CypAppUtils.getAppCode());
                        SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_POWER_SUBMIT", logMap);
                        // A rejected submit shows the server message and keeps the bean, with its
                        // uploaded URLs, as a draft.
                        bigStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(event);
                        ToastHelper.getInstance().showToast(errorMsg);
                        saveNewDraft(bigData);
                    }
                });
    }

    private void saveNewDraft(FireDefecterBean bigData) {
        if (bigData == null) return;
        // The Gson JSON of the bean goes under the same key that a successful submit clears.
        String dataObjJsonString = NBSGsonInstrumentation.toJson(new Gson(), bigData);
        SharedPrefersUtils.putValue(mContext, "power_accident_" + this.reportCode, dataObjJsonString);
    }

    /**
     * Lets callers poll the state of the last round between events.
     */
    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    /**
     * The report code of the last call that passed the empty-report check in isCheck, which is
     * also the draft key suffix.
     */
    public String getReportCode() {
        return reportCode;
    }
}
