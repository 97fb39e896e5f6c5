/*
 * Validates one area of an inspection report, queues its new photos, compresses and uploads them,
 * then submits the area as JSON, reporting progress per area. isCheck checks the area's answers
 * and photos, stores a status object and a listener under the area code, and calls doUpload.
 * doUpload starts one compression per queued photo, compressImage hands each result to
 * uploadImage, and the callback that completes the count either submits the area or marks it
 * failed. Each finished path sets the area's final status, calls its listener's uploadEnd, then
 * calls sendBigStatus, which posts a bus event and saves the whole last report as JSON in shared
 * preferences. All state lives in one lazily created instance shared by every area.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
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

@Instrumented
@NBSInstrumented
public class RingCarUploadUtils {
    private static final String TAG = "RingCarUploadUtils";
    /**
     * Defect type codes compared with each answer's getDefectTypeCode: a checked RP016 answer or
     * an RP017 answer with photos exempts an item, an RP007 answer needs its own photos, and
     * NORMAL and RP016 answers are left out of the photo sum for other items.
     */
    private static final String NORMAL = "NORMAL";
    private static final String RP007 = "RP007";
    private static final String RP016 = "RP016";
    private static final String RP017 = "RP017";
    /**
     * Upload state per area, keyed by area code; a later isCheck for the same area replaces the
     * entry, and getUploadDataList hands out this same map, so callers see changes as uploads
     * progress.
     */
    private final HashMap<String, RingCarPointUploadStatus> uploadDataList = new HashMap<>();

    /**
     * Listener per area code; every terminal path looks it up here, so an area only ends cleanly
     * if isCheck registered it.
     */
    private final HashMap<String, UploadListener> uploadListeners = new HashMap<>();
    /**
     * Read from the SDK init when the singleton is first built, and kept for the instance's life.
     */
    private final Application mContext;

    /**
     * Last report passed to isCheck. Steps started by isCheck look up the area by index in this
     * object; pending upload callbacks keep the area and status they started with.
     */
    private RingCarDataBean bigFullData;

    /**
     * Holder class: the JVM creates the instance once, on the first call to getInstance.
     */
    public static class RingCarUploadUtilsHolder {
        private static final RingCarUploadUtils instance = new RingCarUploadUtils();

        private RingCarUploadUtilsHolder() {}
    }

    public static RingCarUploadUtils getInstance() {
        return RingCarUploadUtilsHolder.instance;
    }

    private RingCarUploadUtils() {
        mContext = SocialDetectionSdkInit.getInstance().getContext();
    }

    public HashMap<String, RingCarPointUploadStatus> getUploadDataList() {
        return uploadDataList;
    }

    /**
     * Validates area pardIndex of fullData and, if it passes, starts its upload and returns true.
     * It returns false when the index is out of range, the area has no items, or a check fails,
     * and checks stop at the first bad item. The draft flag and the highlight events from
     * changeStatus are already applied when false is returned. With draft true the defect and
     * rejection checks are skipped, and new photos without defects are left out instead of
     * failing.
     */
    public boolean isCheck(RingCarDataBean fullData, int pardIndex, String status, UploadListener listener, boolean draft) {
        if (fullData == null || fullData.getData() == null || fullData.getData().isEmpty() || pardIndex >= fullData.getData().size()) {
            return false;
        }
        RingCarDataBean.DataBean data = fullData.getData().get(pardIndex);
        // The draft flag is written into the area before any check, so it travels in the submitted
        // JSON.
        if (draft) {
            data.setDraft(1);
        } else {
            data.setDraft(0);
        }
        List<RingCarDataBean.DataBean.ItemListBean> showItemList = data.getShowItemList();
        List<RingCarDataBean.DataBean.ItemListBean> hideItemList = data.getHideItemList();
        // The hidden list only matters here: an area whose items are all hidden passes and is
        // submitted with no photos.
        if ((showItemList == null || showItemList.isEmpty()) && (hideItemList == null || hideItemList.isEmpty())) {
            return false;
        } else {
            // Photos still to upload: a local file, no full URL yet, and at least one bound
            // defect.
            ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList = new ArrayList();
            if (showItemList != null && !showItemList.isEmpty()) {
                // Marks every item missing photos first, because the checks below stop at the
                // first failure.
                changeStatus(showItemList, status, pardIndex);
                for (int i = 0; i < showItemList.size(); i++) {
                    RingCarDataBean.DataBean.ItemListBean itemListBean = showItemList.get(i);
                    List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = itemListBean.getAnswers();
                    if (answers != null && !answers.isEmpty()) {
                        // Item checks in order: a checked RP016 answer or an RP017 answer with
                        // photos exempts the item; an RP007 answer needs its own photos; otherwise
                        // an item with isMust 0 passes only with NORMAL or RP016 checked or at
                        // least one photo on another answer.
                        if (!draft) {
                            if (isCheckNoThis(answers)) {
                                // no defect check needed
                            } else if (isCheckShowXian(answers, status)) {
                                // no defect check needed
                            } else if (isCheckWater(answers)) {
                                for (int j = 0; j < answers.size(); j++) {
                                    if (RP007.equals(answers.get(j).getDefectTypeCode())) {
                                        int size;
                                        // Under statuses 1, 2, 4 and 5 the last entry of each
                                        // photo list is not counted, so with status 1 a list of
                                        // one entry counts as zero and fails here.
                                        if (isDraftStatus(status)) {
                                            size = answers.get(j).getPhotoList().size() - 1;
                                        } else {
                                            size = answers.get(j).getPhotoList().size();
                                        }
                                        if (size <= 0) {
                                            // Posts area and item index so the item can be marked,
                                            // shows the item's question with a message, and stops
                                            // at this first failure.
                                            RingCarEvent dpointEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pardIndex, i);
                                            RxBus2.get().post(dpointEvent);
                                            RingCarBlackToastUtils.show(mContext, itemListBean.getQuestion() + "请添加无泡水证明照");
                                            return false;
                                        }
                                    }
                                }
                            } else {
                                if (itemListBean.getIsMust() == 0) {
                                    if (isCheckNormal(answers)) {
                                        // no defect check needed
                                    } else {
                                        if (isCheckNoThis(answers)) {
                                            // no defect check needed
                                        } else {
                                            // Example, status 4: NORMAL and RP016 answers are
                                            // skipped, and a third answer with 3 entries adds 3 -
                                            // 1 = 2, so sizeCount is 2 and the item passes; with 1
                                            // entry it adds 0 and fails.
                                            int sizeCount = 0;
                                            for (int j = 0; j < answers.size(); j++) {
                                                if (NORMAL.equals(answers.get(j).getDefectTypeCode())) {
                                                    continue;
                                                } else if (RP016.equals(answers.get(j).getDefectTypeCode())) {
                                                    continue;
                                                } else {
                                                    int size;
                                                    if (isDraftStatus(status)) {
                                                        size = answers.get(j).getPhotoList().size() - 1;
                                                    } else {
                                                        size = answers.get(j).getPhotoList().size();
                                                    }
                                                    sizeCount = sizeCount + size;
                                                }
                                            }
                                            if (sizeCount <= 0) {
                                                RingCarEvent dpointEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pardIndex, i);
                                                RxBus2.get().post(dpointEvent);
                                                RingCarBlackToastUtils.show(mContext, "请完善部位缺陷信息");
                                                return false;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Runs for drafts as well: collects upload candidates from every answer's
                        // counted photos.
                        for (int j = 0; j < answers.size(); j++) {
                            int size;
                            if (isDraftStatus(status)) {
                                size = answers.get(j).getPhotoList().size() - 1;
                            } else {
                                size = answers.get(j).getPhotoList().size();
                            }
                            for (int k = 0; k < size; k++) {
                                RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = answers.get(j).getPhotoList().get(k);
                                // A local file with no server URL means the photo has not been
                                // uploaded yet.
                                if (!TextUtils.isEmpty(photoListBean.getPhotoLocalURL()) && TextUtils.isEmpty(photoListBean.getPhotoFullURL())) {
                                    ArrayList<DefectItemsBaseBean> defectItems = photoListBean.getDefectItems();
                                    if (defectItems != null && defectItems.size() > 0) {
                                        imageList.add(photoListBean);
                                    } else {
                                        // In a draft, a new photo without a bound defect is
                                        // silently left out of the upload.
                                        if (!draft) {
                                            RingCarEvent dpointEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pardIndex, i);
                                            RxBus2.get().post(dpointEvent);
                                            RingCarBlackToastUtils.show(mContext, itemListBean.getQuestion() + "有照片未绑定缺陷");
                                            return false;
                                        }
                                    }
                                } else {
                                    // Photo already uploaded or without a local file: a rejection
                                    // remark with no local retake blocks submission, and unlike
                                    // the other failures no highlight event is posted.
                                    if (!draft) {
                                        if (!TextUtils.isEmpty(photoListBean.getRejectRemark()) && TextUtils.isEmpty(photoListBean.getPhotoLocalURL())) {
                                            RingCarBlackToastUtils.show(mContext, itemListBean.getQuestion() + "有驳回照片未重拍");
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when every check passed; from here doUpload and the index lookups use
            // this report.
            bigFullData = fullData;
            RingCarPointUploadStatus ringCarPointUploadStatus = new RingCarPointUploadStatus();
            ringCarPointUploadStatus.setSubmitData(data);
            ringCarPointUploadStatus.setReportCode(data.getReportCode());
            ringCarPointUploadStatus.setPointCode(data.getAreaCode());
            ringCarPointUploadStatus.setImageList(imageList);
            ringCarPointUploadStatus.setDraft(draft);
            ringCarPointUploadStatus.setBigStatus(UploadStatus.WAIT);
            String areaCode = data.getAreaCode();
            // Replaces any earlier status and listener for the same area; the new status starts at
            // WAIT.
            uploadDataList.put(areaCode, ringCarPointUploadStatus);
            uploadListeners.put(areaCode, listener);
            doUpload(pardIndex);

            return true;
        }
    }

    /**
     * Mirrors the item checks of isCheck without toasts or early return, posting a
     * RING_CAR_SUBMIT_EVENT with area and item index for each item that would fail, so all missing
     * items can be marked at once. Unlike isCheck it also runs for drafts.
     */
    private void changeStatus(List<RingCarDataBean.DataBean.ItemListBean> showItemList, String status, int pardIndex) {
        for (int i = 0; i < showItemList.size(); i++) {
            RingCarDataBean.DataBean.ItemListBean itemListBean = showItemList.get(i);
            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = itemListBean.getAnswers();
            if (answers != null && !answers.isEmpty()) {
                if (isCheckNoThis(answers)) {
                    continue;
                } else if (isCheckShowXian(answers, status)) {
                    continue;
                } else if (isCheckWater(answers)) {
                    // Posts one event per RP007 answer without photos, so an item with two such
                    // answers posts twice.
                    for (int j = 0; j < answers.size(); j++) {
                        if (RP007.equals(answers.get(j).getDefectTypeCode())) {
                            int size;
                            if (isDraftStatus(status)) {
                                size = answers.get(j).getPhotoList().size() - 1;
                            } else {
                                size = answers.get(j).getPhotoList().size();
                            }
                            if (size <= 0) {
                                RingCarEvent dpointEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pardIndex, i);
                                RxBus2.get().post(dpointEvent);
                            }
                        }
                    }
                } else {
                    if (itemListBean.getIsMust() == 0) {
                        if (isCheckNormal(answers)) {
                            continue;
                        } else {
                            if (isCheckNoThis(answers)) {
                                continue;
                            } else {
                                int sizeCount = 0;
                                for (int j = 0; j < answers.size(); j++) {
                                    if (NORMAL.equals(answers.get(j).getDefectTypeCode())) {
                                        continue;
                                    } else if (RP016.equals(answers.get(j).getDefectTypeCode())) {
                                        continue;
                                    } else {
                                        int size;
                                        if (isDraftStatus(status)) {
                                            size = answers.get(j).getPhotoList().size() - 1;
                                        } else {
                                            size = answers.get(j).getPhotoList().size();
                                        }
                                        sizeCount = sizeCount + size;
                                    }
                                }
                                if (sizeCount <= 0) {
                                    RingCarEvent dpointEvent = new RingCarEvent(FlagBase.RING_CAR_SUBMIT_EVENT, pardIndex, i);
                                    RxBus2.get().post(dpointEvent);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the first RP017 answer has at least one counted photo; later RP017 answers
     * are ignored and no RP017 answer gives false. Example: status 2 with 2 entries gives 1, true;
     * status 2 with 1 entry gives 0, false.
     */
    private boolean isCheckShowXian(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers, String status) {
        for (int j = 0; j < answers.size(); j++) {
            if (RP017.equals(answers.get(j).getDefectTypeCode())) {
                int count = 0;
                int size;
                if (isDraftStatus(status)) {
                    size = answers.get(j).getPhotoList().size() - 1;
                } else {
                    size = answers.get(j).getPhotoList().size();
                }
                count = count + size;
                if (count > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the first RP016 answer: true when its checked flag is 1; no RP016 answer gives
     * false.
     */
    private boolean isCheckNoThis(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers) {
        for (int j = 0; j < answers.size(); j++) {
            if (RP016.equals(answers.get(j).getDefectTypeCode())) {
                if (answers.get(j).getChecked() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * True if any answer carries RP007, whatever its photos or checked flag.
     */
    private boolean isCheckWater(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers) {
        for (int j = 0; j < answers.size(); j++) {
            if (RP007.equals(answers.get(j).getDefectTypeCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at the first NORMAL answer: true when its checked flag is 1; no NORMAL answer
     * gives false.
     */
    private boolean isCheckNormal(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers) {
        for (int j = 0; j < answers.size(); j++) {
            if (NORMAL.equals(answers.get(j).getDefectTypeCode())) {
                if (answers.get(j).getChecked() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * True for status "1", "2", "4" or "5", where callers leave out the last entry of each photo
     * list; any other value, such as "3", counts every entry.
     */
    private boolean isDraftStatus(String status) {
        boolean matchesTwo = false;
        boolean matchesGroup = false;
        if (status.equals("1")) {
            matchesGroup = true;
        }
        if (status.equals("4")) {
            matchesGroup = true;
        }
        if (status.equals("5")) {
            matchesGroup = true;
        }
        if (status.equals("2")) {
            matchesTwo = true;
        }
        return matchesGroup || matchesTwo;
    }

    /**
     * Looks up the area's status by index in bigFullData, marks it UPLOADING and broadcasts that;
     * with no queued photos it submits at once, otherwise completion is decided by counting in the
     * callbacks.
     */
    private void doUpload(int pardIndex) {
        if (bigFullData == null || bigFullData.getData() == null || bigFullData.getData().isEmpty() || pardIndex >= bigFullData.getData().size()) {
            return;
        }
        RingCarDataBean.DataBean data = bigFullData.getData().get(pardIndex);
        RingCarPointUploadStatus ringCarPointUploadStatus = uploadDataList.get(data.getAreaCode());
        if (ringCarPointUploadStatus == null) {
            return;
        }
        ringCarPointUploadStatus.setBigStatus(UploadStatus.UPLOADING);
        sendBigStatus(ringCarPointUploadStatus.getPointCode(), ringCarPointUploadStatus.getBigStatus());
        ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList = ringCarPointUploadStatus.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            submit(pardIndex);
            return;
        }

        for (int i = 0; i < imageList.size(); i++) {
            // All compressions start together; callbacks may finish in any order, and only the one
            // that brings the count to the list size ends the area.
            compressImage(pardIndex, imageList.get(i));
        }
    }

    /**
     * Compresses one queued photo and forwards the result to uploadImage. Failure paths mark the
     * photo FAIL and add to the fail count; if that brings the count to the list size, not every
     * photo succeeded, so the area ends as FAIL here without submitting.
     */
    private void compressImage(int pardIndex, RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean) {
        final String realPath = photoListBean.getPhotoLocalURL();
        File f = new File(realPath);
        RingCarDataBean.DataBean data = bigFullData.getData().get(pardIndex);
        RingCarPointUploadStatus ringCarPointUploadStatus = uploadDataList.get(data.getAreaCode());
        // A missing file is marked failed and counted as a failure, so the area can still finish.
        if (!f.exists() || !f.isFile()) {
            photoListBean.setUploadStatus(UploadStatus.FAIL);
            ringCarPointUploadStatus.addUploadFailCount();
            if (ringCarPointUploadStatus.getUploadCount() == ringCarPointUploadStatus.getImageList().size()) {
                ringCarPointUploadStatus.setBigStatus(UploadStatus.FAIL);
                uploadListeners.get(data.getAreaCode()).uploadEnd();
                sendBigStatus(ringCarPointUploadStatus.getPointCode(), ringCarPointUploadStatus.getBigStatus());
            }
            return;
        }
        // Luban's ignoreBy is in kilobytes, so files up to about 2048 KB are passed on
        // uncompressed; output goes to the external cache dir.
        Luban.with(mContext)
                .load(realPath)
                .ignoreBy(2 * 1024)
                .setTargetDir(mContext.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        String s = (f.length() / 1024) + "kb";
                    }

                    @Override
                    public void onSuccess(File file) {
                        String s = (file.length() / 1024) + "kb";
                        // Example: a 5,000,000-byte result is 4882 KB, above 4096, so it is
                        // rejected; 4,000,000 bytes is 3906 KB and goes on to upload.
                        long len = file.length();
                        long l = len / 1024;
                        // A result over 4 MB (4 * 1024 KB) is rejected with a toast and counted
                        // as a failure.
                        if (l > 4 * 1024) {
                            RingCarBlackToastUtils.show(mContext, "照片过大，请重拍！");
                            // Reuses the failure path so the photo is still counted and the area
                            // can finish.
                            onError(null);
                            return;
                        }
                        uploadImage(data, ringCarPointUploadStatus, photoListBean, file);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        photoListBean.setUploadStatus(UploadStatus.FAIL);
                        ringCarPointUploadStatus.addUploadFailCount();
                        if (ringCarPointUploadStatus.getUploadCount() == ringCarPointUploadStatus.getImageList().size()) {
                            ringCarPointUploadStatus.setBigStatus(UploadStatus.FAIL);
                            uploadListeners.get(data.getAreaCode()).uploadEnd();
                            sendBigStatus(ringCarPointUploadStatus.getPointCode(), ringCarPointUploadStatus.getBigStatus());
                        }
                    }
                }).launch();
    }

    /**
     * 压缩成功，开始上传
     *
     * @param pardIndex          当前部位索引
     */
    private void uploadImage(int pardIndex, RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean, File file) {
        // Resolves the area and its status by index in the current bigFullData, then delegates to
        // the overload that takes them directly.
        RingCarDataBean.DataBean data = bigFullData.getData().get(pardIndex);
        RingCarPointUploadStatus ringCarPointUploadStatus = uploadDataList.get(data.getAreaCode());
        uploadImage(data, ringCarPointUploadStatus, photoListBean, file);
    }

    /**
     * Uploads one compressed file; the callback records the result on the photo and the area's
     * counters, and the callback that completes the count decides the area's end: submit if every
     * photo succeeded, otherwise FAIL.
     */
    private void uploadImage(RingCarDataBean.DataBean data, RingCarPointUploadStatus ringCarPointUploadStatus, RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean, File file) {
        SocialDetectionPhotoModel.updateImage(mContext, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoURL, String fullURL) {
                // Success needs both URLs non-empty; any other result counts as a failure for this
                // photo.
                if (!TextUtils.isEmpty(photoURL) && !TextUtils.isEmpty(fullURL)) {
                    // The photo object is shared with the area's data, so the URLs set here end up
                    // in the submitted JSON.
                    photoListBean.setPhotoFullURL(fullURL);
                    photoListBean.setPhotoURL(photoURL);
                    if (photoListBean.getPhotoId() != null) {
                        if (photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photoListBean.setPhotoId("");
                        }
                    }
                    photoListBean.setUploadStatus(UploadStatus.SUCCESS);
                    ringCarPointUploadStatus.addUploadSuccessCount();
                } else {
                    photoListBean.setUploadStatus(UploadStatus.FAIL);
                    ringCarPointUploadStatus.addUploadFailCount();
                }
                int uploadCount = ringCarPointUploadStatus.getUploadCount();
                int size = ringCarPointUploadStatus.getImageList().size();
                // Example with 3 photos: after 2 successes and 1 failure the count is 3 but
                // success is 2 of 3, so the area is marked FAIL without submitting.
                if (uploadCount == size) {
                    int uploadSuccessCount = ringCarPointUploadStatus.getUploadSuccessCount();
                    if (uploadSuccessCount == ringCarPointUploadStatus.getImageList().size()) {
                        submit(data, ringCarPointUploadStatus);
                    } else {
                        ringCarPointUploadStatus.setBigStatus(UploadStatus.FAIL);
                        uploadListeners.get(data.getAreaCode()).uploadEnd();
                        sendBigStatus(ringCarPointUploadStatus.getPointCode(), ringCarPointUploadStatus.getBigStatus());
                    }
                } else {
                    return;
                }
            }

        }, false);
    }

    /**
     * Used when the area has no photos to upload; resolves data and status by index and submits.
     */
    private void submit(int pardIndex) {
        RingCarDataBean.DataBean data = bigFullData.getData().get(pardIndex);
        RingCarPointUploadStatus ringCarPointUploadStatus = uploadDataList.get(data.getAreaCode());
        submit(data, ringCarPointUploadStatus);
    }

    /**
     * Serializes the whole area, including the draft flag and uploaded URLs, and posts it; with no
     * network it ends as FAIL without a request. Any non-null response counts as SUCCESS, and in
     * every case the listener is called before the status broadcast and save.
     */
    private void submit(RingCarDataBean.DataBean data, RingCarPointUploadStatus ringCarPointUploadStatus) {
        Gson gson = new Gson();
        String dataJson = NBSGsonInstrumentation.toJson(gson,data);
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
            ringCarPointUploadStatus.setBigStatus(UploadStatus.FAIL);
            uploadListeners.get(data.getAreaCode()).uploadEnd();
            sendBigStatus(ringCarPointUploadStatus.getPointCode(), ringCarPointUploadStatus.getBigStatus());
            return;
        }
        RingCarDetectionModel.goSubmit(mContext, dataJson, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int what, Object result) {
                if (result != null) {
                    ringCarPointUploadStatus.setBigStatus(UploadStatus.SUCCESS);
                } else {
                    ringCarPointUploadStatus.setBigStatus(UploadStatus.FAIL);
                }
                uploadListeners.get(data.getAreaCode()).uploadEnd();
                sendBigStatus(ringCarPointUploadStatus.getPointCode(), ringCarPointUploadStatus.getBigStatus());
            }
        });
    }

    /**
     * Posts the area's status on the bus; every caller passes the area code (pointCode) as
     * reportCode. It then saves all of bigFullData as JSON under "ring_car_photo/" plus the report
     * code of its first area, so each status change rewrites that one saved copy.
     */
    private void sendBigStatus(String reportCode, UploadStatus status) {
        RingCarListBigStatusEvent status2 = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EVENT, reportCode, status);
        RxBus2.get().post(status2);
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, bigFullData);
        SharedPrefersUtils.putValue(mContext, "ring_car_photo" + "/" + bigFullData.getData().get(0).getReportCode(), json);
    }

    /**
     * Called when an area ends, whether it succeeded or failed.
     */
    public interface UploadListener {
        public void uploadEnd();
    }
}
