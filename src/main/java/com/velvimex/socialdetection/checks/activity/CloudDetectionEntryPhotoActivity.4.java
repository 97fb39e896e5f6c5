package com.velvimex.socialdetection.checks.activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import com.lanvitor.app.yizhihuan.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {

    private final int requestCode;
    private long lastClickTime;

    @Autowired
    String mReportCode;//报告id

    private int photoMode;

    private CloudDetectionInfoBean.DataBean basicDataBean;

    private CloudDetectionInfoBean.DataBean expendDataBean;

    private WeiBaoSearchBean.DataBean maintenanceDataBean;

    public String dataSourceType;

    @Autowired
    String vType;

    @Autowired
    String uu_id;

    private String folderName;

    private final String basePath;

    public String afterDiscountPrice;

    private boolean isDraft;

    private boolean draftDisabled;

    // while set, submitting is refused with the parameter check hint
    private boolean submitBlocked;

    private String selectedEcuId;

    private ValuationAddPhotoAdapter valuationAddPhotoAdapter;


    @BindView(R.layout.widget_toast)
    public LinearLayout ecu_parent_ll;

    @BindView(R.layout.widget_snackbar)
    public CheckBox ecu_cb;

    @BindView(R.layout.layout_dialog)
    public Button cloud_detection_photo_upload_btn;

    @BindView(R.layout.jarvis_webview_dialog_loading)
    public CheckBox cloud_detection_film_cb;

    @BindView(R.layout.jarvis_webview_fragment)
    public LinearLayout cloud_detection_film_ll;

    @BindView(R.layout.common_mycyp_header)
    public EditText car_remarks_edt;

    @BindView(R.layout.common_gray_header)
    public BaseGridView car_remarks_bgv;

    @BindView(com.lanvitor.takephoto.R.layout.item_eg_car)
    public LinearLayout cloud_detection_car_remarks_ll;

    @BindView(R.layout.jarvis_webview_navigation_select_view)
    public RelativeLayout cloud_detection_model_title_layout;

    @BindView(R.layout.jarvis_webview_navigation_select_item)
    public LinearLayout cloud_detection_model_desc_ll;

    @BindView(com.lanvitor.android.h5.R.layout.item_host_content)
    public CheckBox cloud_detection_config_choice_cb;

    @BindView(com.lanvitor.android.h5.R.layout.item_host_header)
    public LinearLayout cloud_detection_config_choice_ll;

    private CommonModel commonModel;

    private List<String> selectedTags;

    @BindView(2131493722)
    public LinearLayout fast_grading_parent_ll;

    @BindView(2131493986)
    public LinearLayout multiple_car_situation_parent_ll;

    private String selectedCarSituationId;

    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;

    private String panoramicPhotoTaskId;
    private boolean hasInitialized;

    //待补传的照片
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;

    private CloudHandler cloudHandler;

    /**
     * Runs every gate in order and stops at the first one that fails, showing its toast, so the
     * user sees one problem at a time. Drafts are saved and the upload starts only after every
     * check has passed. The mode-0 and mode-1 branches must be kept in step, since they run the
     * same checks against basicDataBean or expendDataBean.
     */
    private void submitPhotos() {

        if (isFastClick()) {
            return;
        }

        int uploadStatus = 0;

        // The auth status is read from the first CloudDetectionEntryActivity found in the
        // application's activity stack. If none is found, uploadStatus stays 0 and the real-name
        // step is skipped.
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            for (int i = 0; i < activityStack.size(); i++) {
                FragmentActivity activity = activityStack.get(i);
                if (activity instanceof CloudDetectionEntryActivity) {
                    uploadStatus = ((CloudDetectionEntryActivity) activity).authStatus;
                    break;
                }
            }
        }

        // A status of 1 sends the user to real-name authentication with request code 10064 instead
        // of submitting. None of the checks below run in that case.
        if (uploadStatus == 1) {
            startActivityForResult(new Intent(this, RealNameAuthenticActivity.class), 10064);
        } else {

            CheckFilePutUtils.put("cloud_detection_submission_three$" + mReportCode);

            String btnText = cloud_detection_photo_upload_btn.getText().toString();

            // When the button reads "关闭", the press closes the detection screens instead of
            // uploading.
            if (!TextUtils.isEmpty(btnText) && btnText.equals("关闭")) {
                closeDetectionActivities();
            } else {

                ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList = null;
                int ecuFlag = 0;


                // If photoMode is neither 0 nor 1, or the matching bean is null, every per-bean
                // check is skipped. Only the shared checks below still apply.
                if (photoMode == 0 && basicDataBean != null) {

                    if (cloud_detection_film_ll.getVisibility() == View.VISIBLE
                            && basicDataBean.getFilmFlag() == 1) {
                        if (cloud_detection_film_cb.getVisibility() == View.VISIBLE && !cloud_detection_film_cb.isChecked()) {
                            DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.car_qimo_info));
                            return;
                        }
                    }

                    if (ecu_parent_ll.getVisibility() == View.VISIBLE && ecu_cb.getVisibility() == View.VISIBLE) {
                        ecuFlag = basicDataBean.getEcuFlag();
                        if (ecuFlag == 1) {
                            // When ECU data is required, the checkbox must be ticked and an ECU id
                            // chosen. The ids "-1" and "3" are refused the same way as an empty
                            // selection.
                            if (!ecu_cb.isChecked() || TextUtils.isEmpty(selectedEcuId) || selectedEcuId.equals("-1") ||
                                    selectedEcuId.equals("3")) {
                                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_completion_ecu_data));
                                return;
                            }
                        }
                    }

                    if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE &&
                            basicDataBean.getCarRemarkFlag() == 1) {

                        if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {

                            // Empty remarks are accepted only when at least one conflict label is
                            // present. A null or empty label list blocks the submit.
                            if (conflictLabelList == null || conflictLabelList.size() == 0) {
                                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_config_car_remarks_data));
                                return;
                            }
                        }
                    }

                    videoList = basicDataBean.videoList;

                    // A missing video list is treated as empty, so the loop below runs zero times.
                    if (videoList == null) videoList = new ArrayList<>();

                    for (int i = 0; i < videoList.size(); i++) {
                        CloudDetectionInfoBean.DataBean.vedioItem videoItemBean = videoList.get(i);

                        // A video that carries a reject reason must have been re-shot (isReCareme)
                        // before it can be submitted.
                        if (!videoItemBean.isReCareme &&
                                (videoItemBean.rejectReason != null && !videoItemBean.rejectReason.equals(""))) {
                            DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_config_car_vedio_data));
                            return;
                        }

                        // A non-null path that does not contain "http" counts as a video that has
                        // not been uploaded yet, and it blocks the submit.
                        if (videoItemBean.videoPath != null && !videoItemBean.videoPath.contains("http")) {
                            DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_config_car_vedio_unload_data));
                            return;
                        }
                    }
                    if (submitBlocked) {
                        DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_para_data));
                        return;
                    }
                    // A panoramic photo with a reject reason blocks the submit while a task id
                    // exists but hasInitialized is still false. It shows the same hint as
                    // submitBlocked.
                    if(basicDataBean.getPanoramicPhotoRejectReason() != null &&
                            !TextUtils.isEmpty(basicDataBean.getPanoramicPhotoRejectReason())){
                        if(!hasInitialized){
                            if(panoramicPhotoTaskId!=null && !panoramicPhotoTaskId.equals("")){
                                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_para_data));
                                return;
                            }
                        }
                    }


                } else if (photoMode == 1 && expendDataBean != null) {

                    if (cloud_detection_film_ll.getVisibility() == View.VISIBLE
                            && expendDataBean.getFilmFlag() == 1) {
                        if (cloud_detection_film_cb.getVisibility() == View.VISIBLE && !cloud_detection_film_cb.isChecked()) {
                            DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.car_qimo_info));
                            return;
                        }
                    }

                    if (ecu_parent_ll.getVisibility() == View.VISIBLE && ecu_cb.getVisibility() == View.VISIBLE) {
                        ecuFlag = expendDataBean.getEcuFlag();
                        if (ecuFlag == 1) {
                            if (!ecu_cb.isChecked() || TextUtils.isEmpty(selectedEcuId) || selectedEcuId.equals("-1") ||
                                    selectedEcuId.equals("3")) {
                                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_completion_ecu_data));
                                return;
                            }
                        }
                    }

                    if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE &&
                            expendDataBean.getCarRemarkFlag() == 1) {

                        if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {

                            if (conflictLabelList == null || conflictLabelList.size() == 0) {
                                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_config_car_remarks_data));
                                return;
                            }
                        }
                    }

                    videoList = expendDataBean.videoList;

                    if (videoList == null) videoList = new ArrayList<>();

                    for (int i = 0; i < videoList.size(); i++) {
                        CloudDetectionInfoBean.DataBean.vedioItem videoItemBean = videoList.get(i);

                        if (!videoItemBean.isReCareme &&
                                (videoItemBean.rejectReason != null && !videoItemBean.rejectReason.equals(""))) {
                            DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_config_car_vedio_data));
                            return;
                        }

                        if (videoItemBean.videoPath != null && !videoItemBean.videoPath.contains("http")) {
                            DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_config_car_vedio_unload_data));
                            return;
                        }
                    }
                    if (submitBlocked) {
                        DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_para_data));
                        return;
                    }
                    if(expendDataBean.getPanoramicPhotoRejectReason() != null &&
                            !TextUtils.isEmpty(expendDataBean.getPanoramicPhotoRejectReason())){
                        if(!hasInitialized){
                            if(panoramicPhotoTaskId!=null && !panoramicPhotoTaskId.equals("")){
                                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_para_data));
                                return;
                            }
                        }
                    }

                }

                if (cloud_detection_config_choice_ll.getVisibility() == View.VISIBLE &&
                        cloud_detection_config_choice_cb.getVisibility() == View.VISIBLE) {

                    if (!cloud_detection_config_choice_cb.isChecked()) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(com.velvimex.socialdetection.R.string.car_config_info));
                        return;
                    }
                }

                if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {

                    if (selectedTags == null || selectedTags.size() == 0) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(com.velvimex.socialdetection.R.string.fast_grading_info));
                        return;
                    }
                }

                if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(selectedCarSituationId)) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(com.velvimex.socialdetection.R.string.sel_multiple_car_situation_info));
                        return;
                    }
                }

                ((CloudDetectionPhotoPresenter) presenter).uploadCancelled = false;

                ((CloudDetectionPhotoPresenter) presenter).setPhotoDir(basePath + (folderName) + "/");

                // 保存行驶本照片
                if (!TextUtils.isEmpty(vType)) {
                    // Drafts are written only for vType "1", "4" and "5". An empty report code
                    // stops the submit here, before the upload call runs.
                    if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                        if (TextUtils.isEmpty(mReportCode)) {
                            return;
                        }

                        if (photoMode == 0) {
                            ArrayList<HashMap<String, Object>> listQuery = queryPhotoDrafts(mReportCode);
                            if (listQuery != null && listQuery.size() > 0) {
                                updatePhotoDraft(basicDataBean, false);
                            } else {
                                insertPhotoDraft(basicDataBean, false);
                            }

                            // 保存行驶本照片
                            saveDrivingLicenseDraft(basicDataBean);
                        } else if (photoMode == 1) {
                            ArrayList<HashMap<String, Object>> listQuery = queryPhotoDrafts(mReportCode);
                            if (listQuery != null && listQuery.size() > 0) {
                                updatePhotoDraft(expendDataBean, false);
                            } else {
                                insertPhotoDraft(expendDataBean, false);
                            }

                            // 保存行驶本照片
                            saveDrivingLicenseDraft(expendDataBean);
                        }
                    }
                }

                if (photoMode == 0) {
                    // Upload route: vType "2" or "8" uses upLoadSpecify. Otherwise vType "5" or
                    // dataSourceType "1" uses upLoadCopyPhoto, and everything else uses
                    // upLoadPhoto.
                    if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                        ((CloudDetectionPhotoPresenter) presenter).upLoadSpecify(basicDataBean);
                    }else if ((!TextUtils.isEmpty(vType) && vType.equals("5")) ||
                            (!TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1"))) {
                        ((CloudDetectionPhotoPresenter) presenter).upLoadCopyPhoto(basicDataBean);
                    } else {
                        ((CloudDetectionPhotoPresenter) presenter).upLoadPhoto(basicDataBean);
                    }
                } else if (photoMode == 1) {
                    if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                        ((CloudDetectionPhotoPresenter) presenter).upLoadSpecify(expendDataBean);
                    }else if ((!TextUtils.isEmpty(vType) && vType.equals("5")) ||
                            (!TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1"))) {
                        ((CloudDetectionPhotoPresenter) presenter).upLoadCopyPhoto(expendDataBean);
                    } else {
                        ((CloudDetectionPhotoPresenter) presenter).upLoadPhoto(expendDataBean);
                    }
                }
            }
        }
    }


    /**
     * Debounce with a 1000 ms window. Every call moves lastClickTime, including rejected ones, so
     * steady tapping keeps being refused. For example, taps at t=0, 800 and 1600 ms give false,
     * true, true, because each gap is under 1000 ms from the previous tap.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The photo items are loaded on a pool thread and handed to the adapter on the UI thread. The
     * grid gets its adapter only once that load finishes.
     */
    private void initPhotoGrid() {

        valuationAddPhotoAdapter = new ValuationAddPhotoAdapter(this, basePath + folderName + "/");

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> photoItems = loadPhotoItems();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在主线程中更新UI
                        if (valuationAddPhotoAdapter != null) {
                            valuationAddPhotoAdapter.setCornerInfos(photoItems);
                            car_remarks_bgv.setAdapter(valuationAddPhotoAdapter);
                        }
                    }
                });
            }
        });

        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // The folder is created when the user taps. If mkdirs fails, the tap does nothing,
                // and the instrumentation exit is still recorded.
                File uploadDir = new File(basePath + folderName + "/");
                if (!uploadDir.exists()) {
                    if (!uploadDir.mkdirs()) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                }
                ArrayList<File> photoFileList = FileUtils.getFileList(basePath + folderName + "/");

                // Positions that map to a file open that file for supplementary shooting with
                // request code 10063. Any position past the last file opens the add-photo popup
                // instead.
                if (photoFileList != null && photoFileList.size() > 0 && photoFileList.size() > i) {
                    File file = photoFileList.get(i);
                    String fileName = file.getName(); //.jpg
                    // The file name without ".jpg" is passed on under the key "fileName".
                    String reportCode = fileName.replace(".jpg", "");

                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);

                    Bundle mBundle = new Bundle();
                    mBundle.putString("folderName", folderName);
                    mBundle.putString("fileName", reportCode);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, 10063);

                }else{
                    showPicPopup(cloud_detection_car_remarks_ll);
                    KeyBoardUtils.hideKeyboard(CloudDetectionEntryPhotoActivity.this);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private void resetModelView() {
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        // Children are removed only when at least one child is present.
        if (cloud_detection_model_desc_ll.getChildAt(0) != null) {
            cloud_detection_model_desc_ll.removeAllViews();
        }
    }

    private void showPanoramicPreview() {

        // vType is dereferenced with no null check, so this method requires vType to be set. For
        // "2" and "7", the last argument is true when a reject reason exists or hasInitialized is
        // set. The other listed types always pass true, and all remaining types pass false.
        if (vType.equals("2") || vType.equals("7")) {
            String panoramicRejectReason = "";
            if (photoMode == 0 && basicDataBean != null) {
                panoramicRejectReason = basicDataBean.getPanoramicPhotoRejectReason();
            } else if (photoMode == 1 && expendDataBean != null) {
                panoramicRejectReason = expendDataBean.getPanoramicPhotoRejectReason();
            }

            if (panoramicRejectReason == null || panoramicRejectReason.equals("")) {
                if(!hasInitialized){
                    PanoramicManager.getInstance().showPanoramicResult(this, panoramicPhotoTaskId, false);
                }else{
                    PanoramicManager.getInstance().showPanoramicResult(this, panoramicPhotoTaskId, true);
                }
            } else {
                PanoramicManager.getInstance().showPanoramicResult(this, panoramicPhotoTaskId, true);

            }
        }else if (vType.equals("1") || vType.equals("4") ||
                vType.equals("6") || vType.equals("8")){
            PanoramicManager.getInstance().showPanoramicResult(this, panoramicPhotoTaskId, true);
        }else{
            PanoramicManager.getInstance().showPanoramicResult(this, panoramicPhotoTaskId, false);
        }
    }

    /**
     * The draft is written on a separate thread, but join() blocks the caller until that thread
     * finishes. Callers therefore see the draft saved when this method returns, except when the
     * join is interrupted.
     */
    public void saveDraft(boolean isReEdit) {

        if (draftDisabled) {
            return;
        }

        if (!TextUtils.isEmpty(vType)) {
            if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                DraftThread draftThread = new DraftThread(this, isReEdit);
                draftThread.start();

                try {
                    draftThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the activity only weakly. If the activity has already been collected, run() writes
     * nothing.
     */
    static class DraftThread extends Thread {

        WeakReference<CloudDetectionEntryPhotoActivity> activityRef;

        private boolean isReEdit;

        private DraftThread(CloudDetectionEntryPhotoActivity activity, boolean isReEdit) {
            this.activityRef = new WeakReference<>(activity);

            this.isReEdit = isReEdit;
        }

        @Override
        public void run() {
            CloudDetectionEntryPhotoActivity activity = activityRef.get();
            if (activity != null) {
                activity.persistDraft(isReEdit);
            }
        }
    }

    /**
     * A draft row is updated when one already exists for the report code and inserted otherwise.
     * The driving-licence draft is then saved from the same bean.
     */
    public void persistDraft(boolean isReEdit) {
        LogComUtil.debug("cloudCheck", " -> reportCode: " + mReportCode);
        LogComUtil.debug("cloudCheck", " -> uu_id: " + uu_id);

        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }

        if (photoMode == 0) {
            ArrayList<HashMap<String, Object>> listQuery = queryPhotoDrafts(mReportCode);
            if (listQuery != null && listQuery.size() > 0) {
                updatePhotoDraft(basicDataBean, isReEdit);
            } else {
                insertPhotoDraft(basicDataBean, isReEdit);
            }

            // 保存行驶本照片
            saveDrivingLicenseDraft(basicDataBean);
        } else if (photoMode == 1) {
            ArrayList<HashMap<String, Object>> listQuery = queryPhotoDrafts(mReportCode);
            if (listQuery != null && listQuery.size() > 0) {
                updatePhotoDraft(expendDataBean, isReEdit);
            } else {
                insertPhotoDraft(expendDataBean, isReEdit);
            }

            // 保存行驶本照片
            saveDrivingLicenseDraft(expendDataBean);
        }
    }

    // 保存行驶本照片
    private void saveDrivingLicenseDraft(CloudDetectionInfoBean.DataBean dataBean) {

        if (dataBean == null) {
            return;
        }

        List<CloudDetectionInfoBean.DataBean.ListBean> data = dataBean.getList();

        String licensePositionPhotoDesc = "行驶证正面";
        String imbalanceAngePhotoPositionPhotoDesc = "左前45°";

        String licensePhotoPath = "";
        String imbalanceAnglePhotoPath = "";

        if(data != null && data.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = data.get(i).getImageInfos();

                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {

                        String photoDesc = imageInfos.get(j).getPhotoDesc();

                        if (!TextUtils.isEmpty(photoDesc) && photoDesc.equals(imbalanceAngePhotoPositionPhotoDesc)) {
                            String smallPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                            // For the 45° angle, a missing local path falls back to the small
                            // photo path. The licence photo has no such fallback.
                            if(TextUtils.isEmpty(smallPhotoPath)){
                                smallPhotoPath = imageInfos.get(j).getSmallPhotoPath();
                            }
                            imbalanceAnglePhotoPath = smallPhotoPath;
                        }

                        if (!TextUtils.isEmpty(photoDesc) && photoDesc.equals(licensePositionPhotoDesc)) {
                            String smallPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                            licensePhotoPath = smallPhotoPath;
                        }
                    }
                }
            }
        }

        // The photo paths are collected first, but nothing is stored without uu_id. The licence
        // draft is keyed by uu_id rather than by the report code.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }

        ArrayList<HashMap<String, Object>> licenseListQuery = queryLicenseDraft(uu_id);
        if (licenseListQuery != null && licenseListQuery.size() > 0) {
            updateLicenseDraft(uu_id, licensePhotoPath, imbalanceAnglePhotoPath);
        } else {
            insertLicenseDraft(uu_id, licensePhotoPath, imbalanceAnglePhotoPath);
        }
    }

    @Override
    public void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean maintenanceDataBean) {
        this.maintenanceDataBean = maintenanceDataBean;
        updateWeiBaoSearchIcon(maintenanceDataBean);
    }

    @Override
    public void weiBaoSearchFailure(String msg) {
        DialogUtils.showToast(this, msg);
    }

}
