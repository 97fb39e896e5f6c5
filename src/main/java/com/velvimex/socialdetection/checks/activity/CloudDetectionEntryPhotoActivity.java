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
import android.graphics.Color;
import android.text.TextUtils;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseManager;
import java.util.ArrayList;
import java.util.HashMap;
import android.view.MotionEvent;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.dialog.CheckTipDialog;
import com.velvimex.socialdetection.cameras.VideoRecordActivity;
import com.lanvitor.android.sdk.panoramiccamera.manager.IPanoramicManager;
import androidx.fragment.app.FragmentActivity;
import android.widget.AdapterView;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Stack;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.basecomponents.application.ActivityController;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import org.json.JSONObject;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import java.io.Serializable;
import android.os.Message;
import android.widget.ExpandableListView;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.PhotoModelInfoBaseAdapter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import org.json.JSONException;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import android.content.ContentValues;
import com.google.gson.reflect.TypeToken;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import java.text.SimpleDateFormat;
import java.util.Date;

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {
    public NBSTraceUnit _nbs_trace;
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    /**
     * Codes of the checked fast-grading cells ("zc", "zdsg", "ps", "hs"). buildDetectionJson and
     * the draft writers turn them into the four 0/1 condition flags. A grid click replaces the
     * whole list with the adapter's selection, and restoring a report or draft appends to it. It
     * stays null when dataUtil was missing in initFastGradingGrid, and onDestroy sets it to null
     * again.
     */
    private List<String> selectedTags;

    private CYPDBHelper dbHelper;
    private MediaView mediaView;
    /**
     * Bean for basic photo mode (photoMode 0). Most code picks this one or expendDataBean by
     * photoMode. postDataBeans points both fields at the same bean. A report or draft sets only
     * the field that matches its model: model 2 goes to the extended field, models 1 and 3 to this
     * one.
     */
    private CloudDetectionInfoBean.DataBean basicDataBean;
    /**
     * Bean for extended photo mode (photoMode 1). It is filled and read the same way as
     * basicDataBean, with the roles swapped.
     */
    private CloudDetectionInfoBean.DataBean expendDataBean;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    private MultiSelectBaseAdapter multiSelectAdapter;

    private EcuCheckBaseAdapter ecuAdapter;
    private DataUtil dataUtil;
    private WeiBaoSearchBean.DataBean weiBaoSearchData;
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;

    /**
     * folderName is the directory under basePath that holds the remark photos of this entry, and
     * it is stored with each photo draft. fileName is the stem (without ".jpg") of the photo being
     * taken or reopened, and refreshCapturedPhoto reads it back.
     */
    private String fileName, folderName;

    private final int basicModelType = 0;
    private SelectPicPopupWindow picPopupWindow;
    private ValuationAddPhotoAdapter valuationAddPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private CommonModel commonModel;
    /**
     * Id from the "id" entry of the chosen car-situation cell. submitPhotos requires it while that
     * section is visible, and buildDetectionJson parses it with Integer.valueOf, so it must stay
     * numeric.
     */
    private String selectedCarSituationId;

    /**
     * Id of the selected ECU cell. It is "-1" after a selected cell is tapped again and "2" once a
     * result can be viewed. submitPhotos refuses "-1" and "3". The draft writers and
     * buildDetectionJson rewrite any id ending in "3" to "-1" in this field itself.
     */
    private String selectedEcuId;
    /**
     * Adapter of the main photo list, created anew by each call to showPhotoList(bean, bean). Mode
     * switches and camera events hand it the current bean through setDataBean.
     */
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private final int requestCode = 1;
    /**
     * 0 shows, saves and submits basicDataBean, and 1 does the same with expendDataBean. Most
     * branches test only these two values, so any other value makes them do nothing.
     */
    private int photoMode = 0;
    /**
     * Time of the last tap seen by isFastClick, in milliseconds since the epoch.
     */
    private long lastClickTime;

    /**
     * Read from the license draft by loadDataSourceType. The value "1" sends uploads through
     * upLoadCopyPhoto and adds dataSourceType to the upload params. When no photo draft exists it
     * also opens the editable view and loads the server report.
     */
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
    /**
     * ARouter fills these fields from the route extras during inject() in initRouterAndBus,
     * matching each key to the field name. Until then they are null, and startDetectionActivity
     * supplies five of the keys.
     */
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

    /**
     * Additional photos of the report shown by ShowAdditionalPhotoAdapter. It is never null after
     * bindAdditionalPhotos, and onDestroy clears it.
     */
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    /**
     * Per-group photo descriptions built by loadPhotoModelInfo on a pool thread: the extended
     * lists and the basic lists. The mode buttons show one of them as the template description.
     */
    private List<List<String>> extendPhotoInfos;
    private List<List<String>> basicPhotoItems;
    /**
     * Every panoramic callback sets this to 0, and it starts at 0. The panorama tap opens the
     * preview only while it is 0 and a task id exists.
     */
    private int panoramicStatus;
    /**
     * Set once initEcuGrid has initialized CheckDiagnoseManager, so onDestroy releases the manager
     * only in that case.
     */
    private boolean diagnoseEnabled = false;
    public String afterDiscountPrice;
    /**
     * Id of the current panorama task. It is "" or null when there is none. bindPanoramicPhoto
     * sets it from the bean and onCompleted replaces it. The draft writers and buildDetectionJson
     * copy it into the bean only when it is non-empty.
     */
    private String panoramicPhotoTaskId;
    private CloudHandler cloudHandler;

    /**
     * Set when vType "6" is rewritten to "2". buildUploadParams then sends optType "3" where plain
     * "2" would send "2".
     */
    private boolean isSpecialMode = false;
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";
    private final String remarksInfoTable = "tb_remarksInfo";
    /**
     * Becomes true once the take-photo button opens the first empty slot. From then on the mode
     * buttons hide the template description instead of rebuilding it.
     */
    private boolean photoModelLocked = false;

    /**
     * While true, saveDraft returns at once and no draft is written from the title button.
     */
    private boolean draftDisabled = false;
    private boolean isDraft = false;
    /**
     * True once a panorama completes while an older task id was still present. bindPanoramicPhoto
     * then stops showing the old reject state.
     */
    private boolean panoramicReplaced = false;
    /**
     * True after a panorama completes on this screen. submitPhotos then skips the panorama reject
     * check, and showPanoramicPreview passes true for vType "2" and "7".
     */
    private boolean hasInitialized = false;
    /**
     * Remaining urgent uses, read from the current bean when the urgent row is tapped. It keeps
     * its old value when that bean is null, and the dialog's confirm button checks the box only
     * while it is above 0.
     */
    private int currentStep = 0;

    /**
     * Root folder for the remark photo folders. Every photo path here is basePath + folderName +
     * "/" + file.
     */
    private final String basePath = PathManagerBase.basePath;

    // Handles the photo source popup: camera capture or album pick
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The popup is dismissed for either button. The camera branch needs camera permission.
            // It names the new photo with a fresh timestamp and hands folder and file to
            // SupplementaryPhotoActivity, and its return under request 10063 refreshes the corner
            // marks.
            picPopupWindow.dismiss();
            if (v.getId() == com.velvimex.socialdetection.R.id.btn_take_photo) {
                if (PermissionUtils.isCameraCanUse()) {
                    fileName = createTimeStamp();
                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("folderName", folderName);
                    bundle.putString("fileName", fileName);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,10063);

                } else {
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (v.getId() == com.velvimex.socialdetection.R.id.btn_pick_photo) {
                // The album branch also prepares a timestamp name, but addPhotoFromIntent saves
                // the picked image under a new timestamp of its own when request 10062 returns.
                fileName = createTimeStamp();
                mediaView.openAlbum(CloudDetectionEntryPhotoActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private HomeReceiver homeReceiver = null;

    @Override
    public CYPBasePresenter providePresenter() {
        // The base activity gets its presenter from here. The rest of this file casts the
        // inherited presenter fields to CloudDetectionPhotoPresenter.
        return createPresenter();
    }

    @Override
    public void onTitleBackClick() {
        // A second tap within the double-click window is ignored. The title back button only
        // finishes and saves no draft.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        finish();
    }

    @Override
    public void onTitleRightClick() {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // The right title button saves a draft. isReEdit true becomes the writers' toast flag, so
        // the user sees "保存成功" or "更新成功". Only vTypes 1, 4 and 5 actually write, as saveDraft
        // decides.
        CheckFilePutUtils.put("cloud_detection_keep_one");
        saveDraft(true);
    }

    public CloudDetectionPhotoPresenter createPresenter() {
        return new CloudDetectionPhotoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return com.velvimex.socialdetection.R.layout.check_activity_cloud_detection_entry_photo;
    }

    @Override
    public void initTitleBar() {
        // Sets the save-draft and title texts and offsets the root layout. startDetectionFlow
        // later calls setRightViewStatus(false) for vTypes 2, 3, 5-9, 6 and 8.
        setRightText(getResources().getString(com.velvimex.socialdetection.R.string.check_save_draft));
        setTitleText(getResources().getString(com.velvimex.socialdetection.R.string.check_perfect_car_info));
        setLayoutMarginTop(cloud_detection_father_ll);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onCreate()");
        // The order matters. initRouterAndBus injects the routed fields and creates dataUtil,
        // commonModel, dbHelper and cloudHandler, and every later step reads them. The grid
        // adapters must exist before startDetectionFlow, whose read-only and editable views
        // replace the car-situation listener. initFolderName runs before a draft can replace
        // folderName. Click listeners and panoramic callbacks are attached last.
        initRouterAndBus();
        initFastGradingGrid();
        initCarSituationGrid();
        initConflictLabels();
        initFolderName();
        startDetectionFlow();
        clearPlaceholder();
        bindClickListeners();
        NBSTraceEngine.exitMethod();
    }

    private void initRouterAndBus() {
        // Fills vType, mReportCode, uu_id and the other @Autowired fields. Nothing below may read
        // them before this call.
        ARouter.getInstance().inject(this);
        Utils.checkSDCardStatus(this);
        // The bus subscription and the HOME receiver are undone in onDestroy. The receiver is
        // registered on the application context, which is also the one unregisterHomeReceiver is
        // given.
        RxBus2.get().register(this);
        registerHomeReceiver(getApplicationContext());
        dataUtil = DataUtil.getInstance();
        commonModel = CommonModel.getInstance();

        mediaView = MediaView.getInstance();
        if (dbHelper == null) dbHelper = CYPDBHelper.getInstance(this);
        // The handler is created on the main thread inside onCreate, so its messages run on the
        // main thread.
        cloudHandler = new CloudHandler(this);

        // The environment string picks the panoramic SDK environment: text containing "dev" gives
        // DEVELOPMENT, "produce" gives PRODUCTION, and anything else gives PREPUB. With this
        // literal, PRODUCTION is used.
        String environment = "produce";
        if (environment.contains("dev")) {
            PanoramicManager.getInstance().initEnvironment(PanoramicManager.Environment.DEVELOPMENT);
        } else if (environment.contains("produce")) {
            PanoramicManager.getInstance().initEnvironment(PanoramicManager.Environment.PRODUCTION);
        } else {
            PanoramicManager.getInstance().initEnvironment(PanoramicManager.Environment.PREPUB);
        }
        // Needs a logged-in user, because getLoginUserDataBean() is dereferenced directly for the
        // uid passed with the app token.
        PanoramicManager.getInstance().initInfo(AppManager.getAppToken(this), CypGlobalBaseInfo.getLoginUserDataBean().getUid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is only logged; no layout is rebuilt here.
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
        // CommonData.isHomeKey is set by HomeReceiver and is only logged here.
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
        // The requested orientation is only logged.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_portrait");
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_landscape");
        }
        // The video label is refreshed each time the screen returns to the foreground, for example
        // after VideoRecordActivity.
        refreshVideoTitle();
    }
    private String reportCodeSource;
    private String reportKeySource;

    private void startDetectionFlow() {
        LogComUtil.debug("cloudCheck", " -> vType: " + this.vType);
        LogComUtil.debug("cloudCheck", " -> uu_id: " + this.uu_id);
        LogComUtil.debug("cloudCheck", " -> reportCode: " + this.mReportCode);
        CheckFilePutUtils.writeLog("cloud_detection_next_step$" + this.mReportCode);

        // For vType "2", a global reject-or-close value of 20951 switches the flow to "5-9". That
        // is the read-only view with a "关闭" button, and submitPhotos recognises the text and
        // closes the detection pages instead of uploading.
        int spMbType = DataUtil.getGlobalRejectOrClose();
        if (!TextUtils.isEmpty(this.vType) && this.vType.equals("2") && spMbType == 20951) {
            this.vType = "5-9";
        }

        // vType comes from routing and may be null; a missing vType takes the default branch.
        switch (vType == null ? "" : vType) {
            // Paths 2, 3, 5-9, 6 and 8 load the saved report from the server and check the
            // valuation order. Paths 5, 4 and the default clear the global evaluation number and
            // restore the local draft, which falls back to the server template when no usable
            // draft exists.
            case "2":
                // 直接显示编辑模式
                setRightViewStatus(false);
                showEditableView();
                requestReportInfo();
                requestCarValuationStatus();
                break;
            case "3":
                // 只读模式
                setRightViewStatus(false);
                showReadOnlyView();
                requestReportInfo();
                requestCarValuationStatus();
                break;
            case "5-9":
                setRightViewStatus(false);
                showReadOnlyView();
                requestReportInfo();
                requestCarValuationStatus();

                // 显示关闭按钮
                cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
                cloud_detection_photo_upload_btn.setText("关闭");
                break;
            case "5":
                // vType "5" reads dataSourceType first, because restoreDraftByReport checks it
                // when no photo draft exists. Unlike "4" and the default, this path does not set
                // up the local remarks photo grid.
                DataUtil.setGlobalEvaluationNo("");
                loadDataSourceType(uu_id);
                restoreDraftByReport(mReportCode);
                break;
            case "6":
                // 走二手车逻辑，显示编辑模式
                this.vType = "2";
                // The special flag outlives the vType rewrite, and buildUploadParams uses it to
                // send optType "3".
                isSpecialMode = true;
                setRightViewStatus(false);
                showEditableView();
                requestReportInfo();
                requestCarValuationStatus();
                break;
            case "8":
                setRightViewStatus(false);
                // resetPhotoUploadView enables every input, so vType "8" is editable like a new
                // entry while the existing report is still loaded from the server.
                resetPhotoUploadView();
                requestReportInfo();
                requestCarValuationStatus();
                break;
            case "4":
                DataUtil.setGlobalEvaluationNo("");
                loadDataSourceType(uu_id);
                restoreDraftByReport(mReportCode);
                // Binds the local remarks photo grid after the draft restore, so the grid uses a
                // restored draft's folder name.
                initPhotoGrid();
                break;
            default:
                DataUtil.setGlobalEvaluationNo("");
                restoreDraftByReport(mReportCode);
                initPhotoGrid();
                break;
        }

        // The maintenance lookup starts for every vType; an empty report code makes it a no-op.
        loadWeiBaoSearch(this.mReportCode);
    }

    /**
     * 获取云检测信息
     */
    private void loadCloudInfo(String mReportCode) {
        // Only loads when a report code exists. This is also the fallback when the local draft is
        // missing or has no photos.
        if (TextUtils.isEmpty(mReportCode)) return;
        ((CloudDetectionPhotoPresenter) presenter).initCloudInfoPresenter(this, mReportCode);
    }

    /**
     * 获取维保信息
     */
    private void loadWeiBaoSearch(String mReportCode) {
        // Also called from the maintenance icon to retry when no URL is known yet.
        if (TextUtils.isEmpty(mReportCode)) return;
        ((CloudDetectionPhotoPresenter) presenter).getWeiBaoSearchPresenter(this, mReportCode);
    }

    /**
     * 初始化 ECU 检测项网格布局
     */
    private void initEcuGrid() {
        // bindConfigAndFilm and applyDetectionFlags call this whenever the ECU flag is 1 or 2.
        // Each call builds a fresh adapter and initializes the diagnose manager for the report
        // again. An empty report code shows a toast and leaves the grid without an adapter.
        if (dataUtil == null) return;
        if (TextUtils.isEmpty(mReportCode)) {
            DialogUtils.showToast(this, "报告号不能为空！");
            return;
        }
        CheckDiagnoseManager.getInstance().init(getApplicationContext(), mReportCode);
        diagnoseEnabled = true;

        final ArrayList<HashMap<String, String>> ecuList = dataUtil.getEcuList();
        ecuAdapter = new EcuCheckBaseAdapter(this, ecuList);
        ecu_bgv.setAdapter(ecuAdapter);
        ecuAdapter.setOnItemClickListener(new EcuCheckBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean selected) {
                // The adapter reports whether the tapped cell was already selected: a second tap
                // clears the choice to "-1", and any other tap takes the cell's "id". That id
                // picks the action: "0" and "1" only write log entries, "3" fetches the ECU
                // account and starts diagnosis, and "2" opens the stored result page.
                if (selected) {
                    selectedEcuId = "-1";
                } else {
                    selectedEcuId = ecuList.get(position).get("id");
                }
                LogComUtil.debug(logTag, "ecuId->" + selectedEcuId);
                ecuAdapter.setSelectedPosition(position);
                ecuAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("0")) {
                    CheckFilePutUtils.writeLog("cloud_detection_no_device");
                } else if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("1")) {
                    CheckFilePutUtils.writeLog("cloud_detection_no_ecu");
                } else if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("3")) {
                    CheckFilePutUtils.writeLog("cloud_detection_start_two");
                    commonModel.getEcuAccountDataApi(CloudDetectionEntryPhotoActivity.this, new ICommonDataCallBack() {

                        @Override
                        public void onSuccess(Object data) {
                            EcuAccountBean.DataBean ecuAccountBean = (EcuAccountBean.DataBean) data;
                            String deviceNumber = ecuAccountBean.getDeviceNumber();
                            String serviceAccounts = ecuAccountBean.getServiceAccounts();
                            String servicePwd = ecuAccountBean.getServicePwd();

                            // Diagnosis starts only when the device number, account and password
                            // are all non-empty. The first one missing is named in a toast, and
                            // nothing is launched.
                            if (TextUtils.isEmpty(deviceNumber)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "设备号不能为空！");
                                return;
                            }
                            if (TextUtils.isEmpty(serviceAccounts)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "ecu帐号不能为空！");
                                return;
                            }
                            if (TextUtils.isEmpty(servicePwd)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "ecu密码不能为空！");
                                return;
                            }
                            //启动ecu诊断
                            CheckDiagnoseManager.getInstance().launchDiagnose(deviceNumber, serviceAccounts, servicePwd, new CheckDiagnoseManager.EcuCallBackLisener() {
                                @Override
                                public void ecuUpLoadCheckDataSuccess() {
                                    // After a successful upload the adapter moves to cell 3,
                                    // untoggled, with enable state 1. The same setToggled(false)
                                    // and setEnableState(1) calls are made when a restored id is
                                    // "2".
                                    if (ecuAdapter != null) {
                                        ecuAdapter.setSelectedPosition(3);
                                        ecuAdapter.setToggled(false);
                                        ecuAdapter.setEnableState(1);
                                        ecuAdapter.notifyDataSetChanged();
                                    }
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu检测成功！");
                                }

                                @Override
                                public void ecuCheckFailed() {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu检测失败！");
                                }

                                @Override
                                public void ecuUpLoadCheckDataFailed() {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu上传失败！");
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, msg);
                        }
                    });
                } else if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("2")) {
                    CheckFilePutUtils.writeLog("cloud_detection_result");
                    commonModel.seeEcuDataApi(CloudDetectionEntryPhotoActivity.this, mReportCode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                            EcuResultBean ecuResultBean = (EcuResultBean) data;
                            // A null bean or an empty data string counts as failure. Otherwise the
                            // data string is opened as the page URL in CommonCloudBridgeActivity.
                            if (ecuResultBean == null || TextUtils.isEmpty(ecuResultBean.getData())) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "查看Ecu结果失败！");
                            } else {
                                CloudBridgeBean bean = new CloudBridgeBean();
                                bean.setWebURL(ecuResultBean.getData());
                                bean.setTitle("查看Ecu结果");
                                CommonCloudBridgeActivity.start(CloudDetectionEntryPhotoActivity.this, bean, false, true, false, 0);
                            }
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化快速定损网格
     */
    private void initFastGradingGrid() {
        // With dataUtil missing the method returns and selectedTags stays null. The writers and
        // buildDetectionJson treat a null list as no tags.
        if (dataUtil == null) return;
        selectedTags = new ArrayList<>();
        ArrayList<HashMap<String, String>> fastGradingList = dataUtil.getFastGradingList();
        multiSelectAdapter = new MultiSelectBaseAdapter(this, fastGradingList);
        fast_grading_bgv.setAdapter(multiSelectAdapter);
        multiSelectAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> tagList) {
                // The adapter hands back its whole current selection, so the field is replaced
                // rather than edited.
                selectedTags = tagList;
            }
        }, true);
    }

    /**
     * 初始化车况标签选择网格
     */
    private void initCarSituationGrid() {
        if (dataUtil == null)
            return;
        final ArrayList<HashMap<String, String>> carSituationList = dataUtil.getMultipleCarSituationList();
        multipleCarSituationAdapter = new MultipleCarSituationBaseAdapter(this, carSituationList);
        multiple_car_situation_bgv.setAdapter(multipleCarSituationAdapter);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stores the cell's "id". Unlike the ECU grid, tapping a selected cell again keeps
                // it selected.
                selectedCarSituationId = carSituationList.get(position).get("id");
                multipleCarSituationAdapter.setSelectedPosition(position);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 初始化冲突标签列表
     */
    private void initConflictLabels() {
        // The list must exist before showConflictLabels and the remark check in submitPhotos use
        // it; onDestroy sets it back to null.
        conflictLabelList = new ArrayList<>();
    }

    /**
     * 显示冲突标签
     */
    private void showConflictLabels(List<GetConflictReportLableResponse.DataBean> mList) {
        // The shared list is cleared and refilled, so the latest labels replace earlier ones. A
        // non-empty list also lets submitPhotos accept empty car remarks when remarks are
        // required. Each label tap opens the fast car-condition page for the report.
        if (conflictLabelList != null && conflictLabelList.size() > 0) {
            conflictLabelList.clear();
        }
        if(conflictLabelList != null){
            conflictLabelList.addAll(mList);
            UILayoutUtils.getInstance().automaticFitText(this, car_condition_label_ll, conflictLabelList, com.velvimex.socialdetection.R.drawable.check_conflict_tips_selected_bg, Color.parseColor("#538EEB"), new UILayoutUtils.CallBackLableOnClickListener() {

                //点击标签进入车况选择页
                @Override
                public void labelOnClickListener(View view, int position) {
                    if (TextUtils.isEmpty(mReportCode)) return;
                    CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(CloudDetectionEntryPhotoActivity.this, mReportCode);
                }
            });
        }

    }

    /**
     * 请求报告信息
     */
    private void requestReportInfo() {
        // Only requests when a report code exists; the result arrives in showReportInfoView.
        if (TextUtils.isEmpty(mReportCode)) return;
        ((CloudDetectionPhotoPresenter) presenter).getReportInfoPresenter(this, mReportCode);
    }

    /**
     * 请求车辆估值状态，估值单号或店铺为空时关闭页面
     */
    private void requestCarValuationStatus() {
        // The evaluation number comes from DataUtil's global value, and the shop code from the
        // logged-in user, or "" when the user or code is missing.
        String evalNo = DataUtil.getGlobalEvaluationNo();
        String mbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null &&
                CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            mbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        // This check needs the routed EvaNo empty and the global number a non-null empty string.
        // An empty shop code has its own toast, and each case calls finish().
        if (TextUtils.isEmpty(this.EvaNo) && evalNo != null && TextUtils.isEmpty(evalNo)) {
            DialogUtils.showLongToast(this, "估值单号为空!");
            this.finish();
        }
        if(TextUtils.isEmpty(mbCode)){
            DialogUtils.showLongToast(this, "店铺为空!");
            this.finish();
        }
        ((CloudDetectionPhotoPresenter) presenter).getCarValuationStatusPresenter(this, evalNo, mbCode);
    }

    /**
     * 伪保详情
     */
    private WeiBaoSearchBean.DataBean maintenanceDataBean;

    private boolean statusFlag;

    public String secondaryCode;

    private void bindClickListeners() {
        // 基础拍摄模式
        cloud_detection_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Switches to basic mode. Unless photoModelLocked is set, the basic template
                // description is rebuilt. The photo list shows basicDataBean and takes the
                // extended bean as the selected bean, provided the beans exist.
                photoMode = 0;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_unselected_icon);
                // 基础拍摄模式说明
                if (!photoModelLocked) {
                    cloud_detection_model_title_tv.setText("基础照片模式拍摄项");
                    addPhotoModelViews(basicPhotoItems);
                }else{
                    cloud_detection_model_title_layout.setVisibility(View.GONE);
                    if (cloud_detection_model_desc_ll.getChildAt(0) != null) {
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }
                // 照片列表
                if (photoAdapter != null && basicDataBean != null) {
                    if (expendDataBean != null) {
                        photoAdapter.setSelectedBean(expendDataBean);
                    }
                    photoAdapter.setDataBean(basicDataBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 扩展拍摄模式
        cloud_detection_extend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Mirror of the basic-mode handler for extended mode, with the two beans swapped.
                photoMode = 1;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_unselected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);
                // 扩展拍摄模式说明
                if (!photoModelLocked) {
                    cloud_detection_model_title_tv.setText("扩展照片模式拍摄项");
                    addPhotoModelViews(extendPhotoInfos);
                }else{
                    cloud_detection_model_title_layout.setVisibility(View.GONE);
                    if (cloud_detection_model_desc_ll.getChildAt(0) != null) {
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }
                // 照片列表
                if (photoAdapter != null && expendDataBean != null) {
                    if (basicDataBean != null) {
                        photoAdapter.setSelectedBean(basicDataBean);
                    }
                    photoAdapter.setDataBean(expendDataBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 点击拍照
        cloud_detection_take_photo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A tap within one second of the previous one is dropped.
                if (isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CheckFilePutUtils.recordEvent("cloud_detection_start_one");
                // Finds the first slot of the current mode that has neither a local nor a server
                // path. Only the first group with any images is searched; the outer break runs
                // even when every image there is filled. Example: groups [[], [filled, empty]]
                // skip group 0 and open slot (1,1). Finding a slot locks the mode description.
                List<CloudDetectionInfoBean.DataBean.ListBean> list = null;
                if (photoMode == 0) {
                    if (basicDataBean != null) {
                        list = basicDataBean.getList();
                    }
                } else if (photoMode == 1) {
                    if (expendDataBean != null) {
                        list = expendDataBean.getList();
                    }
                }
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                        if (imageInfos != null && imageInfos.size() > 0) {
                            for (int j = 0; j < imageInfos.size(); j++) {
                                String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                                String fullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                                if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(fullPhotoPath)) {
                                    if (photoAdapter != null) {
                                        photoModelLocked = true;
                                        photoAdapter.openCameraOrViewer(i, j, true);
                                    }
                                    LogComUtil.debug("cloudCheck", " -> defaultIntent -> i：" + i + " -> j：" + j);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // Whether or not a slot was found, the mode's flags are bound to every section
                    // and the photo list replaces the take-photo prompt, provided the mode has any
                    // photo groups.
                    showPhotoList();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 提交申请按钮
        cloud_detection_photo_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                submitPhotos();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 服务评估库标 选项
        cloud_detection_service_valuation_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A plain toggle of the valuation box. The draft writers save it as
                // carValuationStatus, and buildUploadParams reads it as serviceType.
                if (cloud_detection_service_valuation_cb.isChecked()) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!cloud_detection_service_valuation_cb.isChecked()) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 加急提示
        cloud_detection_urgent_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The rule items always come from basicDataBean, even in extended mode; a null
                // bean leaves the dialog without items.
                final CheckTipDialog tipDialog = new CheckTipDialog(CloudDetectionEntryPhotoActivity.this, R.style.check_tip_dialog);
                tipDialog.setTipTitle("加急规则");
                if (basicDataBean != null) {
                    tipDialog.setTipItems(basicDataBean.getUrgentItemList());
                }
                tipDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        tipDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                tipDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 加急选项
        cloud_detection_urgent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // currentStep takes the remaining urgent count of the current mode's bean, and
                // keeps its old value when that bean is null.
                if (photoMode == 0) {
                    if (basicDataBean != null) {
                        currentStep = basicDataBean.getResidualUrgentTimes();
                    }
                }else if (photoMode == 1){
                    if (expendDataBean != null){
                        currentStep = expendDataBean.getResidualUrgentTimes();
                    }
                }

                String urgentMessage = "提示:加急订单为紧急情况下需要检测人员快速制作报告的功能\n"
                        + "您本月的加急机会剩余" + currentStep + "次,本单确定要加急吗?";
                // The first listener (cancel) clears the box. The second (confirm) checks it only
                // while a use remains and otherwise shows a toast. Example: with 0 uses left,
                // confirming leaves the box unchecked.
                DialogUtils.showUrgentDialog(CloudDetectionEntryPhotoActivity.this, urgentMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (cloud_detection_urgent_cb.isChecked()) {
                            cloud_detection_urgent_cb.setChecked(false);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        CheckFilePutUtils.recordEvent("cloud_detection_urgent");
                        if (currentStep > 0) {
                            if (!cloud_detection_urgent_cb.isChecked()) {
                                cloud_detection_urgent_cb.setChecked(true);
                            }
                        } else {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "检测次数不足，无法加急！");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 是否有异常
        car_remarks_single_selection_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Toggles the remarks box and shows or hides the remarks input with it. The draft
                // writers save this state as isHasCarRemark while the remarks section is visible.
                if (car_remarks_cb.isChecked()) {
                    car_remarks_cb.setChecked(false);
                    car_remarks_content_ll.setVisibility(View.GONE);
                } else if (!car_remarks_cb.isChecked()) {
                    car_remarks_cb.setChecked(true);
                    car_remarks_content_ll.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //快速评估 车况标签
        car_condition_label_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The condition page needs a report code, so with none the tap is ignored.
                if (TextUtils.isEmpty(CloudDetectionEntryPhotoActivity.this.mReportCode)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(CloudDetectionEntryPhotoActivity.this, CloudDetectionEntryPhotoActivity.this.mReportCode);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //ECU
        ecu_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The box decides two things: whether submitPhotos accepts the ECU section, and
                // the isSelectEcu draft column. Hiding the grid does not clear selectedEcuId.
                if (ecu_cb.isChecked()) {
                    ecu_cb.setChecked(false);
                    ecu_bgv.setVisibility(View.GONE);
                } else if (!ecu_cb.isChecked()) {
                    ecu_cb.setChecked(true);
                    ecu_bgv.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //快评
        fast_grading_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hiding the grid keeps selectedTags. submitPhotos checks the tags whenever the
                // section row is visible, whatever the box state.
                if (fast_grading_cb.isChecked()) {
                    fast_grading_cb.setChecked(false);
                    fast_grading_bgv.setVisibility(View.GONE);
                } else if (!fast_grading_cb.isChecked()) {
                    fast_grading_cb.setChecked(true);
                    fast_grading_bgv.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //多车情况
        multiple_car_situation_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Collapsing the grid keeps selectedCarSituationId. submitPhotos requires an id
                // whenever the section row is visible.
                if (multiple_car_situation_cb.isChecked()) {
                    multiple_car_situation_cb.setChecked(false);
                    multiple_car_situation_bgv.setVisibility(View.GONE);
                } else if (!multiple_car_situation_cb.isChecked()) {
                    multiple_car_situation_cb.setChecked(true);
                    multiple_car_situation_bgv.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // 首次喷漆胶膜匹配
        cloud_detection_film_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Passes the current mode's first-film import switch (0 when its bean is null)
                // together with the VIN, report code and vType.
                int enableFirstPaintFilmDataImport = 0;
                if (photoMode == 0) {
                    if (basicDataBean != null) {
                        enableFirstPaintFilmDataImport = basicDataBean.getEnableFirstPaintFilmDataImport();
                    }
                } else if (photoMode == 1) {
                    if (expendDataBean != null) {
                        enableFirstPaintFilmDataImport = expendDataBean.getEnableFirstPaintFilmDataImport();
                    }
                }

                FilmDetectionActivity.startIntentFilmDetectionActivity(CloudDetectionEntryPhotoActivity.this, vin_code, mReportCode, vType, enableFirstPaintFilmDataImport);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // 伪保查询
        wei_bao_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A known maintenance URL opens the query page. Otherwise, with a report code, the
                // lookup is requested again and the icon updates when it answers.
                if (maintenanceDataBean != null) {
                    String maintenanceUrl = maintenanceDataBean.getMaintenanceUrl();
                    if (!TextUtils.isEmpty(maintenanceUrl)) {
                        // 跳转伪保查询页
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(CloudDetectionEntryPhotoActivity.this, maintenanceUrl, "维保查询");
                    } else if (!TextUtils.isEmpty(mReportCode)) {
                        // 根据车检编号联网重新查询伪保地址
                        loadWeiBaoSearch(mReportCode);
                    }
                } else if (!TextUtils.isEmpty(mReportCode)) {
                    // 根据车检编号联网重新查询伪保地址
                    loadWeiBaoSearch(mReportCode);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 车辆配置
        cloud_detection_config_choice_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // vTypes 1, 4, 5 and 8 launch the configuration page with true, and all others
                // with false.
                if (!TextUtils.isEmpty(vType) &&(vType.equals("1") || vType.equals("4") || vType.equals("5") || vType.equals("8"))) {
                    CarConfigurationActivity.launch(CloudDetectionEntryPhotoActivity.this, mReportCode, true);
                } else {
                    CarConfigurationActivity.launch(CloudDetectionEntryPhotoActivity.this, mReportCode, false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        cloud_detection_vedio_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Hands over the current mode's video list with uu_id as the key, or the report
                // code when uu_id is null or empty. onRxBusEventBean takes a replacement list
                // under id 1111.
                if (photoMode == 0) {
                    if (basicDataBean != null) {
                        VideoRecordActivity.startIntentVedioActivity(CloudDetectionEntryPhotoActivity.this, basicDataBean.videoList, vType, (uu_id == null || uu_id.equals("")) ? mReportCode : uu_id);
                    }
                } else if (photoMode == 1) {
                    if (expendDataBean != null){
                        VideoRecordActivity.startIntentVedioActivity(CloudDetectionEntryPhotoActivity.this, expendDataBean.videoList, vType, (uu_id == null || uu_id.equals("")) ? mReportCode : uu_id);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 车辆状况
        car_remarks_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When the remarks text can scroll, the parent is told not to intercept, so a drag
                // scrolls the text; interception is allowed again on ACTION_UP. Returning false
                // lets the EditText handle the event as usual.
                if (view.getId() == R.id.car_remarks_edt) {
                    // 编辑框内容可滚动时，不让父布局拦截触摸事件
                    boolean isCanScroll = Utils.canVerticalScroll(car_remarks_edt);
                    if (isCanScroll) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }else {
                    return false;
                }
                return false;
            }
        });

        cloud_panorama_click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // An existing task id with status 0 opens the result preview. Otherwise the
                // panoramic camera opens, for example after onDelete cleared the id.
                if (panoramicPhotoTaskId != null && !panoramicPhotoTaskId.equals("") && panoramicStatus == 0){
                    showPanoramicPreview();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                PanoramicManager.getInstance()
                        .openPanoramicCamera(CloudDetectionEntryPhotoActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The panoramic SDK callbacks keep panoramicStatus, the task id and the status label in
        // step. View changes go through runOnUiThread, so they run on the main thread whichever
        // thread calls back.
        PanoramicManager.getInstance()
                .registerPanoramicStateCallback(new IPanoramicManager.OnPanoramicStateCallback() {
                    @Override
                    public void onStarting() {
                        panoramicStatus = 0;
                        LogComUtil.debug("cloudCheck", " -> onStarting");
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogComUtil.debug("cloudCheck", " -> onProgress -> progress:" + progress);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cloud_panorama_reason_tv.setText("合成中");
                                cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_process);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int ret) {
                        // A failed synthesis shows the pending label again but keeps the previous
                        // task id, so a tap may still open the older result.
                        isDraft = true;
                        panoramicStatus = 0;
                        LogComUtil.debug("cloudCheck", " -> onFailed -> ret:" + ret);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cloud_panorama_reason_tv.setText("待拍摄");
                                cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_process);
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this,"合成失败");
                            }
                        });
                    }

                    @Override
                    public void onCompleted(String taskId) {
                        isDraft = false;
                        panoramicStatus = 0;
                        LogComUtil.debug("cloudCheck", " -> onCompleted -> taskId:" + taskId);
                        // A completion while a task id already exists marks the panorama as
                        // replaced, which hides the old reject state the next time
                        // bindPanoramicPhoto runs. hasInitialized lets submit and preview treat
                        // the panorama as newly taken.
                        if (!TextUtils.isEmpty(panoramicPhotoTaskId)){
                            panoramicReplaced = true;
                        }
                        hasInitialized = true;
                        panoramicPhotoTaskId = taskId;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cloud_panorama_reason_tv.setText("完成");
                                cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_success);
                            }
                        });
                    }

                    @Override
                    public void onDelete() {
                        isDraft = false;
                        panoramicStatus = 0;
                        LogComUtil.debug("cloudCheck", " -> onDelete");
                        // Clearing the id makes the next panorama tap open the camera instead of
                        // the preview.
                        panoramicPhotoTaskId = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cloud_panorama_reason_tv.setText("待拍摄");
                                cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_process);
                                // The cleared task id is written to the basic bean, or to the
                                // extended bean when only that one is loaded, and its draft is
                                // updated.
                                CloudDetectionInfoBean.DataBean loadedBean = basicDataBean != null ? basicDataBean : expendDataBean;
                                if (loadedBean != null) {
                                    loadedBean.setPanoramicPhotoTaskId(null);
                                    updatePhotoDraft(loadedBean,false);
                                }
                            }
                        });
                    }
                });
    }

    // while set, submitting is refused with the parameter check hint
    private boolean submitBlocked;

    private void submitPhotos() {

        if (isFastClick()) {
            return;
        }

        // uploadStatus is read from the first CloudDetectionEntryActivity on the application's
        // activity stack, and stays 0 if there is none. Status 1 sends the user to
        // RealNameAuthenticActivity first. A result of 100 clears the status there and calls
        // submitPhotos again from onActivityResult.
        int uploadStatus = 0;

        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            for (int i = 0; i < activityStack.size(); i++) {
                FragmentActivity activity = activityStack.get(i);
                if (activity instanceof CloudDetectionEntryActivity) {
                    uploadStatus = ((CloudDetectionEntryActivity) activity).uploadStatus;
                    break;
                }
            }
        }

        if (uploadStatus == 1) {
            startActivityForResult(new Intent(this, RealNameAuthenticActivity.class), 10064);
        } else {

            CheckFilePutUtils.put("cloud_detection_submission_three$" + mReportCode);

            // Only the "5-9" flow sets the "关闭" text. That button closes the detection pages and
            // uploads nothing.
            String btnText = cloud_detection_photo_upload_btn.getText().toString();

            if (!TextUtils.isEmpty(btnText) && btnText.equals("关闭")) {
                closeDetectionActivities();
            } else {

                ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList = null;
                int ecuFlag = 0;


                // For the current mode's bean the checks run in this order, each showing a toast
                // and stopping: film data, ECU choice, car remarks, video state, submitBlocked,
                // then panorama reject state. When that bean is null, all of them are skipped and
                // only the shared checks below run.
                if (photoMode == 0 && basicDataBean != null) {

                    if (cloud_detection_film_ll.getVisibility() == View.VISIBLE
                            && basicDataBean.getFilmFlag() == 1) {
                        // Film data is required only when the film row is shown and the bean's
                        // film flag is 1. Flag 2 shows the row without requiring it.
                        if (cloud_detection_film_cb.getVisibility() == View.VISIBLE && !cloud_detection_film_cb.isChecked()) {
                            DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.car_qimo_info));
                            return;
                        }
                    }

                    // ECU flag 1 requires a checked section and a settled id: "-1" (deselected)
                    // and "3" (diagnosis started without a result) are refused. Flag 2 shows the
                    // section without requiring it.
                    if (ecu_parent_ll.getVisibility() == View.VISIBLE && ecu_cb.getVisibility() == View.VISIBLE) {
                        ecuFlag = basicDataBean.getEcuFlag();
                        if (ecuFlag == 1) {
                            if (!ecu_cb.isChecked() || TextUtils.isEmpty(selectedEcuId) || selectedEcuId.equals("-1") ||
                                    selectedEcuId.equals("3")) {
                                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_completion_ecu_data));
                                return;
                            }
                        }
                    }

                    // Remarks flag 1 requires text in the remarks box unless conflict labels are
                    // shown, which count instead.
                    if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE &&
                            basicDataBean.getCarRemarkFlag() == 1) {

                        if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {

                            if (conflictLabelList == null || conflictLabelList.size() == 0) {
                                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_config_car_remarks_data));
                                return;
                            }
                        }
                    }

                    videoList = basicDataBean.videoList;

                    if (videoList == null) videoList = new ArrayList<>();

                    // Each video must be uploaded, meaning its path contains "http", and a
                    // rejected video must be re-shot. Example: a rejectReason with isReCareme
                    // false stops submission, and so does a local path such as "/sdcard/v.mp4". A
                    // null path passes.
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
                    // A rejected panorama blocks submission while its old task id is still in
                    // place and no new panorama completed on this screen. Example: reason set, id
                    // "t1", hasInitialized false gives the parameter hint.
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

                    // Same checks in the same order for the extended bean.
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

                // Shared checks, whatever the mode: configuration must be confirmed when its box
                // is shown, fast-grading tags must be chosen when that section is visible, and a
                // car situation when its section is visible.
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

                ((CloudDetectionPhotoPresenter) presenter).isCancleUpLoadPhoto = false;

                ((CloudDetectionPhotoPresenter) presenter).setAdditionalFilePath(basePath + (folderName) + "/");

                // 保存行驶本照片
                if (!TextUtils.isEmpty(vType)) {
                    // Draft-based vTypes 1, 4 and 5 write the current bean into the photo draft
                    // before the upload starts: update when a row exists for the report, insert
                    // otherwise. The license draft is refreshed too. An empty report code ends
                    // submission here silently.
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

                // Upload route: vType 2 or 8 uses upLoadSpecify, and vType 5 or dataSourceType "1"
                // uses upLoadCopyPhoto. Anything else uses upLoadPhoto. The bean is the one for
                // photoMode.
                if (photoMode == 0) {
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


    private boolean isFastClick() {
        // Every call, fast or not, records its time, so a run of close taps keeps being refused
        // after the first. Example: taps at 0, 600 and 1700 ms return false, true, false.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void initPhotoGrid() {

        // The adapter shows photos from basePath/folderName/. Both callers run this after
        // restoreDraftByReport, so a restored draft's folder is the one used.
        valuationAddPhotoAdapter = new ValuationAddPhotoAdapter(this, basePath + folderName + "/");

        // Corner flags need a database lookup per file, so they are built on the pool thread and
        // the adapter is attached on the main thread afterwards. bindAdditionalPhotos later
        // replaces this grid's adapter and item listener when a server report is shown.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> photoItems = buildCornerFlags();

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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The folder is created on demand, and if that fails the tap is ignored. A
                // position inside the folder's file list reopens that photo in
                // SupplementaryPhotoActivity by its file stem. A position past the last file opens
                // the camera/album popup and hides the keyboard.
                File uploadDir = new File(basePath + folderName + "/");
                if (!uploadDir.exists()) {
                    if (!uploadDir.mkdirs()) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                }
                ArrayList<File> photoFileList = FileUtils.getFileList(basePath + folderName + "/");

                if (photoFileList != null && photoFileList.size() > 0 && photoFileList.size() > position) {
                    File file = photoFileList.get(position);
                    String fileName = file.getName(); //.jpg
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
        // Hides the template title and removes any description grids.
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        if (cloud_detection_model_desc_ll.getChildAt(0) != null) {
            cloud_detection_model_desc_ll.removeAllViews();
        }
    }

    private void showPanoramicPreview() {

        // The last argument to showPanoramicResult depends on vType. For "2" and "7" it is true
        // when the mode bean has a reject reason or a panorama was completed here, and false
        // otherwise. "1", "4", "6" and "8" always pass true, and any other type passes false.
        // vType must be non-null here.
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

    public void saveDraft(boolean isReEdit) {

        // Only vTypes 1, 4 and 5 keep drafts. The work runs on a DraftThread, but join() waits for
        // it, so saveDraft returns only after the draft is written. An interrupt ends the wait
        // early.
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

    static class DraftThread extends Thread {

        /**
         * The activity is held weakly. If it has been collected before run() starts, no draft is
         * written.
         */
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

    public void persistDraft(boolean isReEdit) {
        LogComUtil.debug("cloudCheck", " -> reportCode: " + mReportCode);
        LogComUtil.debug("cloudCheck", " -> uu_id: " + uu_id);

        // Needs a report code. For the current mode's bean it updates the draft row when one
        // exists for the report and inserts one otherwise, and isReEdit becomes the writers' toast
        // flag. The license draft is refreshed afterwards from the same bean.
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

        // Scans every image. The "左前45°" slot gives its local path, falling back to its small
        // server path, and the "行驶证正面" slot gives only its local path. A later match overwrites an
        // earlier one. A slot that is missing leaves "", which updateLicenseDraft skips and
        // insertLicenseDraft leaves out.
        if(data != null && data.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = data.get(i).getImageInfos();

                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {

                        String photoDesc = imageInfos.get(j).getPhotoDesc();

                        if (!TextUtils.isEmpty(photoDesc) && photoDesc.equals(imbalanceAngePhotoPositionPhotoDesc)) {
                            String smallPhotoPath = imageInfos.get(j).getLocalPhotoPath();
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

        // The license draft is keyed by uu_id, so without one nothing is stored even though the
        // paths were collected.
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
        // Keeps the result so the icon tap can open its maintenance URL without asking again.
        this.maintenanceDataBean = maintenanceDataBean;
        updateWeiBaoSearchIcon(maintenanceDataBean);
    }

    @Override
    public void weiBaoSearchFailure(String msg) {
        DialogUtils.showToast(this, msg);
    }
    private int requestCodePhoto;
    private int requestCodeVideo;
    //是否完成录入
    private boolean finishEdit;

    private void updateWeiBaoSearchIcon(WeiBaoSearchBean.DataBean dataBean) {
        // A null result leaves the icon as it is. Status 2 shares the searching icon with 0, 3
        // shows the click-to-search icon, and any other value leaves the current icon.
        if (null == dataBean) {
            return;
        }
        //  -1 = 查询失败||未查询到数据
        //  0  = 查询中
        //  1  = 有维保，需展示
        int resultStatus = dataBean.getResultStatus();
        if (resultStatus == 0) {
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 1) {
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_look_icon);
        } else if (resultStatus == -1) {
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_no_data_icon);
        } else if (resultStatus == 2) {
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 3) {//未查询
            wei_bao_search_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.check_wei_bao_click_search_icon);
        }
    }

    @Override
    public void showCloudInfoView(CloudDetectionInfoBean.DataBean bean) {
        // Entry point for a new template. The texts are set at once, while the description lists
        // (message 404) and the photo list (message 405) are prepared on the pool thread and
        // applied by CloudHandler.
        if (bean == null) {
            return;
        }
        setModelTexts(bean);
        loadPhotoModelInfo(bean);
        postDataBeans(bean);
    }

    @Override
    public void failureCloudInfoView(String msg) {
        DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, msg);
    }

    @Override
    public void upLoadForm() {
        JSONObject request = null;
        // With detectionFlag "1", the bare detection JSON is posted through CommonModel and any
        // callback counts as success. Otherwise buildUploadParams wraps the JSON and the presenter
        // saves it. A null bean for the mode gives a null request, and nothing is sent.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            if (photoMode == 0) {
                request = buildDetectionJson(basicDataBean);
            } else if (photoMode == 1) {
                request = buildDetectionJson(expendDataBean);
            }
            LogComUtil.log("upLoadForm->", "" + request);
            if (request != null) {
                CommonModel.getInstance().upLoadDetectionDataApi(CloudDetectionEntryPhotoActivity.this, request,
                        new InterfaceManage.CallBackUpLoadDetectionData() {
                            @Override
                            public void onCallBackUpLoadDetectionData(String result) {
                                saveCloudPhotoInfoSuccessView("");
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "提交成功！");
                            }
                        });
            }
        } else {
            if (photoMode == 0) {
                request = buildUploadParams(basicDataBean);
            } else if (photoMode == 1) {
                request = buildUploadParams(expendDataBean);
            }
            LogComUtil.log("upLoadForm->", "" + request);
            if (request != null) {
                ((CloudDetectionPhotoPresenter) presenter).saveCloudDetectionPresenter(CloudDetectionEntryPhotoActivity.this, request);
            }
        }
    }

    @Override
    public void saveCloudPhotoInfoSuccessView(String evaluateNumber) {
        // Closes the panoramic camera and the pages and posts the result first, then deletes the
        // drafts on the pool thread. The uu_id check returns from the whole task, so the
        // photo-draft deletion runs only when uu_id is set.
        finishEdit = true;
        PanoramicManager.getInstance().closePanoramicCamera();
        finishAndPostResult(evaluateNumber);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //删除行驶证草稿
                if (TextUtils.isEmpty(uu_id)) return;
                ArrayList<HashMap<String, Object>> LicenseDraftDataList = queryLicenseDraft(uu_id);
                if (LicenseDraftDataList != null && LicenseDraftDataList.size() > 0) {
                    deleteLicenseDraft(uu_id);
                }

                //删除照片草稿
                if (TextUtils.isEmpty(mReportCode)) return;
                ArrayList<HashMap<String, Object>> photoDraftsList = queryPhotoDrafts(mReportCode);
                if (photoDraftsList != null && photoDraftsList.size() > 0) {
                    deletePhotoDrafts(mReportCode);
                }
            }
        });

    }

    /**
     * On a failed save, the additional-photo categories are taken out of the current mode's bean
     * again, so the next submission starts from the entered photos only.
     */
    @Override
    public void saveCloudPhotoInfoFailure() {
        if (photoMode == 0) {
            ((CloudDetectionPhotoPresenter) presenter).deleteAdditionalPhotoInfo(basicDataBean);
        } else if (photoMode == 1) {
            ((CloudDetectionPhotoPresenter) presenter).deleteAdditionalPhotoInfo(expendDataBean);
        }
    }


    @Override
    public void showCarValuationStatusView(CarValuationStatusBean.DataBean dataBean) {
        // serviceType "2" checks the valuation box, and "0" or any other non-empty value clears
        // it. An empty serviceType or a null bean shows the value and closes the screen.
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
                DialogUtils.showLongToast(this, "serviceType 返回值为: " + serviceType);
                finish();
            }
        } else {
            DialogUtils.showLongToast(this, "dataBean 返回值为: " + dataBean);
            finish();
        }
    }

    @Override
    public void failureCarValuationStatusView(String msg) {
        // Any failure of the valuation status request closes the screen after the message.
        DialogUtils.showLongToast(this, "" + msg);
        finish();
    }

    private void closeDetectionActivities() {
        // Finishes this screen, the first CloudDetectionEntryActivity on the application stack and
        // the draft box if it is open. No result event is posted.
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
        if (DraftBoxActivity.instance != null) {
            DraftBoxActivity.instance.finish();
        }
    }


    /**
     * 关闭相关页面，并通过 RxBus 发送结果
     */
    private void finishAndPostResult(String evaluateNumber) {
        int logFlag = CheckSDKUtils.getAppRxFlag();
        // When the app's Rx flag is not 21051, every activity is finished; with 21051 only the
        // detection pages close, as in closeDetectionActivities. The flag also becomes the event
        // id.
        if (logFlag != 21051) {
            ActivityController.finishAllActivities();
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
            if (DraftBoxActivity.instance != null) {
                DraftBoxActivity.instance.finish();
            }
        }
        // The report code and evaluation number are attached only when non-empty, so a submit
        // through upLoadForm's direct path (empty number) posts without one.
        RxBusEventBean rxBusEventBean = new RxBusEventBean(logFlag);
        if (!TextUtils.isEmpty(mReportCode)) {
            rxBusEventBean.setmReportCode(mReportCode);
        }
        if (!TextUtils.isEmpty(evaluateNumber)) {
            rxBusEventBean.setEvaluationNo(evaluateNumber);
        }
        RxBus2.get().post(rxBusEventBean);
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {

        // Id 1111 carries a replacement video list for the current mode's bean. The existing list
        // object is kept and refilled, so other holders of it see the change. The cast expects obj
        // to be an ArrayList of vedioItem.
        if (rxBusEventBean.getId() == 1111) {//视频
            if (photoMode == 0 && basicDataBean != null) {
                if (basicDataBean.videoList == null) {
                    basicDataBean.videoList = new ArrayList<>();
                }
                basicDataBean.videoList.clear();
                basicDataBean.videoList.addAll((ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) rxBusEventBean.obj);
            } else if (photoMode == 1 && expendDataBean != null) {
                if (expendDataBean.videoList == null) {
                    expendDataBean.videoList = new ArrayList<>();
                }
                expendDataBean.videoList.clear();
                expendDataBean.videoList.addAll((ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) rxBusEventBean.obj);
            }
            refreshVideoTitle();
        }

    }

    //刷新视频标题
    private void refreshVideoTitle() {
        LogComUtil.log(logTag, "vedioText:---------------------------- ");
        // Shows the number of videos, or "重拍" when any video is rejected and not re-shot. Example:
        // three videos, one with a rejectReason and isReCareme false, show "重拍". A null or empty
        // list hides the label.
        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> tempVedio = new ArrayList<>();
        if (photoMode == 0 && basicDataBean != null) {
            tempVedio = basicDataBean.videoList;
        } else if (photoMode == 1 && expendDataBean != null) {
            tempVedio = expendDataBean.videoList;
        }
        if (tempVedio != null && tempVedio.size() > 0) {
            LogComUtil.log(logTag, "vedioText:   size()>0 ");
            video_title.setTextColor(getResources().getColor(com.velvimex.socialdetection.R.color.color_538eeb));
            video_title.setVisibility(View.VISIBLE);
            video_title.setText(tempVedio.size() + "");
            for (int i = 0; i < tempVedio.size(); i++) {
                CloudDetectionInfoBean.DataBean.vedioItem vedio = tempVedio.get(i);
                //驳回
                if (!vedio.isReCareme && vedio.rejectReason != null && !vedio.rejectReason.equals("")) {
                    video_title.setText("重拍");
                }
            }
        } else {
            video_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSkuInfoView(SkuBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Fills both price texts and keeps the discounted price. Statement types 0 and 1 both hide
        // the price row, and other values leave it as it is.
        String afterTheDiscount = dataBean.getAfterTheDiscount() + "";
        String marketPrice = "原价:" + dataBean.getMarketPrice() + "元";
        cloud_detection_service_price_tv.setText(afterTheDiscount);
        cloud_detection_service_original_price_tv.setText(marketPrice);
        afterDiscountPrice = dataBean.getAfterTheDiscount() + "";
        int statementType = dataBean.getStatementType();
        if (statementType == 0) {
            cloud_detection_service_price_ll.setVisibility(View.GONE);
        } else if (statementType == 1) {
            cloud_detection_service_price_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReportInfoView(ShowCloudDetectionInfoBean.DataBean data) {
        if (null == data) {
            return;
        }
        CloudDetectionInfoBean reportImageInfo = data.getReportImageInfo();
        // A report-level reject reason is shown in place of the panorama reject row. Without one,
        // that row appears only when the image data carries a panorama reject reason.
        if (null != data.getRejectReason() && !data.getRejectReason().equals("")) {
            cloud_detection_edit_dismiss_reason_tv.setVisibility(View.VISIBLE);
            cloud_detection_edit_dismiss_reason_tv.setText("驳回理由 :" + data.getRejectReason());
        } else {
            cloud_detection_edit_dismiss_reason_tv.setVisibility(View.GONE);
            // A report without image data hides the panorama reject reason.
            if (null != reportImageInfo && null != reportImageInfo.getData() && !TextUtils.isEmpty(reportImageInfo.getData().getPanoramicPhotoRejectReason())) {//全景照片驳回理由
                cloud_detection_edit_dismiss_reason_ll.setVisibility(View.VISIBLE);
            } else {
                cloud_detection_edit_dismiss_reason_ll.setVisibility(View.GONE);
            }
        }
        // Image data is applied only when its code is "1". Model 2 goes to the extended bean, and
        // models 1 and 3 to the basic bean, which also sets photoMode. Any other model sets
        // neither field, but the binders below still run on the bean.
        if (null != reportImageInfo && null != reportImageInfo.getData() && !TextUtils.isEmpty(reportImageInfo.getCode()) && reportImageInfo.getCode().equals("1")) {
            final CloudDetectionInfoBean.DataBean dataBean = reportImageInfo.getData();
            int modelType = dataBean.getModel();
            if (modelType == 1) {
                photoMode = 0;
                basicDataBean = dataBean;
            } else if (modelType == 2) {
                photoMode = 1;
                expendDataBean = dataBean;
            } else if (modelType == 3) {
                photoMode = 0;
                basicDataBean = dataBean;
            }
            if (dataBean.getLableList() != null && dataBean.getLableList().size() > 0) {
                showConflictLabels(dataBean.getLableList());
            }
            // Unlike the draft path, this path uses bindValuationService, applyDetectionFlags and
            // bindUrgentInfo. They restore the report's own choices (valuation, config and film
            // data, ECU id, urgent state) and lock some of them.
            bindPanoramicPhoto(dataBean);
            saveImagePaths(dataBean);
            setModelTexts(dataBean);
            showModelLayout(dataBean);
            showPhotoList(dataBean, null);
            setupAdditionalPhotos(dataBean);
            bindValuationService(dataBean);
            applyDetectionFlags(dataBean);
            bindCarRemarkAndFastGrading(dataBean);
            showMultipleCarSituation(dataBean);
            bindLabelLayout(dataBean);
            restoreMultipleCarSituation(dataBean);
            bindUrgentInfo(dataBean);
            showEditPrompt(dataBean);
            bindAdditionalPhotos(dataBean);
            refreshVideoTitle();
            // clearRemarkInfo queries the remarks table for each additional photo, so it runs on
            // the pool thread.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    clearRemarkInfo(dataBean);
                }
            });
        }
    }

    //模板布局  初始化
    private void showModelLayout(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) {
            return;
        }
        // The branches choose which mode layout and icon fit the model. The lines after them then
        // hide both layouts and the model title whatever the model, so only the icon choice and
        // the shown additional-photo row take effect.
        int modelType = dataBean.getModel();
        if (modelType == 1) {//1：基础模板
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_basic_iv.setImageResource(com.velvimex.socialdetection.R.drawable.model_selected_icon);
        } else if (modelType == 2) {//2：创新服务模板
            cloud_detection_basic_layout.setVisibility(View.GONE);
            cloud_detection_extend_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_iv.setImageResource(com.velvimex.socialdetection.R.drawable.model_selected_icon);
        } else if (modelType == 3) {//3. 女神模板-基础版
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_basic_iv.setImageResource(com.velvimex.socialdetection.R.drawable.model_selected_icon);
        }
        //屏蔽模板
        cloud_detection_basic_layout.setVisibility(View.GONE);
        cloud_detection_extend_layout.setVisibility(View.GONE);
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    //只读视图
    private void showReadOnlyView() {
        // Disables every input and hides upload and the take-photo prompt; the grids' adapters get
        // vType through setCheckType. The car-situation grid gets an empty listener, so taps
        // change nothing. This needs multipleCarSituationAdapter, which initCarSituationGrid
        // creates earlier in onCreate.
        cloud_detection_photo_belv.setEnabled(false);
        cloud_detection_photo_upload_btn.setVisibility(View.GONE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(false);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(false);
        if (ecuAdapter != null) {
            ecuAdapter.setCheckType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    //修改报告布局
    private void showEditableView() {
        // Edit mode for a returned report: the remarks text and the ECU grid stay editable and the
        // upload button shows. The remarks toggle, fast grading and car situation stay locked, as
        // in read-only mode.
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(true);
        if (ecuAdapter != null) {
            ecuAdapter.setCheckType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    private MultipleCarSituationBaseAdapter carSituationAdapter;
    private CloudDetectionInfoBean.DataBean detectionData;
    private CloudDetectionInfoBean.DataBean previousDetectionData;

    private void showPhotoUploadView() {
        // Enables every input for a draft whose data source is "1". The car-situation listener
        // keeps the one set in initCarSituationGrid.
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (ecuAdapter != null) {
            ecuAdapter.setCheckType(vType);
        }
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    private void resetPhotoUploadView() {


        // Same view states as showPhotoUploadView; vType "8" uses it.
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);

        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);

        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);

        if (multiSelectAdapter != null) {
            multiSelectAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (ecuAdapter != null) {
            ecuAdapter.setCheckType(vType);
        }

        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    private void showEditPrompt(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Only vTypes 2, 5-9 and 8 show the prompt, with the template name and description for the
        // bean's model. Models 1 and 3 use the basic texts, and an empty vType shows nothing.
        if (TextUtils.isEmpty(vType)) {

        } else {
            if (vType.equals("2") || vType.equals("5-9") || vType.equals("8")) {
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
    }

    private void bindAdditionalPhotos(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Replaces the adapter and item listener that initPhotoGrid set on the remarks grid, so
        // the grid now lists the report's additional photos. A null or empty list becomes an empty
        // list.
        additionalPhotoList = dataBean.getAdditionalPhotoList();
        if (additionalPhotoList == null || additionalPhotoList.size() == 0) {
            additionalPhotoList = new ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean>();
        }
        showAdditionalPhotoAdapter = new ShowAdditionalPhotoAdapter(this, additionalPhotoList);
        car_remarks_bgv.setAdapter(showAdditionalPhotoAdapter);
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The file stem of the server path becomes fileName; for example ".../abc.jpg"
                // gives "abc". The whole list and the tapped position go to the photo page along
                // with the vType.
                String fullPhotoPath = additionalPhotoList.get(position).getFullPhotoPath();
                String substring = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1);
                fileName = substring.replace(".jpg", "");
                Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fullPhotoPath", fullPhotoPath);
                bundle.putString("folderName", folderName);
                bundle.putString("fileName", fileName);
                bundle.putString("vType", vType);
                bundle.putSerializable("additionalPhotoList", (Serializable) additionalPhotoList);
                bundle.putInt("additionalPhotoPosition", position);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10063);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // 车况描述
        String carRemark = dataBean.getCarRemark();
        // The "" + prefix turns each flag into a string. A value of "1" selects the matching
        // fast-grading cell and adds its code to selectedTags, in the cell order normal, accident,
        // soaked, fire.
        String isNormal = "" + dataBean.getIsNormal();
        String isAccident = "" + dataBean.getIsAccident();
        String isSoakWater = "" + dataBean.getIsSoakWater();
        String isFire = "" + dataBean.getIsFire();

        car_remarks_edt.setText(carRemark);
        if (multiSelectAdapter != null) {
            if (!TextUtils.isEmpty(isNormal) && isNormal.equals("1")) {
                multiSelectAdapter.setSelection(0);
                selectedTags.add("zc");
            }

            if (!TextUtils.isEmpty(isAccident) && isAccident.equals("1")) {
                multiSelectAdapter.setSelection(1);
                selectedTags.add("zdsg");
            }

            if (!TextUtils.isEmpty(isSoakWater) && isSoakWater.equals("1")) {
                multiSelectAdapter.setSelection(2);
                selectedTags.add("ps");
            }

            if (!TextUtils.isEmpty(isFire) && isFire.equals("1")) {
                multiSelectAdapter.setSelection(3);
                selectedTags.add("hs");
            }

        }
    }

    private void bindUrgentInfo(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int urgentFlag = dataBean.getUrgentFlag();//是否显示加急
        int isUrgent = dataBean.getIsUrgent();// 是否加急

        // Flag 0 hides the option. Flag 1 locks it checked when the order is already urgent and
        // leaves it free and unchecked otherwise. Flag 2 leaves it free and checked only when
        // already urgent.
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
        // 加急
        String urgentDesc = "" + dataBean.getUrgentDesc();
        String urgentContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(")) {
            urgentContent = urgentDesc.substring(0, urgentDesc.indexOf("("));
        } else {
            urgentContent = "";
        }
        cloud_detection_urgent_content_tv.setText(urgentContent);

        String urgentDescContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(") && urgentDesc.contains(")")) {
            urgentDescContent = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
        } else {
            urgentDescContent = "";
        }
        cloud_detection_urgent_desc_tv.setText(urgentDescContent);
    }

    private void bindValuationService(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // The read-only form for a server report keeps the row and box disabled. Flag 0 hides and
        // clears, 1 shows checked, and 2 shows with the box left as it was.
        int hasValuation = dataBean.getHasValuation();// 是否显示估值服务
        cloud_detection_service_valuation_ll.setEnabled(false);
        cloud_detection_service_valuation_cb.setEnabled(false);
        if (hasValuation == 0) {
            cloud_detection_service_ll.setVisibility(View.GONE);
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (hasValuation == 1) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_cb.setChecked(true);
        } else if (hasValuation == 2) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
        }
    }

    private void bindConfigAndFilm(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Draft-path counterpart of applyDetectionFlags. It sets visibility from the flags without
        // restoring the report's saved check states, which come from the draft row afterwards.
        // PhotoAlbumImport is written to shared preferences.
        boolean configSelection = dataBean.isConfigSelection();//是否显示配置选择
        if (configSelection) {
            cloud_detection_config_choice_ll.setVisibility(View.VISIBLE);
        } else {
            cloud_detection_config_choice_ll.setVisibility(View.GONE);
        }
        dataBean.isFilm();
        int filmFlag = dataBean.getFilmFlag();
        int carVideo = dataBean.carVideo;
        SharedPrefersUtils.putValue(this, "PhotoAlbumImport", dataBean.photoAlbumImport);

        if (carVideo == 0) {
            cloud_detection_vedio_ll.setVisibility(View.GONE);
        } else {
            cloud_detection_vedio_ll.setVisibility(View.VISIBLE);
        }

        switch (filmFlag) {
            case 0:
                cloud_detection_film_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                cloud_detection_film_ll.setVisibility(View.VISIBLE);
                break;
        }
        boolean maintenance = dataBean.isMaintenance();//是否显示维保查询
        if (maintenance) {
            wei_bao_search_iv.setVisibility(View.VISIBLE);
        } else {
            wei_bao_search_iv.setVisibility(View.GONE);
        }
        int ecuFlag = dataBean.getEcuFlag();
        // ECU flags 1 and 2 both build the grid, which also initializes the diagnose manager. Flag
        // 0 hides the section, and any other value leaves its visibility unchanged.
        switch (ecuFlag) {
            case 0:
                ecu_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                initEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                break;

        }


    }

    private void bindValuationState(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int hasValuation = dataBean.getHasValuation();// 是否显示估值服务
        // Flag 1 shows the valuation box checked and locked, flag 2 shows it checked but
        // changeable, and 0 hides and clears it.
        if (hasValuation == 0) {
            cloud_detection_service_ll.setVisibility(View.GONE);
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (hasValuation == 1) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_ll.setEnabled(false);
            cloud_detection_service_valuation_cb.setEnabled(false);
            cloud_detection_service_valuation_cb.setChecked(true);
        } else if (hasValuation == 2) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_cb.setEnabled(true);
            cloud_detection_service_valuation_cb.setChecked(true);
        }
    }

    private void bindUrgentState(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int urgentFlag = dataBean.getUrgentFlag();//是否显示加急

        // Unlike bindUrgentInfo, flag 1 always shows the box checked and locked and flag 2 always
        // starts unchecked. A draft's saved value is applied later by applyRecordSelections.
        switch (urgentFlag) {
            case 0:
                cloud_detection_urgent_layout.setVisibility(View.GONE);
                break;
            case 1:
                cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
                cloud_detection_urgent_ll.setEnabled(false);
                cloud_detection_urgent_cb.setEnabled(false);
                cloud_detection_urgent_cb.setChecked(true);
                break;
            case 2:
                cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
                cloud_detection_urgent_ll.setEnabled(true);
                cloud_detection_urgent_cb.setEnabled(true);
                cloud_detection_urgent_cb.setChecked(false);
                break;
        }
        // 加急
        String urgentDesc = "" + dataBean.getUrgentDesc();
        String urgentContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(")) {
            urgentContent = urgentDesc.substring(0, urgentDesc.indexOf("("));
        } else {
            urgentContent = "";
        }
        cloud_detection_urgent_content_tv.setText(urgentContent);
        String urgentDescContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(") && urgentDesc.contains(")")) {
            urgentDescContent = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
        } else {
            urgentDescContent = "";
        }
        cloud_detection_urgent_desc_tv.setText(urgentDescContent);
    }

    //判断是否显示全景拍摄及其状态
    private void bindPanoramicPhoto(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        //是否允许全景拍摄
        int enablePanoramicPhoto = dataBean.getEnablePanoramicPhoto();
        //全景拍摄id
        String panoramicPhotoTaskId = dataBean.getPanoramicPhotoTaskId();
        //全景拍摄状态
        int panoramicPhotoStatus = dataBean.getPanoramicPhotoStatus();
        //全景驳回原因
        String panoramicPhotoRejectReason = dataBean.getPanoramicPhotoRejectReason();

        // The panorama block shows only for 1; other values leave its visibility as it was.
        if (enablePanoramicPhoto == 0) {//是否允许全景拍摄----0：不允许
            cloud_panorama_layout.setVisibility(View.GONE);
        } else if (enablePanoramicPhoto == 1) {//是否允许全景拍摄----1：允许
            cloud_panorama_layout.setVisibility(View.VISIBLE);
        }
        // A null or empty id is stored as "", so the click handler and later checks see an empty
        // id.
        this.panoramicPhotoTaskId = TextUtils.isEmpty(panoramicPhotoTaskId) ? "" : panoramicPhotoTaskId;
        // Statuses 0 and 1 both enable the panorama tap target; other values leave it as it was.
        if (panoramicPhotoStatus == 0) {
            cloud_panorama_click_layout.setEnabled(true);
        } else if (panoramicPhotoStatus == 1) {
            cloud_panorama_click_layout.setEnabled(true);
        }

        // The reject label needs a reason, a task id, and no replacement on this screen. Otherwise
        // the label follows the task id: none shows "待拍摄", present shows "完成". Example: reason set
        // and id "t1" show "驳回", but after onCompleted replaced the id they show "完成".
        if (!TextUtils.isEmpty(panoramicPhotoRejectReason) && !panoramicReplaced&&!TextUtils.isEmpty(this.panoramicPhotoTaskId)) {
            String reason = "全景驳回原因：" + panoramicPhotoRejectReason;
            cloud_detection_panorama_reject_reason_tv.setText(reason);
            cloud_panorama_reason_tv.setText("驳回");

            cloud_panorama_reason_tv.setBackgroundResource(com.velvimex.socialdetection.R.color.color_360_bohui);
        } else {
           if (TextUtils.isEmpty(this.panoramicPhotoTaskId)){
               cloud_panorama_reason_tv.setText("待拍摄");
               cloud_panorama_reason_tv.setBackgroundResource(com.velvimex.socialdetection.R.color.color_360_process);
           }else {
               cloud_panorama_reason_tv.setText("完成");
               cloud_panorama_reason_tv.setBackgroundResource(com.velvimex.socialdetection.R.color.color_360_success);
           }
        }
    }

    private void bindCarRemarkAndFastGrading(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int carRemarkFlag = dataBean.getCarRemarkFlag();//车况描述是否填写
        boolean hasFastConfirmLevel = dataBean.isHasFastConfirmLevel();

        // Remarks flags 1 and 2 both open the section checked; submitPhotos requires text only for
        // 1.
        if (carRemarkFlag == 1 || carRemarkFlag == 2) {
            cloud_detection_car_remarks_ll.setVisibility(View.VISIBLE);
            car_remarks_cb.setChecked(true);
            car_remarks_content_ll.setVisibility(View.VISIBLE);
        } else {
            cloud_detection_car_remarks_ll.setVisibility(View.GONE);
            car_remarks_cb.setChecked(false);
            car_remarks_content_ll.setVisibility(View.GONE);
        }
        // The fast-grading section appears open exactly when the bean has a fast confirm level,
        // and is hidden with its box cleared otherwise.
        if (hasFastConfirmLevel) {
            fast_grading_cb.setChecked(true);
            fast_grading_bgv.setVisibility(View.VISIBLE);
            fast_grading_parent_ll.setVisibility(View.VISIBLE);
        } else {
            fast_grading_cb.setChecked(false);
            fast_grading_bgv.setVisibility(View.GONE);
            fast_grading_parent_ll.setVisibility(View.GONE);
        }


    }

    private void bindLabelLayout(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // The condition-label entry appears only for label flag 1.
        int lableFlag = dataBean.getLableFlag();
        if (lableFlag == 1) {
            car_condition_label_layout.setVisibility(View.VISIBLE);
        } else {
            car_condition_label_layout.setVisibility(View.GONE);
        }

    }
    public String firstValue;
    public String secondValue;

    private void showMultipleCarSituation(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        int type = dataBean.getThridPartDetectFlag();
        // Only flag 0 hides the section. Any other value shows it open and checked, which makes a
        // choice mandatory in submitPhotos.
        switch (type) {
            case 0:
                multiple_car_situation_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
                multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);
                multiple_car_situation_cb.setChecked(true);
                multiple_car_situation_bgv.setVisibility(View.VISIBLE);
                break;
            default:
                multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);
                multiple_car_situation_cb.setChecked(true);
                multiple_car_situation_bgv.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void restoreMultipleCarSituation(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        // Maps the saved id to its grid position through the list's "id" and "pos" entries.
        // Example: saved id 3 with an entry {id "3", pos "2"} selects cell 2. Without a match the
        // position is -1 (nothing selected) and the previous selectedCarSituationId is kept.
        String multipleCarSituationId = dataBean.getThridPartDetect() + "";
        int selectedPos = -1;
        if (!TextUtils.isEmpty(multipleCarSituationId)) {
            ArrayList<HashMap<String, String>> carSituationBeanList = dataUtil.getMultipleCarSituationList();
            if (carSituationBeanList != null && carSituationBeanList.size() > 0) {
                for (int i = 0; i < carSituationBeanList.size(); i++) {
                    String id = carSituationBeanList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(multipleCarSituationId)) {
                        selectedPos = Integer.parseInt(carSituationBeanList.get(i).get("pos"));
                        selectedCarSituationId = id;
                        break;
                    }
                }
            }
            if (multipleCarSituationAdapter != null) {
                multipleCarSituationAdapter.setSelectedPosition(selectedPos);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        }
    }

    private void applyDetectionFlags(CloudDetectionInfoBean.DataBean dataBean) {
        // Needs a non-null bean. Besides visibility, it restores the report's config and film
        // check states and the ECU selection. ECU cases 1 and 2 do the same work.
        if (dataBean.isConfigSelection()) {
            cloud_detection_config_choice_ll.setVisibility(View.VISIBLE);
            boolean hasConfigChoice = dataBean.isHasConfigData();
            cloud_detection_config_choice_cb.setChecked(hasConfigChoice);
        } else {
            cloud_detection_config_choice_ll.setVisibility(View.GONE);
        }

        dataBean.isFilm();
        int videoFlag = dataBean.carVideo;
        if (videoFlag == 0) {
            cloud_detection_vedio_ll.setVisibility(View.GONE);
        } else {
            cloud_detection_vedio_ll.setVisibility(View.VISIBLE);
        }
        int paintFilmFlag = dataBean.getFilmFlag();

        SharedPrefersUtils.putValue(CloudDetectionEntryPhotoActivity.this, "PhotoAlbumImport", dataBean.photoAlbumImport);

        switch (paintFilmFlag) {
            case 0:
                cloud_detection_film_ll.setVisibility(View.GONE);
                break;
            case 1:
                cloud_detection_film_ll.setVisibility(View.VISIBLE);
                boolean hasPaintFilmData = dataBean.isHasPaintFilmData();
                cloud_detection_film_cb.setChecked(hasPaintFilmData);
                break;
            case 2:
                cloud_detection_film_ll.setVisibility(View.VISIBLE);
                boolean hasPaintFilmData2 = dataBean.isHasPaintFilmData();
                cloud_detection_film_cb.setChecked(hasPaintFilmData2);
                break;
            default:
                break;
        }

        if (dataBean.isMaintenance()) {
            wei_bao_search_iv.setVisibility(View.VISIBLE);
        } else {
            wei_bao_search_iv.setVisibility(View.GONE);
        }

        int ecuFlag = dataBean.getEcuFlag();
        String ecuId = dataBean.getEcuData();
        switch (ecuFlag) {
            case 0:
                ecu_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
                initEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                // The saved ECU id is looked up through the "id" and "pos" entries, and
                // selectedEcuId changes only on a match. The section opens when that id is set and
                // not "-1".
                int selectPos = -1;
                if (!TextUtils.isEmpty(ecuId)) {
                    ArrayList<HashMap<String, String>> ecuBeanList = dataUtil.getEcuList();
                    if (ecuBeanList != null && ecuBeanList.size() > 0) {
                        for (int i = 0; i < ecuBeanList.size(); i++) {
                            String id = ecuBeanList.get(i).get("id");
                            if (!TextUtils.isEmpty(id) && id.equals(ecuId)) {
                                selectPos = Integer.parseInt(ecuBeanList.get(i).get("pos"));
                                selectedEcuId = id;
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(selectedEcuId) && !selectedEcuId.equals("-1")) {
                        ecu_cb.setChecked(true);
                    } else {
                        ecu_cb.setChecked(false);
                    }

                    if (ecu_cb.isChecked()) {
                        ecu_bgv.setVisibility(View.VISIBLE);
                    } else {
                        ecu_bgv.setVisibility(View.GONE);
                    }

                    if (ecuAdapter != null) {
                        ecuAdapter.setSelectedPosition(selectPos);
                        // When the id is "2" (the ECU result is in), the selection is shown as set
                        // and the "查看结果" cell is usable (enable state 1).
                        if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("2")) {
                            ecuAdapter.setToggled(false);
                            ecuAdapter.setEnableState(1);
                        }
                        ecuAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case 2:
                initEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                int selectPos2 = -1;
                if (!TextUtils.isEmpty(ecuId)) {
                    ArrayList<HashMap<String, String>> ecuBeanList = dataUtil.getEcuList();
                    if (ecuBeanList != null && ecuBeanList.size() > 0) {
                        for (int i = 0; i < ecuBeanList.size(); i++) {
                            String id = ecuBeanList.get(i).get("id");
                            if (!TextUtils.isEmpty(id) && id.equals(ecuId)) {
                                selectPos2 = Integer.parseInt(ecuBeanList.get(i).get("pos"));
                                selectedEcuId = id;
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(selectedEcuId) && !selectedEcuId.equals("-1")) {
                        ecu_cb.setChecked(true);
                    } else {
                        ecu_cb.setChecked(false);
                    }

                    if (ecu_cb.isChecked()) {
                        ecu_bgv.setVisibility(View.VISIBLE);
                    } else {
                        ecu_bgv.setVisibility(View.GONE);
                    }

                    if (ecuAdapter != null) {
                        ecuAdapter.setSelectedPosition(selectPos2);
                        if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("2")) {
                            ecuAdapter.setToggled(false);
                            ecuAdapter.setEnableState(1);
                        }
                        ecuAdapter.notifyDataSetChanged();
                    }
                }

                break;
            default:
                break;

        }
    }

    private void setModelTexts(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        // Copies the template names and descriptions into both mode buttons and the title,
        // whichever mode is in use.
        cloud_detection_basic_up_tv.setText(dataBean.getBasicModel());
        cloud_detection_basic_down_tv.setText(dataBean.getBasicModelDesc());

        cloud_detection_extend_up_tv.setText(dataBean.getExtendModel());
        cloud_detection_extend_down_tv.setText(dataBean.getExtendModelDesc());

        cloud_detection_model_title_tv.setText(dataBean.getStationaryModelDesc());
    }

    private void applyConfigChoice(ArrayList<HashMap<String, Object>> chooseDataBeanList) {
        // Reads the first draft row, whose keys are lower-case column names. A missing value
        // concatenates to "null", which counts as unchecked.
        if (chooseDataBeanList == null || chooseDataBeanList.size() == 0) return;
        String isConfigChoice = chooseDataBeanList.get(0).get("isconfigchoice") + "";
        if (!TextUtils.isEmpty(isConfigChoice) && isConfigChoice.equals("1")) {
            cloud_detection_config_choice_cb.setChecked(true);
        } else {
            cloud_detection_config_choice_cb.setChecked(false);
        }
    }

    private void applyFilmChoice(ArrayList<HashMap<String, Object>> chooseDataBeanList) {
        // Same rule as applyConfigChoice, applied to the film box.
        if (chooseDataBeanList == null || chooseDataBeanList.size() == 0) return;
        String isFilm = chooseDataBeanList.get(0).get("isfilm") + "";
        if (!TextUtils.isEmpty(isFilm) && isFilm.equals("1")) {
            cloud_detection_film_cb.setChecked(true);
        } else {
            cloud_detection_film_cb.setChecked(false);
        }
    }

    private void applyCarValuation(ArrayList<HashMap<String, Object>> chooseDataBeanList) {
        if (chooseDataBeanList == null || chooseDataBeanList.size() == 0) return;
        // Only "0" and "1" change the box; any other stored value keeps the state
        // bindValuationState set.
        String carValuationStatus = chooseDataBeanList.get(0).get("carvaluationstatus") + "";
        if (!TextUtils.isEmpty(carValuationStatus) && carValuationStatus.equals("0")) {
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (!TextUtils.isEmpty(carValuationStatus) && carValuationStatus.equals("1")) {
            cloud_detection_service_valuation_cb.setChecked(true);
        }

    }

    private void applyRecordSelections(ArrayList<HashMap<String, Object>> mRecordDataBeanList) {
        if (null == mRecordDataBeanList || mRecordDataBeanList.size() == 0) return;
        // The draft's photo folder replaces the timestamp folder from initFolderName, so corner
        // marks and photo paths point at the draft's files.
        folderName = mRecordDataBeanList.get(0).get("foldername") + "";

        String isHasCarRemark = mRecordDataBeanList.get(0).get("ishascarremark") + "";
        String isHasFastConfirmLevel = mRecordDataBeanList.get(0).get("ishasfastconfirmlevel") + "";
        String carRemark = mRecordDataBeanList.get(0).get("carremark") + "";

        String mNormal = mRecordDataBeanList.get(0).get("isnormal") + "";
        String mAccident = mRecordDataBeanList.get(0).get("isaccident") + "";
        String mSoakWater = mRecordDataBeanList.get(0).get("issoakwater") + "";
        String mFire = mRecordDataBeanList.get(0).get("isfire") + "";

        String isSelectEcu = mRecordDataBeanList.get(0).get("isselectecu") + "";
        String ecuid = mRecordDataBeanList.get(0).get("ecuid") + "";
        String isUrgent = mRecordDataBeanList.get(0).get("isurgent") + "";

        String multipleCarSituationId = mRecordDataBeanList.get(0).get("multiplecarsituationid") + "";
        String isSelectedMultipleCarSituation = mRecordDataBeanList.get(0).get("isselectedmultiplecarsituation") + "";

        // Only "1" restores the urgent check; every other value clears it.
        if (!TextUtils.isEmpty(isUrgent) && isUrgent.equals("1")) {
            cloud_detection_urgent_cb.setChecked(true);
        } else {
            cloud_detection_urgent_cb.setChecked(false);
        }

        // Section flags were saved as "1", "0", or "" when the section was hidden. An empty value
        // leaves the section as the bean binders set it, while "1" or "0" sets the box, shows the
        // section and opens or closes its grid to match.
        if (!TextUtils.isEmpty(isSelectEcu)) {
            if (isSelectEcu.equals("1")) {
                ecu_cb.setChecked(true);
            } else if (isSelectEcu.equals("0")) {
                ecu_cb.setChecked(false);
            }
            ecu_parent_ll.setVisibility(View.VISIBLE);

            if (ecu_cb.isChecked()) {
                ecu_bgv.setVisibility(View.VISIBLE);
            } else {
                ecu_bgv.setVisibility(View.GONE);
            }

        }

        // ECU id lookup as in applyDetectionFlags. It uses the adapter built by initEcuGrid, and
        // there is none when the ECU flag was 0.
        if (!TextUtils.isEmpty(ecuid)) {
            int position = -1;
            ArrayList<HashMap<String, String>> ecuBeanList = dataUtil.getEcuList();
            if (ecuBeanList != null && ecuBeanList.size() > 0) {
                for (int i = 0; i < ecuBeanList.size(); i++) {
                    String id = ecuBeanList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(ecuid)) {
                        position = Integer.parseInt(ecuBeanList.get(i).get("pos"));
                        selectedEcuId = id;
                        break;
                    }
                }
            }

            if (ecuAdapter != null) {
                ecuAdapter.setSelectedPosition(position);
                if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("2")) {
                    ecuAdapter.setToggled(false);
                    ecuAdapter.setEnableState(1);
                }
                ecuAdapter.notifyDataSetChanged();
            }
        }

        if (!TextUtils.isEmpty(isHasCarRemark)) {
            if (isHasCarRemark.equals("1")) {
                car_remarks_cb.setChecked(true);
            } else if (isHasCarRemark.equals("0")) {
                car_remarks_cb.setChecked(false);
            }
            cloud_detection_car_remarks_ll.setVisibility(View.VISIBLE);
            car_remarks_single_selection_ll.setVisibility(View.VISIBLE);

            if (car_remarks_cb.isChecked()) {
                car_remarks_content_ll.setVisibility(View.VISIBLE);
            } else {
                car_remarks_content_ll.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(isHasFastConfirmLevel)) {
            if (isHasFastConfirmLevel.equals("1")) {
                fast_grading_cb.setChecked(true);
            } else if (isHasFastConfirmLevel.equals("0")) {
                fast_grading_cb.setChecked(false);
            }
            fast_grading_parent_ll.setVisibility(View.VISIBLE);

            if (fast_grading_cb.isChecked()) {
                fast_grading_bgv.setVisibility(View.VISIBLE);
            } else {
                fast_grading_bgv.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(isSelectedMultipleCarSituation)) {
            if (isSelectedMultipleCarSituation.equals("1")) {
                multiple_car_situation_cb.setChecked(true);
            } else if (isSelectedMultipleCarSituation.equals("0")) {
                multiple_car_situation_cb.setChecked(false);
            }
            multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);

            if (multiple_car_situation_cb.isChecked()) {
                multiple_car_situation_bgv.setVisibility(View.VISIBLE);
            } else {
                multiple_car_situation_bgv.setVisibility(View.GONE);
            }
        }

        // The car-situation id is restored the same way as in restoreMultipleCarSituation; no
        // match selects position -1.
        if (!TextUtils.isEmpty(multipleCarSituationId)) {
            int position = -1;
            ArrayList<HashMap<String, String>> carSituationBeanList = dataUtil.getMultipleCarSituationList();
            if (carSituationBeanList != null && carSituationBeanList.size() > 0) {
                for (int i = 0; i < carSituationBeanList.size(); i++) {
                    String id = carSituationBeanList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(multipleCarSituationId)) {
                        position = Integer.parseInt(carSituationBeanList.get(i).get("pos"));
                        selectedCarSituationId = id;
                        break;
                    }
                }
            }

            if (multipleCarSituationAdapter != null) {
                multipleCarSituationAdapter.setSelectedPosition(position);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        }
        // Tags are appended to selectedTags. The writers only test whether each code is present,
        // so a repeated code changes nothing.
        car_remarks_edt.setText(carRemark);

        if (multiSelectAdapter != null) {
            if (!TextUtils.isEmpty(mNormal) && mNormal.equals("1")) {
                multiSelectAdapter.setSelection(0);
                selectedTags.add("zc");
            }
            if (!TextUtils.isEmpty(mAccident) && mAccident.equals("1")) {
                multiSelectAdapter.setSelection(1);
                selectedTags.add("zdsg");
            }
            if (!TextUtils.isEmpty(mSoakWater) && mSoakWater.equals("1")) {
                multiSelectAdapter.setSelection(2);
                selectedTags.add("ps");
            }
            if (!TextUtils.isEmpty(mFire) && mFire.equals("1")) {
                multiSelectAdapter.setSelection(3);
                selectedTags.add("hs");
            }
        }
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    private void saveImagePaths(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        // Pushes the bean's small and source image paths into CheckSDKUtils; empty values keep
        // whatever was set before.
        String smallPath = dataBean.getImgSmallpath();
        String sourePath = dataBean.getImgSourcePath();
        if (!TextUtils.isEmpty(smallPath)) {
            CheckSDKUtils.setImageSmallPath(smallPath);
        }

        if (!TextUtils.isEmpty(sourePath)) {
            CheckSDKUtils.setImageSourcePath(sourePath);
        }
    }

    private void attachDrivingLicenseImage(CloudDetectionInfoBean.DataBean data) {
        LogComUtil.debug("cloudCheck", " -> drivingLicenseImagePath:" + drivingLicenseImagePath);
        if (null == data) return;
        // only a local image path is attached
        if (TextUtils.isEmpty(drivingLicenseImagePath) ||
                drivingLicenseImagePath.startsWith("http")) {
            return;
        }
        // The routed license image goes into the local path of the "行驶证正面" slot, so a photo taken
        // before this screen fills that slot.
        List<CloudDetectionInfoBean.DataBean.ListBean> listBeans = data.getList();
        if (null != listBeans && listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeans = listBeans.get(i).getImageInfos();
                if (null != imageInfosBeans && imageInfosBeans.size() > 0) {
                    for (int j = 0; j < imageInfosBeans.size(); j++) {
                        String photoDesc = imageInfosBeans.get(j).getPhotoDesc();
                        if (!TextUtils.isEmpty(photoDesc) && photoDesc.equals("行驶证正面")) {
                            imageInfosBeans.get(j).setLocalPhotoPath(drivingLicenseImagePath);
                            return;
                        }
                    }
                    // only the first non-empty group is searched
                    return;
                }
            }
        }
    }

    private void postDataBeans(final CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                saveImagePaths(dataBean);
                attachDrivingLicenseImage(dataBean);
                // Both mode fields point at the same bean, so basic and extended views show the
                // same data until a report or draft sets one of them alone.
                expendDataBean = dataBean;
                basicDataBean = dataBean;
                Message msg = cloudHandler.obtainMessage();
                Bundle data = new Bundle();
                data.putSerializable("mBasicDataBean", basicDataBean);
                data.putSerializable("mExpendDataBean", expendDataBean);
                msg.setData(data);
                msg.what = 405;
                cloudHandler.sendMessage(msg);
            }
        });
    }

    private void showPhotoList(final CloudDetectionInfoBean.DataBean expendDataBean, final CloudDetectionInfoBean.DataBean basicDataBean) {
        // The first argument is the bean listed. The second becomes the selected bean only when
        // the extended field is non-null. Reports and drafts pass (bean, null) and CloudHandler
        // passes (bean, bean). A null or empty photo list keeps the previous adapter.
        if (expendDataBean == null || expendDataBean.getList() == null || expendDataBean.getList().size() == 0) {
            return;
        }
        cloud_detection_photo_belv.setGroupIndicator(null);
        photoAdapter = new CloudDetectionPhotoExpandableListAdapter(this, expendDataBean);
        if (this.expendDataBean != null) {
            photoAdapter.setSelectedBean(basicDataBean);
        }
        photoAdapter.setMediaView(mediaView);
        photoAdapter.setCheckType(vType);
        cloud_detection_photo_belv.setAdapter(photoAdapter);
        for (int i = 0; i < photoAdapter.getGroupCount(); i++) {
            cloud_detection_photo_belv.expandGroup(i);
        }
        // Group clicks are consumed, so the groups expanded above cannot be collapsed.
        cloud_detection_photo_belv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    private void showPhotoList() {
        // Applies the current mode bean's flags to every option section, then shows the photo list
        // and upload button in place of the take-photo prompt and clears the template description.
        if (photoMode == 0) {
            bindPanoramicPhoto(basicDataBean);
            bindCarRemarkAndFastGrading(basicDataBean);
            bindConfigAndFilm(basicDataBean);
            bindValuationState(basicDataBean);
            bindUrgentState(basicDataBean);
            showMultipleCarSituation(basicDataBean);
            bindLabelLayout(basicDataBean);
        } else if (photoMode == 1) {
            bindPanoramicPhoto(expendDataBean);
            bindCarRemarkAndFastGrading(expendDataBean);
            bindConfigAndFilm(expendDataBean);
            bindValuationState(expendDataBean);
            bindUrgentState(expendDataBean);
            showMultipleCarSituation(expendDataBean);
            bindLabelLayout(expendDataBean);
        }

        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        cloud_detection_photo_belv.setVisibility(View.VISIBLE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);

        resetModelView();
    }

    /**
     * 展示额外照片列表
     */
    private void setupAdditionalPhotos(CloudDetectionInfoBean.DataBean dataBean) {
        // Builds the additional-photo list only when the bean has additional types; otherwise the
        // previous adapter stays.
        if (dataBean != null && dataBean.getAdditionalTypeList() != null && dataBean.getAdditionalTypeList().size() != 0) {
            cloud_detection_additional_photo_belv.setGroupIndicator(null);

            additionalPhotoAdapter = new CloudDetectionAdditionalPhotoExpandableListAdapter(CloudDetectionEntryPhotoActivity.this, dataBean);
            additionalPhotoAdapter.setMediaView(mediaView);    // 拍照媒体接口
            additionalPhotoAdapter.setType(vType);
            cloud_detection_additional_photo_belv.setAdapter(additionalPhotoAdapter);

            // 展开所有Group
            for (int i = 0; i < additionalPhotoAdapter.getGroupCount(); i++) {
                cloud_detection_additional_photo_belv.expandGroup(i);
            }

            // 点击的时候不闭合
            cloud_detection_additional_photo_belv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        }
    }

    /**
     * 加载图片的模板描述信息
     */
    private void loadPhotoModelInfo(final CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return;

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                // Basic descriptions are copied into the extended list as well, so the extended
                // template shows a superset. Example: a group with A (basic) and B (extended)
                // gives basic [A] and extended [A, B]. Only the basic lists travel in message 404,
                // and the extended lists are read from the field when the mode button is tapped.
                basicPhotoItems = new ArrayList<>();    // 基础图片集合
                extendPhotoInfos = new ArrayList<>();

                List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        List<String> basicItems = new ArrayList<>();
                        List<String> extendItems = new ArrayList<>();

                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                        if (imageInfos != null && imageInfos.size() > 0) {
                            for (int j = 0; j < imageInfos.size(); j++) {
                                boolean isExtend = imageInfos.get(j).isExtend();
                                String photoDesc = imageInfos.get(j).getPhotoDesc();

                                if (isExtend) { // 扩展照片
                                    extendItems.add(photoDesc);
                                } else {    // 基础照片
                                    basicItems.add(photoDesc);

                                    // 基础照片集合加入扩展集合中
                                    extendItems.add(photoDesc);
                                }
                            }
                        }

                        basicPhotoItems.add(basicItems);
                        extendPhotoInfos.add(extendItems);
                    }
                }

                Message message = cloudHandler.obtainMessage();

                Bundle bundle = new Bundle();
                bundle.putSerializable("photoModelInfo", (Serializable) basicPhotoItems);

                message.setData(bundle);
                message.what = 404;
                cloudHandler.sendMessage(message);
            }
        });
    }

    /**
     * 添加配图模板描述信息
     */
    private void addPhotoModelViews(final List<List<String>> photoModelInfos) {

        // An empty or null list leaves the current description views in place.
        if (photoModelInfos == null || photoModelInfos.size() == 0)
            return;

        cloud_detection_model_desc_ll.removeAllViews();

        // One three-column grid per photo group, stacked in group order.
        for (int i = 0; i < photoModelInfos.size(); i++) {
            BaseGridView gridView = new BaseGridView(CloudDetectionEntryPhotoActivity.this);
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView.setAdapter(new PhotoModelInfoBaseAdapter(CloudDetectionEntryPhotoActivity.this, photoModelInfos.get(i)));
            cloud_detection_model_desc_ll.addView(gridView, params);
        }
    }



    private JSONObject buildUploadParams(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return null;

        JSONObject object = buildDetectionJson(dataBean);
        // The detection JSON travels as a string inside the outer object, and every "&" is encoded
        // as "%26"; for example "A&B" becomes "A%26B".
        String jsonInfo = (object instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(object) : object.toString();
        // 替换包含&的字符串
        jsonInfo = jsonInfo.replaceAll("&", "%26");

        String memberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null)) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        // 门店名称
        String memberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null)) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        // 手机号码
        String memberTel = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() != null)) {
            memberTel = CypGlobalBaseInfo.getLoginUserDataBean().getUMobile();
        }

        String operateType = "";
        String evaluationNo = "";
        // vType "2" or "8" gives optType 2, or 3 in special mode. vType "5" gives 1, and all other
        // values also give 1. The stored evaluation number is sent only for "2", "8" and "5", so
        // all other types send an empty evaluationNo.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
            if (isSpecialMode) {
                operateType = "3";
                evaluationNo = DataUtil.getGlobalEvaluationNo();
            } else {
                operateType = "2";
                evaluationNo = DataUtil.getGlobalEvaluationNo();
            }
        } else if (!TextUtils.isEmpty(vType) && vType.equals("5")) {
            operateType = "1";
            evaluationNo = DataUtil.getGlobalEvaluationNo();
        } else {
            operateType = "1";
        }

        // 检测报告码
        String reportNo = mReportCode;

        // 勾选增值服务时传2，否则传0
        String isValuation = "0";
        // serviceType is "2" when the valuation row is visible and checked and "0" otherwise. App
        // code "80" forces "2" regardless.
        if (cloud_detection_service_ll.getVisibility() == View.VISIBLE) {
            if (cloud_detection_service_valuation_cb.isChecked()) {
                isValuation = "2";
            }
        }

        // appCode为80时默认增值服务
        if (CypAppUtils.getAppCode().equals("80")) {
            LogComUtil.debug("cloudCheck", " -> appCode:" + CypAppUtils.getAppCode());
            isValuation = "2";
        }

        // 门店Id
        String shopMemberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null)) {
            shopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        // 第三方门店Id
        String thirdMemberCode = shopMemberCode;

        // 第三方门店名称
        String thridMemberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null)) {
            thridMemberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        String userId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getUid() != null)) {
            userId = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }

        JSONObject jsonObject = new JSONObject();

        // ifExistReport, orderNo, otherSevice, paymentType and boolIgnore are constants. A
        // JSONException is only printed, and the object is returned with what was put so far.
        try {
            jsonObject.put("evaluationNo", evaluationNo);
            jsonObject.put("ifExistReport", "0");
            jsonObject.put("jsonObject", jsonInfo);
            jsonObject.put("memberCode", memberCode);
            jsonObject.put("memberName", memberName);
            jsonObject.put("memberTel", memberTel);
            jsonObject.put("optType", operateType);
            jsonObject.put("orderNo", "");
            jsonObject.put("otherSevice", "0");
            jsonObject.put("paymentType", "0");
            jsonObject.put("reportNo", reportNo);
            jsonObject.put("serviceType", isValuation);
            jsonObject.put("shopMemberCode", shopMemberCode);
            jsonObject.put("thirdMemberCode", thirdMemberCode);
            jsonObject.put("thirdMemberName", thridMemberName);
            jsonObject.put("userId", userId);
            jsonObject.put("boolIgnore", "100");

            // dataSourceType "1" is added for vType "5" or a draft whose data source is "1", the
            // same condition that picks upLoadCopyPhoto in submitPhotos.
            if (!TextUtils.isEmpty(vType) && vType.equals("5") || !TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1")) {
                jsonObject.put("dataSourceType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 构建检测JSON数据
     * 注意返回JSONObject，把JSONObject放到外面再添加其他参数
     */
    private JSONObject buildDetectionJson(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return null;

        // The form state is written into the bean itself before serializing, so the bean keeps
        // these values for the next draft save.
        if (!TextUtils.isEmpty(mReportCode)) {
            dataBean.setReportCode(mReportCode);
        }

        // 1 = 基础，2 = 扩展
        if (photoMode == 0) {
            dataBean.setModel(1);
        } else if (photoMode == 1) {
            dataBean.setModel(2);
        }

        // 默认传3
        dataBean.setModel(3);

        String carRemark = car_remarks_edt.getText().toString();    // 车源备注

        int isNormal = 0;
        int isAccident = 0;
        int isSoakWater = 0;
        int isFire = 0;
        // Each tag code raises one flag. Example: ["zc", "ps"] gives isNormal 1 and isSoakWater 1,
        // with the other two 0. Unknown codes are ignored.
        if (selectedTags != null && selectedTags.size() > 0) {
            for (int i = 0; i < selectedTags.size(); i++) {
                String tag = selectedTags.get(i);

                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("zc")) {   // 正常
                        isNormal = 1;
                    } else if (tag.equals("zdsg")) { // 重大事故
                        isAccident = 1;
                    } else if (tag.equals("ps")) { // 泡水
                        isSoakWater = 1;
                    } else if (tag.equals("hs")) {   // 火烧
                        isFire = 1;
                    }
                }
            }
        }

        dataBean.setCarRemark(carRemark);
        dataBean.setIsNormal(isNormal);
        dataBean.setIsAccident(isAccident);
        dataBean.setIsSoakWater(isSoakWater);
        dataBean.setIsFire(isFire);

        // ECU数据
        if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.endsWith("3")){
            selectedEcuId = "-1";   // 传值的时候需要传-1
        }
        // The rewrite above changes selectedEcuId itself, so the on-screen choice reads "-1" after
        // any upload attempt with an id ending in "3".
        dataBean.setEcuData(selectedEcuId);

        // The urgent box is read as-is, whether or not the urgent row is visible.
        if (cloud_detection_urgent_cb.isChecked()) {
            dataBean.setIsUrgent(1);
        } else {
            dataBean.setIsUrgent(0);
        }

        // 多主体检测，为空时不传
        if (!TextUtils.isEmpty(selectedCarSituationId)) {
            // Integer.valueOf needs a numeric id. An empty id leaves the bean's earlier value.
            dataBean.setThridPartDetect(Integer.valueOf(selectedCarSituationId));
        }

        // 上角全景照
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            dataBean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }

        // 构建JSONObject
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The Gson output is parsed back into a JSONObject. A parse failure returns null, which
        // upLoadForm treats as nothing to send.
        String mJsonInfo = (gson instanceof Gson) ? NBSGsonInstrumentation.toJson(gson, dataBean) : gson.toJson(dataBean);

        LogComUtil.debug("mJsonInfo->", mJsonInfo);
        JSONObject detectionObject = null;
        try {
            detectionObject = NBSJSONObjectInstrumentation.init(mJsonInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detectionObject;
    }

    @Subscribe
    public void onRxBusCameraEvent(final RxBusCameraEvent event) {
        // Ids 31001 (template photos) and 31002 (additional photos) are applied on the pool
        // thread; other ids are ignored.
        if (event != null && event.getId() != null && event.getId().intValue() == 31001) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    updateCameraPhotos(event);
                }
            });

        } else if (event != null && event.getId() != null && event.getId().intValue() == 31002) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    updateContinuedCameraPhotos(event);
                }
            });
        }
    }


    // 处理拍摄过来的照片集合
    public void handleCameraEvent(RxBusCameraEvent event) {
        // Same dispatch as onRxBusCameraEvent, run on the caller's thread.
        if (event != null && event.getId() != null && event.getId().intValue() == 31001) {
            updateCameraPhotos(event);
        } else if (event != null && event.getId() != null && event.getId().intValue() == 31002) {
            updateContinuedCameraPhotos(event);
        }
    }

    /**
     * 拍摄成功的照片需要更新
     * 需要判断照片code
     */
    private void updateCameraPhotos(final RxBusCameraEvent event) {
        if (event != null && event.getId() != null && event.getId().intValue() == 31001) {
            List<CameraBean> cameras = event.getCameraBeanList();
            if (cameras != null && cameras.size() > 0) {
                // Each captured photo's only-code is matched against every slot's photo code in
                // the current mode's bean, and every match gets its local path. A null bean
                // returns from the whole method, which also skips the progress and refresh step
                // below.
                for (int i = 0; i < cameras.size(); i++) {
                    String localPath = cameras.get(i).getPhotoLocalPath();
                    String onlyCode = cameras.get(i).getPhotoOnlyCode();
                    if (photoMode == 0) {   // 基础配图
                        if (basicDataBean == null)
                            return;

                        List<CloudDetectionInfoBean.DataBean.ListBean> lists = basicDataBean.getList();
                        if (lists != null && lists.size() > 0) {
                            for (int j = 0; j < lists.size(); j++) {
                                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = lists.get(j).getImageInfos();
                                if (imageInfos != null && imageInfos.size() > 0) {
                                    for (int k = 0; k < imageInfos.size(); k++) {
                                        String code = imageInfos.get(k).getPhotoCode();
                                        if (!TextUtils.isEmpty(onlyCode) && !TextUtils.isEmpty(code) && onlyCode.equals(code)) {    // 如果onlyCode匹配得上
                                            imageInfos.get(k).setLocalPhotoPath(localPath);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (photoMode == 1) {  // 扩展配图
                        if (expendDataBean == null)
                            return;

                        List<CloudDetectionInfoBean.DataBean.ListBean> expendLists = expendDataBean.getList();
                        if (expendLists != null && expendLists.size() > 0) {
                            for (int j = 0; j < expendLists.size(); j++) {
                                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = expendLists.get(j).getImageInfos();
                                if (imageInfos != null && imageInfos.size() > 0) {
                                    for (int k = 0; k < imageInfos.size(); k++) {
                                        String code = imageInfos.get(k).getPhotoCode();
                                        if (!TextUtils.isEmpty(onlyCode) && !TextUtils.isEmpty(code) && onlyCode.equals(code)) {    // 如果onlyCode匹配得上
                                            imageInfos.get(k).setLocalPhotoPath(localPath);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The list refresh is posted to the main thread, and message 406 then hides the
            // progress indicator. When the event reports an exception, only the indicator is
            // hidden.
            boolean isException = event.isException();
            LogComUtil.debug("cloudCheck", " -> isException：" + isException);
            if (isException) {
                setProgressVisible(false);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (photoMode == 0) {   // 基础配图
                            if (photoAdapter != null && basicDataBean != null) {
                                if (null != expendDataBean) {
                                    photoAdapter.setSelectedBean(expendDataBean);
                                }
                                photoAdapter.setDataBean(basicDataBean);
                            }
                        } else if (photoMode == 1) {   // 扩展配图
                            if (photoAdapter != null && expendDataBean != null) {
                                if (null != basicDataBean) {
                                    photoAdapter.setSelectedBean(basicDataBean);
                                }
                                photoAdapter.setDataBean(expendDataBean);
                            }
                        }
                    }
                });

                Message message = cloudHandler.obtainMessage();
                message.setData(new Bundle());
                message.what = 406;
                cloudHandler.sendMessage(message);
            }
        }
    }

    public String carSourceCode;

    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent event) {
        if (event == null)
            return;
        if (event.getId() == null)
            return;
        // Id 50004 carries the current condition labels. An empty list removes and hides the label
        // row but keeps the previous conflictLabelList.
        if (event.getId().intValue() == 50004){
            List<GetConflictReportLableResponse.DataBean> lable = event.getCarConditionTabsList();
            if (lable != null && lable.size() > 0){
                showConflictLabels(lable);
            }else {
                car_condition_label_ll.removeAllViews();
                car_condition_label_ll.setVisibility(View.GONE);
            }
        }
    }

    private void updateContinuedCameraPhotos(RxBusCameraEvent event) {
        if (event != null) {
            if (event.getId() != null) {
                if (event.getId().intValue() == 31002) {
                    List<CameraBean> cameraBeans = event.getCameraBeanList();
                    if (cameraBeans != null && cameraBeans.size() > 0) {
                        // A single photo with a local or server path is attached. A single photo
                        // with neither resets to no items every additional type whose code matches
                        // its group code. Several photos are attached as one batch.
                        if (cameraBeans.size() == 1) {
                            String photoLocalPath = cameraBeans.get(0).getPhotoLocalPath();
                            String photoNetPath = cameraBeans.get(0).getPhotoNetPath();
                            if (!TextUtils.isEmpty(photoLocalPath)) {
                                attachCameraPhotos(cameraBeans);
                            } else if (!TextUtils.isEmpty(photoNetPath)) {
                                attachCameraPhotos(cameraBeans);
                            } else if (photoMode == 0) {

                                if (basicDataBean == null) {
                                    return;
                                }

                                // 取出附加项
                                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeRealList = basicDataBean.getAdditionalTypeList();

                                if (additionalTypeRealList != null && additionalTypeRealList.size() > 0) {

                                    for (int i = 0; i < additionalTypeRealList.size(); i++) {

                                        String additionalTypeCode = additionalTypeRealList.get(i).getAdditionalTypeCode();

                                        if (cameraBeans.size() > 0) {

                                            for (int k = 0; k < cameraBeans.size(); k++) {

                                                String photoGroupCode = cameraBeans.get(k).getPhotoGroupCode();

                                                if (!TextUtils.isEmpty(additionalTypeCode)
                                                        && !TextUtils.isEmpty(photoGroupCode)) {

                                                    if (additionalTypeCode.equals(photoGroupCode)) {
                                                        // 将其子项移除，还原初始状态
                                                        additionalTypeRealList.get(i).setAdditionalTypeListItem(null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } else if (photoMode == 1) {

                                if (expendDataBean == null) {
                                    return;
                                }

                                // 取出附加项
                                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = expendDataBean.getAdditionalTypeList();

                                if (additionalTypeList != null && additionalTypeList.size() > 0) {

                                    for (int i = 0; i < additionalTypeList.size(); i++) {

                                        String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();

                                        if (cameraBeans.size() > 0) {

                                            for (int k = 0; k < cameraBeans.size(); k++) {

                                                String photoGroupCode = cameraBeans.get(k).getPhotoGroupCode();

                                                if (!TextUtils.isEmpty(additionalTypeCode)
                                                        && !TextUtils.isEmpty(photoGroupCode)) {

                                                    if (additionalTypeCode.equals(photoGroupCode)) {
                                                        // 将其子项移除，还原初始状态
                                                        additionalTypeList.get(i).setAdditionalTypeListItem(null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            attachCameraPhotos(cameraBeans);
                        }

                    }

                    boolean isException = event.isException();
                    LogComUtil.log("cloudCheck", " -> isException：" + isException);

                    if (isException) {
                        setProgressVisible(false);
                    } else {
                        // 更新Adapter重新进入时状态
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (photoMode == 0) { // 普通附加项
                                    if (additionalPhotoAdapter != null && basicDataBean != null) {
                                        additionalPhotoAdapter.setData(basicDataBean);
                                    }
                                } else if (photoMode == 1) { // 拓展附加项
                                    if (additionalPhotoAdapter != null && expendDataBean != null) {
                                        additionalPhotoAdapter.setData(expendDataBean);
                                    }
                                }
                            }
                        });

                        Message message = cloudHandler.obtainMessage();
                        message.setData(new Bundle());
                        message.what = 406;
                        cloudHandler.sendMessage(message);
                    }

                }
            }
        }
    }

    // 赋值详情照片信息
    private void attachCameraPhotos(List<CameraBean> cameraBeans) {
        if (cameraBeans == null || cameraBeans.size() == 0) {
            return;
        }

        if (photoMode == 0) {
            if (basicDataBean == null) {
                return;
            }

            // 取出附加项
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeRealList = basicDataBean.getAdditionalTypeList();

            if (additionalTypeRealList == null || additionalTypeRealList.size() <= 0) {
                return;
            }

            // For each additional type a fresh item list is built from the camera photos whose
            // group code matches. The type's list is then replaced by it, so an earlier item that
            // no photo of this batch names is no longer listed. Types with no matching photo keep
            // their items.
            for (int i = 0; i < additionalTypeRealList.size(); i++) {

                String additionalTypeCode = additionalTypeRealList.get(i).getAdditionalTypeCode();

                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeRealList.get(i).getAdditionalTypeListItem();

                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeItemBeans = new ArrayList<>();

                // 遍历cameraBeans
                for (int k = 0; k < cameraBeans.size(); k++) {
                    // 获取photoGroupCode
                    String photoGroupCode = cameraBeans.get(k).getPhotoGroupCode();
                    // 获取本地照片路径
                    String photoLocalPath = cameraBeans.get(k).getPhotoLocalPath();
                    // 获取签名照片路径
                    String signPhotoPath = cameraBeans.get(k).getSignPhotoPath();
                    // 获取网络照片路径
                    String photoNetPath = cameraBeans.get(k).getPhotoNetPath();
                    // 获取备注信息
                    String remarksInfo = cameraBeans.get(k).getRemarksInfo();
                    // 获取定损信息
                    CloudAddDefectDataBean.DataBean addDefectDataBean = cameraBeans.get(k).getAddDefectDataBean();
                    // 获取onlyCode
                    String photoOnlyCode = cameraBeans.get(k).getPhotoOnlyCode();

                    // A local photo updates the existing item whose sourcePhotoId equals its
                    // only-code, or else becomes a new item. A photo with only a server path
                    // updates a matching item and is otherwise dropped. When a photo has both, the
                    // local path wins.
                    if (!TextUtils.isEmpty(photoLocalPath)
                            && !TextUtils.isEmpty(additionalTypeCode)
                            && !TextUtils.isEmpty(photoGroupCode)) {
                        // 赋值本地照片
                        if (additionalTypeCode.equals(photoGroupCode)) {

                            boolean isExScended = false;

                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                                    // 遍历list，赋值
                                    if (!TextUtils.isEmpty(photoOnlyCode)
                                            && !TextUtils.isEmpty(sourcePhotoId)) {
                                        if (photoOnlyCode.equals(sourcePhotoId)) {
                                            isExScended = true;
                                            additionalTypeListItem.get(j).setAdditionalPhotoLocalPath(photoLocalPath);
                                            additionalTypeListItem.get(j).setSignPhotoPath(signPhotoPath);
                                            additionalTypeListItem.get(j).setRemark(remarksInfo);
                                            // 点位信息置为空列表，而不是null
                                            additionalTypeListItem.get(j).setAxisList(new ArrayList<>());
                                            additionalTypeListItem.get(j).setPhotoDefect(addDefectDataBean);

                                            additionalTypeItemBeans.add(additionalTypeListItem.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!isExScended) {
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                                additionalTypeListItemBean.setAdditionalPhotoLocalPath(photoLocalPath);
                                additionalTypeListItemBean.setSignPhotoPath(signPhotoPath);
                                additionalTypeListItemBean.setRemark(remarksInfo);
                                // 点位信息置为空列表，而不是null
                                additionalTypeListItemBean.setAxisList(new ArrayList<>());
                                additionalTypeListItemBean.setPhotoDefect(addDefectDataBean);

                                additionalTypeItemBeans.add(additionalTypeListItemBean);
                            }

                            additionalTypeRealList.get(i).setAdditionalTypeListItem(additionalTypeItemBeans);

                        }
                    } else if (!TextUtils.isEmpty(photoNetPath)
                            && !TextUtils.isEmpty(additionalTypeCode)
                            && !TextUtils.isEmpty(photoGroupCode)) {

                        if (additionalTypeCode.equals(photoGroupCode)) {

                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                                    // 遍历list，赋值
                                    if (!TextUtils.isEmpty(photoOnlyCode)
                                            && !TextUtils.isEmpty(sourcePhotoId)) {
                                        if (photoOnlyCode.equals(sourcePhotoId)) {
                                            additionalTypeListItem.get(j).setSignPhotoPath(signPhotoPath);
                                            additionalTypeListItem.get(j).setRemark(remarksInfo);
                                            additionalTypeListItem.get(j).setPhotoDefect(addDefectDataBean);

                                            additionalTypeItemBeans.add(additionalTypeListItem.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            additionalTypeRealList.get(i).setAdditionalTypeListItem(additionalTypeItemBeans);

                        }

                    }

                }

            }
        } else if (photoMode == 1) {

            // Same logic for the extended bean's additional types.
            if (expendDataBean == null) {
                return;
            }

            // 取出附加项
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeRealList = expendDataBean.getAdditionalTypeList();

            if (additionalTypeRealList == null || additionalTypeRealList.size() <= 0) {
                return;
            }

            for (int i = 0; i < additionalTypeRealList.size(); i++) {

                String additionalTypeCode = additionalTypeRealList.get(i).getAdditionalTypeCode();

                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeRealList.get(i).getAdditionalTypeListItem();

                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeItemBeans = new ArrayList<>();

                // 遍历cameraBeans
                for (int k = 0; k < cameraBeans.size(); k++) {
                    // 获取photoGroupCode
                    String photoGroupCode = cameraBeans.get(k).getPhotoGroupCode();
                    // 获取本地照片路径
                    String photoLocalPath = cameraBeans.get(k).getPhotoLocalPath();
                    // 获取签名照片路径
                    String signPhotoPath = cameraBeans.get(k).getSignPhotoPath();
                    // 获取网络照片路径
                    String photoNetPath = cameraBeans.get(k).getPhotoNetPath();
                    // 获取备注信息
                    String remarksInfo = cameraBeans.get(k).getRemarksInfo();
                    // 获取定损信息
                    CloudAddDefectDataBean.DataBean addDefectDataBean = cameraBeans.get(k).getAddDefectDataBean();
                    // 获取onlyCode
                    String photoOnlyCode = cameraBeans.get(k).getPhotoOnlyCode();

                    if (!TextUtils.isEmpty(photoLocalPath)
                            && !TextUtils.isEmpty(additionalTypeCode)
                            && !TextUtils.isEmpty(photoGroupCode)) {
                        // 赋值本地照片
                        if (additionalTypeCode.equals(photoGroupCode)) {

                            boolean isExScended = false;

                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                                    // 遍历list，赋值
                                    if (!TextUtils.isEmpty(photoOnlyCode)
                                            && !TextUtils.isEmpty(sourcePhotoId)) {
                                        if (photoOnlyCode.equals(sourcePhotoId)) {
                                            isExScended = true;
                                            additionalTypeListItem.get(j).setAdditionalPhotoLocalPath(photoLocalPath);
                                            additionalTypeListItem.get(j).setSignPhotoPath(signPhotoPath);
                                            additionalTypeListItem.get(j).setRemark(remarksInfo);
                                            // 点位信息置为空列表，而不是null
                                            additionalTypeListItem.get(j).setAxisList(new ArrayList<>());
                                            additionalTypeListItem.get(j).setPhotoDefect(addDefectDataBean);

                                            additionalTypeItemBeans.add(additionalTypeListItem.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!isExScended) {
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                                additionalTypeListItemBean.setAdditionalPhotoLocalPath(photoLocalPath);
                                additionalTypeListItemBean.setSignPhotoPath(signPhotoPath);
                                additionalTypeListItemBean.setRemark(remarksInfo);
                                // 点位信息置为空列表，而不是null
                                additionalTypeListItemBean.setAxisList(new ArrayList<>());
                                additionalTypeListItemBean.setPhotoDefect(addDefectDataBean);

                                additionalTypeItemBeans.add(additionalTypeListItemBean);
                            }

                            additionalTypeRealList.get(i).setAdditionalTypeListItem(additionalTypeItemBeans);

                        }
                    } else if (!TextUtils.isEmpty(photoNetPath)
                            && !TextUtils.isEmpty(additionalTypeCode)
                            && !TextUtils.isEmpty(photoGroupCode)) {

                        if (additionalTypeCode.equals(photoGroupCode)) {

                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                                    // 遍历list，赋值
                                    if (!TextUtils.isEmpty(photoOnlyCode)
                                            && !TextUtils.isEmpty(sourcePhotoId)) {
                                        if (photoOnlyCode.equals(sourcePhotoId)) {
                                            additionalTypeListItem.get(j).setSignPhotoPath(signPhotoPath);
                                            additionalTypeListItem.get(j).setRemark(remarksInfo);
                                            additionalTypeListItem.get(j).setPhotoDefect(addDefectDataBean);

                                            additionalTypeItemBeans.add(additionalTypeListItem.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            additionalTypeRealList.get(i).setAdditionalTypeListItem(additionalTypeItemBeans);

                        }

                    }

                }

            }

        }
    } //0:基础模式 1:拓展模式
    private boolean hasLoaded;


    /**
     * 保存草稿数据
     *
     * @param bean:      草稿数据，为null时不保存
     * @param isDialog：是否显示提醒弹窗
     */
    private void insertPhotoDraft(CloudDetectionInfoBean.DataBean bean, boolean isDialog) {
        if (bean == null) {
            return;
        }
        String loginShopId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            loginShopId = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        String loginShopName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            loginShopName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        if (TextUtils.isEmpty(loginShopId)) {
            LogComUtil.warn(logTag, "店铺ID为空");
        }

        String code = mReportCode;
        if (!TextUtils.isEmpty(mReportCode)) {
            bean.setReportCode(mReportCode);
        }
        // The draft stores model 1 or 2 by mode, so restoreDraftByReport can put the bean back
        // into the matching field.
        if (photoMode == 0) {//普通模式
            bean.setModel(1);
        } else if (photoMode == 1) {//拓展模式
            bean.setModel(2);
        }
        // Labels and the panorama id are copied into the bean only when present, so an empty state
        // here keeps what the bean already had.
        if (conflictLabelList != null && conflictLabelList.size() > 0) {
            bean.setLableList(conflictLabelList);
        }
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            bean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }

        //新增
        try {

            /*获取各种数据****************************************/
            //CloudDetectionInfoBean.DataBean bean数据处理
            String dataBean;
            Gson gson = new Gson();
            // The bean is serialized to JSON with Gson into the databean column.
            if (!(gson instanceof Gson)) {
                dataBean = gson.toJson(bean);
            } else {
                dataBean = NBSGsonInstrumentation.toJson(gson, bean);
            }
            //服务评估
            String carValuationStatus = cloud_detection_service_valuation_cb.isChecked() ? "1" : "0";
            //车辆备注 状态
            String isHasCarRemark = "";
            // Section states are saved as "1" or "0" only while the section is visible, and as ""
            // otherwise. applyRecordSelections leaves a "" section untouched.
            if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                if (car_remarks_cb.isChecked()) {
                    isHasCarRemark = "1";
                } else if (!car_remarks_cb.isChecked()) {
                    isHasCarRemark = "0";
                }
            } else {
                isHasCarRemark = "";
            }
            //快速定级 状态
            String isHasFastConfirmLevel = "";
            if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {
                if (fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "1";
                } else if (!fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "0";
                }
            } else {
                isHasFastConfirmLevel = "";
            }
            //检测选择 是否显示
            String isSelectEcu = "";
            if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                if (ecu_cb.isChecked()) {
                    isSelectEcu = "1";
                } else if (!ecu_cb.isChecked()) {
                    isSelectEcu = "0";
                }
            } else {
                isSelectEcu = "";
            }
            //检测选择Id以3结尾时记为-1
            if (!TextUtils.isEmpty(selectedEcuId)) {
                // As in buildDetectionJson, an id ending in "3" becomes "-1" in the field itself
                // before it is saved.
                if (selectedEcuId.endsWith("3")) {
                    selectedEcuId = "-1";
                }
            }
            //车辆备注 内容
            String carRemark = car_remarks_edt.getText().toString();
            //车况选项
            String isNormal = "0";
            String isAccident = "0";
            String isSoakWater = "0";
            String isFire = "0";
            if (selectedTags != null && selectedTags.size() > 0) {
                for (int i = 0; i < selectedTags.size(); i++) {
                    String science = selectedTags.get(i);
                    if (!TextUtils.isEmpty(science)) {
                        if (science.equals("zc")) { //正常
                            isNormal = "1";
                        } else if (science.equals("zdsg")) { //重大事故
                            isAccident = "1";
                        } else if (science.equals("ps")) { //泡水
                            isSoakWater = "1";
                        } else if (science.equals("hs")) { //火烧
                            isFire = "1";
                        }
                    }
                }
            }
            //是否贴膜
            String isFilm = cloud_detection_film_cb.isChecked() ? "1" : "0";
            //是否匹配配置
            String isConfigChoice = cloud_detection_config_choice_cb.isChecked() ? "1" : "0";
            //是否加急
            String isUrgent = cloud_detection_urgent_cb.isChecked() ? "1" : "0";
            //是否多种车况
            String isSelectedMultipleCarSituation = "";
            if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                if (multiple_car_situation_cb.isChecked()) {
                    isSelectedMultipleCarSituation = "1";
                } else if (!multiple_car_situation_cb.isChecked()) {
                    isSelectedMultipleCarSituation = "0";
                }
            } else {
                isSelectedMultipleCarSituation = "";
            }
            //多种车况Id
            String multipleCarSituationId = selectedCarSituationId;


            //封装
            ContentValues changeValue = new ContentValues();
            // Rows come back with lower-case keys such as "databean", "foldername" and "ecuid",
            // which the restore methods read.
            changeValue.put("uu_id", "");
            changeValue.put("memberCode", loginShopId);
            changeValue.put("memberName", loginShopName);
            changeValue.put("reportCode", code);
            changeValue.put("dataBean", dataBean); //json数据
            changeValue.put("carValuationStatus", carValuationStatus); //服务评估联动
            changeValue.put("folderName", folderName); //共用车况图片库的文件夹名称
            changeValue.put("isHasCarRemark", isHasCarRemark); //车辆备注 状态
            changeValue.put("isHasFastConfirmLevel", isHasFastConfirmLevel); //快速定级 状态
            changeValue.put("carRemark", carRemark); //车辆备注 内容
            //车况
            changeValue.put("isNormal", isNormal);
            changeValue.put("isAccident", isAccident);
            changeValue.put("isSoakWater", isSoakWater);
            changeValue.put("isFire", isFire);
            changeValue.put("isFilm", isFilm); //是否贴膜
            changeValue.put("isConfigChoice", isConfigChoice); //是否匹配配置
            //检测选择
            changeValue.put("isSelectEcu", isSelectEcu);//是否选择检测选项
            changeValue.put("ecuId", selectedEcuId);//被选择检测的id
            changeValue.put("isUrgent", isUrgent); //是否加急
            changeValue.put("multipleCarSituationId", multipleCarSituationId); //多种车况Id
            changeValue.put("isSelectedMultipleCarSituation", isSelectedMultipleCarSituation); //是否选择多种车况选项

            //开始存草稿
            long enBrowserId = dbHelper.insertData(changeValue, "tb_drivingLicensePhoto");//存新的
            // The insert returns a row id, and only a positive id counts as saved. With isDialog,
            // that shows the toast on the main thread. Exceptions are printed and the draft is
            // skipped.
            if (enBrowserId > 0) {
                LogComUtil.debug("cloudCheck", " -> savePhotoDraft：success");
                if (isDialog) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "保存成功");
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改草稿数据
     *
     * @param bean:      草稿数据
     * @param isDialog：是否显示提醒弹窗
     */
    private void updatePhotoDraft(CloudDetectionInfoBean.DataBean bean, boolean isDialog) {
        if (bean == null) {
            return;
        }
        String loginShopId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            loginShopId = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        String loginShopName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            loginShopName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        if (TextUtils.isEmpty(loginShopId)) {
            LogComUtil.warn(logTag, "店铺ID为空");
        }

        // Writes the same columns as insertPhotoDraft, except that the bean's report code and
        // model are left as they are. The row is matched by report code.
        String code = mReportCode;
        if (conflictLabelList != null && conflictLabelList.size() > 0) {
            bean.setLableList(conflictLabelList);
        }
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            bean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }


        //更新
        try {

            /*获取各种数据****************************************/
            //CloudDetectionInfoBean.DataBean bean数据处理
            String dataBean;
            Gson gson = new Gson();
            if (!(gson instanceof Gson)) {
                dataBean = gson.toJson(bean);
            } else {
                dataBean = NBSGsonInstrumentation.toJson(gson, bean);
            }
            //服务评估
            String carValuationStatus = cloud_detection_service_valuation_cb.isChecked() ? "1" : "0";
            //车辆备注 状态
            String isHasCarRemark = "";
            if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                if (car_remarks_cb.isChecked()) {
                    isHasCarRemark = "1";
                } else if (!car_remarks_cb.isChecked()) {
                    isHasCarRemark = "0";
                }
            } else {
                isHasCarRemark = "";
            }
            //快速定级 状态
            String isHasFastConfirmLevel = "";
            if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {
                if (fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "1";
                } else if (!fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "0";
                }
            } else {
                isHasFastConfirmLevel = "";
            }
            //检测选择 状态
            String isSelectEcu = "";
            if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                if (ecu_cb.isChecked()) {
                    isSelectEcu = "1";
                } else if (!ecu_cb.isChecked()) {
                    isSelectEcu = "0";
                }
            } else {
                isSelectEcu = "";
            }
            //检测选择Id以3结尾时记为-1
            if (!TextUtils.isEmpty(selectedEcuId)) {
                if (selectedEcuId.endsWith("3")) {
                    selectedEcuId = "-1";
                }
            }
            //车辆备注 内容
            String carRemark = car_remarks_edt.getText().toString();
            //车况选项（可多选）
            String isNormal = "0";
            String isAccident = "0";
            String isSoakWater = "0";
            String isFire = "0";
            if (selectedTags != null && selectedTags.size() > 0) {

                for (int i = 0; i < selectedTags.size(); i++) {
                    String science = selectedTags.get(i);
                    if (!TextUtils.isEmpty(science)) {
                        if (science.equals("zc")) { //正常
                            isNormal = "1";
                        } else if (science.equals("zdsg")) { //重大事故
                            isAccident = "1";
                        } else if (science.equals("ps")) { //泡水
                            isSoakWater = "1";
                        } else if (science.equals("hs")) { //火烧
                            isFire = "1";
                        }
                    }
                }
            }
            //是否贴膜
            String isFilm = cloud_detection_film_cb.isChecked() ? "1" : "0";
            //是否匹配配置
            String isConfigChoice = cloud_detection_config_choice_cb.isChecked() ? "1" : "0";
            //是否加急
            String isUrgent = cloud_detection_urgent_cb.isChecked() ? "1" : "0";
            //是否多种车况
            String isSelectedMultipleCarSituation = "";
            if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                if (multiple_car_situation_cb.isChecked()) {
                    isSelectedMultipleCarSituation = "1";
                } else if (!multiple_car_situation_cb.isChecked()) {
                    isSelectedMultipleCarSituation = "0";
                }
            } else {
                isSelectedMultipleCarSituation = "";
            }
            //多种车况Id
            String multipleCarSituationId = selectedCarSituationId;

            //封装
            ContentValues changeValue = new ContentValues();
            changeValue.put("uu_id", "");
            changeValue.put("memberCode", loginShopId);
            changeValue.put("memberName", loginShopName);
            changeValue.put("reportCode", code);
            changeValue.put("dataBean", dataBean); //json数据
            changeValue.put("carValuationStatus", carValuationStatus); //服务评估联动
            changeValue.put("folderName", folderName); //共用车况图片库的文件夹名称
            changeValue.put("isHasCarRemark", isHasCarRemark); //车辆备注 状态
            changeValue.put("isHasFastConfirmLevel", isHasFastConfirmLevel); //快速定级 状态
            changeValue.put("carRemark", carRemark); //车辆备注 内容
            //车况
            changeValue.put("isNormal", isNormal);
            changeValue.put("isAccident", isAccident);
            changeValue.put("isSoakWater", isSoakWater);
            changeValue.put("isFire", isFire);
            changeValue.put("isFilm", isFilm); //是否贴膜
            changeValue.put("isConfigChoice", isConfigChoice); //是否匹配配置
            //检测选择
            changeValue.put("isSelectEcu", isSelectEcu);//是否选择检测选项
            changeValue.put("ecuId", selectedEcuId);//被选择检测的id
            changeValue.put("isUrgent", isUrgent); //是否加急
            changeValue.put("multipleCarSituationId", multipleCarSituationId); //多种车况Id
            changeValue.put("isSelectedMultipleCarSituation", isSelectedMultipleCarSituation); //是否选择多种车况选项


            //开始存草稿
            String tbName = "tb_drivingLicensePhoto";//更新
            // Updates every row whose reportcode equals the current code; a result above 0 counts
            // as saved.
            String where = "reportcode=?";//要更新的行
            String[] array = {code};
            int enBrowserId = dbHelper.updateData(tbName, changeValue, where, array);
            if (enBrowserId > 0) {
                LogComUtil.debug("cloudCheck", " -> updatePhotoDraft：success");
                if (isDialog) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "更新成功");
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取草稿
     */
    private ArrayList<HashMap<String, Object>> queryPhotoDrafts(String reportcode) {
        // An empty code returns an empty list without touching the database.
        if (TextUtils.isEmpty(reportcode)) {
            return new ArrayList<>();
        }
        //查询语句（单引号转义）
        String sql = "SELECT * FROM 'tb_drivingLicensePhoto' WHERE reportcode = '" + reportcode.replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> params = dbHelper.queryData(sql);

        return params;
    }

    /**
     * 删除车辆照片、选项信息草稿
     *
     * @param reportCode
     */
    private void deletePhotoDrafts(String reportCode) {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        try {
            // Deletes by the reportcode column through the helper's key/keyValue map; a
            // FileNotFoundException from the helper is printed.
            HashMap<String, String> saveValue = new HashMap<>();
            saveValue.put("key", "reportcode"); //根据行名称
            saveValue.put("keyValue", reportCode); //根据行值删除
            dbHelper.deleteData(saveValue, "tb_drivingLicensePhoto"); //删除
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据uu_id查询草稿的dataSourceType
     *
     * @param uuIdStr
     */
    private void loadDataSourceType(final String uuIdStr) {
        if (TextUtils.isEmpty(uuIdStr)) {
            return;
        }
        // Reads datasourcetype from the first license draft row for the id. It must run before
        // restoreDraftByReport, which checks dataSourceType when no photo draft exists.
        ArrayList<HashMap<String, Object>> params = queryLicenseDraft(uuIdStr);
        if (params != null && params.size() > 0) {
            dataSourceType = (String) params.get(0).get("datasourcetype");
        }

    }

    /**
     * 根据上报码获取该上报码的草稿信息
     *
     * @param reportCode
     */
    private void restoreDraftByReport(final String reportCode) {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        ArrayList<HashMap<String, Object>> results = queryPhotoDrafts(reportCode);
        if (results != null && results.size() > 0) {
            cloud_detection_photo_ll.setVisibility(View.VISIBLE); //列表显示
            cloud_detection_take_photo_ll.setVisibility(View.GONE); //隐藏- 强制拍摄布局
            cloud_detection_model_title_layout.setVisibility(View.GONE); //隐藏模式布局

            // The stored JSON is parsed back into a bean, and the presenter's
            // deleteAdditionalPhotoInfo result then replaces its photo list.
            String databeanStr = results.get(0).get("databean").toString();
            Type type = new TypeToken<CloudDetectionInfoBean.DataBean>() {
            }.getType();
            Gson gson = new Gson();
            CloudDetectionInfoBean.DataBean dataBean;
            if (!(gson instanceof Gson)) {
                dataBean = gson.fromJson(databeanStr, type);
            } else {
                dataBean = NBSGsonInstrumentation.fromJson(gson, databeanStr, type);
            }

            //由presenter重新生成列表数据
            if (mPresenter != null) {
                List<CloudDetectionInfoBean.DataBean.ListBean> list = ((CloudDetectionPhotoPresenter) mPresenter).deleteAdditionalPhotoInfo(dataBean);
                dataBean.setList(list);
            }

            // A missing bean or an empty photo list falls back to the server template.
            if (dataBean == null) {
                loadCloudInfo(reportCode); //没有来自恢复草稿的数据，就加载新的数据
                return;
            } else {
                List<CloudDetectionInfoBean.DataBean.ListBean> draftList = dataBean.getList();
                if (draftList == null || draftList.size() == 0) {
                    loadCloudInfo(reportCode); //没有来自恢复草稿的数据，就加载新的数据
                    return;
                }
            }
            //获取和展示冲突报告信息
            List<GetConflictReportLableResponse.DataBean> lableList = dataBean.getLableList();
            if (lableList != null && lableList.size() > 0) {
                showConflictLabels(lableList); //展示
            }

            // Model 2 restores extended mode, and models 1 and 3 restore basic mode; the draft
            // writers store 1 or 2.
            int mode = dataBean.getModel();
            //界面数据刷新（已经获取到草稿数据，这里就直接展示）
            if (mode == 1) { //基础模式
                photoMode = 0;
                basicDataBean = dataBean;
            } else if (mode == 2) { //拓展模式
                photoMode = 1;
                expendDataBean = dataBean;
            } else if (mode == 3) {
                photoMode = 0;
                basicDataBean = dataBean;
            }

            // Bean-based binders run first and the draft row's values last. The saved choices
            // (config, film, remarks, fast grading, ECU, urgent, car situation, valuation)
            // therefore override the defaults set from the flags.
            bindPanoramicPhoto(dataBean);
            //设置行驶证照片
            attachDrivingLicenseImage(dataBean);
            //设置图片路径
            saveImagePaths(dataBean);
            //车型
            setModelTexts(dataBean);
            //界面状态(显示 "车辆照片" 菜单)
            showModelLayout(dataBean);
            //车辆照片列表数据源
            showPhotoList(dataBean, null); //展示新的
            //补拍照片数据源
            setupAdditionalPhotos(dataBean);
            //车辆备注
            bindCarRemarkAndFastGrading(dataBean);
            //多种车况选择
            showMultipleCarSituation(dataBean);
            //配置选择  是否贴膜
            bindConfigAndFilm(dataBean);
            //服务评估
            bindValuationState(dataBean);
            //是否加急
            bindUrgentState(dataBean);
            //获取和设置配置选择信息
            applyConfigChoice(results);
            //获取和贴膜选择信息
            applyFilmChoice(results);
            //车况选择
            applyRecordSelections(results);
            //重新保存服务评估
            applyCarValuation(results);
            refreshVideoTitle();

        } else if (!TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1")) { //数据来源为1
            //强制拍摄视图
            showPhotoUploadView();
            // With no photo draft and data source "1", the inputs are opened and the report comes
            // from the server instead of a new template.
            requestReportInfo();
        } else { //草稿没有，就查询新的
            loadCloudInfo(reportCode);
        }


    }

    /**
     * 根据草稿ID获取该草稿的行驶证草稿信息
     *
     * @param uuIdStr
     * @return
     */
    private ArrayList<HashMap<String, Object>> queryLicenseDraft(String uuIdStr) {

        //查询语句（单引号转义）
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = '" + String.valueOf(uuIdStr).replace("'", "''") + "'";
        // String.valueOf turns a null id into "null", so the query then matches only rows whose
        // uu_id is that text.
        ArrayList<HashMap<String, Object>> params = dbHelper.queryData(sql);

        return params;
    }

    /**
     * 根据草稿ID删除该草稿的行驶证草稿信息
     *
     * @param uuIdStr
     */
    private void deleteLicenseDraft(String uuIdStr) {
        if (TextUtils.isEmpty(uuIdStr)) {
            return;
        }
        // Deletes by the uu_id column through the helper's key/keyValue map.
        try {
            HashMap<String, String> saveValue = new HashMap<>();
            saveValue.put("key", "uu_id"); //根据行名称
            saveValue.put("keyValue", uuIdStr); //根据行值删除
            dbHelper.deleteData(saveValue, "tb_drivingLicense"); //删除
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 新增草稿
     *
     * @param uuIdStr
     * @param fontImagePath
     * @param backImagePath
     */
    private void insertLicenseDraft(String uuIdStr, String fontImagePath, String backImagePath) {

        // Unlike the photo drafts, the shop id and name come from shared preferences ("mbCode",
        // "uname"). Empty photo paths are left out of the row.
        String loginShopId = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");//登录的店铺ID
        String loginShopName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String code = mReportCode;
        String time = currentTimestamp();
        //封装
        ContentValues changeValue = new ContentValues();
        changeValue.put("uu_id", uuIdStr);
        changeValue.put("memberCode", loginShopId);
        changeValue.put("memberName", loginShopName);
        changeValue.put("createDate", time);
        if (!TextUtils.isEmpty(fontImagePath)) {
            changeValue.put("licensePhotoPath", fontImagePath);
        }
        if (!TextUtils.isEmpty(backImagePath)) {
            changeValue.put("homePicture", backImagePath);
        }
        changeValue.put("reportCode", code);
        // The location columns always get the same fixed province and city codes and names.
        changeValue.put("CarLocationProvinceCode", "110000");
        changeValue.put("CarLocationCityCode", "110100");
        changeValue.put("CarLocationProvince", "北京");
        changeValue.put("CarLocationCity", "北京市");
        changeValue.put("isOcr", "isOcr");


        //存草稿
        LogComUtil.debug("cloudCheck", " -> saveOneDraft：" + changeValue.toString());
        long enBrowserId = dbHelper.insertData(changeValue, "tb_drivingLicense");//存新的
        if (enBrowserId > 0) {
            LogComUtil.debug("cloudCheck", " -> saveOneDraft：success");
        }

    }

    /**
     * 更新草稿
     *
     * @param uuIdStr
     * @param fontImagePath
     * @param backImagePath
     */
    private void updateLicenseDraft(String uuIdStr, String fontImagePath, String backImagePath) {
        if (TextUtils.isEmpty(uuIdStr)) {
            return;
        }
        String time = currentTimestamp();

        //封装
        ContentValues changeValue = new ContentValues();
        // Only non-empty paths are written, so an empty argument keeps the stored photo.
        // createDate is refreshed and energyTypeStatus set to "1" on every update.
        changeValue.put("uu_id", uuIdStr);
        if (!TextUtils.isEmpty(fontImagePath)) {
            changeValue.put("licensePhotoPath", fontImagePath);
        }
        if (!TextUtils.isEmpty(backImagePath)) {
            changeValue.put("homePicture", backImagePath);
        }
        changeValue.put("createDate", time);
        changeValue.put("energyTypeStatus", "1");

        //存草稿
        LogComUtil.debug("cloudCheck", " -> updateOneDraft：" + changeValue.toString());
        try {
            String tbName = "tb_drivingLicense";//更新
            String where = "uu_id=?";//要更新的行
            String[] array = {uuIdStr};
            int enBrowserId = dbHelper.updateData(tbName, changeValue, where, array);
            if (enBrowserId > 0) {
                LogComUtil.debug("cloudCheck", " -> updateOneDraft：success");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * 草稿时间戳
     */
    public String currentTimestamp() {
        // Milliseconds since the epoch as text, used as the license draft's createDate.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 创建存储草稿的文件夹名
     */
    public void initFolderName() {
        // Keeps an existing folder name and otherwise starts a new timestamp folder. fileName is
        // cleared until a photo is taken or reopened.
        if (TextUtils.isEmpty(folderName)) {
            folderName = createTimeStamp();
        }
        fileName = "";
    }

    private int maxPhotoCount;
    private int selectedIndex;

    static class CloudHandler extends Handler {

        /**
         * The activity is held weakly, and messages that arrive after it is collected are dropped.
         * The handler runs on the main looper, so each case may touch views.
         */
        private WeakReference<CloudDetectionEntryPhotoActivity> activityRef;

        private CloudHandler(CloudDetectionEntryPhotoActivity activity) {
            this.activityRef = new WeakReference<CloudDetectionEntryPhotoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CloudDetectionEntryPhotoActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            Bundle bundle;
            switch (msg.what) {

                //生成拍照模板视图
                case 404:
                    // 404 builds the basic template description grids.
                    Bundle data = msg.getData();
                    List<List<String>> photoModelItems = (List<List<String>>) data.getSerializable("photoModelInfo");
                    if (photoModelItems != null && photoModelItems.size() > 0) {
                        activity.addPhotoModelViews(photoModelItems);
                    }
                    break;
                //展示照片列表
                case 405:
                    // 405 lists the photos and, when an extended bean came along, its additional
                    // photos.
                    bundle = msg.getData();
                    CloudDetectionInfoBean.DataBean basicPhotoBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("mBasicDataBean");
                    CloudDetectionInfoBean.DataBean extendPhotoBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("mExpendDataBean");

                    if (null != basicPhotoBean) {
                        activity.showPhotoList(basicPhotoBean, extendPhotoBean);
                    }

                    if (extendPhotoBean != null) {
                        activity.setupAdditionalPhotos(extendPhotoBean);
                    }
                    break;
                //取消进度条展示
                case 406:
                    // 406 hides the progress indicator after a camera update.
                    activity.setProgressVisible(false);
                    break;
                //按当前模式刷新照片列表
                case 407:
                    // 407 hands the current mode's bean to the photo list again, with the other
                    // bean as the selected one.
                    if (activity.photoMode == 0) {
                        if (activity.photoAdapter != null && activity.basicDataBean != null) {
                            if (activity.expendDataBean != null) {
                                activity.photoAdapter.setSelectedBean(activity.expendDataBean);
                            }
                            activity.photoAdapter.setDataBean(activity.basicDataBean);
                        }
                    } else if (activity.photoMode == 1) {
                        if (activity.photoAdapter != null && activity.expendDataBean != null) {
                            if (activity.basicDataBean != null) {
                                activity.photoAdapter.setSelectedBean(activity.basicDataBean);
                            }
                            activity.photoAdapter.setDataBean(activity.expendDataBean);
                        }

                    }
                    break;
                default:
                    break;
            }

        }
    }

    public String createTimeStamp() {
        // Month, day, hour, minute, second and millisecond as 13 digits, without a year. Two calls
        // in the same millisecond give the same name.
        Date lDate = new Date();
        SimpleDateFormat lFormat = new SimpleDateFormat("MMddHHmmssSSS");
        return lFormat.format(lDate);
    }

    public void showPicPopup(LinearLayout parentLaout) {
        // The popup's buttons go to popupClickListener, and it is anchored at the bottom centre
        // over the given layout.
        picPopupWindow = new SelectPicPopupWindow(CloudDetectionEntryPhotoActivity.this, popupClickListener);
        picPopupWindow.showAtLocation(parentLaout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相机拍照返回
            case 10061:
                // 10061 reads the captured photo back and saves it upright.
                refreshCapturedPhoto();
                break;
            //相册选图返回，随后同样刷新角标
            case 10062:
                // There is no break here. After an album pick is saved, control runs on into 10063
                // and the corner marks are refreshed.
                if (data != null && data.getData() != null) {
                    addPhotoFromIntent(data);
                }
            case 10063:
                refreshPhotoAdapters();
                break;
            case 10064:
                // 10064 returns from real-name verification. Result 100 clears uploadStatus on the
                // entry screen, so the repeated submitPhotos skips verification.
                if (resultCode == 100) {
                    Stack<FragmentActivity> fragmentActivities = BaseApplication.getApplication().getActivityStack();
                    if (!fragmentActivities.empty()) {
                        for (int i = 0; i < fragmentActivities.size(); i++) {
                            FragmentActivity finishFrag = fragmentActivities.get(i);
                            if (finishFrag instanceof CloudDetectionEntryActivity) {
                                CloudDetectionEntryActivity cloudActivity = (CloudDetectionEntryActivity) finishFrag;
                                cloudActivity.uploadStatus = 0;
                                break;
                            }
                        }
                    }
                    submitPhotos();
                }
                break;
            default:
                break;
        }
    }

    private void saveRemarkInfo(String key_id) {
        if (TextUtils.isEmpty(key_id)) {
            return;
        }
        // Calls the helper's save with key_id as the match column; a FileNotFoundException is
        // printed.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("key", "key_id");
            hashMap.put("keyValue", key_id);
            dbHelper.save(hashMap, "tb_remarksInfo");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除备注信息
     *
     * @param mBasicAdditionalDataBean
     */
    private void clearRemarkInfo(CloudDetectionInfoBean.DataBean mBasicAdditionalDataBean) {

        if (mBasicAdditionalDataBean == null) {
            return;
        }
        // For each additional photo, the remarks key is the file stem of its local path, or of its
        // server path when there is no local one. Example: ".../p01.jpg" gives "p01". When the
        // remarks table already has rows for that key, saveRemarkInfo is called with it.
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mBasicAdditionalDataBean.getAdditionalTypeList();
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int typeListSize = 0; typeListSize < additionalTypeList.size(); typeListSize++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(typeListSize).getAdditionalTypeListItem();
                if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                    for (int additionalTypeListSize = 0; additionalTypeListSize < additionalTypeListItem.size(); additionalTypeListSize++) {
                        String path = additionalTypeListItem.get(additionalTypeListSize).getAdditionalPhotoLocalPath();
                        String serverPath = additionalTypeListItem.get(additionalTypeListSize).getFullPhotoPath();
                        if (!TextUtils.isEmpty(path)) {
                            int start = path.lastIndexOf("/");
                            int end = path.length();
                            String key_id = path.substring(start + 1, end).replace(".jpg", "");
                            if (!TextUtils.isEmpty(key_id)) {
                                ArrayList<HashMap<String, Object>> queryRemarkArr = queryRemarkInfo(key_id);
                                if (queryRemarkArr != null && queryRemarkArr.size() > 0) {
                                    saveRemarkInfo(key_id);
                                }
                            }
                        } else if (!TextUtils.isEmpty(serverPath)) {
                            int start = serverPath.lastIndexOf("/");
                            int end = serverPath.length();
                            String key_id = serverPath.substring(start + 1, end).replace(".jpg", "");
                            if (!TextUtils.isEmpty(key_id)) {
                                ArrayList<HashMap<String, Object>> queryRemarkArr = queryRemarkInfo(key_id);
                                if (queryRemarkArr != null && queryRemarkArr.size() > 0) {
                                    saveRemarkInfo(key_id);
                                }
                            }

                        }
                    }
                }


            }
        }
    }

    /**
     * 刷新查询备注信息
     *
     */
    private void refreshPhotoAdapters() {
        // Rebuilds the corner flags off the main thread and hands the same list to both remark
        // grid adapters. showAdditionalPhotoAdapter also gets the current folder.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                final ArrayList<HashMap<String, Object>> updateRemarkArr = buildCornerFlags();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (valuationAddPhotoAdapter != null) {
                            valuationAddPhotoAdapter.setCornerInfos(updateRemarkArr);
                            valuationAddPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showAdditionalPhotoAdapter != null) {
                            showAdditionalPhotoAdapter.setPhotoDir(basePath + folderName + "/");
                            showAdditionalPhotoAdapter.setCornerInfo(updateRemarkArr);
                            showAdditionalPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * 图片绘制角标
     *
     * @return 所有角标
     */
    private ArrayList<HashMap<String, Object>> buildCornerFlags() {
        // One entry per file in the photo folder, in listFiles order: "show" when the remarks
        // table has a row for the file stem, "hide" otherwise. The adapters pair flags with cells
        // by index. Example: a.jpg and b.jpg with a remark only for b give [hide, show]. An empty
        // folder gives an empty list.
        ArrayList<HashMap<String, Object>> updateRemarkArr = new ArrayList<>();
        ArrayList<File> lFiles = FileUtils.listFiles(basePath + folderName + "/");
        if (lFiles != null && lFiles.size() > 0) {
            for (int i = 0; i < lFiles.size(); i++) {
                ArrayList<HashMap<String, Object>> queryRemarkArr = queryRemarkInfo(lFiles.get(i).getName().replace(".jpg", ""));
                if (queryRemarkArr != null && queryRemarkArr.size() > 0) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isCorner", "show");
                    updateRemarkArr.add(hashMap);
                } else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isCorner", "hide");
                    updateRemarkArr.add(hashMap);
                }
            }
        }
        return updateRemarkArr;
    }

    /**
     * 查询备注数据
     *
     * @param key_id
     * @return ArrayList
     */
    private ArrayList<HashMap<String, Object>> queryRemarkInfo(String key_id) {
        // Returns null before the helper exists, and the callers test for null.
        if (dbHelper == null) {
            return null;
        }
        //单引号转义，防止文件名破坏SQL语句
        String sql = "SELECT * FROM 'tb_remarksInfo' WHERE key_id = '" + key_id.replace("'", "''") + "'";
        return dbHelper.query(sql);
    }

    public void refreshCapturedPhoto() {
        // Reads the photo just taken, rotates it by the degree mediaView reads from the file, and
        // overwrites it at quality 80. The grid refreshes only when that save succeeds.
        String path = basePath + folderName + "/" + fileName + ".jpg";
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            Bitmap sourceImg = NBSBitmapFactoryInstrumentation.decodeFile(path);
            int angle = mediaView.readPictureDegree(path);
            Bitmap rotateBitmap = mediaView.rotateBitmap(sourceImg, angle);
            boolean saveRotateBitmap = mediaView.saveBitmap(rotateBitmap, 80, 0, path);
            if (saveRotateBitmap) {
                if (valuationAddPhotoAdapter != null) {
                    valuationAddPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 保存相册选取的附加照片并刷新附加照片列表
     */
    public void addPhotoFromIntent(Intent data) {

        //新增的附加图片的路径
        String newFilePath = PathManagerBase.rootPath + "additional/";
        // The album image is decoded from its resolved path and saved as a new timestamp file
        // under rootPath/additional/ at quality 80.
        File l_file = new File(newFilePath);
        if (!l_file.exists()) {
            l_file.mkdirs();
        }

        String path = PathManagerBase.rootPath + "additional/" + createTimeStamp() + ".jpg";
        String picPath = UriUtil.getPath(CloudDetectionEntryPhotoActivity.this, data.getData());
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(picPath);
        boolean saveBitmap = mediaView.saveBitmap(bitmap, 80, 0, path);
        if (saveBitmap) {
            CloudDetectionInfoBean.DataBean mBasicAdditionalDataBean = null;

            if (photoMode == 0) {
                mBasicAdditionalDataBean = basicDataBean;
            } else if (photoMode == 1) {
                mBasicAdditionalDataBean = expendDataBean;
            }
            if (mBasicAdditionalDataBean != null) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mBasicAdditionalDataBean.getAdditionalTypeList();
                if (additionalTypeList != null && additionalTypeList.size() > 0) {
                    // mediaView's group and child positions name the cell that started the pick.
                    // An existing child is overwritten, and the position one past the end (when
                    // not 0) appends. Otherwise the group gets a new one-item list. Example: a
                    // group with 2 items and child 2 gets a third item, and child 0 with no items
                    // creates the list.
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(mediaView.getGroupPosition()).getAdditionalTypeListItem();

                    if (additionalTypeListItem != null && additionalTypeListItem.size() > mediaView.getChildPosition()) {
                        additionalTypeListItem.get(mediaView.getChildPosition()).setLocalAddPhotoSign(true);
                        additionalTypeListItem.get(mediaView.getChildPosition()).setAdditionalPhotoLocalPath(path);
                        additionalTypeListItem.get(mediaView.getChildPosition()).setSubscript(false);
                        additionalTypeList.get(mediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItem);
                    } else if (mediaView.getChildPosition() != 0 && additionalTypeListItem != null && additionalTypeListItem.size() == mediaView.getChildPosition()) {

                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        additionalTypeListItemBean.setLocalAddPhotoSign(true);
                        additionalTypeListItemBean.setAdditionalPhotoLocalPath(path);
                        additionalTypeListItemBean.setSubscript(false);
                        additionalTypeListItem.add(additionalTypeListItemBean);
                        additionalTypeList.get(mediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItem);
                    } else {
                        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> addtionalItem = new ArrayList<>();
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        additionalTypeListBean.setLocalAddPhotoSign(true);
                        additionalTypeListBean.setAdditionalPhotoLocalPath(path);
                        additionalTypeListBean.setSubscript(false);
                        addtionalItem.add(additionalTypeListBean);
                        additionalTypeList.get(mediaView.getGroupPosition()).setAdditionalTypeListItem(addtionalItem);
                    }
                }
                //保存刷新
                if (additionalPhotoAdapter != null) {
                    additionalPhotoAdapter.setData(mBasicAdditionalDataBean);
                }
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerHomeReceiver(Context context) {
        Log.i(logTag, "registerHomeKeyReceiver");
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS on the context it is given; onDestroy
        // unregisters it with the application context.
        homeReceiver = new HomeReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    private void unregisterHomeReceiver(Context context) {
        LogComUtil.logDebug(logTag, "unregisterHomeKeyReceiver");
        // Must get the same context the receiver was registered with, and onDestroy passes the
        // application context, matching registration.
        if (null != homeReceiver) {
            context.unregisterReceiver(homeReceiver);
        }

    }

    static class HomeReceiver extends BroadcastReceiver {

        private HomeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is static, so it holds no activity; it only records HOME-style
            // dismissals in the shared CommonData.isHomeKey flag.
            String action = intent.getAction();
            LogComUtil.logDebug("HomeReceiver", "onReceive: action: " + action);
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//系统对话框意图（长按或者短按HOME键）
                    String reason = intent.getStringExtra("reason");
                    LogComUtil.logDebug("HomeReceiver", "reason: " + reason);
                    // The reasons homekey, recentapps and assist set the flag; lock is only
                    // logged, and unknown reasons are ignored.
                    if ("homekey".equals(reason)) {//短按HOME键
                        LogComUtil.logDebug("HomeReceiver", "homekey");
                        CommonData.isHomeKey = true;
                    } else if ("recentapps".equals(reason)) {//长按HOME键或切换任务
                        LogComUtil.logDebug("HomeReceiver", "long press home key or activity switch");
                        CommonData.isHomeKey = true;
                    } else if ("lock".equals(reason)) {
                        LogComUtil.logDebug("HomeReceiver", "lock");
                    } else if ("assist".equals(reason)) {
                        LogComUtil.logDebug("HomeReceiver", "assist");
                        CommonData.isHomeKey = true;
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The switch acts on no key, so every event goes on to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    break;
                case KeyEvent.KEYCODE_HOME:
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onStop()");
        // Any loading indicator left by an upload or photo update is hidden whenever the screen
        // stops.
        setProgressVisible(false);
    }

    @Override
    public void onDestroy() {
        LogComUtil.logInfo("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onDestroy()");
        // Undoes the bus and receiver registrations made in initRouterAndBus.
        RxBus2.get().unregister(this);
        unregisterHomeReceiver(this.getApplicationContext());
        GlideUtils.getInstance().clearCache(this);

        // The lists are set to null only after the bus is unregistered.
        conflictLabelList = null;
        additionalPhotoList = null;
        selectedTags = null;

        // The diagnose manager is released only if initEcuGrid initialized it.
        if (diagnoseEnabled) {
            CheckDiagnoseManager.getInstance().release();
        }

        // Pending 404 to 407 messages are removed, so no queued update runs after destruction.
        if (null != cloudHandler) {
            cloudHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public static void startDetectionActivity(Activity activity, String mReportCode, String drivingLicensePicture, String drivingLicensePicnative, String uuId, String mVIN) {

        //可用内存不足50MB时先清理图片缓存，仍不足则不进入
        if (MemoryUtils.getAppAvailableMemory() / 1024L / 1024L < 50L) {
            // Free memory is measured in MB (bytes / 1024 / 1024). Example: 40 MB free clears the
            // image cache and measures again; still under 50 shows a toast and the screen is not
            // opened.
            GlideUtils.getInstance().clearCache(activity.getApplicationContext());
            long lAvailMemor = MemoryUtils.getAppAvailableMemory() / 1024L / 1024L;
            if (lAvailMemor < 50L) {
                DialogUtils.showToast(activity.getApplicationContext(), "手机可用内存不足，"
                        + "无法使用相机功能，可用内存剩余：" + lAvailMemor + "MB");
                return;
            }
        }

        // The keys match the @Autowired field names, so ARouter fills mReportCode,
        // drivingLicenseImagePath, vType, uu_id and vin_code. The drivingLicensePicnative argument
        // arrives as vType.
        Bundle bundle = new Bundle();
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("drivingLicenseImagePath", drivingLicensePicture);
        bundle.putString("vType", drivingLicensePicnative);
        bundle.putString("uu_id", uuId);
        bundle.putString("vin_code", mVIN);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_second", bundle);

    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    /**
     * Failures of the SKU and report requests are not shown to the user.
     */
    @Override
    public void failureSkuInfoView() {

    }

    @Override
    public void failureReportInfoView() {

    }

    /** Shows or hides the screen's progress indicator (the base's loading dialog). */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            showLoading("");
        } else {
            hideLoading();
        }
    }

    private void clearPlaceholder() {
    }
}
