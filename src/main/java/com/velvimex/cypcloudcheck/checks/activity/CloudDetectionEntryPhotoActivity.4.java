/*
 * Drives the photo-entry step of a cloud detection check. The presenter fills the screen through
 * showCloudInfoView, which also loads one of two data beans: basic when mPhotoModelInfo is 0,
 * expanded when it is 1. submitCheckInfo checks every visible required section and saves drafts
 * for vType "1", "4" or "6". It then picks one of three presenter upload calls from vType and
 * dataSourceType. The presenter calls upLoadForm to send the final JSON, and on success the drafts
 * keyed by mReportCode and uu_id are deleted.
 */
package com.velvimex.cypcloudcheck.checks.activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.LogComUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import org.json.JSONObject;

/**
 * Serves as the contract View: the presenter calls back into showCloudInfoView, the weiBaoSearch
 * callbacks, saveCloudPhotoInfoSuccessView and upLoadForm, while this class keeps the state those
 * calls read.
 */
public class CloudDetectionEntryPhotoActivity
        extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter>
        implements CloudDetectionPhotoContract.View {

    //备注风格
    @BindView(R.id.car_remarks_bgv)
    public BaseGridView car_remarks_bgv;
    @BindView(R.id.car_remarks_edt)
    public EditText car_remarks_edt;
    @BindView(2131624744)
    public LinearLayout cloud_detection_car_remarks_ll;
    @BindView(2131624760)
    public CheckBox cloud_detection_config_choice_cb;
    @BindView(2131624759)
    public LinearLayout cloud_detection_config_choice_ll;
    @BindView(2131624762)
    public CheckBox cloud_detection_film_cb;
    @BindView(2131624761)
    public LinearLayout cloud_detection_film_ll;
    @BindView(2131624780)
    public LinearLayout cloud_detection_model_desc_ll;
    @BindView(2131624778)
    public RelativeLayout cloud_detection_model_title_layout;
    @BindView(2131624798)
    public Button cloud_detection_photo_upload_btn;
    /**
     * Only compared with "1"; together with vType "6" it sends submission to upLoadCopyPhoto.
     */
    public String dataSourceType;
    @BindView(2131624882)
    public CheckBox ecu_cb;
    @BindView(2131624881)
    public LinearLayout ecu_parent_ll;
    /**
     * Must hold at least one id whenever the fast grading section is visible, otherwise submission
     * stops with a toast.
     */
    private List<String> fastGradingIdList;
    @BindView(2131624884)
    public LinearLayout fast_grading_parent_ll;
    /**
     * Appended to Path with a trailing slash to form the remark photo folder, which the adapter,
     * click handler and presenter all use.
     */
    private String folderName;
    /**
     * When ECU is required, empty, "-1" and "3" all count as not checked and block submission.
     */
    private String mEcuId;
    /**
     * Required to be non-empty only while the multiple car situation section is visible.
     */
    private String mMultipleCarSituationId;
    /**
     * Key for the photo draft; when empty, no photo draft is read, written or deleted.
     */
    String mReportCode;
    @BindView(2131624889)
    public LinearLayout multiple_car_situation_parent_ll;
    /**
     * Key for the driving draft, which stores the license and left-front photo paths.
     */
    String uu_id;
    /**
     * "1", "4" and "6" turn on draft saving; "2" and "8" choose upLoadSpecify; "6" chooses
     * upLoadCopyPhoto.
     */
    String vType;
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    //车况备注标签
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;
    //备注加号
    private ValuationAddPhotoAdapter addPhotoAdapter;

    private CloudDetectionInfoBean.DataBean mBasicDataBean;   //基础云检查看信息对象
    private CloudDetectionInfoBean.DataBean mExpendDataBean;  //扩展云检查看信息对象
    /**
     * 0 selects mBasicDataBean and 1 selects mExpendDataBean; with any other value, draft
     * handling, the bean checks, uploads and upLoadForm all do nothing.
     */
    private int mPhotoModelInfo;
    String detectionFlag;   //为"1"时走表单提交接口
    /**
     * Set to true once the upload succeeds, so later saveOrUpdateDraft calls return at once and do
     * not rewrite drafts that are being deleted.
     */
    private boolean isDataUpLoadStatus;

    /**
     * Holds the activity only weakly, so the thread does not keep a finished activity alive; if it
     * has been collected, run does nothing.
     */
    private static class DraftThread extends Thread {
        WeakReference<CloudDetectionEntryPhotoActivity> mActivityReference;
        private boolean isToast;

        private DraftThread(CloudDetectionEntryPhotoActivity activity, boolean isToast) {
            mActivityReference = new WeakReference<>(activity);
            this.isToast = isToast;
        }

        @Override
        public void run() {
            CloudDetectionEntryPhotoActivity activity = mActivityReference.get();
            if (activity != null) {
                activity.handleGlobalDraft(isToast);
            }
        }
    }

    /**
     * 保存或者更新草稿
     */
    public void saveOrUpdateDraft(boolean isToast) {
        if (isDataUpLoadStatus || TextUtils.isEmpty(vType)) return;   //已上传或类型为空时不保存草稿
        // Other vType values, such as "2" or "8", never create drafts.
        if (vType.equals("1") || vType.equals("4") || vType.equals("6")) {
            DraftThread thread = new DraftThread(this, isToast);
            thread.start();
            try {
                thread.join();  //阻塞保证草稿操作完成
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on DraftThread. It picks the active bean, updates the report-code draft if the query
     * returns rows or saves a new one otherwise, and then refreshes the driving draft.
     * submitCheckInfo repeats the same sequence inline with isToast false.
     */
    public void handleGlobalDraft(boolean isToast) {
        Log.i("cloudCheck", " -> reportCode: " + mReportCode);
        Log.i("cloudCheck", " -> uu_id: " + uu_id);
        // With no report code, the driving draft is skipped as well, because the return comes
        // before both branches.
        if (TextUtils.isEmpty(mReportCode)) return;
        if (mPhotoModelInfo == 0) {  //标准图
            ArrayList<HashMap<String, Object>> listStdDraft = queryPhotoDraft(mReportCode);  //查询草稿
            if (listStdDraft != null && listStdDraft.size() > 0) {   //草稿已存在，更新草稿
                updatePhotoDraft(mBasicDataBean, isToast);  //更新草稿
            } else {  //草稿不存在
                savePhotoDraft(mBasicDataBean, isToast);   //保存草稿
            }

            updateDrivingDraft(mBasicDataBean);
        } else if (mPhotoModelInfo == 1) {  //扩展图
            ArrayList<HashMap<String, Object>> listExpendDraft = queryPhotoDraft(mReportCode);  //查询草稿
            if (listExpendDraft != null && listExpendDraft.size() > 0) {   //草稿已存在，更新草稿
                updatePhotoDraft(mExpendDataBean, isToast);  //更新草稿
            } else {  //草稿不存在
                savePhotoDraft(mExpendDataBean, isToast);   //保存草稿
            }
            updateDrivingDraft(mExpendDataBean);
        }
    }

    /**
     * Scans every image of every group, so for each description the last match wins. For example,
     * if two groups both hold a "左前45°" image, the second group's path is kept. The left-front
     * path falls back to the small photo path when no local file is set; the license path takes
     * only the local path and may stay empty.
     */
    private void updateDrivingDraft(CloudDetectionInfoBean.DataBean mBasicDataBean) {
        if (mBasicDataBean == null) return;
        String drivingLicensePath = "";
        String leftMidAnglePath = "";
        List<CloudDetectionInfoBean.DataBean.ListBean> list = mBasicDataBean.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> itemEachList = list.get(i).getImageInfos();
                if (itemEachList != null && itemEachList.size() > 0) {
                    for (int j = 0; j < itemEachList.size(); j++) {
                        String photoDesc = itemEachList.get(j).getPhotoDesc();
                        if (!TextUtils.isEmpty(photoDesc) && photoDesc.equals("左前45°")) { //左前45
                            leftMidAnglePath = itemEachList.get(j).getLocalPhotoPath();
                            if (TextUtils.isEmpty(leftMidAnglePath))
                                leftMidAnglePath = itemEachList.get(j).getSmallPhotoPath();
                        }

                        if (!TextUtils.isEmpty(photoDesc) &&
                                (photoDesc.equals("行驶证正面"))) {
                            drivingLicensePath = itemEachList.get(j).getLocalPhotoPath();
                        }
                    }
                }
            }
        }
        // Paths are collected first, but nothing is stored without uu_id; empty paths are still
        // written when uu_id is present.
        if (TextUtils.isEmpty(uu_id)) return;
        ArrayList<HashMap<String, Object>> listDrivingDraft = selectOneDraft(uu_id);
        if (listDrivingDraft != null && listDrivingDraft.size() > 0) {   //草稿已存在，更新草稿
            updateOneDraft(uu_id, drivingLicensePath, leftMidAnglePath);  //更新草稿
        } else {  //草稿不存在
            saveOneDraft(uu_id, drivingLicensePath, leftMidAnglePath);   //保存草稿
        }
    }

    /**
     * 更新行驶证路径
     */
    private void refreshDrivingLicense(String drivingLicensePath) {
        // Walks the activity stack from the bottom. At the first CloudDetectionEntryActivity whose
        // imageRealName is empty or different, it overwrites that name and stops. If the name
        // already matches, it keeps looking at later entries.
        if (TextUtils.isEmpty(drivingLicensePath)) return;
        Stack<FragmentActivity> stack = BaseApplication.getApplication().getActivityStack();
        if (stack.empty()) return;
        for (int i = 0; i < stack.size(); i++) {
            FragmentActivity fragmentActivity = stack.get(i);
            if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                CloudDetectionEntryActivity activity = (CloudDetectionEntryActivity) fragmentActivity;
                String drivingLicensePhoto = activity.imageRealName;
                if (TextUtils.isEmpty(drivingLicensePhoto)) {
                    Log.i("cloudCheck", " -> drivingLicensePath:" + drivingLicensePath +
                            " -> drivingLicensePhoto:" + drivingLicensePhoto);
                    activity.imageRealName = drivingLicensePath;
                    return;
                } else if (!TextUtils.isEmpty(drivingLicensePhoto) &&
                        !drivingLicensePhoto.equals(drivingLicensePath)) {
                    Log.i("cloudCheck", " -> drivingLicensePath:" + drivingLicensePath +
                            " -> drivingLicensePhoto:" + drivingLicensePhoto);
                    activity.imageRealName = drivingLicensePath;
                    return;
                }
            }
        }
    }


    //----------------------------------提交照片信息-------------------------------------------------

    /**
     * 上传车况照片
     */
    private void submitCheckInfo() {
        // A second tap within one second of the previous one is ignored.
        if (isFastMaxDrop()) {  //快速点击屏蔽
            return;
        }
        Stack<FragmentActivity> stack = BaseApplication.getApplication().getActivityStack();
        // Copied from the first CloudDetectionEntryActivity found in the stack; it stays 0 when
        // none is present.
        int isneedAuth = 0;   //1：需要实名认证
        if (!stack.empty()) {
            for (int i = 0; i < stack.size(); i++) {
                FragmentActivity fragmentActivity = stack.get(i);
                if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                    CloudDetectionEntryActivity activity = (CloudDetectionEntryActivity) fragmentActivity;
                    isneedAuth = activity.isneedAuth;
                    break;
                }
            }
        }
        if (isneedAuth == 1) {   //需要实名认证
            Intent intent = new Intent(this, RealNameAuthenticActivity.class);
            // Submission does not go on in this call; the user is sent to real-name authentication
            // with request code 10064.
            startActivityForResult(intent, 10064);
            return;
        }
        //记录提交步骤
        String saveUploadFiles = "cloud_detection_submission_three" + "$" + mReportCode;
        // Records the step marker "cloud_detection_submission_three$" plus the report code before
        // any validation runs.
        CheckFilePutUtils.writeFile(saveUploadFiles);

        String mBtnTargetContent = cloud_detection_photo_upload_btn.getText().toString();
        // Once the button shows the close label, pressing it opens the detection page instead of
        // uploading again.
        if (!TextUtils.isEmpty(mBtnTargetContent) && mBtnTargetContent.equals("关闭")) {
            startDetectionLvPage();
            return;
        }

        // The basic and expanded branches apply the same three checks, each read from the active
        // bean's flags; a null bean skips them all.
        if (mPhotoModelInfo == 0 && mBasicDataBean != null) {   //检测照片信息
            //漆膜检查
            if (cloud_detection_film_ll.getVisibility() == View.VISIBLE && mBasicDataBean.getFilmFlag() == 1) {
                // The film checkbox is enforced only when its row and the checkbox itself are both
                // visible.
                if (cloud_detection_film_cb.getVisibility() == View.VISIBLE) {
                    if (!cloud_detection_film_cb.isChecked()) {
                        DialogUtils.showToast(this, getString(R.string.car_qimo_info));
                        return;
                    }
                }
            }

            //ECU模块
            if (ecu_parent_ll.getVisibility() == View.VISIBLE && ecu_cb.getVisibility() == View.VISIBLE) {
                if (mBasicDataBean.getEcuFlag() == 1) {
                    // For example, a checked box with mEcuId "3" still fails, because the id must
                    // also name a finished result.
                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(mEcuId)
                            || mEcuId.equals("-1") || mEcuId.equals("3")) {   //判定未检测
                        DialogUtils.showToast(this, getString(R.string.check_completion_ecu_data));
                        return;
                    }
                }
            }

            if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE && mBasicDataBean.getCarRemarkFlag() == 1) {
                //车况备注手写
                if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                    // A remark passes when there is typed text or at least one condition label;
                    // only both missing blocks submission.
                    if (mCarConditionLabelBeanLists == null || mCarConditionLabelBeanLists.size() == 0) {
                        DialogUtils.showToast(this, getString(R.string.check_config_car_remarks_data));
                        return;
                    }
                }
            }
        } else if (mPhotoModelInfo == 1 && mExpendDataBean != null) {   //扩展照片信息
            //漆膜检查
            if (cloud_detection_film_ll.getVisibility() == View.VISIBLE && mExpendDataBean.getFilmFlag() == 1) {
                if (cloud_detection_film_cb.getVisibility() == View.VISIBLE) {
                    if (!cloud_detection_film_cb.isChecked()) {
                        DialogUtils.showToast(this, getString(R.string.car_qimo_info));
                        return;
                    }
                }
            }

            //ECU模块
            if (ecu_parent_ll.getVisibility() == View.VISIBLE && ecu_cb.getVisibility() == View.VISIBLE) {
                if (mExpendDataBean.getEcuFlag() == 1) {
                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(mEcuId)
                            || mEcuId.equals("-1") || mEcuId.equals("3")) {   //判定未检测
                        DialogUtils.showToast(this, getString(R.string.check_completion_ecu_data));
                        return;
                    }
                }
            }

            if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE && mExpendDataBean.getCarRemarkFlag() == 1) {
                //车况备注手写
                if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                    if (mCarConditionLabelBeanLists == null || mCarConditionLabelBeanLists.size() == 0) {
                        DialogUtils.showToast(this, getString(R.string.check_config_car_remarks_data));
                        return;
                    }
                }
            }
        }

        // The configuration confirmation applies to either model and does not depend on any bean
        // flag.
        if (cloud_detection_config_choice_ll.getVisibility() == View.VISIBLE && cloud_detection_config_choice_cb.getVisibility() == View.VISIBLE) {
            //车辆配置
            if (!cloud_detection_config_choice_cb.isChecked()) {
                DialogUtils.showToast(this, getString(R.string.car_config_info));
                return;
            }
        }

        //快速定级
        if (fast_grading_parent_ll.getVisibility() == View.VISIBLE &&
                (fastGradingIdList == null || fastGradingIdList.size() == 0)) {
            DialogUtils.showToast(this, getString(R.string.fast_grading_info));
            return;
        }

        if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(mMultipleCarSituationId)) {
            DialogUtils.showToast(this, getString(R.string.sel_multiple_car_situation_info));
            return;
        }

        ((CloudDetectionPhotoPresenter) presenter).isCancleUpLoadPhoto = false;
        // The remark photo folder is given to the presenter before any of the upload calls below.
        presenter.setAdditionalFilePath(Path + folderName + "/");  //附加参数
        //草稿保存
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("6"))) {
            //判断report_code是否为空
            if (TextUtils.isEmpty(mReportCode)) return;
            // For draft-enabled vTypes, the empty report-code check just above ends the whole
            // submission, not only the draft step. The draft is written on the calling thread
            // without a toast.
            if (mPhotoModelInfo == 0) {
                //查询草稿
                ArrayList<HashMap<String, Object>> listStdDraft = queryPhotoDraft(mReportCode);
                if (listStdDraft != null && listStdDraft.size() > 0) {   //草稿已存在，更新草稿
                    updatePhotoDraft(mBasicDataBean, false);  //更新草稿
                } else {  //草稿不存在
                    savePhotoDraft(mBasicDataBean, false);   //保存草稿
                }

                updateDrivingDraft(mBasicDataBean);
            } else if (mPhotoModelInfo == 1) {
                //查询草稿
                ArrayList<HashMap<String, Object>> listExpendDraft = queryPhotoDraft(mReportCode);
                if (listExpendDraft != null && listExpendDraft.size() > 0) {   //草稿已存在，更新草稿
                    updatePhotoDraft(mExpendDataBean, false);  //更新草稿
                } else {  //草稿不存在
                    savePhotoDraft(mExpendDataBean, false);   //保存草稿
                }
                updateDrivingDraft(mExpendDataBean);
            }
        }

        // Routing example: vType "8" with dataSourceType "1" goes to upLoadSpecify, because that
        // branch is tested first. Since && binds tighter than ||, the copy branch reads as (vType
        // is "6") or (dataSourceType is "1").
        if (mPhotoModelInfo == 0) {
            //指定类型为2或8
            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                presenter.upLoadSpecify(mBasicDataBean);
            } else if (!TextUtils.isEmpty(vType) && vType.equals("6") ||
                    !TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1")) {
                presenter.upLoadCopyPhoto(mBasicDataBean);
            } else {
                presenter.upLoadPhoto(mBasicDataBean);
            }
        } else if (mPhotoModelInfo == 1) {
            //指定类型为2或8
            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                presenter.upLoadSpecify(mExpendDataBean);
            } else if (!TextUtils.isEmpty(vType) && vType.equals("6") ||
                    !TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1")) {
                presenter.upLoadCopyPhoto(mExpendDataBean);
            } else {
                presenter.upLoadPhoto(mExpendDataBean);
            }

        }
    }

    /**
     * Starts at 0, so the first tap after launch always passes.
     */
    private long lastClickTime;

    /**
     * Every call moves lastClickTime, even a rejected one, so steady tapping keeps blocking. For
     * example, taps at t, t+900 ms and t+1800 ms: the last two are dropped, and a tap at t+3000 ms
     * passes.
     */
    private boolean isFastMaxDrop() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 1000l) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    //备注
    private void initRemarksPhoto() {
        // The adapter is created here, the corner list is built on a worker thread, and the result
        // is attached on the UI thread only if the adapter is still set.
        addPhotoAdapter = new ValuationAddPhotoAdapter(this, Path + folderName + "/");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> mCornerArrayList = setCarStatusRemarksListStyle();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addPhotoAdapter != null) {
                            addPhotoAdapter.setCornerArrayList(mCornerArrayList);
                            car_remarks_bgv.setAdapter(addPhotoAdapter);
                        }
                    }
                });
            }
        }).start();
        // Positions inside the folder's media file list open SupplementaryPhotoActivity for that
        // file with request 10063. Any later position opens the remark photo popup. For example,
        // with three files, position 3 shows the popup. If the folder cannot be created, the click
        // is ignored.
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File photoPath = new File(Path + folderName + "/");
                if (!photoPath.exists()) {
                    if (!photoPath.mkdirs()) {
                        return;
                    }
                }
                ArrayList<File> allImgFiles = FileUtils.getAllMediaFiles(Path + folderName + "/");
                if (allImgFiles != null && allImgFiles.size() > 0 && allImgFiles.size() > position) {
                    // The name is passed with ".jpg" removed wherever it appears.
                    String photoName = allImgFiles.get(position).getName().replace(".jpg", "");
                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("folderName", folderName);
                    bundle.putString("fileName", photoName);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10063);
                } else {
                    setRemarksPhotoPop(cloud_detection_car_remarks_ll);
                    closeSoftKeyboard();
                }
            }
        });
    }

    //开始拍照时隐藏模型说明
    private void startTakePhotoStatus() {
        // Hides the model title and clears the model description; the views are cleared only when
        // at least one child exists.
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        if (cloud_detection_model_desc_ll.getChildAt(0) != null) {
            cloud_detection_model_desc_ll.removeAllViews();
        }
    }


    //----------------------------------- 伟保查询 ----------------------------------------------------

    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;   //伟保查询结果

    /**
     * 伟保查询结果
     */
    @Override
    public void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean bean) {
        // The bean is kept for later use before the icon is updated.
        mWeiBaoSearchBean = bean;
        showWeiBaoSearch(bean);
    }

    /**
     * 伟保查询结果失败
     */
    @Override
    public void weiBaoSearchFailure(String message) {
        DialogUtils.showToast(this, message);
    }

    @BindView(R.id.wei_bao_search_iv)
    public ImageView wei_bao_search_iv;

    private void showWeiBaoSearch(WeiBaoSearchBean.DataBean bean) {
        if (bean == null) return;
        int resultStatus = bean.getResultStatus();
        // Statuses 0 and 2 share the searching icon; any status not listed leaves the current icon
        // unchanged.
        if (resultStatus == 0) {   //0:查询中
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 1) {   //1:查看
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_look_icon);
        } else if (resultStatus == -1) {   //无数据
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_no_data_icon);
        } else if (resultStatus == 2) {   //查询中
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 3) {   //点击查询
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_click_search_icon);
        }
    }

    //-------------------------------- 核查照片信息 --------------------------------------------------

    @Override
    public void showCloudInfoView(CloudDetectionInfoBean.DataBean dataBean) {
        // The title is shown first, then the mode info, and last the model data is stored and
        // bound.
        if (dataBean == null) return;
        showPhotoInfoTitle(dataBean);
        showPhotoModeInfo(dataBean);
        setBasicExpandModelData(dataBean);
    }


    @Override
    public void failureCloudInfoView(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    @Override
    public void saveCloudPhotoInfoSuccessView(String msg) {
        // The flag is set before the page changes, so any draft save triggered from now on is
        // skipped.
        isDataUpLoadStatus = true;   //已上传，草稿下线
        startEvaluationLv(msg);  //打开测评页
        //删除草稿:全局草稿，局部草稿
        new Thread(new Runnable() {
            @Override
            public void run() {
                //查询草稿
                if (TextUtils.isEmpty(uu_id)) return;
                ArrayList<HashMap<String, Object>> list = selectOneDraft(uu_id);
                if (list != null && list.size() > 0) {
                    deleteOneDraft(uu_id);
                }
                if (TextUtils.isEmpty(mReportCode)) return;
                ArrayList<HashMap<String, Object>> listPhotoDraft = queryPhotoDraft(mReportCode);
                if (listPhotoDraft != null && listPhotoDraft.size() > 0) {
                    deletePhotoDraft(mReportCode);
                }
            }
        }).start();
    }


    //提交核查表入口
    @Override
    public void upLoadForm() {
        JSONObject jsonObject = null;
        // When detectionFlag is "1", the JSON goes through the form API, and its callback reuses
        // the success path with an empty message and then shows a toast.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            if (mPhotoModelInfo == 0) {
                jsonObject = setFormData(mBasicDataBean);
            } else if (mPhotoModelInfo == 1) {
                jsonObject = setFormData(mExpendDataBean);
            }
            LogComUtil.i("upLoadForm->", jsonObject + "");
            // If mPhotoModelInfo is neither 0 nor 1, jsonObject stays null, only "null" is logged
            // and nothing is sent.
            if (jsonObject != null) {
                CommonModel.getInstance().upLoadDetectionDataApi(this, jsonObject, new InterfaceManage.CallBackUpLoadDetectionData() {
                    @Override
                    public void onCallBackUpLoadDetectionData(String msg) {
                        saveCloudPhotoInfoSuccessView("");
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "提交成功！");
                    }
                });
            }
        } else {
            if (mPhotoModelInfo == 0) {
                jsonObject = setCloudDetectionJSONObject(mBasicDataBean);
            } else if (mPhotoModelInfo == 1) {
                jsonObject = setCloudDetectionJSONObject(mExpendDataBean);
            }
            LogComUtil.i("upLoadForm->", jsonObject + "");
            if (jsonObject != null) {
                // Without the form flag, the cloud detection JSON is handed to the presenter
                // together with this activity.
                presenter.saveCloudDetectionPresenter(this, jsonObject);
            }
        }
    }

}
