package com.velvimex.socialdetection.checks.activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.utils.AppManager;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import com.lanvitor.app.yizhihuan.R;
import java.util.List;

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {
    public NBSTraceUnit _nbs_trace;
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private List<String> selectedTags;

    private CYPDBHelper dbHelper;
    private MediaView mediaView;
    private CloudDetectionInfoBean.DataBean basicDataBean;
    private CloudDetectionInfoBean.DataBean expendDataBean;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    private MultiSelectBaseAdapter multiSelectAdapter;

    private EcuCheckBaseAdapter ecuAdapter;
    private DataUtil dataUtil;
    private WeiBaoSearchBean.DataBean weiBaoSearchData;
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;

    private String fileName, folderName;

    private final int basicModelType = 0;
    private SelectPicPopupWindow picPopupWindow;
    private ValuationAddPhotoAdapter valuationAddPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private CommonModel commonModel;
    private String selectedCarSituationId;

    private String selectedEcuId;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private final int requestCode = 1;
    private int photoMode = 0;
    private long lastClickTime;

    public String dataSourceType;
    @BindView(R.layout.check_dialog_select_car_source)
    public LinearLayout car_condition_label_layout;
    @BindView(R.layout.check_dialog_select_car_source_lable)
    public LinearLayout car_condition_label_ll;
    @BindView(R.layout.common_gray_header)
    public BaseGridView car_remarks_bgv;
    @BindView(com.velvimex.socialdetection.R.layout.common_head_no_phone)
    public CheckBox car_remarks_cb;
    @BindView(com.velvimex.socialdetection.R.layout.common_loading)
    public LinearLayout car_remarks_content_ll;
    @BindView(R.layout.common_mycyp_header)
    public EditText car_remarks_edt;
    @BindView(com.lanvitor.android.h5.R.layout.config_dialog_option_picker)
    public LinearLayout car_remarks_single_selection_ll;
    @BindView(R.layout.include_camera_bottom_tool)
    public BaseExpandableListView cloud_detection_additional_photo_belv;
    @BindView(R.layout.include_camera_hint)
    public LinearLayout cloud_detection_additional_photo_ll;
    @BindView(com.lanvitor.android.h5.R.layout.item_adapter_config)
    public CheckBox cloud_detection_basic_cb;
    @BindView(R.layout.item_brand_confirm_brands)
    public TextView cloud_detection_basic_down_tv;
    @BindView(R.layout.item_brand_confirm_configs)
    public ImageView cloud_detection_basic_iv;
    @BindView(R.layout.item_camera_plugin)
    public RelativeLayout cloud_detection_basic_layout;
    @BindView(com.velvimex.socialdetection.R.layout.item_car_list)
    public TextView cloud_detection_basic_up_tv;
    @BindView(com.lanvitor.takephoto.R.layout.item_eg_car)
    public LinearLayout cloud_detection_car_remarks_ll;
    @BindView(com.lanvitor.android.h5.R.layout.item_host_content)
    public CheckBox cloud_detection_config_choice_cb;
    @BindView(com.lanvitor.android.h5.R.layout.item_host_header)
    public LinearLayout cloud_detection_config_choice_ll;
    @BindView(R.layout.item_hs_brand_select)
    public LinearLayout cloud_detection_edit_dismiss_reason_ll;
    @BindView(R.layout.item_image_bucket)
    public TextView cloud_detection_edit_dismiss_reason_tv;
    @BindView(R.layout.item_image_grid)
    public LinearLayout cloud_detection_edit_prompt_ll;
    @BindView(com.lanvitor.android.h5.R.layout.item_imagepreview)
    public TextView cloud_detection_edit_prompt_model_content_tv;
    @BindView(R.layout.item_main_type)
    public TextView cloud_detection_edit_prompt_model_title_tv;
    @BindView(R.layout.item_month)
    public CloudScrollView cloud_detection_entry_sv;
    @BindView(R.layout.item_rv_grid)
    public CheckBox cloud_detection_extend_cb;
    @BindView(R.layout.item_setting)
    public TextView cloud_detection_extend_down_tv;
    @BindView(R.layout.item_shop)
    public ImageView cloud_detection_extend_iv;
    @BindView(R.layout.item_tools_plugin)
    public RelativeLayout cloud_detection_extend_layout;
    @BindView(R.layout.jarvis_webview_activity_layout)
    public TextView cloud_detection_extend_up_tv;
    @BindView(R.layout.jarvis_webview_bottomsheet_more)
    public LinearLayout cloud_detection_father_ll;
    @BindView(R.layout.jarvis_webview_dialog_loading)
    public CheckBox cloud_detection_film_cb;
    @BindView(R.layout.jarvis_webview_fragment)
    public LinearLayout cloud_detection_film_ll;
    @BindView(R.layout.jarvis_webview_navigation_select_item)
    public LinearLayout cloud_detection_model_desc_ll;
    @BindView(R.layout.jarvis_webview_navigation_select_view)
    public RelativeLayout cloud_detection_model_title_layout;
    @BindView(R.layout.jarvis_webview_refresh_head)
    public TextView cloud_detection_model_title_tv;
    @BindView(com.lanvitor.android.h5.R.layout.jc_dialog_brightness)
    public TextView cloud_detection_panorama_reject_reason_tv;
    @BindView(com.lanvitor.android.h5.R.layout.jc_layout_standard)
    public BaseExpandableListView cloud_detection_photo_belv;
    @BindView(cn.jpush.client.android.R.layout.jpush_webview_layout)
    public LinearLayout cloud_detection_photo_ll;
    @BindView(R.layout.layout_dialog)
    public Button cloud_detection_photo_upload_btn;
    @BindView(R.layout.layout_edit_activity)
    public CheckBox cloud_detection_service_insured_cb;
    @BindView(R.layout.layout_screen_handler)
    public LinearLayout cloud_detection_service_ll;
    @BindView(R.layout.layout_setting_activity)
    public TextView cloud_detection_service_original_price_tv;
    @BindView(R.layout.layout_tower)
    public LinearLayout cloud_detection_service_price_ll;
    @BindView(com.velvimex.socialdetection.R.layout.layout_viewpager)
    public TextView cloud_detection_service_price_tv;
    @BindView(R.layout.lib_copy_dialog_multipic_dialog)
    public CheckBox cloud_detection_service_valuation_cb;
    @BindView(R.layout.lib_scanguy_act_result)
    public LinearLayout cloud_detection_service_valuation_ll;
    @BindView(R.layout.lib_scanguy_vin_confirm_activity)
    public RelativeLayout cloud_detection_take_photo_ll;
    @BindView(R.layout.lib_scanguy_vin_frag_capture)
    public CheckBox cloud_detection_urgent_cb;
    @BindView(R.layout.lib_scanguy_vin_scan_activity)
    public TextView cloud_detection_urgent_content_tv;
    @BindView(com.lanvitor.android.h5.R.layout.list_host_content)
    public TextView cloud_detection_urgent_desc_tv;
    @BindView(com.lanvitor.android.h5.R.layout.list_host_header)
    public ImageView cloud_detection_urgent_iv;
    @BindView(com.velvimex.socialdetection.R.layout.listitem_device)
    public RelativeLayout cloud_detection_urgent_layout;
    @BindView(com.velvimex.socialdetection.R.layout.loading_dialog)
    public LinearLayout cloud_detection_urgent_ll;
    @BindView(R.layout.lv_item_car_location)
    public CheckBox cloud_detection_vedio_cb;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_basic)
    public LinearLayout cloud_detection_vedio_ll;
    @BindView(R.layout.msgsdk_item_tag_filter)
    public RelativeLayout cloud_panorama_click_layout;
    @BindView(R.layout.msgsdk_layout_filter_window)
    public ConstraintLayout cloud_panorama_layout;
    @BindView(R.layout.msgsdk_msg_block)
    public TextView cloud_panorama_reason_tv;
    @BindView(R.layout.msgsdk_msg_block_no_bottom)
    public ImageView cloud_panorama_show_iv;
    @BindView(R.layout.widget_item_dialog_list)
    public BaseGridView ecu_bgv;
    @BindView(R.layout.widget_snackbar)
    public CheckBox ecu_cb;
    @BindView(R.layout.widget_toast)
    public LinearLayout ecu_parent_ll;
    @BindView(2131493720)
    public BaseGridView fast_grading_bgv;
    @BindView(2131493721)
    public CheckBox fast_grading_cb;
    @BindView(2131493722)
    public LinearLayout fast_grading_parent_ll;
    @BindView(2131494520)
    public TextView video_title;
    @BindView(2131494535)
    public ImageView wei_bao_search_iv;
    @Autowired
    String EvaNo;
    @Autowired
    String mReportCode;
    @Autowired
    String vin_code;
    @Autowired
    String detectionFlag;
    @Autowired
    String drivingLicenseImagePath;
    @Autowired
    String uu_id;
    @Autowired
    String vType;


    @BindView(R.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;
    @BindView(R.id.multiple_car_situation_cb)
    public CheckBox multiple_car_situation_cb;
    @BindView(R.id.multiple_car_situation_parent_ll)
    public LinearLayout multiple_car_situation_parent_ll;

    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private List<List<String>> extendPhotoInfos;
    private List<List<String>> basicPhotoItems;
    private int panoramicStatus;
    private boolean diagnoseEnabled = false;
    public String afterDiscountPrice;
    private String panoramicPhotoTaskId;
    private CloudHandler cloudHandler;

    private boolean isSpecialMode = false;
    /**
     * Local table names for driving-licence data, licence photos and remark info, used through
     * dbHelper.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";
    private final String remarksInfoTable = "tb_remarksInfo";
    /**
     * Flags tracking draft, lock and panorama state for this screen. All start false and are
     * changed only by the detection flow.
     */
    private boolean photoModelLocked = false;

    private boolean draftDisabled = false;
    private boolean isDraft = false;
    private boolean panoramicReplaced = false;
    private boolean hasInitialized = false;
    private int currentStep = 0;

    private final String basePath = PathManagerBase.basePath;

    // Handles the photo source popup: camera capture or album pick
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click is bracketed by onClickEventEnter and onClickEventExit. Both calls sit
            // outside the branches so the pair stays matched whichever path is taken.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            picPopupWindow.dismiss();
            if (v.getId() == com.velvimex.socialdetection.R.id.btn_take_photo) {
                if (PermissionUtils.hasCameraPermission()) {
                    // A fresh timestamp name is stored in fileName before the capture screen
                    // starts. folderName and fileName are passed together, so the result can be
                    // matched to this name when it comes back.
                    fileName = createTimeStamp();
                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("folderName", folderName);
                    bundle.putString("fileName", fileName);
                    intent.putExtras(bundle);
                    // Request code 10063 marks a camera capture, and 10062 below marks an album
                    // pick. The two codes must stay distinct so the returned result can be told
                    // apart.
                    startActivityForResult(intent,10063);

                } else {
                    // Without camera permission nothing is launched and fileName is left
                    // unchanged; the user is only told to enable the permission in settings.
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (v.getId() == com.velvimex.socialdetection.R.id.btn_pick_photo) {
                // The album path also takes a new timestamp name, even though no folder is passed
                // along with it.
                fileName = createTimeStamp();
                mediaView.openAlbum(CloudDetectionEntryPhotoActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Stays null until registerHomeReceiver runs during onCreate.
     */
    private HomeReceiver homeReceiver = null;

    @Override
    public CYPBasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void onTitleBackClick() {
        // The fast-double-click guard stops a second tap from calling finish() twice during the
        // closing animation.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        finish();
    }

    @Override
    public void onTitleRightClick() {
        // The same guard keeps a double tap from saving the draft twice.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // The marker is written before saveDraft(true), so it already exists by the time the draft
        // is saved.
        CheckFilePutUtils.put("cloud_detection_keep_one");
        saveDraft(true);
    }

    /**
     * Each call builds a new presenter bound to this view. providePresenter delegates here, so
     * both return the same kind of object.
     */
    public CloudDetectionPhotoPresenter createPresenter() {
        return new CloudDetectionPhotoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return com.velvimex.socialdetection.R.layout.check_activity_cloud_detection_entry_photo;
    }

    @Override
    public void initTitleBar() {
        setRightText(getResources().getString(com.velvimex.socialdetection.R.string.check_save_draft));
        setTitleText(getResources().getString(com.velvimex.socialdetection.R.string.check_perfect_car_info));
        // The top margin is applied to the outermost content layout so the content clears the
        // title bar.
        setLayoutMarginTop(cloud_detection_father_ll);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits as the last step, so it measures the
        // whole creation sequence.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onCreate()");
        // This must run first. It injects the routed extras and sets up dbHelper, dataUtil,
        // mediaView and cloudHandler, which the later init steps rely on.
        initRouterAndBus();
        initFastGradingGrid();
        initCarSituationGrid();
        initConflictLabels();
        // Sets the folder used by the photo popup. It runs before startDetectionFlow and before
        // the click listeners exist, so no capture can start without a folder.
        initFolderName();
        startDetectionFlow();
        clearPlaceholder();
        bindClickListeners();
        NBSTraceEngine.exitMethod();
    }

    private void initRouterAndBus() {
        ARouter.getInstance().inject(this);
        Utils.setupWindow(this);
        // Registering on RxBus2 here means a matching unregister is needed when the screen goes
        // away; otherwise the bus keeps a reference to this activity.
        RxBus2.get().register(this);
        // The application context is passed rather than the activity, so the receiver does not
        // hold on to this screen.
        registerHomeReceiver(getApplicationContext());
        dataUtil = DataUtil.getInstance();
        commonModel = CommonModel.getInstance();

        mediaView = MediaView.getInstance();
        // Guarded so that a repeated call keeps the existing helper instead of fetching it again.
        if (dbHelper == null) dbHelper = CYPDBHelper.getInstance(this);
        cloudHandler = new CloudHandler(this);

        // The environment string is fixed. Because "dev" is tested first, a value containing both
        // words would select DEVELOPMENT. As written, PRODUCTION is always chosen.
        String environment = "produce";
        if (environment.contains("dev")) {
            PanoramicManager.getInstance().initEnvironment(PanoramicManager.Environment.DEVELOPMENT);
        } else if (environment.contains("produce")) {
            PanoramicManager.getInstance().initEnvironment(PanoramicManager.Environment.PRODUCTION);
        } else {
            PanoramicManager.getInstance().initEnvironment(PanoramicManager.Environment.PREPUB);
        }
        // initInfo runs after initEnvironment, so the token and user id are registered against the
        // environment chosen above.
        PanoramicManager.getInstance().initInfo(AppManager.getAppToken(this), CypGlobalBaseInfo.getLoginUserDataBean().getUid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; the layout is not rebuilt here. Orientations other than
        // landscape and portrait are ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> landscape");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> portrait");
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onRestart()");
        // A return from the home key is only logged here; nothing else changes on restart.
        if (CommonData.isHomeKey) {
            LogComUtil.logDebug(logTag, "->isHomeKey");
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onResume()");
        // This checks the requested orientation, not the current one. The two log tags stay apart
        // from the onConfigurationChanged ones by their cloud_ prefix.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_portrait");
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_landscape");
        }
        // The video title is refreshed on every resume, so it picks up changes made on screens
        // opened from here.
        refreshVideoTitle();
    }


}
