/*
 * Checks a checkpoint's answers and photos, uploads the photos that still lack a full URL, and
 * then submits the answers, reporting progress on the event bus. isCheck must succeed for a point
 * code first: it stores the report code and data, builds a PointUploadStatus in WAIT with the
 * pending photos, and keys it by point code. doUpload then compresses every listed photo, or
 * submits at once if none are listed. Each compressed file goes to uploadImage, whose result
 * reaches changeUploadStatus, which counts outcomes and either submits or marks the point FAIL.
 * Point-level changes go through sendBigStatus, which posts an event and saves the whole report as
 * a draft.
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

/**
 * 外观检测拍照上传帮助类
 */
@Instrumented
@NBSInstrumented
public class AppearanceUploadUtils {

    private static final String TAG = "AppearanceUploadUtils";
    /**
     * Set by each successful isCheck; it is the key suffix for the draft and is sent with every
     * submit and analytics log.
     */
    private String reportCode = "";
    private Application mContext;
    /**
     * Whole report data, serialized into the draft by savedraft; isCheck compares it by identity
     * to tell whether a new report has started.
     */
    private AccidentDefecterBean bigFullData = null;
    /**
     * Stored by isCheck, but submit sends the copy kept in each point's PointUploadStatus.
     */
    private AccidentDefecterBean.DataBean submitData = null;
    //全部上传信息结合
    private HashMap<String, PointUploadStatus> uploadDatasList = new HashMap<>();
    //照片集合，用来去重
    private HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoSet = new HashSet<>();

    /**
     * 获取上传数据
     *
     * @return
     */
    public HashMap<String, PointUploadStatus> getUploadDatasList() {
        return uploadDatasList;
    }

    /**
     * 校验
     *
     * @param pointCode
     * @param temp
     * @param reportCode
     * @param subbmitData
     * @return
     */
    public boolean isCheck(String pointCode, String temp, String reportCode, AccidentDefecterBean.DataBean subbmitData, AccidentDefecterBean bigFullData) {
        // A null or empty question list fails at once, leaving all stored state untouched.
        if (subbmitData == null || subbmitData.getQuestions() == null || subbmitData.getQuestions().size() <= 0) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Passing a different report object, or null, clears the set of queued photos, so
            // photos queued for the old report don't block the new one.
            if (bigFullData == null || this.bigFullData != bigFullData) {
                photoSet.clear();
            }
            this.reportCode = reportCode;
            this.submitData = subbmitData;
            this.bigFullData = bigFullData;

            PointUploadStatus pointUploadStatus = new PointUploadStatus();
            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();
            // The point's previous photo list lets this call queue its own photos again even
            // though photoSet still holds them from the last call.
            PointUploadStatus oldUploadStatus = uploadDatasList.get(pointCode);
            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> oldImageList = oldUploadStatus != null ? oldUploadStatus.getImageList() : null;

            // First pass: a question counts as answered if any of its answers has checked equal to
            // 1.
            for (AccidentDefecterBean.DataBean.QuestionsBean son : subbmitData.getQuestions()) {
                boolean isSelected = false;
                for (int i = 0; i < son.getAnswers().size(); i++) {
                    if (son.getAnswers().get(i).getChecked() == 1) {
                        isSelected = true;
                        break;
                    }
                }
                for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean temp2 : son.getAnswers()) {
                    boolean isSelected2 = isSelected;
                    //判断是必选还是多选
                    if (isSelected2) {
                        // A checked answer whose needPhoto is 0 or below needs at least one photo;
                        // for example needPhoto 0 with an empty or null list shows a toast and
                        // returns false.
                        if (temp2.getChecked() == 1 && temp2.getNeedPhoto() <= 0) {
                            //选中了但没有照片
                            if (temp2.getPhotoList() == null || temp2.getPhotoList().size() <= 0) {
                                Toast.makeText(mContext, son.getQuestion() + "选择的异常并没有选择照片", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    } else if (!isSelected2) {
                        // With nothing checked, isMust equal to 0 makes the question required, and
                        // the check fails on its first answer.
                        if (son.isMust == 0) {
                            //必选
                            Toast.makeText(mContext, son.getQuestion() + "为必选项，请勾选答案", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                    // A checked answer means the question was answered, so the check above has
                    // already ensured its photo list is not empty; a photo with no local path but
                    // with a reject remark blocks submission.
                    if (temp2.getChecked() == 1 && temp2.getNeedPhoto() == 0) {
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean son2 : temp2.getPhotoList()) {
                            if (TextUtils.isEmpty(son2.getPhotoLocalPath())) {
                                //都没有照片
                                if (!TextUtils.isEmpty(son2.getRejectRemark())) {
                                    //有问题
                                    Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }
                        }
                    }
                    if (temp2.getChecked() == 1) {
                        if (temp2.getPhotoList() != null && temp2.getPhotoList().size() > 0) {
                            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean son2 : temp2.getPhotoList()) {
                                // A photo that already has a full URL was uploaded before and is
                                // not queued again.
                                if (son2.photoFullURL != null && !son2.photoFullURL.equals("")) {
                                } else {
                                    //未上传的照片，借助set去重后加入列表
                                    if ((!photoSet.contains(son2) || (oldImageList != null && oldImageList.contains(son2))) && !imageList.contains(son2)) {
                                        imageList.add(son2);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Photos are marked as queued only once every rule has passed.
            photoSet.addAll(imageList);
            pointUploadStatus.setPointCode(pointCode);//大状态，整个点位的检测状态
            pointUploadStatus.setBigStatus(UploadStatus.WAIT);
            pointUploadStatus.setImageList(imageList);//图片的列表
            pointUploadStatus.setUploadSuccessCount(0);//已经上传成功的图片数
            pointUploadStatus.setUploadFailCount(0);//已经上传失败的图片数
            pointUploadStatus.setSubmitData(subbmitData);
            // Replaces any earlier status for the point; callbacks still running for the old
            // object see it is no longer in the map and stop.
            uploadDatasList.put(pointCode, pointUploadStatus);

            return true;
        }
    }

    /**
     * The instance is created when the holder class is first initialized, which getInstance
     * triggers.
     */
    public static class AppearanceUploadUtilsHolder {
        private static AppearanceUploadUtils instance = new AppearanceUploadUtils();

        private AppearanceUploadUtilsHolder() {
        }
    }

    public static AppearanceUploadUtils getInstance() {
        return AppearanceUploadUtilsHolder.instance;
    }

    /**
     * init reads the application context, so SocialDetectionSdkInit must already hold a context
     * before the first getInstance; if getContext returns null, the getClass call in init throws.
     */
    private AppearanceUploadUtils() {
        init();
    }

    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
        String log = "初始化，拿到上下文：" + mContext.getClass().getSimpleName();
    }


    /**
     * 准备拍照上传
     *
     * @param pointCode
     */
    public void doUpload(String pointCode) {
        // A point code with no successful isCheck is ignored.
        if (!uploadDatasList.containsKey(pointCode)) {
            return;
        }
        PointUploadStatus pointUploadStatus = uploadDatasList.get(pointCode);
        // Only a point in WAIT starts, so repeated calls while uploading or after success or
        // failure start nothing; a failed point needs isCheck again to return to WAIT.
        if (pointUploadStatus.getBigStatus() == UploadStatus.WAIT) {
            pointUploadStatus.setBigStatus(UploadStatus.UPLOADING);
            sendBigStatus(pointUploadStatus, UploadStatus.UPLOADING);

            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = pointUploadStatus.getImageList();
            if (imageList != null && imageList.size() > 0) {
                int size = imageList.size();
                // Every photo's compression starts at once; each index is then finished by its own
                // callbacks.
                for (int i = 0; i < size; i++) {
                    compressImage(pointCode, i);
                }
            } else {
                // With no pending photos the answers are submitted directly.
                submit(pointUploadStatus);
            }
        }
    }

    /**
     * 保存草稿 主要是用在发生变化的地方
     */
    private void savedraft() {
        // Serializes the whole report, including photo URLs and statuses changed during upload,
        // under "appearance_accident_" plus the report code.
        Gson gson = new Gson();
        String bigFullDataNetString = NBSGsonInstrumentation.toJson(gson, bigFullData);
        SharedPrefersUtils.putValue(mContext, "appearance_accident_" + reportCode, bigFullDataNetString);
    }

    /**
     * 提交点位检测数据
     *
     * @param tempUploadStatus
     */
    private void submit(final PointUploadStatus tempUploadStatus) {
        // With no network the point goes straight to FAIL and no request is made.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
            return;
        }
        SocialDetectionPhotoModel.appearanceSubmit(mContext, reportCode, tempUploadStatus.getSubmitData(), new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Success sets SUCCESS, posts a finished event carrying the point code, then logs
                // the submit with isSubmit yes.
                sendBigStatus(tempUploadStatus, UploadStatus.SUCCESS);
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG, true);
                event.accentposition = tempUploadStatus.getPointCode();
                RxBus2.get().post(event);
                //埋点
                HashMap<String, String> extMap = new HashMap<>();
                extMap.put("isSubmit", "yes");
                extMap.put("position", tempUploadStatus.getPointCode());
                extMap.put("submit_data_pointCode", tempUploadStatus.getSubmitData().getPointCode());
                extMap.put("reportCode", reportCode);
                extMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ASPECT_SUMBIT", extMap);

            }

            @Override
            public void onFailure(String code, Exception e) {
                // Failure sets FAIL and logs the same fields with isSubmit no.
                sendBigStatus(tempUploadStatus, UploadStatus.FAIL);
                //埋点
                HashMap<String, String> extMap = new HashMap<>();
                extMap.put("isSubmit", "no");
                extMap.put("position", tempUploadStatus.getPointCode());
                extMap.put("submit_data_pointCode", tempUploadStatus.getSubmitData().getPointCode());
                extMap.put("reportCode", reportCode);
                extMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_ASPECT_SUMBIT", extMap);
            }
        });
    }

    /**
     * Each call sets the status, posts the status object with APPEARANCE_STATUS_FLAG, and saves
     * the draft.
     */
    private void sendBigStatus(PointUploadStatus pointUploadStatus, UploadStatus uploadStatus) {
        pointUploadStatus.setBigStatus(uploadStatus);
        ChildSubmitToParentEvent submitToParentEvent = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_STATUS_FLAG, pointUploadStatus);
        RxBus2.get().post(submitToParentEvent);
        //存上传的状态
        savedraft();
    }

    /**
     * 修改单张图片的上传状态
     *
     * @param tempPointCode
     * @param whichImage
     */
    private void changeUploadStatus(String tempPointCode, Integer whichImage, UploadStatus status) {
        if (uploadDatasList == null || uploadDatasList.size() == 0) {
            return;
        }
        PointUploadStatus pointUploadStatus = uploadDatasList.get(tempPointCode);
        // whichImage indexes the point's imageList; compressImage and uploadImage pass the same
        // index all the way through.
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean whichImageData = pointUploadStatus.getImageList().get(whichImage);
        whichImageData.setUploadStatus(status);
        int tempSuccess = pointUploadStatus.getUploadSuccessCount();
        int tempFail = pointUploadStatus.getUploadFailCount();
        // Success and failure both remove the photo from photoSet, so a later isCheck can queue a
        // failed photo again.
        if (UploadStatus.SUCCESS == status) {
            tempSuccess += 1;
            pointUploadStatus.setUploadSuccessCount(tempSuccess);
            //处理完的图片从去重集合中移除
            photoSet.remove(whichImageData);
            String log = whichImageData.getDefectValueName() + ": " + whichImageData.getPhotoLocalPath() + "上传成功，共上传成功" + tempSuccess + "张";
        } else if (UploadStatus.FAIL == status) {
            tempFail += 1;
            pointUploadStatus.setUploadFailCount(tempFail);
            photoSet.remove(whichImageData);
            String log = whichImageData.getDefectValueName() + ": " + whichImageData.getPhotoLocalPath() + "上传失败，共上传失败" + tempFail + "张";
        }
        // Counts build up on this status object, which isCheck starts at zero. With 3 photos,
        // three successes give 3 and the answers are submitted; two successes and one failure give
        // 2 + 1 = 3, so the point becomes FAIL and a toast names it. A status of UPLOADING changes
        // neither count.
        if (tempSuccess == pointUploadStatus.getImageList().size()) {
            //图片上传成功，提交信息
            submit(pointUploadStatus);
        } else if (tempFail > 0 && (tempFail + tempSuccess) == pointUploadStatus.getImageList().size()) {
            UploadStatus uploadStatus = UploadStatus.FAIL;
            sendBigStatus(pointUploadStatus, uploadStatus);
            pointUploadStatus.setBigStatus(uploadStatus);
            Toast.makeText(mContext, "外观检测点位" + pointUploadStatus.getPointCode() + "照片上传失败！", Toast.LENGTH_SHORT).show();
        }
        // The draft is saved after every photo result, not only on point-level changes.
        savedraft();
    }

    /**
     * 压缩图片
     *
     * @param tempPointCode
     * @param whichCompress
     */
    private void compressImage(String tempPointCode, Integer whichCompress) {

        // The local path is read by index; a missing file or a directory fails that photo at once,
        // and it still counts toward the total.
        String photoPath = uploadDatasList.get(tempPointCode).getImageList().get(whichCompress).getPhotoLocalPath();
        final PointUploadStatus tempUploadStatus = uploadDatasList.get(tempPointCode);
        final File file = new File(photoPath);
        if (!file.exists() || !file.isFile()) {
            changeUploadStatus(tempPointCode, whichCompress, UploadStatus.FAIL);
            return;
        }
        //首先去压缩图片
        final int tempPhotoIndex = whichCompress;
        // Compression runs asynchronously and writes its output to the external cache directory.
        Luban.with(mContext)
                .load(photoPath)
                .ignoreBy(2 * 1024)
                .setTargetDir(mContext.getExternalCacheDir().getPath())// 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        String log = file.length() / 1024 + "kb";
                    }

                    @Override
                    public void onSuccess(File file) {
                        String log = file.length() / 1024 + "kb";
                        // If isCheck replaced this point's status while compression ran, the
                        // result is dropped, so the old index cannot touch the new list.
                        if (uploadDatasList.get(tempPointCode) != tempUploadStatus) {
                            return;
                        }
                        // Marks the photo UPLOADING, which also saves the draft, before the upload
                        // request starts.
                        changeUploadStatus(tempPointCode, tempPhotoIndex, UploadStatus.UPLOADING);
                        uploadImage(tempPointCode, tempPhotoIndex, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (uploadDatasList.get(tempPointCode) != tempUploadStatus) {
                            return;
                        }
                        //压缩失败了
                        changeUploadStatus(tempPointCode, tempPhotoIndex, UploadStatus.FAIL);
                    }
                }).launch();
    }

    /**
     * 图片上传
     *
     * @param file
     * @param tempPhotoIndex
     * @param tempPoint
     */
    private void uploadImage(final String tempPoint, final int tempPhotoIndex, File file) {
        // Ignores an index beyond the current list.
        if (tempPhotoIndex >= uploadDatasList.get(tempPoint).getImageList().size()) {
            return;
        }
        final PointUploadStatus tempUploadStatus = uploadDatasList.get(tempPoint);
        // The bean is taken before the request, so the returned URLs are written to that photo.
        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean tempPhotoListBean = tempUploadStatus.getImageList().get(tempPhotoIndex);
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoURL, String photoFullURL) {
                // Same check as in compression: results for a replaced status are ignored.
                if (uploadDatasList.get(tempPoint) != tempUploadStatus) {
                    return;
                }
                // Both URLs must be non-empty for the photo to count as a success.
                if (TextUtils.isEmpty(photoURL) || TextUtils.isEmpty(photoFullURL)) {
                    //上传图片失败
                    changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.FAIL);
                } else {
                    tempPhotoListBean.photoFullURL = photoFullURL;
                    tempPhotoListBean.setPhotoURL(photoURL);
                    //需要将photoId 清空
                    if (tempPhotoListBean.getPhotoId() != null && tempPhotoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        tempPhotoListBean.setPhotoId("");
                    }
                    //成功了，修改这个数据的状态
                    changeUploadStatus(tempPoint, tempPhotoIndex, UploadStatus.SUCCESS);
                }
            }
        }, false);
    }

    /**
     * 获取上传状态
     *
     * @param pointCode
     * @return
     */
    public UploadStatus getBigUploadStatus(String pointCode) {
        // A point with no successful isCheck reports EMPTY.
        if (uploadDatasList.containsKey(pointCode)) {
            return uploadDatasList.get(pointCode).getBigStatus();
        }
        return UploadStatus.EMPTY;
    }

    /**
     * Holds the report code from the most recent successful isCheck, or an empty string before
     * any.
     */
    public String getReportCode() {
        return reportCode;
    }
}
