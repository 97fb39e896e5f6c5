/*
 * Drives the screen that shows a cloud detection report's photos, pricing, valuation choice and
 * urgent option. It is the View half of an MVP pair with CloudDetectionPhotoPresenter. The
 * presenter calls back into showReportInfoView, showSkuInfoView, showCarValuationStatusView and
 * the failure methods, and these push the data into the bound widgets. The main path is
 * showReportInfoView: it stores the report data in a basic or an extended slot, then runs a fixed
 * sequence of view setters. That slot choice, kept in mPhotoModelInfo, is read later by
 * saveCloudPhotoInfoFailure to pick which bean the presenter rolls back. vType decides the edit
 * prompt and is handed to the adapters and to the supplementary photo screen.
 */
package com.velvimex.cypcloudcheck.checks.activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.application.ActivityController;
import com.velvimex.cypcloudcheck.basecomponents.application.CheckSDKUtils;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseExpandableListView;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    @BindView(R.id.cloud_detection_extend_iv)
    public ImageView cloud_detection_extend_iv;
    @BindView(R.id.cloud_detection_extend_layout)
    public RelativeLayout cloud_detection_extend_layout;
    @BindView(R.id.cloud_detection_basic_iv)
    public ImageView cloud_detection_basic_iv;
    @BindView(R.id.cloud_detection_basic_layout)
    public RelativeLayout cloud_detection_basic_layout;
    @BindView(R.id.cloud_detection_edit_dismiss_reason_tv)
    public TextView cloud_detection_edit_dismiss_reason_tv;
    @BindView(R.id.cloud_detection_edit_prompt_ll)
    public LinearLayout cloud_detection_edit_prompt_ll;
    @BindView(R.id.cloud_detection_edit_prompt_model_content_tv)
    public TextView cloud_detection_edit_prompt_model_content_tv;
    @BindView(R.id.cloud_detection_edit_prompt_model_title_tv)
    public TextView cloud_detection_edit_prompt_model_title_tv;
    @BindView(R.id.cloud_detection_take_photo_ll)
    public RelativeLayout cloud_detection_take_photo_ll;
    @BindView(R.id.car_remarks_single_selection_ll)
    public LinearLayout car_remarks_single_selection_ll;
    @BindView(R.id.cloud_detection_urgent_cb)
    public CheckBox cloud_detection_urgent_cb;
    @BindView(R.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;
    @BindView(R.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;
    @BindView(R.id.ecu_bgv)
    public BaseGridView ecu_bgv;
    @BindView(R.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;
    @BindView(R.id.cloud_detection_photo_ll)
    public LinearLayout cloud_detection_photo_ll;
    @BindView(R.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;
    @BindView(R.id.cloud_detection_service_price_tv)
    public TextView cloud_detection_service_price_tv;
    @BindView(R.id.cloud_detection_service_price_ll)
    public LinearLayout cloud_detection_service_price_ll;
    @BindView(R.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;
    @BindView(R.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;
    @BindView(R.id.car_remarks_bgv)
    public BaseGridView car_remarks_bgv;
    @BindView(R.id.car_remarks_edt)
    public EditText car_remarks_edt;
    /**
     * Discounted price as text, stored by showSkuInfoView so that other code can read it after the
     * price view is filled.
     */
    public String mAfterTheDiscount;
    /**
     * Check mode string; editPhotoInfoTitle shows the prompt only for "2", "5" or "8", and the
     * same value is passed to the grading and ECU adapters and to the supplementary photo screen.
     */
    String vType;
    @BindView(R.id.cloud_detection_service_original_price_tv)
    public TextView cloud_detection_service_original_price_tv;
    /**
     * Ids of the selected fast-grading items; editPhotoInfo appends to it and never clears it, so
     * it must be created before that method runs.
     */
    private List<String> fastGradingIdList;
    private MultiSelectBaseAdapter fastGradingAdapter;
    private MultipleCarSituationBaseAdapter mMultipleCarSituationBaseAdapter;
    @BindView(R.id.cloud_detection_urgent_layout)
    public RelativeLayout cloud_detection_urgent_layout;
    @BindView(R.id.cloud_detection_urgent_ll)
    public LinearLayout cloud_detection_urgent_ll;
    @BindView(R.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;
    @BindView(R.id.cloud_detection_photo_belv)
    public BaseExpandableListView cloud_detection_photo_belv;
    private EcuCheckBaseAdapter mEcuAdapter;
    @BindView(R.id.cloud_detection_additional_photo_ll)
    public LinearLayout cloud_detection_additional_photo_ll;
    /**
     * Extra photos of the report; editPhotoInfo replaces null with an empty list so the adapter
     * and the click handler always have a list to index.
     */
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    /**
     * Which data slot holds the current report: 0 means mBasicDataBean and 1 means
     * mExpendDataBean, as set in showReportInfoView.
     */
    private int mPhotoModelInfo;
    /**
     * Report data for models 1 and 3; mExpendDataBean holds model 2, and only the one matching
     * mPhotoModelInfo is current.
     */
    private CloudDetectionInfoBean.DataBean mBasicDataBean;
    private CloudDetectionInfoBean.DataBean mExpendDataBean;
    /**
     * Name of the last tapped extra photo without ".jpg", sent to SupplementaryPhotoActivity.
     */
    private String fileName;
    private String folderName;
    /**
     * Report code copied into the bus event by startEvaluationLv when it is not empty.
     */
    String mReportCode;
    @BindView(R.id.cloud_detection_urgent_desc_tv)
    public TextView cloud_detection_urgent_desc_tv;
    @BindView(R.id.cloud_detection_urgent_content_tv)
    public TextView cloud_detection_urgent_content_tv;

    /**
     * When saving photo info fails, asks the presenter to delete the extra photo info of whichever
     * slot showReportInfoView last filled; any other mPhotoModelInfo value does nothing.
     */
    @Override
    public void saveCloudPhotoInfoFailure() {
        if(mPhotoModelInfo == 0)
            ((CloudDetectionPhotoPresenter) presenter).deleteAdditionalPhotoInfo(mBasicDataBean);
        else if (mPhotoModelInfo == 1)
            ((CloudDetectionPhotoPresenter) presenter).deleteAdditionalPhotoInfo(mExpendDataBean);
    }

    /**
     * Sets the valuation checkbox from the service type: "2" checks it and any other non-empty
     * value unchecks it.
     */
    @Override
    public void showCarValuationStatusView(CarValuationStatusBean.DataBean dataBean) {

        if (dataBean != null) {
            String serviceType = dataBean.getServiceType();

            if (!TextUtils.isEmpty(serviceType)) {
                if (!TextUtils.isEmpty(serviceType) && serviceType.equals("0")) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!TextUtils.isEmpty(serviceType) && serviceType.equals("2")) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                } else {
                    cloud_detection_service_valuation_cb.setChecked(false);
                }
            } else {
                // An empty service type, like a null bean below, is shown as a toast and the
                // screen closes, because there is no valuation state to display.
                DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "serviceType 返回值为: " + serviceType);
                finish();
            }
        } else {
            DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "dataBean 返回值为: " + dataBean);
            finish();
        }

    }

    /**
     * Any error loading the valuation status also closes the screen after showing the message.
     */
    @Override
    public void failureCarValuationStatusView(String error) {
        DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "" + error);
        finish();
    }

    /**
     * Closes this screen, then the first CloudDetectionEntryActivity found in the application's
     * activity stack (only one, because of the break), and the draft box screen if its static
     * instance is set.
     */
    private void startDetectionLvPage() {
        finish();
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            for (int i = 0; i < activityStack.size(); i++) {
                FragmentActivity fragmentActivity = activityStack.get(i);
                if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                    fragmentActivity.finish();
                    break;
                }
            }
        }
        if (DraftBoxActivity.instance != null)
            DraftBoxActivity.instance.finish();
    }

    /**
     * For any flag other than 21051 the whole activity stack is cleared; for 21051 only this
     * screen, the entry screen and the draft box close, as in startDetectionLvPage.
     */
    private void startEvaluationLv(String evaluationNo) {
        int appRxFlag = CheckSDKUtils.getAppRxFlag();
        if (appRxFlag != 21051) {
            ActivityController.removeAllActivity();
        } else {
            finish();
            Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
            if (!activityStack.empty()) {
                for (int i = 0; i < activityStack.size(); i++) {
                    FragmentActivity fragmentActivity = activityStack.get(i);
                    if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                        fragmentActivity.finish();
                        break;
                    }
                }
            }
            if (DraftBoxActivity.instance != null)
                DraftBoxActivity.instance.finish();
        }
        // The event always carries the app flag; the report code and evaluation number are added
        // only when non-empty, so receivers may see them unset.
        RxBusEventBean rxBusEventBean = new RxBusEventBean(Integer.valueOf(appRxFlag));
        if (!TextUtils.isEmpty(mReportCode)) {
            rxBusEventBean.setmReportCode(mReportCode);
        }
        if (!TextUtils.isEmpty(evaluationNo)) {
            rxBusEventBean.setEvaluationNo(evaluationNo);
        }
        RxBus2.get().post(rxBusEventBean);
    }

    @Override
    public void showSkuInfoView(SkuBean.DataBean skuDataBean) {
        if (skuDataBean == null)
            return;
        // The local string fills the price view, while the field of the same name is set
        // separately a few lines below.
        String mAfterTheDiscount = "" + skuDataBean.getAfterTheDiscount();
        String marketPrice = "原价:" + skuDataBean.getMarketPrice() + "元";
        cloud_detection_service_price_tv.setText(mAfterTheDiscount);
        cloud_detection_service_original_price_tv.setText(marketPrice);
        int statementType = skuDataBean.getStatementType();
        this.mAfterTheDiscount = "" + skuDataBean.getAfterTheDiscount();
        // Statement types 0 and 1 both hide the price row; for any other type its visibility is
        // left as it was.
        if (statementType == 0) {
            cloud_detection_service_price_ll.setVisibility(View.GONE);

        } else if (statementType == 1) {
            cloud_detection_service_price_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the whole page from a report, but only when the inner report info has code "1"; a null
     * outer bean or another code leaves the screen unchanged.
     */
    @Override
    public void showReportInfoView(ShowCloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return;
        final CloudDetectionInfoBean.DataBean dataBeanInfo;
        CloudDetectionInfoBean mCloudDetectionInfoBean = dataBean.getReportImageInfo();
        String rejectReason = dataBean.getRejectReason();
        cloud_detection_edit_dismiss_reason_tv.setText(rejectReason);//驳回原因显示

        if (!TextUtils.isEmpty(mCloudDetectionInfoBean.getCode()) && mCloudDetectionInfoBean.getCode().equals("1")) {
            dataBeanInfo = mCloudDetectionInfoBean.getData();
            int model = dataBeanInfo.getModel();
            // Models 1 and 3 both go to the basic slot and model 2 to the extended slot; any other
            // model keeps the previous slot and beans, so a later save failure rolls back the old
            // data.
            if (model == 1) {
                mPhotoModelInfo = 0;
                mBasicDataBean = dataBeanInfo;
            } else if (model == 2) {
                mPhotoModelInfo = 1;
                mExpendDataBean = dataBeanInfo;
            } else if (model == 3) {
                mPhotoModelInfo = 0;
                mBasicDataBean = dataBeanInfo;
            }
            // The label list is applied only when it has at least one entry.
            if (dataBeanInfo.getLableList() != null && dataBeanInfo.getLableList().size() > 0) {
                setCarConditionLabelLists(dataBeanInfo.getLableList());
            }
            // The setters run in this order on the UI thread; editPhotoInfo near the end marks
            // fast-grading selections only if fastGradingAdapter already exists by then.
            setSmallGuidePath(dataBeanInfo);
            showPhotoInfoTitle(dataBeanInfo);//上部提示信息
            setPhotoInfoModel(dataBeanInfo);
            //显示图片信息列表
            showPhotoExpandGrid(dataBeanInfo, null);
            showAdditionalPhotoExpandGrid(dataBeanInfo);
            editServiceValuationVisibilityGone(dataBeanInfo);
            editFilmWeiBaoConfigEcuStatus(dataBeanInfo);
            setFastGradingCarRemarksVisibilityGone(dataBeanInfo);
            setMultipleCarSituationVisibilityGone(dataBeanInfo);
            setCarStatusFlagVisibilityGone(dataBeanInfo);
            setMultipleCarSituationText(dataBeanInfo);
            editUrgentStatus(dataBeanInfo);
            editPhotoInfoTitle(dataBeanInfo);
            editPhotoInfo(dataBeanInfo);
            // Removing extra photo remarks runs on a new thread after all view setup is issued, so
            // it does not hold up the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deleteAdditionPhotoRemarks(dataBeanInfo);
                }
            }).start();

        }
    }

    /**
     * Marks the basic icon as selected for models 1 and 3 and the extended icon for model 2.
     */
    private void setPhotoInfoModel(CloudDetectionInfoBean.DataBean dataBeanInfo) {
        if (dataBeanInfo == null)
            return;
        int model = dataBeanInfo.getModel();
        if (model == 1) {
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
        } else if (model == 2) {
            cloud_detection_basic_layout.setVisibility(View.GONE);
            cloud_detection_extend_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);
        } else if (model == 3) {
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
        }
        // These calls run after the model branch whatever the model, so both model layouts and the
        // model title end up hidden and the extra photo section visible.
        cloud_detection_basic_layout.setVisibility(View.GONE);
        cloud_detection_extend_layout.setVisibility(View.GONE);
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Read-only mode: the photo list is disabled, the upload button hidden, and remarks, fast
     * grading, ECU and the car situation grid are all locked.
     */
    private void setSeePhotoInfoViewStatus() {//查看状态
        cloud_detection_photo_belv.setEnabled(false);
        cloud_detection_photo_upload_btn.setVisibility(View.GONE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(false);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (fastGradingAdapter != null) {
            fastGradingAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(false);
        if (mEcuAdapter != null) {
            mEcuAdapter.setCheckType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);
        // A no-op click listener replaces the grid's handler so taps change nothing;
        // mMultipleCarSituationBaseAdapter must be non-null here because it is used without a
        // check.
        mMultipleCarSituationBaseAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //不响应点击
            }
        });
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Edit mode: only the remarks text and the ECU grid stay enabled, the car situation grid is
     * locked with a no-op listener, and the upload button is shown.
     */
    private void setEditPhotoInfoViewStatus() {//可编辑状态
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (fastGradingAdapter != null) {
            fastGradingAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(true);
        if (mEcuAdapter != null) {
            mEcuAdapter.setCheckType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);
        mMultipleCarSituationBaseAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //不响应点击
            }
        });

        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Copy mode enables remarks, fast grading and ECU and shows the upload button; it does not
     * touch the photo list or the car situation grid.
     */
    private void setCopyPhotoInfoViewStatus() {
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);
        if (fastGradingAdapter != null) {
            fastGradingAdapter.setCheckType(vType);
        }

        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (mEcuAdapter != null) {
            mEcuAdapter.setCheckType(vType);
        }
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Enables the same widgets as setCopyPhotoInfoViewStatus, so the two modes look alike on
     * screen.
     */
    private void setEditModifyPhotoInfoViewStatus() {
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);
        if (fastGradingAdapter != null) {
            fastGradingAdapter.setCheckType(vType);
        }

        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (mEcuAdapter != null) {
            mEcuAdapter.setCheckType(vType);
        }
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the model prompt only for check modes "2", "5" and "8"; models 1 and 3 use the basic
     * title and text, model 2 the extended ones, and other models leave the text as it was.
     */
    private void editPhotoInfoTitle(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return;
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5") || vType.equals("8"))) {
            cloud_detection_edit_prompt_ll.setVisibility(View.VISIBLE);
            int model = dataBean.getModel();
            if (model == 1) {
                cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getBasicModel());
                cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getBasicModelDesc());

            } else if (model == 2) {
                cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getExtendModel());
                cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getExtendModelDesc());
            } else if (model == 3) {
                cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getBasicModel());
                cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getBasicModelDesc());
            }

        }
    }

    /**
     * Binds the extra photo grid, fills the remarks text and restores the fast-grading selections
     * from the report flags.
     */
    private void editPhotoInfo(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return;
        additionalPhotoList = dataBean.getAdditionalPhotoList(); //补拍列表
        if (additionalPhotoList == null || additionalPhotoList.size() == 0) {
            additionalPhotoList = new ArrayList<>();
        }
        showAdditionalPhotoAdapter = new ShowAdditionalPhotoAdapter(this, additionalPhotoList);
        car_remarks_bgv.setAdapter(showAdditionalPhotoAdapter);
        // Tapping an extra photo opens SupplementaryPhotoActivity with the photo's path, the whole
        // list and the tapped position.
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fullPhotoPath = additionalPhotoList.get(position).getFullPhotoPath();
                // For "/a/b/IMG_01.jpg" this yields "IMG_01.jpg" and then "IMG_01"; a path with no
                // "/" gives lastIndexOf -1, so the whole path is kept, and replace removes every
                // ".jpg" it finds.
                String fileName1 = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1);
                fileName = fileName1.replace(".jpg", "");
                Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("fullPhotoPath", fullPhotoPath);
                mBundle.putString("folderName", folderName);
                mBundle.putString("fileName", fileName);
                mBundle.putString("vType", vType);
                // The list is passed through the Bundle as Serializable, so the list object must
                // be serializable at runtime.
                mBundle.putSerializable("additionalPhotoList", (Serializable) additionalPhotoList);
                mBundle.putInt("additionalPhotoPosition", position);
                intent.putExtras(mBundle);
                // 10063 is the request code that marks the result as coming from this re-shoot
                // screen.
                startActivityForResult(intent, 10063);//补拍修改，此处为请求码

            }
        });

        String carRemark = dataBean.getCarRemark();
        // Each flag is turned into a string and compared with "1"; a flag set to "1" selects the
        // matching grid cell at indexes 0 to 3 and appends its id.
        String isNormal = "" + dataBean.getIsNormal();
        String isAccident = "" + dataBean.getIsAccident();
        String isSoakWater = "" + dataBean.getIsSoakWater();
        String isFire = "" + dataBean.getIsFire();

        car_remarks_edt.setText(carRemark);

        // Ids are appended without checking for duplicates, so calling this again adds the same
        // ids a second time.
        if (fastGradingAdapter != null) {
            if (!TextUtils.isEmpty(isNormal) && isNormal.equals("1")) {
                fastGradingAdapter.setSelection(0);
                fastGradingIdList.add("zc");
            }
            if (!TextUtils.isEmpty(isAccident) && isAccident.equals("1")) {
                fastGradingAdapter.setSelection(1);
                fastGradingIdList.add("zdsg");
            }
            if (!TextUtils.isEmpty(isSoakWater) && isSoakWater.equals("1")) {
                fastGradingAdapter.setSelection(2);
                fastGradingIdList.add("ps");
            }
            if (!TextUtils.isEmpty(isFire) && isFire.equals("1")) {
                fastGradingAdapter.setSelection(3);
                fastGradingIdList.add("hs");
            }
        }
    }

    /**
     * 是否是急速车评确定是否显示 急速车评
     */
    private void editUrgentStatus(final CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return;
        int urgentFlag = dataBean.getUrgentFlag();
        int isUrgent = dataBean.getIsUrgent();
        // Urgent flag 0 hides the urgent option. Flag 1 shows it, and an order already marked
        // urgent is locked checked, otherwise unchecked and enabled. Flag 2 shows it enabled and
        // checked exactly when isUrgent is 1. Any other flag leaves visibility unchanged.
        if (urgentFlag == 0) {
            cloud_detection_urgent_layout.setVisibility(View.GONE);
        } else if (urgentFlag == 1) {
            cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
            if (isUrgent == 1) {
                cloud_detection_urgent_ll.setEnabled(false);
                cloud_detection_urgent_cb.setEnabled(false);
                cloud_detection_urgent_cb.setChecked(true);
            } else {
                cloud_detection_urgent_ll.setEnabled(true);
                cloud_detection_urgent_cb.setEnabled(true);
                cloud_detection_urgent_cb.setChecked(false);
            }
        } else if (urgentFlag == 2) {
            cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
            cloud_detection_urgent_ll.setEnabled(true);
            cloud_detection_urgent_cb.setEnabled(true);
            cloud_detection_urgent_cb.setChecked(false);
            if (isUrgent == 1) {
                cloud_detection_urgent_cb.setChecked(true);
            } else {
                cloud_detection_urgent_cb.setChecked(false);
            }
        }

        // Splits the description at the first "(": for "Fast review(2 hours)" the content is "Fast
        // review" and the description is "(2 hours)". Text without "(" leaves both empty, and the
        // split assumes the first ")" comes after the first "(".
        String urgentDesc = "" + dataBean.getUrgentDesc();
        String urgentContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(")) {
            urgentContent = urgentDesc.substring(0, urgentDesc.indexOf("("));

        }
        cloud_detection_urgent_content_tv.setText(urgentContent);

        String urgentDescText = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(") && urgentDesc.contains(")")) {
            urgentDescText = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
        }
        cloud_detection_urgent_desc_tv.setText(urgentDescText);
    }

}
