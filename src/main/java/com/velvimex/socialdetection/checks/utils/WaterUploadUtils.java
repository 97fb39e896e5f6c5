/*
 * Checks a water-check report's photo items, compresses and uploads each new local photo, then
 * submits the whole report, posting progress on RxBus2. One shared instance keeps the run's state:
 * the report, the queue of photos to upload, a completion counter and a failure flag. isCheck
 * resets that state and calls doUpload, which either submits at once or starts one asynchronous
 * Luban compression per queued photo. Every item completion, whether success or failure, raises
 * uploadNum, and the completion that reaches the queue size chooses between submit and failure. On
 * failure the report is saved as JSON in shared preferences under its report code, and a
 * successful submit clears that entry.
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
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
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
public class WaterUploadUtils {
    private static final String TAG = "WaterUploadUtils";
    private String vType;
    private String reportCode;
    private Application mContext;
    /**
     * Items whose local photo still needs uploading. isCheck rebuilds this list on each run, and
     * its size is the count uploadNum must reach before the run ends.
     */
    private List<WaterDefecterBean.DataBean> uploadPhotos = new ArrayList<>();
    /**
     * Overall state of the current run. It starts as EMPTY, doUpload sets it to UPLOADING, and the
     * end of the run sets FAIL or SUCCESS.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;
    private WaterDefecterBean bigData;
    /**
     * Set when any item fails, so the last completion knows whether to submit or to save a draft.
     */
    private boolean isFail = false;
    /**
     * Completions counted so far, from both markItemFailed and the upload callback. With three
     * queued photos, the run ends on the third completion.
     */
    private int uploadNum = 0;

    public static WaterUploadUtils getInstance() {
        return WaterUploadUtilsHolder.instance;
    }

    /**
     * The JVM creates the instance when this holder class is first initialised, which happens on
     * the first getInstance call.
     */
    public static class WaterUploadUtilsHolder {
        private static WaterUploadUtils instance = new WaterUploadUtils();

        private WaterUploadUtilsHolder() {
        }
    }

    private WaterUploadUtils() {
        init();//完成初始化工作
    }

    /**
     * The guard keeps a context that is already set. Otherwise the context comes from
     * SocialDetectionSdkInit.
     */
    private void init() {
        if (mContext != null) {
            return;
        }
        mContext = SocialDetectionSdkInit.getInstance().getContext();
    }

    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    public String getReportCode() {
        return reportCode;
    }

    /**
     * Returns false with a message on the first item that fails a check. Returns true once
     * uploading has started; the upload's outcome arrives later as RxBus2 events, not as this
     * return value.
     */
    public boolean isCheck(String vType, String reportCode, WaterDefecterBean data) {
        if (data == null || data.data == null || data.data.size() <= 0) {
            Toast.makeText(mContext, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        this.bigData = data;
        this.vType = vType;
        this.reportCode = reportCode;
        isFail = false;
        uploadPhotos.clear();
        uploadNum = 0;
        for (int position = 0; position < data.data.size(); position++) {
            WaterDefecterBean.DataBean tempData = data.data.get(position);
            // No break, so when several values are selected the last one wins. If none is
            // selected, the item keeps the code it already had.
            for (WaterDefecterBean.DataBean.DefectValuesBean value : tempData.defectValues) {
                if (value.selected) {
                    tempData.defectValueCode = value.getDefectValueCode();
                }
            }
            // For these types every item needs a defect code, and an item with a reject remark
            // must have a new local photo. Every item with a local photo is queued, even if it
            // already has a full URL.
            if ("2".equals(vType) || "5".equals(vType) || "6".equals(vType)) {
                if (TextUtils.isEmpty(tempData.photoLocalPath) && !TextUtils.isEmpty(tempData.rejectRemark)) {
                    Toast.makeText(mContext, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (tempData.defectValueCode == null || tempData.defectValueCode.equals("")) {
                    ToastHelper.getInstance().showToast(tempData.checkItemName + "请选择缺陷项");
                    return false;
                }
                if (TextUtils.isEmpty(tempData.photoLocalPath)) {
                } else {
                    uploadPhotos.add(tempData);
                }
            } else {
                // For other types, an item without a local photo passes only if it already has an
                // uploaded URL. An item with a local photo needs a defect code and is queued only
                // if it has no full URL yet.
                if (TextUtils.isEmpty(tempData.photoLocalPath)) {
                    if (TextUtils.isEmpty(tempData.photoFullUrl)) {
                        Toast.makeText(mContext, "请拍摄" + tempData.checkItemName, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    if (tempData.defectValueCode == null || tempData.defectValueCode.equals("")) {
                        ToastHelper.getInstance().showToast(tempData.checkItemName + "请选择缺陷项");
                        return false;
                    }
                    if (tempData.photoFullUrl == null || tempData.photoFullUrl.equals("")) {
                        uploadPhotos.add(tempData);
                    }
                }
            }
        }
        doUpload();
        return true;
    }

    private void doUpload() {
        bigStatus = UploadStatus.UPLOADING;
        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, bigStatus));
        // With an empty queue no completion callback would ever fire, so the report must be
        // submitted directly here.
        if (uploadPhotos == null || uploadPhotos.size() == 0) {
            submit();
        } else {
            // Compressions run asynchronously and may finish in any order, so completion is
            // tracked by the shared counter, not by this loop.
            for (int i = 0; i < uploadPhotos.size(); i++) {
                compressImage(uploadPhotos.get(i));
            }
        }
    }

    private void compressImage(final WaterDefecterBean.DataBean dataBean) {
        final String photoLocalPath = dataBean.photoLocalPath;
        final File file = new File(photoLocalPath);
        // A missing file still counts as a completion, so the counter can reach the queue size.
        if (!file.exists() || !file.isFile()) {
            markItemFailed(dataBean);
            return;
        }
        dataBean.setUploadStatus(UploadStatus.UPLOADING);
        Luban.with(mContext)
                .load(photoLocalPath)                     //传人要压缩的图片
                .ignoreBy(2048)
                .setTargetDir(mContext.getExternalCacheDir().getPath()) //缓存压缩图片路径
                .setCompressListener(new OnCompressListener() {  //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The size is converted to whole KB by integer division and anything over
                        // 4096 KB is rejected. For example, 5,000,000 bytes gives 4882 KB and
                        // fails, while 4,195,327 bytes gives exactly 4096 and passes.
                        if ((file.length() / 1024) > 4096) {
                            Toast.makeText(mContext, dataBean.checkItemName + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            markItemFailed(dataBean);
                            return;
                        }
                        uploadImage(dataBean, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        markItemFailed(dataBean);
                    }
                }).launch();    //启动压缩
    }

    /**
     * Records a failed completion. When it is the last one, the run ends as FAIL and the draft is
     * saved, with no need to check isFail.
     */
    private void markItemFailed(WaterDefecterBean.DataBean dataBean) {
        dataBean.setUploadStatus(UploadStatus.FAIL);
        isFail = true;
        uploadNum++;
        if (uploadNum == uploadPhotos.size()) {
            bigStatus = UploadStatus.FAIL;
            RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, bigStatus));
            saveNewDraft(bigData);
        }
    }

    /**
     * Both URLs must be non-empty. Storing them on the item keeps them in the saved draft, so for
     * types other than 2, 5 and 6 a later isCheck does not queue that item again.
     */
    private void uploadImage(final WaterDefecterBean.DataBean dataBean, File file) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoUrl, String photoFullUrl) {
                if (!TextUtils.isEmpty(photoUrl) && !TextUtils.isEmpty(photoFullUrl)) {
                    dataBean.photoFullUrl = photoFullUrl;
                    dataBean.photoUrl = photoUrl;
                    dataBean.setUploadStatus(UploadStatus.SUCCESS);
                } else {
                    dataBean.setUploadStatus(UploadStatus.FAIL);
                    isFail = true;
                }
                uploadNum++;
                // Only the completion that brings the count to the queue size decides the outcome.
                // Earlier completions only update their own item.
                if (uploadNum == uploadPhotos.size()) {
                    if (!isFail) {
                        submit();
                    } else {
                        bigStatus = UploadStatus.FAIL;
                        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, bigStatus));
                        saveNewDraft(bigData);
                    }
                }
            }
        }, false);
    }

    /**
     * Saves the whole report, including uploaded URLs and each item's status, so photos that
     * already succeeded survive a failed run.
     */
    private void saveNewDraft(WaterDefecterBean checkSubmitModel) {
        if (checkSubmitModel == null) {
            return;
        }
        Gson gson = new Gson();
        String jsonStr = NBSGsonInstrumentation.toJson(gson, checkSubmitModel);
        SharedPrefersUtils.putValue(mContext, "defect_water_" + reportCode, jsonStr);
    }

    private void submit() {
        // Without a network the run is marked FAIL, but no draft is saved and no message is shown.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            bigStatus = UploadStatus.FAIL;
            RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, bigStatus));
        } else {
            SocialDetectionPhotoModel.waterupload(mContext, reportCode, bigData, new ICommonDataCallBack() {
                @Override
                public void onFailure(String msg, Exception e) {
                    // Logs the failed submit with the report and app codes, then posts FAIL, shows
                    // the server message and keeps the draft.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isSubmit", "no");
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_WATER_SUBMIT", map);
                    bigStatus = UploadStatus.FAIL;
                    RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, bigStatus));
                    ToastHelper.getInstance().showToast(msg);
                    saveNewDraft(bigData);
                }

                @Override
                public void onSuccess(Object object) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isSubmit", "yes");
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(mContext, "CHECK_SECOND_WATER_SUBMIT", map);
                    bigStatus = UploadStatus.SUCCESS;
                    // Success posts the finished flag with true, not the status flag, and writes
                    // an empty string over the stored draft.
                    RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG, true));
                    SharedPrefersUtils.putValue(mContext.getBaseContext(), "defect_water_" + reportCode, "");
                }
            });
        }
    }
}
