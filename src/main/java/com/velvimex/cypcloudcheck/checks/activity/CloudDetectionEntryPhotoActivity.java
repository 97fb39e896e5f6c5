/*
 * Drives a vehicle report screen where the user fills in checkbox-driven sections, takes or picks
 * photos and saves a draft or works on a report fetched from the server. onCreate builds the
 * shared helpers, prepares the grids, label area and remark photo names, then
 * setCloudDetectionInfo picks a screen mode from vType and either loads a local draft for
 * mReportCode or asks the presenter for report and valuation data. Photos come in through a popup
 * whose click listener starts a camera activity or the gallery with separate request codes,
 * recording the target file name in the fileName field first. The presenter receives this activity
 * as its view, so server results return through the CloudDetectionPhotoContract.View methods.
 */
package com.velvimex.cypcloudcheck.checks.activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseExpandableListView;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.CommonData;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.velvimex.cypcloudcheck.checks.utils.Utils;
import com.velvimex.cypcloudcheck.checks.view.CloudScrollView;
import java.util.List;

/**
 * Plugs into CypMvpBaseActivity by supplying the layout id, the presenter and toolbar setup, and
 * implements the contract view so the presenter can hand results back to this screen.
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {

    private final String TAG = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    //常量设置
    private final static int CLOUD_PHOTO_MODEL_INFO = 404;
    private final static int CLOUD_PHOTO_PHOTO_INFO = 405;
    private final static int CLOUD_PHOTO_SET_IMAGE = 407;
    private final static int CLOUD_PHOTO_EXCEPTION_SAVE = 406;

    /**
     * Values for mPhotoModelInfo: 0 is the basic photo mode, 1 the extended one; the screen starts
     * in basic mode.
     */
    private final int CLOUD_PHOTO_MODEL_BASIC = 0;//基础模式
    private final int CLOUD_PHOTO_MODEL_EXPEND = 1;//扩展模式
    private int mPhotoModelInfo = CLOUD_PHOTO_MODEL_BASIC;

    //变量获取
    String vType;
    String uu_id;
    String detectionFlag;
    public String dataSourceType;
    String vin_code;

    //变量设置
    String drivingLicenseImagePath;
    /**
     * Report key used to load a draft and as the argument of the presenter requests;
     * requestInitApi and weiBaoSearchApi do nothing when it is null or empty.
     */
    String mReportCode;
    public String mAfterTheDiscount;//打完折之后的结果

    //参数
    private CYPDBHelper dbHelper;//数据库
    /**
     * Table names kept alongside dbHelper for driving licence data, its photos and remarks.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";
    private final String remarksInfoTable = "tb_remarksInfo";

    //成员变量
    private CommonModel mCommonModel;
    private MediaView mMediaView;
    private DataUtil mDataUtil;
    private CloudHandler mCloudHandler;
    /**
     * Stays null until registerHomeKeyReceiver runs during initCloudDetection.
     */
    private HomeReceiver mHomeKeyReceiver = null;

    private boolean isEcuRegister = false;
    private boolean isRealTimeReturn = false;
    private boolean isShowPhotoModeInfo = false;
    private long lastClickTime;
    private boolean isDataUpLoadStatus = false;//保存草稿点击状态
    private int residualUrgentTimes = 0;//次数
    //拍照上传
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Refreshed from getFolderName() before each camera or gallery launch, so the result handling
     * can name the new picture.
     */
    private String fileName;
    private String folderName;
    private SelectPicPopupWindow menuWindow;

    //照片数据
    private CloudDetectionInfoBean.DataBean mBasicDataBean;
    private CloudDetectionInfoBean.DataBean mExpendDataBean;
    private List<List<String>> mBasicModelPhotoInfoList;
    private List<List<String>> mExpendModePhotoInfoList;
    private CloudDetectionPhotoExpandableListAdapter expandAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter mCloudDetectionAdditionalPhotoExpandableListAdapter;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private ValuationAddPhotoAdapter addPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;

    @BindView(R2.id.cloud_detection_entry_sv)
    public CloudScrollView cloud_detection_entry_sv;

    //基本信息模块
    @BindView(R2.id.wei_bao_search_iv)
    public ImageView wei_bao_search_iv;
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;

    @BindView(R2.id.car_condition_label_layout)
    public LinearLayout car_condition_label_layout;
    @BindView(R2.id.car_condition_label_ll)
    public LinearLayout car_condition_label_ll;
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;

    //备注驾驶证模块
    @BindView(R2.id.cloud_detection_car_remarks_ll)
    public LinearLayout cloud_detection_car_remarks_ll;
    @BindView(R2.id.car_remarks_cb)
    public CheckBox car_remarks_cb;
    @BindView(R2.id.car_remarks_content_ll)
    public LinearLayout car_remarks_content_ll;
    @BindView(R2.id.car_remarks_single_selection_ll)
    public LinearLayout car_remarks_single_selection_ll;
    @BindView(R2.id.car_remarks_bgv)
    public BaseGridView car_remarks_bgv;
    @BindView(R2.id.car_remarks_edt)
    public EditText car_remarks_edt;

    //快速评级状况复选
    @BindView(R2.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;
    @BindView(R2.id.fast_grading_cb)
    public CheckBox fast_grading_cb;
    @BindView(R2.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;
    private MultiSelectBaseAdapter fastGradingAdapter;
    private List<String> fastGradingIdList;//云检ID

    //ECU检测状况复选
    @BindView(R2.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;
    @BindView(R2.id.ecu_cb)
    public CheckBox ecu_cb;
    @BindView(R2.id.ecu_bgv)
    public BaseGridView ecu_bgv;
    private EcuCheckBaseAdapter mEcuAdapter;
    private String mEcuId;

    //多车型车况复选
    @BindView(R2.id.multiple_car_situation_parent_ll)
    public LinearLayout multiple_car_situation_parent_ll;
    @BindView(R2.id.multiple_car_situation_cb)
    public CheckBox multiple_car_situation_cb;
    @BindView(R2.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;
    private MultipleCarSituationBaseAdapter mMultipleCarSituationBaseAdapter;
    private String mMultipleCarSituationId;

    //拍照上传模块
    @BindView(R2.id.cloud_detection_father_ll)
    public LinearLayout cloud_detection_father_ll;
    @BindView(R2.id.cloud_detection_config_choice_cb)
    public CheckBox cloud_detection_config_choice_cb;
    @BindView(R2.id.cloud_detection_config_choice_ll)
    public LinearLayout cloud_detection_config_choice_ll;

    @BindView(R2.id.cloud_detection_film_cb)
    public CheckBox cloud_detection_film_cb;
    @BindView(R2.id.cloud_detection_film_ll)
    public LinearLayout cloud_detection_film_ll;//贴膜

    //编辑提示
    @BindView(R2.id.cloud_detection_edit_prompt_ll)
    public LinearLayout cloud_detection_edit_prompt_ll;
    @BindView(R2.id.cloud_detection_edit_dismiss_reason_tv)
    public TextView cloud_detection_edit_dismiss_reason_tv;
    @BindView(R2.id.cloud_detection_edit_prompt_model_title_tv)
    public TextView cloud_detection_edit_prompt_model_title_tv;
    @BindView(R2.id.cloud_detection_edit_prompt_model_content_tv)
    public TextView cloud_detection_edit_prompt_model_content_tv;

    @BindView(R2.id.cloud_detection_basic_cb)
    public CheckBox cloud_detection_basic_cb;
    @BindView(R2.id.cloud_detection_basic_layout)
    public RelativeLayout cloud_detection_basic_layout;
    @BindView(R2.id.cloud_detection_basic_iv)
    public ImageView cloud_detection_basic_iv;
    @BindView(R2.id.cloud_detection_basic_up_tv)
    public TextView cloud_detection_basic_up_tv;
    @BindView(R2.id.cloud_detection_basic_down_tv)
    public TextView cloud_detection_basic_down_tv;

    @BindView(R2.id.cloud_detection_extend_cb)
    public CheckBox cloud_detection_extend_cb;
    @BindView(R2.id.cloud_detection_extend_layout)
    public RelativeLayout cloud_detection_extend_layout;
    @BindView(R2.id.cloud_detection_extend_iv)
    public ImageView cloud_detection_extend_iv;
    @BindView(R2.id.cloud_detection_extend_up_tv)
    public TextView cloud_detection_extend_up_tv;
    @BindView(R2.id.cloud_detection_extend_down_tv)
    public TextView cloud_detection_extend_down_tv;

    @BindView(R2.id.cloud_detection_take_photo_ll)
    public RelativeLayout cloud_detection_take_photo_ll;
    @BindView(R2.id.cloud_detection_photo_ll)
    public LinearLayout cloud_detection_photo_ll;
    @BindView(R2.id.cloud_detection_photo_belv)
    public BaseExpandableListView cloud_detection_photo_belv;
    @BindView(R2.id.cloud_detection_additional_photo_ll)
    public LinearLayout cloud_detection_additional_photo_ll;
    @BindView(R2.id.cloud_detection_additional_photo_belv)
    public BaseExpandableListView cloud_detection_additional_photo_belv;

    @BindView(R2.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;

    //估值模块
    @BindView(R2.id.cloud_detection_service_ll)
    public LinearLayout cloud_detection_service_ll;
    @BindView(R2.id.cloud_detection_service_valuation_ll)
    public LinearLayout cloud_detection_service_valuation_ll;
    @BindView(R2.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;
    @BindView(R2.id.cloud_detection_service_price_ll)
    public LinearLayout cloud_detection_service_price_ll;
    @BindView(R2.id.cloud_detection_service_price_tv)
    public TextView cloud_detection_service_price_tv;
    @BindView(R2.id.cloud_detection_service_original_price_tv)
    public TextView cloud_detection_service_original_price_tv;

    //车险预估服务价格模块
    @BindView(R2.id.cloud_detection_service_insured_cb)
    public CheckBox cloud_detection_service_insured_cb;

    //加急服务模块
    @BindView(R2.id.cloud_detection_urgent_layout)
    public RelativeLayout cloud_detection_urgent_layout;
    @BindView(R2.id.cloud_detection_urgent_cb)
    public CheckBox cloud_detection_urgent_cb;
    @BindView(R2.id.cloud_detection_urgent_iv)
    public ImageView cloud_detection_urgent_iv;
    @BindView(R2.id.cloud_detection_urgent_ll)
    public LinearLayout cloud_detection_urgent_ll;
    @BindView(R2.id.cloud_detection_urgent_content_tv)
    public TextView cloud_detection_urgent_content_tv;
    @BindView(R2.id.cloud_detection_urgent_desc_tv)
    public TextView cloud_detection_urgent_desc_tv;

    //车况信息模块
    @BindView(R2.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;
    @BindView(R2.id.cloud_detection_model_title_tv)
    public TextView cloud_detection_model_title_tv;
    @BindView(R2.id.cloud_detection_model_desc_ll)
    public LinearLayout cloud_detection_model_desc_ll;

    /**
     * Handles both buttons of the SelectPicPopupWindow; it dismisses menuWindow first, so
     * menuWindow must already be assigned when the popup is shown. The two request codes, 10063
     * for the camera activity and 10062 for the gallery, let the result handling tell the two
     * sources apart.
     */
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            if (v.getId() == R.id.btn_take_photo) {
                //相机
                if (PermissionUtils.isCameraCanUse()) {
                    // Only fileName is refreshed here; folderName is passed to the camera activity
                    // with whatever value the field holds at this moment.
                    fileName = getFolderName();
                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("folderName", folderName);
                    bundle.putString("fileName", fileName);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10063);
                } else {
                    // When the camera check fails nothing is launched; the toast asks the user to
                    // enable the camera permission in settings.
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (v.getId() == R.id.btn_pick_photo) {
                //相册
                fileName = getFolderName();
                // The gallery branch has no permission check and hands the launch to the MediaView
                // singleton with request code 10062.
                mMediaView.selectPhoto(CloudDetectionEntryPhotoActivity.this, 10062);
            }
        }
    };


    /**
     * Layout inflated for this screen by the base activity.
     */
    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cloud_detection_entry_photo;
    }

    @Override
    public CloudDetectionPhotoPresenter initPresenter() {
        return new CloudDetectionPhotoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initCloudDetection creates the singletons, database helper and
        // handler and registers the bus and receiver before any section is set up, the grids and
        // car condition label are prepared before setCloudDetectionInfo switches modes and fires
        // requests, and listeners are attached last.
        super.onCreate(savedInstanceState);
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onCreate()");
        initCloudDetection();//初始化数据
        initFastGradingGrid();//快速评级状况复选GridView选择框初始化
        initMultipleCarSituationGrid();//多车型车况复选GridView选择框初始化
        initCarConditionLabel();//初始化车况标签
        initRemarksPhotoName();
        setCloudDetectionInfo();//获取上游数据，用来设置界面显示状态
        setListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new orientation; the layout is left unchanged on rotation.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> " + "onConfigurationChanged -> landscape");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> " + "onConfigurationChanged -> portrait");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> " + "onRestart()");

        // CommonData.isHomeKey is a shared static flag; on restart it only produces a log line and
        // changes no state.
        if (CommonData.isHomeKey) {
            Log.i(TAG, "->isHomeKey");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> " + "onResume()");
        // Both checks only log the requested orientation; resuming reloads nothing.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> " + "cloud_portrait");
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> " + "cloud_landscape");
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // A fast double tap is ignored so the screen is not finished twice.
        if (DisplayUtil.isFastDoubleClick()) return;
        finish();
    }

    @Override
    protected void onClickToolbarRightText() {
        // Writes a marker to the check log file, then saves the draft with true, guarded against
        // double taps like the back button.
        if (DisplayUtil.isFastDoubleClick()) return;
        CheckFilePutUtils.writeFile("cloud_detection_keep_one");
        saveOrUpdateDraft(true);
    }

    @Override
    protected void init() {
        // The right toolbar text is the save draft action; server-backed modes in
        // setCloudDetectionInfo hide it again with setRightViewStatus(false).
        setToobarRightText(getResources().getString(R.string.check_save_draft));
        setToolBarTitle(getResources().getString(R.string.check_perfect_car_info));
        setLayoutMarginTop(cloud_detection_father_ll);
    }

    private void initCloudDetection() {
        // Injects routing values into this activity, checks the SD card, registers this activity
        // on RxBus2 and a home-key receiver on the application context.
        ARouter.getInstance().inject(this);
        Utils.checkSDCardStatus(this);
        RxBus2.get().register(this);
        registerHomeKeyReceiver(getApplicationContext());
        mDataUtil = DataUtil.getInstance();
        mCommonModel = CommonModel.getInstance();
        mMediaView = MediaView.getInstance();
        // The database helper is created only once; a helper that already exists is kept.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this);
        }
        // The handler is constructed with this activity.
        mCloudHandler = new CloudHandler(this);

    }

    private void setCloudDetectionInfo() {

        Log.i("cloudCheck", " -> " + "vType: " + vType);
        Log.i("cloudCheck", " -> " + "uu_id: " + uu_id);
        Log.i("cloudCheck", " -> " + "reportCode: " + mReportCode);
        // Logs the step to the check file as "cloud_detection_next_step$" followed by the report
        // code, so a null code is written as "null".
        CheckFilePutUtils.writeFile("cloud_detection_next_step$" + mReportCode);
        // 获取当前驳回到云检的标识
        int mGlobalRejectOrClose = DataUtil.getGlobalRejectOrClose();
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            if (mGlobalRejectOrClose == 20951) {
                vType = "5";
            }
        }
        // A null vType is treated as "" and falls to default. Modes "2", "7" and "8" open editable
        // views, "3" and "5" view-only ones, and all five fetch report and valuation data; "4",
        // "6" and default clear the global evaluation number and show the local draft for
        // mReportCode. Example: vType null → default → draft shown, then remark photos
        // initialised.
        switch (vType == null ? "" : vType) {
            case "2":
                setRightViewStatus(false);//关闭保存草稿展示
                setEditPhotoInfoViewStatus();//显示照片信息 可编辑
                requestReportInfoApi();
                requestCarValuationStatusApi();
                break;
            case "3":
                setRightViewStatus(false);//关闭保存草稿展示
                setSeePhotoInfoViewStatus();//显示照片信息 可查看
                requestReportInfoApi();
                requestCarValuationStatusApi();
                break;
            case "4":
                DataUtil.setGlobalEvaluationNo("");
                // Copy modes first check the draft flag for uu_id; "6" differs from "4" only in
                // skipping initRemarksPhoto.
                queryCopyReportSaveDraftFlag(uu_id);
                showPhotoDraft(mReportCode);
                initRemarksPhoto();
                break;
            case "5":
                setRightViewStatus(false);//关闭保存草稿展示
                setSeePhotoInfoViewStatus();//显示照片信息 可查看
                requestReportInfoApi();
                requestCarValuationStatusApi();
                // Mode "5" is the only one that shows the upload button here, relabelled "关闭".
                cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
                cloud_detection_photo_upload_btn.setText("关闭");
                break;
            case "6":
                DataUtil.setGlobalEvaluationNo("");
                queryCopyReportSaveDraftFlag(uu_id);
                showPhotoDraft(mReportCode);
                break;
            case "7":
                // Mode "7" rewrites the field to "2" and sets isRealTimeReturn, then runs the same
                // steps as "2"; code reading vType later sees "2".
                vType = "2";
                isRealTimeReturn = true;
                setRightViewStatus(false);//关闭保存草稿展示
                setEditPhotoInfoViewStatus();
                requestReportInfoApi();
                requestCarValuationStatusApi();
                break;
            case "8":
                setRightViewStatus(false);//关闭保存草稿展示
                // Mode "8" uses the modify view state but the same two requests as the other
                // server-backed modes.
                setEditModifyPhotoInfoViewStatus();
                requestReportInfoApi();
                requestCarValuationStatusApi();
                break;
            default:
                DataUtil.setGlobalEvaluationNo("");
                showPhotoDraft(mReportCode);
                initRemarksPhoto();
                break;
        }
        // Runs for every mode after the switch, including draft modes.
        weiBaoSearchApi(mReportCode);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so no request is sent without a report code.
     */
    private void requestInitApi(String mReportCode) {
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        presenter.initCloudInfoPresenter(this, mReportCode);
    }

    /**
     * Same guard as requestInitApi; the presenter receives this activity and the report code.
     */
    private void weiBaoSearchApi(String mReportCode) {
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        presenter.getWeiBaoSearchPresenter(this, mReportCode);
    }

}
