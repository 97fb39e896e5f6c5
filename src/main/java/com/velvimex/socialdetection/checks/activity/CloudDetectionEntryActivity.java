/*
 * Collects vehicle and owner details for a detection report on one scrolling form, submits them,
 * and then opens the photo step. onCreate injects route parameters and restores saved state. It
 * then requests the field configuration, car sources, source labels and follow people through the
 * presenter, builds the four option grids, and applies the page mode held in vType: read-only for
 * 2 and 3, energy type locked for 5, VIN, plate and energy locked for 8, and draft restore for 4.
 * Driving-licence images from the camera, the gallery or the OCR route come back through
 * onActivityResult, RxBus events or recognition callbacks and prefill the inputs. Submitting runs
 * validateForm, then buildUploadJson and the presenter save; on success, modes 1, 4 and 5 also
 * store the form in tb_drivingLicense keyed by uu_id before the next page starts. fillFromDraft
 * and fillCloudInfo map stored or server data back into the same views.
 */
package com.velvimex.socialdetection.checks.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.basecomponents.utils.XPermissionUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.adapter.EnergyTypeBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ProceduresDefectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.SourceChannelBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.UseNatureBaseAdapter;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.QueryLisPlateBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionContract;
import com.velvimex.socialdetection.checks.model.CloudDetectionConfigModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.DigitTextWatcher;
import com.velvimex.socialdetection.checks.utils.DownLoadImageUtil;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.velvimex.socialdetection.checks.utils.RecogServiceUtils;
import com.velvimex.socialdetection.checks.utils.TransInformation;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.utils.ValidateUtil;
import com.velvimex.socialdetection.checks.utils.ViewStatusUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.app.yizhihuan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测入口页（走云检测流程）
 */
@Route(path = "/cloudcheck/detection_first")
@NBSInstrumented
public class CloudDetectionEntryActivity extends CypMvpBaseActivity
        implements CloudDetectionContract.View, RecogServiceUtils.RecogCallBack {

    /**
     * 页面返回标记
     */
    public static int currentFlagBack;

    private final String tag = CloudDetectionEntryActivity.class.getSimpleName();
    private final String configTableName = "tb_cloud_detection_config";
    private final String drivingLicenseTableName = "tb_drivingLicense";

    public NBSTraceUnit _nbs_trace;
    /** 1 when the report must pass real-name authentication before it is submitted (the "RealNameAuthentication" config). */
    public int uploadStatus;

    /**
     * Shown only while the VIN input is disabled and hidden while it is editable; setVinEditable
     * is the only shown code that toggles it.
     */
    @BindView(2131493844)
    ImageView auctionQueryImage;
    /**
     * Reload control on the empty-state layout. setEmptyViewVisible makes it clickable only while
     * that layout is shown, and a tap reruns loadConfig.
     */
    @BindView(R.layout.dialog_configuration_and_fault_selection_item)
    TextView checkEmptyReload;
    @BindView(com.lanvitor.android.h5.R.layout.dialog_confirm_takepic_library)
    ImageView checkEmptyViewImg;
    /**
     * setEmptyViewVisible swaps this layout with cloud_detection_sv, so exactly one of the two is
     * visible after each call.
     */
    @BindView(R.layout.dialog_copy_report_layout)
    RelativeLayout checkEmptyViewLayout;
    @BindView(R.layout.msgsdk_msg_itemlist_read)
    public TextView cloudQueryLicense;
    /**
     * The *_ll rows below are field containers. validateForm checks a field only while its row is
     * VISIBLE, so row visibility decides which inputs are required.
     */
    @BindView(com.velvimex.socialdetection.R.layout.go_lv_bluetooth_device_item)
    public LinearLayout cloud_area_ll;
    //车身颜色
    @BindView(com.velvimex.socialdetection.R.layout.hardware_detection_configure_fault_layout)
    RelativeLayout cloud_body_colour_layout;
    @BindView(com.velvimex.socialdetection.R.layout.hardware_detection_ecu_layout)
    public LinearLayout cloud_body_colour_ll;
    @BindView(com.velvimex.socialdetection.R.layout.hardware_detection_film_layout)
    public TextView cloud_body_colour_text;
    @BindView(com.velvimex.socialdetection.R.layout.hardware_detection_layout)
    TextView cloud_body_colour_tv;
    @BindView(R.layout.header_setting)
    public EditText cloud_brand_model_num_edt;
    @BindView(cn.jiguang.plugin.huawei.R.layout.hms_download_progress)
    public LinearLayout cloud_brand_model_num_ll;
    @BindView(cn.jiguang.plugin.huawei.R.layout.hms_game_top_async_login)
    public TextView cloud_brand_model_num_text;
    @BindView(R.layout.hslib_activity_model_config)
    RelativeLayout cloud_business_insurance_expire_layout;
    @BindView(R.layout.hslib_adapter_model_config)
    public LinearLayout cloud_business_insurance_expire_ll;
    @BindView(R.layout.hslib_hscroll_lib_view_empty_layout)
    public TextView cloud_business_insurance_expire_text;
    /**
     * May hold the literal "无" instead of a date. buildUploadJson turns that into an empty
     * commercialInsuranceExpired and commercialInsuranceNoSee "1", and fillCloudInfo does the
     * reverse.
     */
    @BindView(R.layout.hslib_item_horizontal_table)
    TextView cloud_business_insurance_expire_tv;
    @BindView(R.layout.hslib_item_horizontal_table_header)
    public EditText cloud_carSerie_edt;
    @BindView(R.layout.hslib_item_horizontal_touchable_scrollview)
    public LinearLayout cloud_carSerie_ll;
    /**
     * validateForm applies the 30-character series check only when this label's text contains a
     * "*".
     */
    @BindView(R.layout.hslib_item_horizontal_un_touchable_scrollview)
    public TextView cloud_carSerie_text;
    @BindView(cn.jiguang.plugin.huawei.R.layout.hwpush_icons_layout)
    RelativeLayout cloud_car_source_label_layout;
    @BindView(cn.jiguang.plugin.huawei.R.layout.hwpush_layout2)
    public LinearLayout cloud_car_source_label_ll;
    @BindView(cn.jiguang.plugin.huawei.R.layout.hwpush_layout4)
    public TextView cloud_car_source_label_text;
    /**
     * Holds the chosen label names, joined with trailing spaces. validateForm and hasUnsavedInput
     * read only this text, not selectedLabelList.
     */
    @BindView(cn.jiguang.plugin.huawei.R.layout.hwpush_layout7)
    TextView cloud_car_source_label_tv;
    @BindView(R.layout.id_card_mask_image)
    public LinearLayout cloud_car_type_ll;
    @BindView(R.layout.id_card_tips)
    public TextView cloud_car_type_text;
    @BindView(com.velvimex.socialdetection.R.layout.ifly_layout_mnotice_image)
    public TextView cloud_car_type_tv;
    @BindView(R.layout.include_camera_top_tool)
    public ImageView cloud_detection_area_iv;
    @BindView(com.velvimex.socialdetection.R.layout.include_pickerview_topbar)
    public RelativeLayout cloud_detection_area_layout;
    @BindView(com.velvimex.socialdetection.R.layout.include_quick_scan_info)
    public TextView cloud_detection_area_text;
    @BindView(com.lanvitor.watchdog.R.layout.interceptor_switch_btn)
    public TextView cloud_detection_area_tv;
    @BindView(R.layout.item_gathe_car_history)
    public BaseGridView cloud_detection_channel_bgv;
    @BindView(R.layout.item_gather_brand)
    public LinearLayout cloud_detection_channel_ll;
    @BindView(R.layout.item_gather_with_left_check)
    public TextView cloud_detection_channel_text;
    @BindView(com.lanvitor.android.h5.R.layout.jc_dialog_progress)
    public LinearLayout cloud_detection_person_name_ll;
    @BindView(R.layout.lib_scanguy_act_scan)
    public ScrollView cloud_detection_sv;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_custom)
    BaseGridView cloud_energy_type_bgv;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_input)
    public LinearLayout cloud_energy_type_ll;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_input_check)
    public TextView cloud_energy_type_text;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_list)
    public EditText cloud_engine_num_edt;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_list_check)
    public LinearLayout cloud_engine_num_ll;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_progress)
    public TextView cloud_engine_num_text;
    @BindView(com.velvimex.socialdetection.R.layout.md_listitem)
    public BaseGridView cloud_lack_formalities_bgv;
    @BindView(com.velvimex.socialdetection.R.layout.md_listitem_multichoice)
    public LinearLayout cloud_lack_formalities_ll;
    @BindView(com.velvimex.socialdetection.R.layout.md_listitem_singlechoice)
    public TextView cloud_lack_formalities_text;
    @BindView(com.velvimex.socialdetection.R.layout.md_stub_actionbuttons)
    public EditText cloud_license_plate_edt;
    @BindView(com.velvimex.socialdetection.R.layout.md_stub_progress)
    public LinearLayout cloud_license_plate_ll;
    @BindView(com.velvimex.socialdetection.R.layout.md_stub_progress_indeterminate)
    public TextView cloud_license_plate_text;
    @BindView(com.velvimex.socialdetection.R.layout.md_stub_progress_indeterminate_horizontal)
    public EditText cloud_mileage_edt;
    @BindView(com.velvimex.socialdetection.R.layout.md_stub_titleframe)
    public LinearLayout cloud_mileage_ll;
    @BindView(com.velvimex.socialdetection.R.layout.md_stub_titleframe_lesspadding)
    public TextView cloud_mileage_text;
    /**
     * Parsed with Integer.valueOf in validateForm and buildUploadJson. An empty value becomes
     * tradeTimes 0 in the upload, but is rejected by validateForm while the row is visible in
     * modes 1, 4 and 5.
     */
    @BindView(com.lanvitor.watchdog.R.layout.menu_checked_window_layout)
    EditText cloud_num_of_transfer_edt;
    @BindView(R.layout.msgsdk_activity_list)
    public LinearLayout cloud_num_of_transfer_ll;
    @BindView(R.layout.msgsdk_activity_recent_msg_list)
    public TextView cloud_num_of_transfer_text;
    @BindView(R.layout.msgsdk_fragment_recent_msg_list)
    public RelativeLayout cloud_out_factory_time_layout;
    @BindView(R.layout.msgsdk_item_list_block)
    public LinearLayout cloud_out_factory_time_ll;
    @BindView(R.layout.msgsdk_item_msg_block)
    public TextView cloud_out_factory_time_text;
    @BindView(R.layout.msgsdk_item_recent_msg)
    public TextView cloud_out_factory_time_tv;
    @BindView(R.layout.msgsdk_msg_block_no_bottom_read)
    public EditText cloud_person_edt;
    @BindView(R.layout.msgsdk_msg_block_read)
    public TextView cloud_person_text;
    @BindView(R.layout.msgsdk_msg_itemlist)
    public EditText cloud_phone_edt;
    @BindView(R.layout.msgsdk_msg_itemlist_no_bottom)
    public LinearLayout cloud_phone_ll;
    @BindView(R.layout.msgsdk_msg_itemlist_no_bottom_read)
    public TextView cloud_phone_text;
    @BindView(R.layout.msgsdk_msg_normal_no_bottom)
    public ImageView cloud_registered_date_iv;
    @BindView(R.layout.msgsdk_msg_normal_no_bottom_read)
    public RelativeLayout cloud_registered_date_layout;
    @BindView(R.layout.msgsdk_msg_normal_read)
    public LinearLayout cloud_registered_date_ll;
    @BindView(R.layout.msgsdk_msg_pic_block)
    public TextView cloud_registered_date_text;
    /**
     * Filled by the date picker, by OCR results, drafts or cloud info. validateForm requires text
     * that passes DisplayUtil.isValidDate and clears this view when its row is GONE.
     */
    @BindView(R.layout.msgsdk_msg_pic_block_no_bottom)
    public TextView cloud_registered_date_tv;
    @BindView(R.layout.msgsdk_msg_pic_block_read)
    public LinearLayout cloud_scan_driving_license_all_ll;
    @BindView(R.layout.msgsdk_msg_pic_itemlist_fragment)
    public RelativeLayout cloud_scan_driving_license_layout;
    @BindView(R.layout.msgsdk_msg_pic_itemlist_no_bottom)
    public ImageView cloud_show_driving_license_iv;
    @BindView(R.layout.msgsdk_msg_pic_itemlist_single)
    public RelativeLayout cloud_show_driving_license_layout;
    @BindView(R.layout.msgsdk_top_bar_view)
    RelativeLayout cloud_strong_danger_expire_layout;
    @BindView(R.layout.msgsdk_type_tip)
    public LinearLayout cloud_strong_danger_expire_ll;
    @BindView(com.velvimex.socialdetection.R.layout.mtrl_layout_snackbar)
    public TextView cloud_strong_danger_expire_text;
    /**
     * Like the commercial insurance view, it may hold "无". The upload then sends an empty
     * insureExpired with insurNoSee 1, and fillCloudInfo shows "无" when insurNoSee is 1.
     */
    @BindView(com.velvimex.socialdetection.R.layout.mtrl_layout_snackbar_include)
    TextView cloud_strong_danger_expire_tv;
    @BindView(R.layout.multipic_dialog_new_feature_dialog)
    public ImageView cloud_take_photo_iv;
    @BindView(R.layout.multipic_item_select_big_pic_preview)
    public Button cloud_upload_btn;
    @BindView(R.layout.multipic_item_select_pic)
    public BaseGridView cloud_use_nature_bgv;
    @BindView(R.layout.multipic_item_template_big_pic_preview)
    public LinearLayout cloud_use_nature_ll;
    @BindView(R.layout.multipic_item_template_pic)
    public TextView cloud_use_nature_text;
    @BindView(R.layout.multipic_title_wechat_tip)
    public LinearLayout cloud_vehicle_origin_ll;
    @BindView(R.layout.multipic_toast_custom)
    public TextView cloud_vehicle_origin_text;
    /**
     * Shows the car source name. Tapping it opens a single-choice dialog whose picked entry is
     * stored through applyCarSource. Drafts and cloud info write this text directly.
     */
    @BindView(R.layout.multipic_toast_success)
    public TextView cloud_vehicle_origin_tv;
    @BindView(R.layout.multipic_view_big_pic_preview)
    public EditText cloud_vehicle_type_edt;
    @BindView(R.layout.multipic_view_preview_label)
    public LinearLayout cloud_vehicle_type_ll;
    @BindView(R.layout.multipic_view_select_pic)
    public TextView cloud_vehicle_type_text;
    @BindView(R.layout.multipic_widget_error_layout)
    public EditText cloud_vin_edt;
    @BindView(R.layout.nameplate_mask_image)
    public LinearLayout cloud_vin_ll;
    @BindView(R.layout.nameplate_tips)
    public TextView cloud_vin_text;
    @BindView(R.layout.naughty_float_menu)
    RelativeLayout cloud_year_check_expire_layout;
    @BindView(R.layout.naughty_frag_capture)
    public LinearLayout cloud_year_check_expire_ll;
    @BindView(R.layout.naughty_launch_screen)
    public TextView cloud_year_check_expire_text;
    /**
     * May hold "无". buildUploadJson then sends an empty inspectionDate with isInspectionDate 1.
     */
    @BindView(R.layout.naughty_props_history)
    TextView cloud_year_check_expire_tv;
    @BindView(R.layout.naughty_view_bundle)
    public EditText cloud_year_edt;
    @BindView(R.layout.naughty_view_bundle_detail)
    public LinearLayout cloud_year_ll;
    /**
     * validateForm applies the 30-character year check only when this label's text contains a "*".
     */
    @BindView(R.layout.naughty_view_bundle_detail_item)
    public TextView cloud_year_text;
    @BindView(2131493767)
    public TextView follow_people_text;
    @BindView(R.layout.jarvis_webview_item_more)
    public LinearLayout mCloudDetectionFollowPeopleLl;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_progress_indeterminate)
    ImageView mCloudFollowPeopleIv;
    /**
     * Passed to the follow-people dialog and also filled from drafts and cloud info. validateForm
     * requires it to be non-empty while mCloudDetectionFollowPeopleLl is visible.
     */
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_progress_indeterminate_horizontal)
    TextView mCloudFollowPersonTv;
    @BindView(2131493764)
    RelativeLayout mFollowPeopleDataLayout;
    /**
     * initViews appends a version suffix to whatever text this view already has.
     */
    @BindView(2131494300)
    TextView sdk_version_tv;

    /**
     * 进入检测入口的标记
     */
    @Autowired
    String detectionFlag;

    /**
     * A value of 0, which is also the default when the route gives none, is replaced by 100 in
     * initViews before it is copied into the static currentFlagBack.
     */
    @Autowired
    int flagback;

    /**
     * 101 selects "Fast" for label loading and for the upload's modelCode, and any other value
     * selects "Standard". initViews forces 101 or 102 when detectionFlag is "1" or "0".
     */
    @Autowired
    int modelCode;

    /**
     * Page mode string that selects the branch in setupByVehicleType. Modes "1", "4" and "5" also
     * enable draft saving on back and the owner, phone, transfer, label and colour checks in
     * validateForm.
     */
    @Autowired
    public String vType;

    /**
     * Sent in the upload both as reservationsCode and as externalUniqueId. fillCloudInfo
     * overwrites it with a non-empty externalUniqueId from the server.
     */
    @Autowired
    String reservationsCode;

    /**
     * Replaced by a non-empty report code from a draft, and by the server result in
     * saveCloudInfoSuccess before the next page is started.
     */
    @Autowired
    String mReportCode; // 报告单号

    /**
     * Key of this form's row in tb_drivingLicense. When it is empty, insertDraft assigns a random
     * UUID, so later saves update that same row instead of adding new ones.
     */
    @Autowired
    String uu_id;

    /**
     * Set by createImageFileName just before the gallery opens. handlePickedImage uses it to name
     * the saved copy, so it must be set before a gallery result arrives.
     */
    private String imageFileName;// 行驶证照片路径名字
    /**
     * Assigned only in the gallery branch of popupClickListener; handlePickedImage calls
     * saveBitmap on it.
     */
    private MediaView mediaView;
    /**
     * Null until loadConfig succeeds. getConfigFlag returns 0 for null, so every config-gated
     * check in validateForm passes while the config is missing.
     */
    private CloudDetectionConfigBean.DataBean configBean;

    private String screenInfo;
    /**
     * Province and city names and codes come from the location picker result, a draft or cloud
     * info, and are sent as the carLocation* fields.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private UseNatureBaseAdapter useNatureAdapter;
    /**
     * Starts as an empty list in loadCarSources and is replaced only by a non-empty presenter
     * result, so the source dialog never receives null from here.
     */
    private List<CarSourceBean.DataBean> carSourceList;
    private List<CarSourceLabelBean.DataBean> carSourceLabelList; // 所有来源的数据集合
    private List<CarSourceLabelBean.DataBean> selectedLabelList; // 被勾选的数据Label的数据集合
    /**
     * Names returned by the label dialog's confirm callback; reset to an empty list in
     * loadCarSourceLabels.
     */
    private ArrayList<String> selectedLabelNames;
    private SourceChannelBaseAdapter sourceChannelAdapter;
    private EnergyTypeBaseAdapter energyTypeAdapter;
    private ProceduresDefectBaseAdapter procedureDefectAdapter;
    private String carSourceId;//该用户所在的车商库ID
    private String carSourceLongName;//该用户所在的车商库名称
    private String userMemberCode;//该用户所在的车商库会员号
    private String uid;//网络数据的uid
    // 关注人的数据
    private List<CloudeFollowPeopleBean.DataBean> followPeopleList;
    /**
     * Stored as a string: the dialog path prefixes the numeric id with "" and drafts and cloud
     * info copy it in. Sent as fromExaminerId.
     */
    private String followPeopleId;
    private String followPeopleName;
    private String carTypeId; // 款型id
    private String sourceChannelId; // 检测来源id
    private String energyTypeId; // 能源类型id
    private String bodyColourId;//车身颜色ID
    private String useNatureId; // 使用性质id
    private List<String> selectedProcedureDefects; // 被勾选的手续缺陷的集合
    private ViewStatusUtil viewStatusUtil;
    private DataUtil dataUtil;
    private CloudDetectionConfigModel configModel;
    private CYPDBHelper dbHelper;
    /**
     * Local path or URL of the licence photo, with empty meaning none. The camera, the gallery,
     * OCR events, drafts and cloud info set it, drafts store it when non-empty, and it is handed
     * to the photo step.
     */
    public String licensePhotoPath = "";
    /**
     * Root for the gallery copy; handlePickedImage appends "drivingLicenseFolder/".
     */
    private final String basePath = PathManagerBase.rootPath;
    public int pageState = 0;
    /**
     * Timestamp of the last click seen by isDoubleClick. It is updated even for rejected clicks.
     */
    private long lastClickTime;
    /**
     * Filled only from a draft's externalparams column and passed through unchanged as
     * externalParams in the upload JSON.
     */
    private String externalParams; // 外部参数

    /**
     * Delegates to createPresenter, which builds a new CloudDetectionPresenter on every call.
     */
    @Override
    public CYPBasePresenter getPresenter() {
        return createPresenter();
    }

    /**
     * The order of steps matters. initViews injects the route fields and maps detectionFlag to
     * modelCode. restoreState then overrides them with saved values. loadConfig and
     * loadCarSourceLabels read modelCode after both. The grids are built before setupByVehicleType
     * because its read-only, locking and fill paths use the adapters and selectedProcedureDefects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initViews();
        restoreState(savedInstanceState);
        loadConfig();
        loadCarSources();
        loadCarSourceLabels();
        initUseNatureGrid();
        initEnergyTypeGrid();
        initSourceChannelGrid();
        initProceduresDefectGrid();
        loadFollowPeople();
        setupByVehicleType();
        bindClickListeners();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 收到对应事件时关闭当前页面
     */
    @Subscribe
    public void onRxBusEventBean(RxBusEventBean cameraBackEvent) {
        // Only event id 21051 closes the page; every other id is ignored.
        if (cameraBackEvent.getId().intValue() == 21051) {
            finish();
        }
    }

    @Override
    public void showSaveDraftPrompt() {
        setRightText(getResources().getString(com.velvimex.socialdetection.R.string.check_save_draft));
        setTitleText((CharSequence) getResources().getString(com.velvimex.socialdetection.R.string.check_perfect_car_info));
    }


    private void initViews() {
        // A missing member code only produces a toast; setup continues, and loadCarSources later
        // skips its request.
        String mbCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        if (TextUtils.isEmpty(mbCode)) {
            DialogUtils.showLongToast(this, getString(com.velvimex.socialdetection.R.string.user_info_failure));
        }
        // Registration lets the @Subscribe methods receive events; onDestroy unregisters this
        // page.
        RxBus2.get().register(this);
        Utils.checkSDCardStatus(this);
        //注入路由参数
        ARouter.getInstance().inject(this);
        screenInfo = DisplayUtil.getScreenInfo(this);
        configModel = CloudDetectionConfigModel.getInstance();

        // 根据字段控制展示配置
        viewStatusUtil = ViewStatusUtil.getInstance();

        dataUtil = DataUtil.getInstance();
        //设置车架号转义字符
        cloud_vin_edt.setTransformationMethod(new TransInformation());
        cloud_license_plate_edt.setTransformationMethod(new TransInformation());
        //车牌号超过长度时截断
        cloud_license_plate_edt.addTextChangedListener(new TextWatcher() {
            //记录开始输入时的内容
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // temp is captured in beforeTextChanged and used here for the length check;
                // nothing is trimmed at 9 characters or fewer.
                int length = temp.length();
                //获取输入框光标开始位置
                editStart = cloud_license_plate_edt.getSelectionStart();
                editEnd = cloud_license_plate_edt.getSelectionEnd();
                if (length > 9) {
                    //删除输入框多余的字符
                    int excess = length - 9;
                    s.delete(editStart - excess, editEnd);
                    int tempSelection = editStart - excess;
                    //把输入框中光标位置重新定位
                    cloud_license_plate_edt.setText(s);
                    cloud_license_plate_edt.setSelection(tempSelection);
                }

            }
        });
        // The VIN is capped at 17 characters, and the year and series at 30, which matches the
        // 30-character messages in validateForm.
        SystemUtils.applyInputFilter(cloud_license_plate_edt);
        SystemUtils.applyInputFilter(cloud_vin_edt);
        SystemUtils.setMaxLength(cloud_vin_edt, this, 17);
        SystemUtils.limitLength(this, cloud_year_edt, 30);
        SystemUtils.limitLength(this, cloud_carSerie_edt, 30);

        // Reuses an existing helper; the shown code assigns dbHelper only here, and all draft
        // reads and writes go through it.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getInstance(this);
        }

        //进去检测的标记
        if (flagback == 0) {
            flagback = 100;
        }
        currentFlagBack = flagback;
        //控制检测类型
        LogComUtil.debug("cloudCheck", " -> start_modelCode: " + modelCode);
        // detectionFlag "1" selects 101 and "0" selects 102; any other value keeps the injected
        // modelCode. Both values are logged before and after.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            modelCode = 101;
        } else if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("0")) {
            modelCode = 102;
        }
        LogComUtil.debug("cloudCheck", " -> stop_modelCode: " + modelCode);

        // 在sdk头部显示版本号
        String versionName = "1.4.11";
        if (!TextUtils.isEmpty(versionName)) {
            String oldStr = sdk_version_tv.getText().toString();
            String sdkStr = oldStr + "(检测SDK版本：" + versionName + ")";
            sdk_version_tv.setText(sdkStr);
        }
    }

    private void setupByVehicleType() {
        LogComUtil.debug("cloudCheck", " -> start_vType: " + vType);
        LogComUtil.debug("cloudCheck", " -> start_uu_id: " + uu_id);
        LogComUtil.debug("cloudCheck", " -> start_reportCode: " + mReportCode);
        // Modes "2" and "3" hide the right action, disable the whole form and load the report from
        // the server. "5" keeps the action, locks only the energy type, loads the report and shows
        // a toast. "8" locks VIN, plate and energy type and loads the report. Any other mode,
        // including "1", leaves a blank editable form.
        switch (vType) {
            case "3":
                setRightTextVisible(false);
                setReadOnlyMode();
                loadCloudInfo();
                break;
            case "2":
                setRightTextVisible(false);
                setReadOnlyMode();
                loadCloudInfo();
                break;
            case "5":
                setRightTextVisible(true);
                disableEnergyTypeSelection();
                loadCloudInfo();
                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.check_copy_report_save_draft));
                break;
            case "8":
                setRightTextVisible(false);
                disableEditingForOrder();
                loadCloudInfo();
                break;
            // Mode 4 restores a local draft. It is also the mode a draft-capable page with a uu_id
            // comes back in after process recreation (onSaveInstanceState).
            case "4":
                loadDraftByUuId(uu_id);
                break;
            default:
                break;
        }
    }

    //返回键
    @Override
    public void handleBackPress() {
        // Fast repeated presses are dropped. In draft modes a form with input is saved in the
        // background while the stop dialog shows; an empty form gets the no-save dialog. Other
        // modes simply finish.
        if (DisplayUtil.isFastClick()) {
            return;
        }
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (hasUnsavedInput()) {
                saveDraftAsync(false);
                ((CloudDetectionPresenter) mPresenter).showBackStopDialog();
            } else {
                ((CloudDetectionPresenter) mPresenter).showNoSaveDialog();
            }
        } else {
            finish();
        }
    }

    //保存草稿箱按钮
    @Override
    public void onSaveDraft() {
        // The tap is logged as "cloud_detection_keep_one" first; with no input, nothing is saved
        // and no toast appears.
        if (DisplayUtil.isFastClick()) {
            return;
        }
        CheckFilePutUtils.record("cloud_detection_keep_one");
        if (hasUnsavedInput()) {
            saveDraftAsync(true);
        }
    }

    //加载配置
    private void loadConfig() {
        // With no network the empty view is shown at once, but the request is still made, and its
        // success callback hides the empty view again.
        if (configModel == null) {
            configModel = CloudDetectionConfigModel.getInstance();
        }
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            setEmptyViewVisible(true);
        }
        // The config depends on modelCode, so restoreState must already have run when onCreate
        // calls this.
        configModel.getCloudDetectionConfig(CloudDetectionEntryActivity.this, modelCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                setEmptyViewVisible(false);
                configBean = (CloudDetectionConfigBean.DataBean) object;
                if (viewStatusUtil != null) {
                    // Hands the loaded config to ViewStatusUtil, which configures the form rows
                    // from it; validateForm then reads the same configBean through getConfigFlag.
                    viewStatusUtil.applyFieldConfig(CloudDetectionEntryActivity.this, configBean);
                }
            }

            @Override
            public void onCallBackFailure(String object) {
                // The server message is preferred, with a fixed text used when the message is
                // empty; the reload control stays active until a later success.
                setEmptyViewVisible(true);

                if (!TextUtils.isEmpty(object)) {
                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, object);
                } else {
                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, "配置信息获取失败");
                }
            }
        });
    }

    /**
     * 设置空数据提示图
     */
    private void setEmptyViewVisible(boolean visible) {
        // Each call with true installs a new reload listener; calls with false only make the
        // control non-clickable and keep the old listener.
        if (visible) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            cloud_detection_sv.setVisibility(View.GONE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loadConfig();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            cloud_detection_sv.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * 字段配置为必填时返回 1，否则返回 0
     *
     * @param configBean
     * @param fieldName
     * @return
     */
    private int getConfigFlag(CloudDetectionConfigBean.DataBean configBean, String fieldName) {
        // Returns 1 only for the first entry whose name matches and whose value is 1; null config,
        // empty name, empty list or no match give 0. Example: [{License,1},{EngineNo,2}] gives 1
        // for "License", 0 for "EngineNo" and 0 for "Vin".
        if (configBean == null) {
            return 0;
        }
        if (TextUtils.isEmpty(fieldName)) {
            return 0;
        }
        List<CloudDetectionConfigBean.DataBean.FieldConfigBean> list = configBean.getFieldConfig();
        if (list == null || list.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getConfigName();
            int configType = list.get(i).getConfigValueInt();
            if (!TextUtils.isEmpty(name) && name.equals(fieldName) && configType == 1) {
                return configType;
            }
        }
        return 0;
    }


    /**
     * The query image is visible exactly when the VIN input is disabled.
     */
    public void setVinEditable(boolean enable) {
        cloud_vin_edt.setEnabled(enable);
        if (!enable) {
            auctionQueryImage.setVisibility(View.VISIBLE);
        } else {
            auctionQueryImage.setVisibility(View.GONE);
        }
    }

    /**
     * Every listener pairs onClickEventEnter with onClickEventExit, including early returns, which
     * call exit before returning so the pairs stay balanced.
     */
    private void bindClickListeners() {
        //行驶证拍照
        cloud_scan_driving_license_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // DisplayUtil.isFastClick guards this tap; the upload and follow-people taps use
                // this page's own isDoubleClick instead.
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                setDrivingLicensePopup(cloud_scan_driving_license_layout);
                KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //车型
        cloud_car_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // onRxBusCameraEvent's 31011 branch is the shown code that writes carTypeId and
                // this view's text.
                BrandActivity.startIntentBrandandmodel(CloudDetectionEntryActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //注册日期
        cloud_registered_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.record("cloud_detection_creation_Date");
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);
                // cloud_upload_btn is the anchor view; the picked date is written into
                // cloud_registered_date_tv. The year-check picker is the only one given false as
                // the last argument.
                new SystemUtils().showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_registered_date_tv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //选择检测地区
        cloud_detection_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Bundle bundle = new Bundle();
                // Request code 10099 is matched in onActivityResult, which reads the province and
                // city names and codes from the result extras.
                IntentUtil.startIntentForResult(CloudDetectionEntryActivity.this, DetectionLocationActivity.class, bundle, 10099);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //出厂时间
        cloud_out_factory_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);

                new SystemUtils().showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_out_factory_time_tv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //年检到期时间
        cloud_year_check_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);
                // The dialog receives the target TextView and a listener that opens the date
                // picker for that same view; the other two expiry rows follow the same pattern
                // with their own dialogs.
                DialogUtils.showNianDialog(CloudDetectionEntryActivity.this, cloud_year_check_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        new SystemUtils().showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_year_check_expire_tv, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //交强险截止日期
        cloud_strong_danger_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);

                DialogUtils.showQiangzhiDialog(CloudDetectionEntryActivity.this, cloud_strong_danger_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        new SystemUtils().showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_strong_danger_expire_tv, true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //商业险到期时间
        cloud_business_insurance_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);

                DialogUtils.showShangYeDialog(CloudDetectionEntryActivity.this, cloud_business_insurance_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        new SystemUtils().showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_business_insurance_expire_tv, true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //开始检测
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Within one second of the previous click the submit is ignored, so repeated taps
                // do not send duplicate saves.
                if (isDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                submitCloudInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //车辆来源-数据显示类型
        cloud_vehicle_origin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //单选框dialog
                DialogUtils.showCarSourceDialog(CloudDetectionEntryActivity.this, carSourceList, cloud_vehicle_origin_tv, "车辆来源", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new DialogUtils.CarSourceOnClickListener() {
                    @Override
                    public void onClick(View view, int position, List<CarSourceBean.DataBean> list) {
                        if (list != null && list.size() > 0) {
                            applyCarSource(list.get(position));
                        }
                    }

                    @Override
                    public void onClick(View view, String singlePositionValue, ArrayList<String> singlePositionValues) {

                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //选择关注人
        mFollowPeopleDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // 关注人数据
                DialogUtils.showFollowPeopleDialog(CloudDetectionEntryActivity.this, followPeopleList, mCloudFollowPersonTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new DialogUtils.FollowPeopleOnClickListener() {
                    @Override
                    public void onClick(View view, int position, List<CloudeFollowPeopleBean.DataBean> list) {
                        if (list != null && list.size() > 0) {
                            if (!TextUtils.isEmpty(list.get(position).getUserName())) {
                                // Example: real name "A" with user name "a1" gives "A(a1)"; an
                                // empty user name leaves just "A".
                                followPeopleName = list.get(position).getRealName() + "(" + list.get(position).getUserName() + ")";
                            } else {
                                followPeopleName = list.get(position).getRealName();
                            }
                            followPeopleId = "" + list.get(position).getId();
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //里程数
        cloud_mileage_edt.addTextChangedListener(new DigitTextWatcher(cloud_mileage_edt));

        //车身颜色
        cloud_body_colour_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // onActivityResult's case 200 is where the shown code reads a body colour result
                // into bodyColourId and cloud_body_colour_tv.
                CarBodyColourActivity.start(CloudDetectionEntryActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //车辆来源标签
        cloud_car_source_label_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // 先做被选中标注
                if (selectedLabelList != null && selectedLabelList.size() > 0 && carSourceLabelList != null && carSourceLabelList.size() > 0) {
                    for (int i = 0; i < selectedLabelList.size(); i++) {
                        String selectedCarSourceId = selectedLabelList.get(i).getCarSourceId();
                        boolean isselected = selectedLabelList.get(i).isselect;
                        if (!TextUtils.isEmpty(selectedCarSourceId)) {
                            for (int j = 0; j < carSourceLabelList.size(); j++) {
                                String carSourceId = carSourceLabelList.get(j).getCarSourceId();
                                if (!TextUtils.isEmpty(carSourceId) && selectedCarSourceId.equals(carSourceId)) {
                                    carSourceLabelList.get(j).setIsselect(isselected);
                                }
                            }
                        }
                    }
                }

                //多选项dialog
                DialogUtils.showCarSourceLabelDialog(CloudDetectionEntryActivity.this, carSourceLabelList, cloud_car_source_label_tv, "车辆来源", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new DialogUtils.CarSourceOnClickListener() {
                    @Override
                    public void onClick(View view, int position, List<CarSourceBean.DataBean> list) {

                    }

                    @Override
                    public void onClick(View view, String singlePositionValue, ArrayList<String> singlePositionValues) {
                        // After confirm, selectedLabelList refers to the same list as
                        // carSourceLabelList, so buildUploadJson and the drafts send only the
                        // entries whose isselect is true.
                        selectedLabelNames = singlePositionValues;
                        selectedLabelList = carSourceLabelList;
                        CheckFilePutUtils.record("cloud_detection_label");
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //车牌号查询
        cloudQueryLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LogComUtil.info("cloudCheck", Thread.getDefaultUncaughtExceptionHandler().getClass().toString());
                LogComUtil.info("cloudCheck", Thread.currentThread().getUncaughtExceptionHandler().getClass().toString());
                // The plate is validated only when its row is visible; with a hidden row the query
                // runs with whatever text the input holds.
                if (cloud_license_plate_ll.getVisibility() == View.VISIBLE && !ValidateUtil.isValidLicensePlate(cloud_license_plate_edt)) {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "车牌号输入不正确，请重新输入");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CheckFilePutUtils.record("cloud_detection_shoot_up_query");
                queryLicensePlate(cloud_license_plate_edt.getText().toString().trim());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 查询车牌号
     */
    private void queryLicensePlate(final String plate) {
        // Sends the plate as the "license" parameter with a loading indicator and caching
        // disabled; the raw body is parsed with Gson into QueryLisPlateBean.
        Map<String, String> map = new HashMap<>();
        map.put("license", plate);
        RetrofitClinetImpl.getInstance(this).setShowLoading(true).setCacheEnabled(false).build().getL(getString(com.velvimex.socialdetection.R.string.check_query_license_plate_api), map, new CoreRetrofitClient.ResponseCallBack() {

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                DialogUtils.showToast("接口请求异常！");
            }

            @Override
            public void onSucceess(Object body) {
                handleResponse((ResponseBody) body);
            }

            public void handleResponse(ResponseBody body) {
                try {
                    String result = new String(body.bytes());
                    LogComUtil.debug("cloudCheck", " -> GetAuctionGoodsRecord：" + result);
                    Type type = new TypeToken<QueryLisPlateBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    QueryLisPlateBean queryBean = (QueryLisPlateBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                    if (queryBean != null) {
                        int code = queryBean.getCode();
                        String message = queryBean.getMsg();
                        // Codes 0, 2001, 2004 and 2005 open the result dialog with the data; any
                        // other code only shows the server message. Example: code 2002 gives a
                        // toast.
                        if (code != 0 && code != 2001 && code != 2004 && code != 2005) {
                            DialogUtils.showToast(queryBean.getMsg());
                        } else {
                            DialogUtils.showQueryLicensePlateDialog(CloudDetectionEntryActivity.this, queryBean.getData());
                        }
                    } else {
                        DialogUtils.showToast("接口请求异常！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 阻止双击
     */
    private boolean isDoubleClick() {
        // Returns true when less than 1000 ms have passed. Because lastClickTime is updated either
        // way, clicks at 0, 600 and 1600 ms give false, true and false (1600 minus 600 equals
        // 1000, which is not under 1000).
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1 * 1000) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 选择车辆来源
     *
     * @param carSourceBean
     */
    private void applyCarSource(CarSourceBean.DataBean carSourceBean) {
        // Stores the name, id, member code and UID in fields used by the upload and drafts, and
        // mirrors member code, id and name into SharedPreferences under "SpMbCode", "sourceId" and
        // "SLongName".
        if (carSourceBean == null) {
            return;
        }
        carSourceLongName = carSourceBean.getSLongName();
        carSourceId = carSourceBean.getSCarSourceID();
        userMemberCode = carSourceBean.getUserMemberCode();
        uid = carSourceBean.getUID() + "";
        //将车商的账号保存
        String spmbCode = userMemberCode;
        if (!TextUtils.isEmpty(spmbCode)) {
            SharedPrefersUtils.putValue(this, "SpMbCode", spmbCode);
        }
        // parseInt expects a numeric id; an empty id gives 0, but the preference is written only
        // when the id is non-empty.
        int sourceId = TextUtils.isEmpty(carSourceId) ? 0 : Integer.parseInt(carSourceId);
        if (!TextUtils.isEmpty(carSourceId)) {
            SharedPrefersUtils.putValue(this, "sourceId", sourceId);
        }
        if (!TextUtils.isEmpty(carSourceLongName)) {
            SharedPrefersUtils.putValue(this, "SLongName", carSourceLongName);
        }
    }


    /**
     * 选择照片、拍照 POPUP WINDOW
     */
    private SelectPicPopupWindow picPopupWindow;

    /**
     * When the app code is "180", the camera check leads straight to the OCR route and no popup is
     * shown; otherwise the three-option popup opens at the bottom of the screen.
     */
    public void setDrivingLicensePopup(View parent) {
        String currentCode = CypAppUtils.getAppCode();

        if (!TextUtils.isEmpty(currentCode) && currentCode.equals("180")) {
            if (PermissionUtils.isCameraCanUse()) {
                IntentUtil.aRouterIntent(CloudDetectionEntryActivity.this, "/camera/ocr/licence");
            } else {
                DialogUtils.showToast(CloudDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
            }
            return;
        }

        // Kept in a field so popupClickListener can dismiss it before acting on the chosen option.
        picPopupWindow = new SelectPicPopupWindow(CloudDetectionEntryActivity.this, popupClickListener);
        picPopupWindow.setShowType(0);
        //显示窗口
        picPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 为弹出窗口实现监听类
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            picPopupWindow.dismiss();
            // Take-photo goes through openCameraWithPermission. Pick-photo names the future copy
            // and opens the gallery with request 10062. Cloud recognition opens the OCR route
            // after a camera check. The OCR result comes back as a 31010 event.
            if (v.getId() == com.velvimex.socialdetection.R.id.btn_take_photo) {
                // 拍照
                if (PermissionUtils.isCameraCanUse()) {
                    openCameraWithPermission();
                } else {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (v.getId() == com.velvimex.socialdetection.R.id.btn_pick_photo) {
                // 相册选择
                imageFileName = createImageFileName();
                mediaView = MediaView.getInstance();
                mediaView.openGallery(CloudDetectionEntryActivity.this, 10062);
            } else if (v.getId() == com.velvimex.socialdetection.R.id.btn_cloud_recognition) {
                // 先验证对应权限
                if (PermissionUtils.isCameraCanUse()) {
                    // 调用云识别页面
                    IntentUtil.aRouterIntent(CloudDetectionEntryActivity.this, "/camera/ocr/licence");
                } else {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 按当前时间生成行驶证图片文件名
     *
     * @return
     */
    public String createImageFileName() {
        // Pattern MMddHHmmssSSS. Example: 5 March at 14:07:09.123 gives "0305140709123"; the name
        // contains no year.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSS");
        return format.format(date);
    }

    /**
     * Event 31010 carries the licence file. The photo is shown, Base64-encoded and sent to the
     * presenter for recognition, whose answer arrives in showOcrRecognizeInfoSuccess. Event 31011
     * carries a car type id and name, and empty values there do not overwrite the current ones.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusLicenceEvent licenceEvent) {
        if (licenceEvent != null && licenceEvent.getId() != null && licenceEvent.getId().intValue() == 31010) {
            licensePhotoPath = licenceEvent.getLicenceFile();

            if (!TextUtils.isEmpty(licensePhotoPath)) {
                // 加载行驶证照片
                loadDrivingLicenseImage(licensePhotoPath);
                // 显示照片（隐藏+按钮）
                cloud_scan_driving_license_layout.setVisibility(View.GONE);
                cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                // 点击重新选择行驶证
                cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        setDrivingLicensePopup(cloud_scan_driving_license_layout);
                        KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                // An empty encoding skips the upload. A JSONException is only printed, and the
                // request is then sent without imgStr.
                String imageStr = BitmapUtil.encodeToBase64(licensePhotoPath);
                if (!TextUtils.isEmpty(imageStr)) {
                    JSONObject imgParams = new JSONObject();
                    try {
                        imgParams.put("imgStr", imageStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 上传给后台并返回车架号等信息
                    ((CloudDetectionPresenter) mPresenter).upLoadOcrRecognizeImg(this, imgParams);
                }

            } else {
                // 还原到未选择行驶证的状态
                cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                cloud_show_driving_license_iv.setVisibility(View.GONE);
                cloud_show_driving_license_layout.setVisibility(View.GONE);
            }
        } else if (licenceEvent != null && licenceEvent.getId() != null && licenceEvent.getId().intValue() == 31011) {
            String reTypeId = licenceEvent.getCarTypeID();
            String carTypeTv = licenceEvent.getCarType();
            if (!TextUtils.isEmpty(reTypeId)) {
                carTypeId = reTypeId;
            }
            if (!TextUtils.isEmpty(carTypeTv)) {
                cloud_car_type_tv.setText(carTypeTv);
            }
        }

    }


    /**
     * 申请授权拍照
     */
    public void openCameraWithPermission() {
        //先判断有没有权限 ，没有就在这里进行权限的申请
        if (PermissionUtils.isCameraCanUse()) {

            startCameraActivity();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(this, 1, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startCameraActivity();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(CloudDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                if (Build.MODEL.contains("MI") && Build.MODEL.contains("5S")) {
                    XPermissionUtils.requestPermissions(this, 1, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            startCameraActivity();
                        }

                        @Override
                        public void onPermissionDenied() {
                            Toast.makeText(CloudDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(CloudDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * 通过权限检查去开启相机
     */
    private void startCameraActivity() {
        // The capture result comes back with request code 10075 and the extra "imageRealName";
        // nMainId and devcode are passed to CameraActivity unchanged.
        Intent intent1 = new Intent(CloudDetectionEntryActivity.this, CameraActivity.class);
        intent1.putExtra("nMainId", 6);
        intent1.putExtra("devcode", Devcode.devcode);
        startActivityForResult(intent1, 10075);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择检测地区返回
            case 10099:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        provinceName = extras.getString("CantName_prov");
                        cityName = extras.getString("CantName_city");
                        provinceCode = extras.getString("provCode");
                        cityCode = extras.getString("cityCode");
                        // Joined with two spaces here, while fillFromDraft and fillCloudInfo use
                        // one space. Example: province "P" and city "C" show "P  C".
                        String splice = provinceName + "  " + cityName;
                        cloud_detection_area_tv.setText(splice);
                    }
                }
                break;
            case 10062: // 从相册返回
                // Handled only when the result carries a content Uri; a cancelled pick changes
                // nothing.
                if (data != null && data.getData() != null)
                    handlePickedImage(data);
                break;
            //拍照返回的结果
            case 10075:
                // The photo and the recognised fields both come from the same result intent. The
                // view is reset to the add-photo state when the path is empty, but the fields are
                // still overwritten.
                if (data != null) {
                    String imagePath = data.getStringExtra("imageRealName");
                    // 拍照返回的行驶证图片路径
                    licensePhotoPath = imagePath;
                    if (!TextUtils.isEmpty(licensePhotoPath)) {
                        // 加载行驶证照片
                        loadDrivingLicenseImage(licensePhotoPath);
                        // 显示照片（隐藏+按钮）
                        cloud_scan_driving_license_layout.setVisibility(View.GONE);
                        cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                        // 点击修改重新选择(调取弹框)
                        cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                setDrivingLicensePopup(cloud_scan_driving_license_layout);
                                KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });

                    } else {
                        // 还原到未选择行驶证的状态
                        cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_iv.setVisibility(View.GONE);
                        cloud_show_driving_license_layout.setVisibility(View.GONE);
                    }
                    // 识别结果
                    String recogResult = data.getStringExtra("recogResult");
                    String brandModeNum = data.getStringExtra("brandModeNum");
                    String registrationDate = data.getStringExtra("registrationDate");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    String useNatureStr = data.getStringExtra("useNature");
                    String owner = data.getStringExtra("owner");
                    String carType = data.getStringExtra("carType");

                    // Matches the recognised use-nature text against each entry's "value" and
                    // takes its "id" and "pos". Example: text equal to the value of the entry with
                    // pos "2" selects grid position 2. pos stays -1 when nothing matches.
                    int pos = -1;
                    if (!TextUtils.isEmpty(useNatureStr)) {
                        ArrayList<HashMap<String, String>> useNatureList = dataUtil.getUseNatureList();
                        if (useNatureList != null && useNatureList.size() > 0) {
                            for (int i = 0; i < useNatureList.size(); i++) {
                                String dictValueDesc = useNatureList.get(i).get("value");
                                if (useNatureStr.equals(dictValueDesc)) {
                                    useNatureId = useNatureList.get(i).get("id");
                                    pos = Integer.parseInt(useNatureList.get(i).get("pos"));
                                    break;
                                }
                            }
                        }
                    }
                    //识别结果回填到控件
                    cloud_vin_edt.setText(recogResult);
                    cloud_brand_model_num_edt.setText(brandModeNum);
                    cloud_registered_date_tv.setText(registrationDate);
                    cloud_license_plate_edt.setText(numPlate);
                    cloud_engine_num_edt.setText(engineNum);
                    cloud_person_edt.setText(owner);
                    cloud_vehicle_type_edt.setText(carType);
                    if (useNatureAdapter != null) {
                        useNatureAdapter.setSelectedPosition(pos);
                        useNatureAdapter.notifyDataSetChanged();
                    }
                }
                break;
            //车身颜色
            case 200:
                // Returns early when the extras or the "dataBean" entry are missing; the stored id
                // is the item's dict value, and the shown text is its description.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    BodyColourBean.DataBean bodyColourSelected = (BodyColourBean.DataBean) extras.getSerializable("dataBean");
                    if (bodyColourSelected == null) {
                        return;
                    }
                    bodyColourId = bodyColourSelected.getDictValue();
                    String carBodyColourName = "" + bodyColourSelected.getValueDesc();
                    cloud_body_colour_tv.setText(carBodyColourName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recognition callback from RecogServiceUtils. A null or empty array is ignored; any other
     * array must hold at least 11 entries, since indexes 1, 2, 3, 5, 6, 7, 8 and 10 are read.
     */
    @Override
    public void setResultBack(String[] mResult) {
        if (mResult == null || mResult.length == 0) {
            return;
        }
        String recogResult = mResult[6];// 车架号
        String brandModeNum = mResult[5]; // 品牌型号
        String registrationDate = mResult[8]; // 注册日期
        String numPlate = mResult[1];// 号牌号码
        String engineNum = mResult[7];// 发动机号
        String useNatureStr = mResult[10]; // 使用性质
        String owner = mResult[3];// 所有人
        String carType = mResult[2];// 车型

        int pos = -1;
        // The same text-to-id lookup as the camera result; useNatureId stays unchanged when no
        // entry matches.
        if (!TextUtils.isEmpty(useNatureStr)) {
            ArrayList<HashMap<String, String>> useNatureList = dataUtil.getUseNatureList();
            if (useNatureList != null && useNatureList.size() > 0) {
                for (int i = 0; i < useNatureList.size(); i++) {
                    String dictValueDesc = useNatureList.get(i).get("value");
                    if (useNatureStr.equals(dictValueDesc)) {
                        useNatureId = useNatureList.get(i).get("id");
                        pos = Integer.parseInt(useNatureList.get(i).get("pos"));
                        break;
                    }
                }
            }
        }
        //识别结果回填到控件
        cloud_vin_edt.setText(recogResult);
        cloud_vehicle_type_edt.setText(carType);
        cloud_brand_model_num_edt.setText(brandModeNum);
        cloud_registered_date_tv.setText(registrationDate);
        cloud_license_plate_edt.setText(numPlate);
        cloud_engine_num_edt.setText(engineNum);
        cloud_person_edt.setText(owner);
        if (useNatureAdapter != null) {
            useNatureAdapter.setSelectedPosition(pos);
            useNatureAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 从相册选取行驶证图片，保存后进行识别
     */
    public void handlePickedImage(Intent data) {
        if (data == null)
            return;
        // Creates the folder on first use so saveBitmap has a directory to write into.
        File picFile = new File(basePath + "drivingLicenseFolder/");
        if (!picFile.exists()) {
            picFile.mkdirs();
        }
        //从相册里面加载图片
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(UriUtil.getPath(CloudDetectionEntryActivity.this, data.getData()));
        // Example: imageFileName "0305140709123" gives basePath +
        // "drivingLicenseFolder/0305140709123.jpg".
        String pickImageFile = basePath + "drivingLicenseFolder/" + imageFileName + ".jpg";
        //保存压缩后的图片
        boolean saveState = mediaView.saveBitmap(bitmap, 80, 0, pickImageFile);
        if (saveState) {
            // 选取图片时直接识别
            RecogServiceUtils.getInstance().startRecog(getApplicationContext(), pickImageFile, CloudDetectionEntryActivity.this);
        }

        licensePhotoPath = pickImageFile;
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            // 加载行驶证照片
            loadDrivingLicenseImage(licensePhotoPath);
            // 显示照片（隐藏+按钮/提示语）
            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
            cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
            // 点击重新选择行驶证
            cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setDrivingLicensePopup(cloud_scan_driving_license_layout);
                    KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else {
            // 还原到未选择行驶证的状态
            cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
            cloud_show_driving_license_iv.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Clicking an item stores that entry's "id" and moves the highlight; the fill methods select
     * by the entry's "pos" instead.
     */
    private void initUseNatureGrid() {
        if (dataUtil == null) {
            return;
        }
        final ArrayList<HashMap<String, String>> useNatureList = dataUtil.getUseNatureList();
        useNatureAdapter = new UseNatureBaseAdapter(this, useNatureList);
        cloud_use_nature_bgv.setAdapter(useNatureAdapter);
        useNatureAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                useNatureId = useNatureList.get(position).get("id");
                useNatureAdapter.setSelectedPosition(position);
                useNatureAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The same pattern as the use-nature grid, except that this adapter is driven through
     * setSelection rather than setSelectedPosition.
     */
    private void initSourceChannelGrid() {
        if (dataUtil == null) {
            return;
        }
        final ArrayList<HashMap<String, String>> sourceChannelList = dataUtil.getSourceChannelList();
        sourceChannelAdapter = new SourceChannelBaseAdapter(this, sourceChannelList);
        cloud_detection_channel_bgv.setAdapter(sourceChannelAdapter);
        sourceChannelAdapter.setOnGridItemClickListener(new SourceChannelBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                sourceChannelId = sourceChannelList.get(position).get("id");
                sourceChannelAdapter.setSelection(position);
                sourceChannelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The selection list starts empty here and is replaced by the adapter's list on every click.
     * fillFromDraft and fillCloudInfo add ids to it, so this must run before them.
     */
    private void initProceduresDefectGrid() {
        if (dataUtil == null) {
            return;
        }
        selectedProcedureDefects = new ArrayList<>();
        final ArrayList<HashMap<String, String>> procedureDefectList = dataUtil.getLackProcessList();
        procedureDefectAdapter = new ProceduresDefectBaseAdapter(this, procedureDefectList);
        cloud_lack_formalities_bgv.setAdapter(procedureDefectAdapter);
        procedureDefectAdapter.setOnGridItemClickListener(new ProceduresDefectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> list) {
                selectedProcedureDefects = list;
            }
        }, true);
    }

    /**
     * The toast warns that the choice is final; saveCloudInfoSuccess replaces this listener with a
     * no-op after a successful save.
     */
    private void initEnergyTypeGrid() {
        if (dataUtil == null) {
            return;
        }
        final ArrayList<HashMap<String, String>> energyTypeList = dataUtil.getEnergyTypeList();
        energyTypeAdapter = new EnergyTypeBaseAdapter(this, energyTypeList);
        cloud_energy_type_bgv.setAdapter(energyTypeAdapter);
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                energyTypeId = energyTypeList.get(position).get("id");
                energyTypeAdapter.setSelection(position);
                energyTypeAdapter.notifyDataSetChanged();
                DialogUtils.showToast(CloudDetectionEntryActivity.this, "请确认能源类型，跳转下一步后将无法修改");
            }
        });
    }

    /**
     * 加载车辆来源 CarSourceBean
     * DataBean sCarSourceID  sLongName
     */
    private void loadCarSources() {
        // The list is reset first, so without a member code the source dialog still gets an empty
        // list; results arrive in showCarSourceSuccess.
        carSourceList = new ArrayList<>();
        String mbCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        if (TextUtils.isEmpty(mbCode)) {
            return;
        }
        ((CloudDetectionPresenter) mPresenter).loadCarSourcePresenter(this, mbCode);
    }

    /**
     * 加载车辆来源标签 CarSourceLabelBean
     * DataBean String carSourceId String carSourceName
     */
    private void loadCarSourceLabels() {
        // Resets the names, the full list and the chosen list before the request, so the label
        // dialog starts from nothing until showCarSourceLabelSuccess runs.
        selectedLabelNames = new ArrayList<>();
        carSourceLabelList = new ArrayList<>();
        selectedLabelList = new ArrayList<>();
        if (modelCode == 101) {
            ((CloudDetectionPresenter) mPresenter).loadCarSourceLabelPresenter(this, "Fast");
        } else {
            ((CloudDetectionPresenter) mPresenter).loadCarSourceLabelPresenter(this, "Standard");
        }
    }

    /**
     * 加载关注人
     */
    private void loadFollowPeople() {
        followPeopleList = new ArrayList<>();
        // The login user's uid is the manager id; without it the list stays empty and no request
        // is made.
        String managerId = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        if (TextUtils.isEmpty(managerId)) {
            return;
        }
        ((CloudDetectionPresenter) mPresenter).loadFollowPeoplePresenter(this, managerId);
    }

    @Override
    public void showCarSourceSuccess(List<CarSourceBean.DataBean> resultBean) {
        // An empty or null result keeps the empty list created by loadCarSources.
        if (resultBean != null && resultBean.size() > 0) {
            carSourceList = resultBean;
        }
    }

    @Override
    public void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> resultBean) {
        if (resultBean != null && resultBean.size() > 0) {
            carSourceLabelList = resultBean;
        }
    }

    @Override
    public void showCarSourceLabelFailuer(String errMsg) {
        DialogUtils.showToast(this, errMsg);
    }

    /**
     * Failures here are silent, unlike label and follow-people failures, which show a toast.
     */
    @Override
    public void showCarSourceFailuer(String errMsg) {
    }

    @Override
    public void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> resultBean) {
        if (resultBean != null && resultBean.size() > 0) {
            followPeopleList = resultBean;
        }
    }

    @Override
    public void showFollowPeopleFailuer(String errMsg) {
        DialogUtils.showToast(this, errMsg);
    }


    /**
     * 加载行驶证照片
     *
     * @param file
     */
    public void loadDrivingLicenseImage(String file) {
        // Both caches are skipped, so reloading the same path shows the current file; the default
        // image is used as placeholder and on error.
        if (TextUtils.isEmpty(file)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(com.velvimex.socialdetection.R.mipmap.default_image);
        options.skipMemoryCache(true);
        options.error(com.velvimex.socialdetection.R.mipmap.default_image);
        Glide.with(this).load(file).apply(options).into(cloud_show_driving_license_iv);
    }

    /**
     * 行驶证识别结果回填
     *
     * @param eventBean
     */
    @Override
    public void showOcrRecognizeInfoSuccess(DaLanviTorDrivingLicenseOcrBean eventBean) {
        // Assumes getData() is non-null. Every recognised field is written into its input, and the
        // use nature is matched by text as in the camera path.
        cloud_vin_edt.setText(eventBean.getData().getVehicleVinNumber());

        int pos = -1;
        String vehicleModel = eventBean.getData().getVehicleModel(); // 品牌型号
        String vehicleRegisterDate = eventBean.getData().getVehicleRegisterDate(); // 注册日期
        String vehiclePlateNumber = eventBean.getData().getVehiclePlateNumber(); // 号牌号码
        String vehicleEngineNumber = eventBean.getData().getVehicleEngineNumber(); // 发动机号
        String vehicleUseCharacter = eventBean.getData().getVehicleUseCharacter(); // 使用性质
        String vehicleOwner = eventBean.getData().getVehicleOwner(); // 所有人
        String vehicleType = eventBean.getData().getVehicleType(); //车辆类型
        if (!TextUtils.isEmpty(vehicleUseCharacter)) {
            ArrayList<HashMap<String, String>> useNatureList = dataUtil.getUseNatureList();
            if (useNatureList != null && useNatureList.size() > 0) {
                for (int i = 0; i < useNatureList.size(); i++) {
                    String dictValueDesc = useNatureList.get(i).get("value");
                    if (vehicleUseCharacter.equals(dictValueDesc)) {
                        useNatureId = useNatureList.get(i).get("id");
                        pos = Integer.parseInt(useNatureList.get(i).get("pos"));
                        break;
                    }
                }
            }
        }
        // An empty vehicle type, or the word "null" in any letter case, blanks the input. Example:
        // "NULL" gives "".
        if (!TextUtils.isEmpty(vehicleType) && !vehicleType.equalsIgnoreCase("null")) {
            cloud_vehicle_type_edt.setText(vehicleType);
        } else {
            cloud_vehicle_type_edt.setText("");
        }
        cloud_brand_model_num_edt.setText(vehicleModel);
        cloud_registered_date_tv.setText(vehicleRegisterDate);
        cloud_license_plate_edt.setText(vehiclePlateNumber);
        cloud_engine_num_edt.setText(vehicleEngineNumber);
        cloud_person_edt.setText(vehicleOwner);
        if (useNatureAdapter != null) {
            useNatureAdapter.setSelectedPosition(pos);
            useNatureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOcrRecognizeFailure(String error) {
        DialogUtils.showToast(error);
    }

    /**
     * 检测信息校验并提交
     */
    private void submitCloudInfo() {
        // validateForm returns true on the first error, so true means stop here.
        if (validateForm()) {
            return;
        }

        JSONObject upLoadJsonParams = buildUploadJson();
        if (upLoadJsonParams != null) {
            ((CloudDetectionPresenter) mPresenter).saveCloudInfoPresenter(this, upLoadJsonParams);
        }
    }

    /**
     * 滚动到指定视图并获取焦点
     */
    private void scrollToView(final View targetView) {
        // Posted so the measurement runs after layout. The licence block's bottom is subtracted
        // when it is visible. Example: a target top of 1200 with a block bottom of 400 scrolls to
        // 800.
        cloud_detection_sv.post(new Runnable() {
            @Override
            public void run() {
                int sctop = targetView.getTop() - (cloud_scan_driving_license_all_ll.getVisibility() == View.VISIBLE ? cloud_scan_driving_license_all_ll.getBottom() : 0);
                cloud_detection_sv.smoothScrollTo(0, sctop);
                targetView.requestFocus();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast, often scrolls to its row,
     * and returns true. Some checks also need a config flag from getConfigFlag or a draft mode in
     * vType; false means every check passed.
     */
    private boolean validateForm() {
        if (cloud_vin_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_vin_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入VIN码");
            scrollToView(cloud_vin_ll);
            return true;
        }
        if (cloud_vin_ll.getVisibility() == View.VISIBLE && !((CloudDetectionPresenter) mPresenter).isValidVin(cloud_vin_edt)) {
            DialogUtils.showToast(this, "请输入17位VIN码");
            scrollToView(cloud_vin_ll);
            return true;
        }
        if (cloud_vin_ll.getVisibility() == View.VISIBLE && !((CloudDetectionPresenter) mPresenter).isValidVin(cloud_vin_edt)) {
            DialogUtils.showToast(this, "请输入17位VIN码");
            scrollToView(cloud_vin_ll);
            return true;
        }
        //校验年款
        if (cloud_year_ll.getVisibility() == View.VISIBLE && cloud_year_text.getText().toString().contains("*")) {
            if (cloud_year_edt.getText().toString().length() > 30) {
                DialogUtils.showToast(this, "年款请最多输入30位字符");
                scrollToView(cloud_year_ll);
                return true;
            }
        }
        //校验车系
        if (cloud_carSerie_ll.getVisibility() == View.VISIBLE && cloud_carSerie_text.getText().toString().contains("*")) {
            if (cloud_carSerie_edt.getText().toString().length() > 30) {
                DialogUtils.showToast(this, "车系请最多输入30位字符");
                scrollToView(cloud_carSerie_ll);
                return true;
            }
        }
        // Brand model, insurance, source, owner, phone, transfer, colour and follow-people errors
        // show a toast but do not scroll.
        if (cloud_brand_model_num_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_brand_model_num_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入品牌型号");
            return true;
        }
        if (cloud_car_type_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_car_type_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择款型");
            scrollToView(cloud_car_type_ll);
            return true;
        }
        if (cloud_registered_date_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择注册日期");
            scrollToView(cloud_registered_date_ll);
            return true;
        }

        if (cloud_registered_date_ll.getVisibility() == View.VISIBLE && !DisplayUtil.isValidDate(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(this, "请输入正确的时间格式");
            scrollToView(cloud_registered_date_ll);
            return true;
        }

        // A hidden date row is cleared here as a side effect, so buildUploadJson sends an empty
        // carRegDate for it.
        if (cloud_registered_date_ll.getVisibility() == View.GONE) {
            cloud_registered_date_tv.setText("");
        }
        // The plate is required and format-checked only when config "License" is 1; otherwise any
        // plate text passes.
        if (getConfigFlag(configBean, "License") == 1 && cloud_license_plate_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_license_plate_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入车牌号");
            scrollToView(cloud_license_plate_ll);
            return true;
        }

        if (getConfigFlag(configBean, "License") == 1 && cloud_license_plate_ll.getVisibility() == View.VISIBLE && !ValidateUtil.isValidLicensePlate(cloud_license_plate_edt)) {
            DialogUtils.showToast(this, "请输入正确的车牌号");
            scrollToView(cloud_license_plate_ll);
            return true;
        }
        if (getConfigFlag(configBean, "EngineNo") == 1 && cloud_engine_num_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_engine_num_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入发动机号");
            scrollToView(cloud_engine_num_ll);
            return true;
        }
        if (cloud_use_nature_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(useNatureId)) {
            DialogUtils.showToast(this, "请选择使用性质");
            scrollToView(cloud_use_nature_ll);
            return true;
        }

        // Label, owner, phone, transfer and colour checks apply only in modes "1", "4" and "5".
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (getConfigFlag(configBean, "CarSourceLabel") == 1 && cloud_car_source_label_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_car_source_label_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择车源标签");
                scrollToView(cloud_car_source_label_ll);
                return true;
            }
        }

        if (cloud_detection_channel_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sourceChannelId)) {
            DialogUtils.showToast(this, "请选择检测渠道");
            scrollToView(cloud_detection_channel_ll);
            return true;
        }

        if (cloud_area_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_detection_area_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择地区");
            scrollToView(cloud_area_ll);
            return true;
        }

        if (cloud_energy_type_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(energyTypeId)) {
            DialogUtils.showToast(this, "请选择能源类型");
            scrollToView(cloud_energy_type_ll);
            return true;
        }

        if (cloud_mileage_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_mileage_edt.getText().toString().trim())) {
            DialogUtils.showToast(this, "请输入里程");
            scrollToView(cloud_mileage_ll);
            return true;
        }
        //校验 手动配置 出厂日期 字段
        if (getConfigFlag(configBean, "FactoryDate") == 1 && cloud_out_factory_time_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_out_factory_time_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择出厂日期");
            scrollToView(cloud_out_factory_time_ll);
            return true;
        }
        //校验 手动配置 年检到期时间 字段
        if (getConfigFlag(configBean, "InspectionDate") == 1 && cloud_year_check_expire_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_year_check_expire_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择年检到期时间");
            scrollToView(cloud_year_check_expire_ll);
            return true;
        }

        if (getConfigFlag(configBean, "InsureExpired") == 1 && cloud_strong_danger_expire_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_strong_danger_expire_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择交强险到期时间");
            return true;
        }


        if (getConfigFlag(configBean, "CommercialInsurance") == 1 && cloud_business_insurance_expire_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_business_insurance_expire_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择商业险到期时间");
            return true;
        }

        if (cloud_vehicle_origin_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_vehicle_origin_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择车辆来源");
            return true;
        }

        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            //校验 手动配置 车主姓名 字段
            if (cloud_detection_person_name_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_person_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入车主姓名");
                return true;
            }
        }

        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            //校验 手动配置 车主电话 字段
            if (getConfigFlag(configBean, "CarOwerPhoneNo") == 1 && cloud_phone_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_phone_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入车主电话");
                return true;
            }
            // The phone format is checked only for non-empty text, so a blank phone passes unless
            // config "CarOwerPhoneNo" is 1.
            if (cloud_phone_ll.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(cloud_phone_edt.getText().toString()) && !DisplayUtil.isMobileNumber(cloud_phone_edt.getText().toString())) {
                DialogUtils.showToast(this, getString(com.velvimex.socialdetection.R.string.please_enter_the_correct_phone_number));
                return true;
            }
        }

        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (cloud_num_of_transfer_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入过户次数");
                return true;
            }
            // The empty case is handled by the check above. Example: "21" is rejected, and "20"
            // passes.
            if (cloud_num_of_transfer_ll.getVisibility() == View.VISIBLE && (Integer.valueOf(cloud_num_of_transfer_edt.getText().toString())) > 20) {
                DialogUtils.showToast(this, "请输入有效的过户次数(小于20）！");
                return true;
            }
        }

        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (getConfigFlag(configBean, "BodyColor") == 1 && cloud_body_colour_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_body_colour_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择车身颜色");
                return true;
            }
        }

        if (mCloudDetectionFollowPeopleLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCloudFollowPersonTv.getText().toString())) {
            DialogUtils.showToast(this, "请补充从检人信息");
            return true;
        }
        return false;
    }

    /**
     * 构造上传JSON
     */
    private JSONObject buildUploadJson() {
        // Member code and name come from SharedPreferences; the remaining values are read from the
        // views and from the ids set by the grids, dialogs and fill methods.
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String licensePhotoPath = "";
        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String carLocationProvinceCode = provinceCode;
        String carLocationCityCode = cityCode;
        String carLocationProvince = provinceName;
        String carLocationCity = cityName;
        String vin = cloud_vin_edt.getText().toString();
        String ManualCarYear = cloud_year_edt.getText().toString();
        String ManualCarSeries = cloud_carSerie_edt.getText().toString();
        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        // The plate is uppercased for the upload, and the drafts do the same.
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = useNatureId;
        String reportCode = mReportCode;
        LogComUtil.debug("cloudCheck", " -> upLoad_Json_ReportCode: " + mReportCode);
        int isInvoice = 1;
        int isTransferTicket = 1;
        int isCarTicket = 1;
        // Each of "gcfp", "ghp" and "sb" sets its flag to 0, and unselected flags stay 1. Example:
        // only "ghp" selected gives isInvoice 1, isTransferTicket 0, isCarTicket 1.
        if (selectedProcedureDefects != null && selectedProcedureDefects.size() > 0) {
            for (int i = 0; i < selectedProcedureDefects.size(); i++) {
                String procedureDefectId = selectedProcedureDefects.get(i);
                if (!TextUtils.isEmpty(procedureDefectId)) {
                    if (procedureDefectId.equals("gcfp")) {// 购车发票缺失
                        isInvoice = 0;
                    } else if (procedureDefectId.equals("ghp")) {// 过户票缺失
                        isTransferTicket = 0;
                    } else if (procedureDefectId.equals("sb")) {
                        isCarTicket = 0;
                    }
                }
            }
        }

        String sCarSourceID = carSourceId;
        String sLongName = carSourceLongName;
        String userMemberCode = this.userMemberCode;
        String uidValue = uid;
        // An empty transfer count is sent as 0.
        int tradeTimes = TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString()) ? 0 : Integer.valueOf(cloud_num_of_transfer_edt.getText().toString());
        String sourceChannelIdValue = sourceChannelId;
        String fromExaminerId = followPeopleId;
        String fromExaminerName = followPeopleName;
        String externalUniqueId = reservationsCode;
        String modelId = carTypeId;
        String mileage = cloud_mileage_edt.getText().toString();
        String factoryDate = cloud_out_factory_time_tv.getText().toString();
        String bodyColor = cloud_body_colour_tv.getText().toString();
        String bodyColorId = bodyColourId;
        String energyType = energyTypeId;
        String insureExpired = cloud_strong_danger_expire_tv.getText().toString();
        int insurNoSee = 0;
        //判断是无的情况
        if (!TextUtils.isEmpty(insureExpired) && insureExpired.equals("无")) {
            insureExpired = "";
            insurNoSee = 1;
        }
        String yearCheckExpire = cloud_year_check_expire_tv.getText().toString();
        int isInspectionDate = 0;
        if (!TextUtils.isEmpty(yearCheckExpire) && yearCheckExpire.equals("无")) {
            yearCheckExpire = "";
            isInspectionDate = 1;
        }

        String businessExpire = "";
        String commercialInsuranceNoSee = "";
        businessExpire = cloud_business_insurance_expire_tv.getText().toString();
        // The commercial flag is a string. Empty text sends "" for both fields, a date sends the
        // date with "0", and "无" sends "" with "1".
        if (!TextUtils.isEmpty(businessExpire)) {
            commercialInsuranceNoSee = "0";
            if (businessExpire.equals("无")) {
                commercialInsuranceNoSee = "1";
                businessExpire = "";
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberCode", memberCode);
            jsonObject.put("memberName", memberName);
            jsonObject.put("carRegDate", carRegDate);
            jsonObject.put("licensePhotoPath", licensePhotoPath);
            jsonObject.put("carOwerName", carOwerName);
            jsonObject.put("carOwerPhoneNo", carOwerPhoneNo);
            jsonObject.put("carLocationProvinceCode", carLocationProvinceCode);
            jsonObject.put("carLocationCityCode", carLocationCityCode);
            jsonObject.put("carLocationProvince", carLocationProvince);
            jsonObject.put("carLocationCity", carLocationCity);
            jsonObject.put("vin", vin);
            jsonObject.put("ManualCarYear", "" + ManualCarYear);
            jsonObject.put("ManualCarSeries", "" + ManualCarSeries);
            jsonObject.put("vehicleType", vehicleType);
            jsonObject.put("reservationsCode", reservationsCode);
            jsonObject.put("license", license);
            jsonObject.put("licenseModel", licenseModel);
            jsonObject.put("engineNo", engineNo);
            jsonObject.put("purpose", purpose);
            jsonObject.put("reportCode", reportCode);
            jsonObject.put("isTransferTicket", isTransferTicket);
            jsonObject.put("isCarTicket", isCarTicket);
            jsonObject.put("isInvoice", isInvoice);
            jsonObject.put("sCarSourceID", sCarSourceID);
            jsonObject.put("sLongName", sLongName);
            jsonObject.put("uid", uidValue);
            jsonObject.put("userMemberCode", userMemberCode);
            jsonObject.put("sourceChannelId", sourceChannelIdValue);
            jsonObject.put("fromExaminerId", fromExaminerId);
            jsonObject.put("fromExaminerName", fromExaminerName);
            jsonObject.put("externalUniqueId", externalUniqueId);
            jsonObject.put("externalParams", externalParams);
            LogComUtil.debug("cloudCheck", " -> externalParams: " + externalParams);
            jsonObject.put("modelId", modelId);
            jsonObject.put("mileage", mileage);
            jsonObject.put("factoryDate", factoryDate);
            jsonObject.put("tradeTimes", tradeTimes);
            // Only 101 maps to "Fast"; 102 and every other value send "Standard".
            if (modelCode == 101) {
                jsonObject.put("modelCode", "Fast");
            } else {
                jsonObject.put("modelCode", "Standard");
            }
            if (!TextUtils.isEmpty(detectionFlag)) {
                detectionFlag.equals("1");
            }
            jsonObject.put("bodyColor", bodyColor);
            jsonObject.put("bodyColorId", bodyColorId);
            jsonObject.put("energyType", energyType);
            jsonObject.put("insureExpired", insureExpired);
            jsonObject.put("insurNoSee", insurNoSee);
            jsonObject.put("inspectionDate", yearCheckExpire);
            jsonObject.put("isInspectionDate", isInspectionDate);
            jsonObject.put("commercialInsuranceExpired", businessExpire);
            jsonObject.put("commercialInsuranceNoSee", commercialInsuranceNoSee);
            // Only entries with isselect true go into carSourceLabelList, and the key is omitted
            // when the chosen list is empty.
            if (selectedLabelList != null && selectedLabelList.size() > 0) {
                JSONArray carSourceLabelListArray = new JSONArray();
                for (int i = 0; i < selectedLabelList.size(); i++) {
                    if (selectedLabelList.get(i).isselect) {
                        JSONObject valueObject = new JSONObject();
                        valueObject.put("carSourceId", selectedLabelList.get(i).getCarSourceId());
                        valueObject.put("carSourceName", selectedLabelList.get(i).getCarSourceName());
                        carSourceLabelListArray.put(valueObject);
                    }
                }
                jsonObject.put("carSourceLabelList", carSourceLabelListArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String currentTimeString() {
        // Millisecond timestamp stored as a string; both insertDraft and updateDraft use it as
        // createDate.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 保存草稿
     */
    private void saveDraftAsync(final boolean isToast) {
        // Runs on the pool thread. An existing row for uu_id is updated; otherwise, or when uu_id
        // is empty, a new row is inserted. isToast only controls the success toast.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(uu_id)) {
                    ArrayList<HashMap<String, Object>> queryList = queryDraft(uu_id);
                    if (queryList != null && queryList.size() > 0) {
                        updateDraft(uu_id, isToast);
                    } else {
                        insertDraft(isToast);
                    }
                } else {
                    insertDraft(isToast);
                }
            }
        });
    }

    /**
     * 插入草稿
     */
    private void insertDraft(boolean isToast) {
        // A new UUID is stored in the field, so every later save from this page updates the same
        // row.
        if (TextUtils.isEmpty(uu_id)) {
            uu_id = UUID.randomUUID().toString();
        }
        LogComUtil.debug("cloudCheck", " -> save_uu_id: " + uu_id);
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String licensePhotoPath = this.licensePhotoPath;
        LogComUtil.debug("cloudCheck", " -> save_licensePhotoPath: " + licensePhotoPath);
        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String carLocationProvinceCode = provinceCode;
        String carLocationProvince = provinceName;
        String carLocationCityCode = cityCode;
        String carLocationCity = cityName;
        String vin = cloud_vin_edt.getText().toString();
        String carYear = cloud_year_edt.getText().toString();
        String carSeria = cloud_carSerie_edt.getText().toString();
        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = useNatureId;
        String reportCode = mReportCode;
        LogComUtil.debug("cloudCheck", " -> save_ReportCode: " + mReportCode);
        String createDate = currentTimeString();
        int istransferticket = 1;
        int iscarticket = 1;
        int isInvoice = 1;
        if (selectedProcedureDefects != null && selectedProcedureDefects.size() > 0) {
            for (int i = 0; i < selectedProcedureDefects.size(); i++) {
                String procedureDefectId = selectedProcedureDefects.get(i);
                if (!TextUtils.isEmpty(procedureDefectId)) {
                    if (procedureDefectId.equals("gcfp")) {// 购车发票缺失
                        isInvoice = 0;
                    } else if (procedureDefectId.equals("ghp")) {// 过户票缺失
                        istransferticket = 0;
                    } else if (procedureDefectId.equals("sb")) {
                        iscarticket = 0;
                    }
                }
            }
        }
        String scarsourceid = carSourceId;
        String slongname = carSourceLongName;
        String usermembercode = userMemberCode;
        String uid = this.uid;
        String tradetimes = cloud_num_of_transfer_edt.getText().toString();
        String sourcechannelid = sourceChannelId;
        String followpeopleid = followPeopleId;
        String followpeoplename = followPeopleName;
        String cartypeid = carTypeId;
        String cartype = cloud_car_type_tv.getText().toString();
        String carmileage = cloud_mileage_edt.getText().toString();
        String outfactorydate = cloud_out_factory_time_tv.getText().toString();
        String bodycolour = cloud_body_colour_tv.getText().toString();
        String bodycolourid = bodyColourId;
        String energytypeid = energyTypeId;
        String yearcheckexpire = cloud_year_check_expire_tv.getText().toString();
        String strongdangerexpire = cloud_strong_danger_expire_tv.getText().toString();
        String businessexpire = cloud_business_insurance_expire_tv.getText().toString();

        ContentValues values = new ContentValues();
        values.put("uu_id", uu_id);
        values.put("memberCode", memberCode);
        values.put("memberName", memberName);
        values.put("carRegDate", carRegDate);
        // The photo path is written only when present, leaving the column unset otherwise.
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            values.put("licensePhotoPath", licensePhotoPath);
        }
        values.put("carOwerName", carOwerName);
        values.put("carOwerPhoneNo", carOwerPhoneNo);
        values.put("CarLocationProvinceCode", carLocationProvinceCode);
        values.put("CarLocationCityCode", carLocationCityCode);
        values.put("CarLocationProvince", carLocationProvince);
        values.put("CarLocationCity", carLocationCity);
        values.put("vin", vin);
        values.put("carYear", carYear);
        values.put("carSeria", carSeria);
        values.put("vehicleType", vehicleType);
        values.put("license", license);
        values.put("licenseModel", licenseModel);
        values.put("engineNo", engineNo);
        values.put("purpose", purpose);
        values.put("reportCode", reportCode);
        values.put("createDate", createDate);
        values.put("homePicture", "");
        values.put("sCarSourceID", scarsourceid);
        values.put("sLongName", slongname);
        values.put("userMemberCode", usermembercode);
        values.put("uid", uid);
        values.put("isTransferTicket", istransferticket);
        values.put("isCarTicket", iscarticket);
        values.put("isInvoice", isInvoice);
        values.put("tradeTimes", tradetimes);
        values.put("sourceChannelId", sourcechannelid);
        values.put("followPeopleId", followpeopleid);
        values.put("followPeopleName", followpeoplename);
        values.put("carTypeID", cartypeid);
        values.put("carType", cartype);
        values.put("carMileage", carmileage);
        values.put("outFactoryDate", outfactorydate);
        // modelCode is stored as an int, while isSimpleReport below is a "1" or "0" string derived
        // from detectionFlag.
        values.put("modelCode", modelCode);

        // 用于判断草稿箱里面打开哪个检测流程
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            values.put("isSimpleReport", "1");
        } else {
            values.put("isSimpleReport", "0");
        }
        values.put("bodyColour", bodycolour);
        values.put("bodyColourId", bodycolourid);
        values.put("energyTypeId", energytypeid);
        values.put("yearCheckExpire", yearcheckexpire);
        values.put("strongDangerExpire", strongdangerexpire);
        values.put("businessExpire", businessexpire);
        // Only mode "5" writes dataSourceType "1"; other modes leave the column unset.
        if (!TextUtils.isEmpty(vType) && (vType.equals("5"))) {
            values.put("dataSourceType", "1");
        }
        // The whole chosen list is stored as Gson JSON with each entry's isselect flag;
        // fillFromDraft rebuilds the label text from the entries marked selected.
        if (selectedLabelList != null && selectedLabelList.size() > 0) {
            try {
                Gson gson = new Gson();
                values.put("dataBeanLabel", NBSGsonInstrumentation.toJson(gson, selectedLabelList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A row id above 0 counts as success; the toast is posted to the UI thread because
        // saveDraftAsync calls this from a pool thread.
        long id = dbHelper.insert(values, "tb_drivingLicense");
        if (id > 0) {
            LogComUtil.debug("cloudCheck", " -> save_draft_success");
            if (isToast) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showToast(CloudDetectionEntryActivity.this, "保存成功");
                    }
                });
            }
        }
    }

    /**
     * 更新草稿
     */
    private void updateDraft(final String uu_id, boolean isToast) {
        LogComUtil.debug("cloudCheck", " -> update_uu_id: " + uu_id);
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String licensePhotoPath = this.licensePhotoPath;
        LogComUtil.debug("cloudCheck", " -> update_licensePhotoPath: " + licensePhotoPath);
        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String carLocationProvinceCode = provinceCode;
        String carLocationProvince = provinceName;
        String carLocationCityCode = cityCode;
        String carLocationCity = cityName;
        String vin = cloud_vin_edt.getText().toString();
        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = useNatureId;
        String reportCode = mReportCode;
        LogComUtil.debug("cloudCheck", " -> update_reportCode: " + mReportCode);
        String createDate = currentTimeString();
        int isInvoice = 1;
        int isTransferTicket = 1;
        int isCarTicket = 1;
        if (selectedProcedureDefects != null && selectedProcedureDefects.size() > 0) {
            for (int i = 0; i < selectedProcedureDefects.size(); i++) {
                String procedureDefectId = selectedProcedureDefects.get(i);
                if (!TextUtils.isEmpty(procedureDefectId)) {
                    if (procedureDefectId.equals("gcfp")) {// 购车发票缺失
                        isInvoice = 0;
                    } else if (procedureDefectId.equals("ghp")) {// 过户票缺失
                        isTransferTicket = 0;
                    } else if (procedureDefectId.equals("sb")) {
                        isCarTicket = 0;
                    }
                }
            }
        }
        String tradeTimes = cloud_num_of_transfer_edt.getText().toString();
        String sourceChannelIdValue = sourceChannelId;
        String followPeopleIdValue = followPeopleId;
        String followPeopleNameValue = followPeopleName;
        String carTypeIdValue = carTypeId;
        String carTypeNameValue = cloud_car_type_tv.getText().toString();
        String carMileage = cloud_mileage_edt.getText().toString();
        String factoryDate = cloud_out_factory_time_tv.getText().toString();
        String bodyColorId = bodyColourId;
        String energyType = energyTypeId;
        String bodyColor = cloud_body_colour_tv.getText().toString();
        String yearCheckExpire = cloud_year_check_expire_tv.getText().toString();
        String strongDangerExpire = cloud_strong_danger_expire_tv.getText().toString();
        String businessExpire = cloud_business_insurance_expire_tv.getText().toString();
        String caryear = cloud_year_edt.getText().toString();
        String carseria = cloud_carSerie_edt.getText().toString();

        ContentValues values = new ContentValues();
        values.put("uu_id", uu_id);
        values.put("memberCode", memberCode);
        values.put("memberName", memberName);
        if (!TextUtils.isEmpty(carRegDate)) {
            values.put("carRegDate", carRegDate);
        }
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            values.put("licensePhotoPath", licensePhotoPath);
        }
        values.put("carOwerName", carOwerName);
        values.put("carOwerPhoneNo", carOwerPhoneNo);
        values.put("CarLocationProvinceCode", carLocationProvinceCode);
        values.put("CarLocationCityCode", carLocationCityCode);
        values.put("CarLocationProvince", carLocationProvince);
        values.put("CarLocationCity", carLocationCity);
        values.put("vin", vin);
        values.put("carYear", caryear);
        values.put("carSeria", carseria);
        values.put("vehicleType", vehicleType);
        values.put("license", license);
        values.put("licenseModel", licenseModel);
        if (!TextUtils.isEmpty(engineNo)) {
            values.put("engineNo", engineNo);
        }
        if (!TextUtils.isEmpty(purpose)) {
            values.put("purpose", purpose);
        }
        values.put("reportCode", reportCode);
        values.put("createDate", createDate);
        values.put("sCarSourceID", carSourceId);
        values.put("sLongName", carSourceLongName);
        values.put("userMemberCode", userMemberCode);
        values.put("uid", uid);
        values.put("isTransferTicket", isTransferTicket);
        values.put("isCarTicket", isCarTicket);
        values.put("isInvoice", isInvoice);
        values.put("tradeTimes", tradeTimes);
        values.put("sourceChannelId", sourceChannelIdValue);
        if (!TextUtils.isEmpty(followPeopleIdValue)) {
            values.put("followPeopleId", followPeopleIdValue);
        }
        if (!TextUtils.isEmpty(followPeopleNameValue)) {
            values.put("followPeopleName", followPeopleNameValue);
        }
        if (!TextUtils.isEmpty(carTypeIdValue)) {
            values.put("carTypeID", carTypeIdValue);
        }
        if (!TextUtils.isEmpty(carTypeNameValue)) {
            values.put("carType", carTypeNameValue);
        }
        values.put("carMileage", carMileage);
        values.put("outFactoryDate", factoryDate);
        values.put("modelCode", modelCode);

        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            values.put("isSimpleReport", "1");
        } else {
            values.put("isSimpleReport", "0");
        }
        values.put("bodyColour", bodyColor);
        values.put("bodyColourId", bodyColorId);
        values.put("energyTypeId", energyType);
        values.put("yearCheckExpire", yearCheckExpire);
        values.put("strongDangerExpire", strongDangerExpire);
        values.put("businessExpire", businessExpire);

        if (!TextUtils.isEmpty(vType) && (vType.equals("5"))) {
            values.put("dataSourceType", "1");
        }

        if (selectedLabelList != null && selectedLabelList.size() > 0) {
            try {
                Gson gson = new Gson();
                values.put("dataBeanLabel", NBSGsonInstrumentation.toJson(gson, selectedLabelList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Rows are matched by uu_id as a bound argument; a count above 0 counts as success,
            // and a FileNotFoundException is printed.
            long id = dbHelper.update("tb_drivingLicense", values, "uu_id=?", new String[]{uu_id});

            if (id > 0) {
                LogComUtil.debug("cloudCheck", " -> update_draft_success");
                if (isToast) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(CloudDetectionEntryActivity.this, "更新成功");
                        }
                    });
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询草稿
     */
    private ArrayList<HashMap<String, Object>> queryDraft(String uu_id) {
        // An empty id returns an empty list without touching the database.
        String uuid = uu_id;
        if (TextUtils.isEmpty(uuid)) {
            return new ArrayList<>();
        }
        // sqlEscapeString quotes the id and doubles inner quotes. Example: a'b becomes 'a''b'.
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = " + DatabaseUtils.sqlEscapeString(uuid);
        return dbHelper.query(sql);

    }

    private void loadDraftByUuId(String uu_id) {
        // Only the first matching row is used; an empty uu_id or no row leaves the form blank.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }
        ArrayList<HashMap<String, Object>> list = queryDraft(uu_id);
        if (list != null && list.size() > 0) {
            fillFromDraft(list.get(0));
        }
    }

    /**
     * 从草稿回填UI
     *
     * @param map 草稿数据 Map
     */
    private void fillFromDraft(HashMap<String, Object> map) {
        // Keys are read as lowercase column names, for example "reportcode" for the reportCode
        // column. Every missing key becomes an empty string, except cartypeid, which becomes null.
        if (map == null || map.size() == 0) {
            return;
        }

        //报告单号
        String recordNo = map.get("reportcode") != null
                ? map.get("reportcode").toString()
                : "";
        // A draft without a report code keeps the one from the route or the saved state.
        if (!TextUtils.isEmpty(recordNo)) {
            mReportCode = recordNo;
        }
        LogComUtil.debug("cloudCheck", " -> draft_ReportCode: " + mReportCode);

        // 行驶证照片（本地/网络）
        String drivingLicensePhotoPath = map.get("licensephotopath") != null
                ? map.get("licensephotopath").toString()
                : "";

        if (!TextUtils.isEmpty(drivingLicensePhotoPath)) {
            final String ossPath = drivingLicensePhotoPath;
            // A remote path is downloaded in the background, and the callback later sets
            // licensePhotoPath to the local copy or, on failure, back to the URL with a toast. The
            // image view loads the original path right away either way.
            if (drivingLicensePhotoPath.startsWith("http")) {
                //下载到本地存储中
                DownLoadImageUtil.getInstance().glideDownLoadNetPhoto(this, drivingLicensePhotoPath, new InterfaceManage.CallBackCommon() {
                    @Override
                    public void getCallBackCommon(Object object) {
                        String downPath = (String) object;
                        if (!TextUtils.isEmpty(downPath)) {
                            licensePhotoPath = downPath;
                        } else {
                            licensePhotoPath = ossPath;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, "行驶证图片下载失败！");
                                }
                            });
                        }
                    }
                });
            } else {
                licensePhotoPath = drivingLicensePhotoPath;
            }

            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);

            RequestOptions options1 = new RequestOptions();
            options1.diskCacheStrategy(DiskCacheStrategy.NONE);
            options1.placeholder(com.velvimex.socialdetection.R.mipmap.default_image);
            options1.skipMemoryCache(true);
            options1.error(com.velvimex.socialdetection.R.mipmap.default_image);
            Glide.with(this)
                    .load(drivingLicensePhotoPath)
                    .apply(options1)
                    .into(cloud_show_driving_license_iv);
            //点击在弹出界面修改
            cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setDrivingLicensePopup(cloud_scan_driving_license_layout);
                    KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


        // 车架照（未使用）
        String vinPhotoPath = map.get("homepicture") != null
                ? map.get("homepicture").toString()
                : "";

        // 车架号
        cloud_vin_edt.setText(map.get("vin") != null ? map.get("vin").toString() : "");
        //车系
        cloud_carSerie_edt.setText(map.get("carseria") != null ? map.get("carseria").toString() : "");

        //手动配置年款字段
        cloud_year_edt.setText(map.get("caryear") != null ? map.get("caryear").toString() : "");
        cloud_vehicle_type_edt.setText(map.get("vehicletype") != null ? map.get("vehicletype").toString() : "");
        cloud_brand_model_num_edt.setText(map.get("licensemodel") != null ? map.get("licensemodel").toString() : "");
        cloud_registered_date_tv.setText(map.get("carregdate") != null ? map.get("carregdate").toString() : "");

        // 号牌和发动机号
        cloud_license_plate_edt.setText(map.get("license") != null ? map.get("license").toString() : "");
        cloud_engine_num_edt.setText(map.get("engineno") != null ? map.get("engineno").toString() : "");

        // 使用性质（通过 id 对应文本）
        String purpose = map.get("purpose") != null ? map.get("purpose").toString() : "";
        // The stored purpose is an id. The matching entry's "pos" is selected, and -1 is passed
        // when no entry matches.
        if (!TextUtils.isEmpty(purpose)) {
            int index = -1;
            ArrayList<HashMap<String, String>> useNatureList = dataUtil.getUseNatureList();

            if (useNatureList != null && useNatureList.size() > 0) {
                for (int i = 0; i < useNatureList.size(); i++) {
                    String spId = useNatureList.get(i).get("id");
                    if (!TextUtils.isEmpty(spId) && spId.equals(purpose)) {
                        index = Integer.parseInt(useNatureList.get(i).get("pos"));
                        useNatureId = spId;
                        break;
                    }
                }
            }
            if (useNatureAdapter != null) {
                useNatureAdapter.setSelectedPosition(index);
                useNatureAdapter.notifyDataSetChanged();
            }
        }

        // 车主/手机号
        cloud_person_edt.setText(map.get("carowername") != null ? map.get("carowername").toString() : "");
        cloud_phone_edt.setText(map.get("carowerphoneno") != null ? map.get("carowerphoneno").toString() : "");

        // 省市
        provinceCode = map.get("carlocationprovincecode") != null ? map.get("carlocationprovincecode").toString() : "";
        cityCode = map.get("carlocationcitycode") != null ? map.get("carlocationcitycode").toString() : "";
        provinceName = map.get("carlocationprovince") != null ? map.get("carlocationprovince").toString() : "";
        cityName = map.get("carlocationcity") != null ? map.get("carlocationcity").toString() : "";
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
            String sp = provinceName + " " + cityName;
            cloud_detection_area_tv.setText(sp);
        }

        // 车商库名称/ID/会员号/UID
        cloud_vehicle_origin_tv.setText(map.get("slongname") != null ? map.get("slongname").toString() : "");
        carSourceLongName = map.get("slongname") != null ? map.get("slongname").toString() : "";

        carSourceId = map.get("scarsourceid") != null ? map.get("scarsourceid").toString() : "";

        userMemberCode = map.get("usermembercode") != null ? map.get("usermembercode").toString() : "";

        uid = map.get("uid") != null ? map.get("uid").toString() : "";

        // 过户次数
        cloud_num_of_transfer_edt.setText(map.get("tradetimes") != null ? map.get("tradetimes").toString() : "");

        //关注人名称
        mCloudFollowPersonTv.setText(map.get("followpeoplename") != null ? map.get("followpeoplename").toString() : "");

        //关注人ID
        followPeopleId = map.get("followpeopleid") != null ? map.get("followpeopleid").toString() : "";
        //关注人名称
        followPeopleName = map.get("followpeoplename") != null ? map.get("followpeoplename").toString() : "";

        // 手续缺陷
        String isInvoice = map.get("isinvoice") != null ? map.get("isinvoice").toString() : "";
        String isTransferTicket = map.get("istransferticket") != null ? map.get("istransferticket").toString() : "";
        String isCarTicket = map.get("iscarticket") != null ? map.get("iscarticket").toString() : "";

        // A stored "0" restores the selection at grid positions 0, 1 and 2 and adds "gcfp", "ghp"
        // or "sb", matching the mapping used when saving.
        if (procedureDefectAdapter != null) {
            if (!TextUtils.isEmpty(isInvoice) && isInvoice.equals("0")) {
                procedureDefectAdapter.setMultiSelection(0);
                selectedProcedureDefects.add("gcfp");
            }
            if (!TextUtils.isEmpty(isTransferTicket) && isTransferTicket.equals("0")) {
                procedureDefectAdapter.setMultiSelection(1);
                selectedProcedureDefects.add("ghp");
            }
            if (!TextUtils.isEmpty(isCarTicket) && isCarTicket.equals("0")) {
                procedureDefectAdapter.setMultiSelection(2);
                selectedProcedureDefects.add("sb");
            }
            procedureDefectAdapter.notifyDataSetChanged();
        }

        // 检测渠道（通过 id 找到 pos）
        String drivingSourceId = map.get("sourcechannelid") != null ? map.get("sourcechannelid").toString() : "";
        // When no entry matches, the adapter is set to position 0 and sourceChannelId keeps its
        // previous value; the energy lookup below behaves the same.
        if (!TextUtils.isEmpty(drivingSourceId)) {
            int index = 0;
            ArrayList<HashMap<String, String>> channelList = dataUtil.getSourceChannelList();
            if (channelList != null && channelList.size() > 0) {
                for (int i = 0; i < channelList.size(); i++) {
                    String spId = channelList.get(i).get("id");
                    if (!TextUtils.isEmpty(spId) && spId.equals(drivingSourceId)) {
                        index = Integer.parseInt(channelList.get(i).get("pos"));
                        sourceChannelId = spId;
                        break;
                    }
                }
            }

            if (sourceChannelAdapter != null) {
                sourceChannelAdapter.setSelection(index);
                sourceChannelAdapter.notifyDataSetChanged();
            }
        }

        //回填车型ID和名称
        carTypeId = map.get("cartypeid") != null ? map.get("cartypeid").toString() : null;
        cloud_car_type_tv.setText(map.get("cartype") != null ? map.get("cartype").toString() : "");

        //回填里程数
        cloud_mileage_edt.setText(map.get("carmileage") != null ? map.get("carmileage").toString() : "");

        //回填出厂日期
        cloud_out_factory_time_tv.setText(map.get("outfactorydate") != null ? map.get("outfactorydate").toString() : "");

        // 回填车身颜色（id + 显示文本）
        bodyColourId = map.get("bodycolourid") != null ? map.get("bodycolourid").toString() : "";
        cloud_body_colour_tv.setText(map.get("bodycolour") != null ? map.get("bodycolour").toString() : "");

        // 回填能源类型（id 用于定位）
        String energyId = map.get("energytypeid") != null ? map.get("energytypeid").toString() : "";
        if (!TextUtils.isEmpty(energyId)) {
            int index = 0;
            ArrayList<HashMap<String, String>> energyList = dataUtil.getEnergyTypeList();
            if (energyList != null && energyList.size() > 0) {
                for (int i = 0; i < energyList.size(); i++) {
                    String spId = energyList.get(i).get("id");
                    if (!TextUtils.isEmpty(spId) && spId.equals(energyId)) {
                        index = Integer.parseInt(energyList.get(i).get("pos"));
                        energyTypeId = spId;
                        break;
                    }
                }
            }
            if (energyTypeAdapter != null) {
                energyTypeAdapter.setSelection(index);
                energyTypeAdapter.notifyDataSetChanged();
            }
        }

        cloud_year_check_expire_tv.setText(map.get("yearcheckexpire") != null ? map.get("yearcheckexpire").toString() : "");
        cloud_strong_danger_expire_tv.setText(map.get("strongdangerexpire") != null ? map.get("strongdangerexpire").toString() : "");

        // 能源状态（为1时锁定选择）
        String energyTypeStatus = map.get("energytypestatus") != null ? map.get("energytypestatus").toString() : "";
        // A status of "1" locks the energy grid the same way as disableEnergyTypeSelection;
        // energyTypeAdapter must already exist.
        if (!TextUtils.isEmpty(energyTypeStatus) && energyTypeStatus.equals("1")) {
            cloud_energy_type_bgv.setEnabled(false);
            energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
        }

        cloud_business_insurance_expire_tv.setText(map.get("businessexpire") != null ? map.get("businessexpire").toString() : "");

        //回填车源标签
        String dataBeanLabel = map.get("databeanlabel") != null ? map.get("databeanlabel").toString() : "";
        // Label text comes only from entries marked selected. Example: A selected, B not, C
        // selected gives "A C ".
        if (!TextUtils.isEmpty(dataBeanLabel)) {
            Type type = new TypeToken<List<CarSourceLabelBean.DataBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<CarSourceLabelBean.DataBean> labelList = (List<CarSourceLabelBean.DataBean>) NBSGsonInstrumentation.fromJson(gson, dataBeanLabel, type);
            if (labelList != null && labelList.size() > 0) {
                selectedLabelList = labelList;
                String tv = "";
                for (CarSourceLabelBean.DataBean item : labelList) {
                    if (item.isIsselect()) {
                        tv += item.getCarSourceName() + " ";
                    }
                }
                cloud_car_source_label_tv.setText(tv);
            }
        }

        //外部参数
        externalParams = map.get("externalparams") != null ? map.get("externalparams").toString() : "";
        LogComUtil.debug("cloudCheck", " -> externalParams: " + externalParams);

        // Mirrors the source details into the same preference keys that applyCarSource writes;
        // carSourceId must be numeric for Integer.valueOf.
        if (!TextUtils.isEmpty(userMemberCode)) {
            SharedPrefersUtils.putValue(this, "SpMbCode", userMemberCode);
        }
        if (!TextUtils.isEmpty(carSourceId)) {
            SharedPrefersUtils.putValue(this, "sourceId", Integer.valueOf(carSourceId).intValue());
        }
        if (!TextUtils.isEmpty(carSourceLongName)) {
            SharedPrefersUtils.putValue(this, "SLongName", carSourceLongName);
        }
    }

    /**
     * 加载云检测车辆信息
     */
    private void loadCloudInfo() {
        // Without a report code nothing is requested. The presenter answers through
        // showCloudInfoSuccess, which passes the data to fillCloudInfo.
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        ((CloudDetectionPresenter) mPresenter).showCloudInfoPresenter(this, mReportCode);
    }

    @Override
    public void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean resultBean) {
        fillCloudInfo(resultBean);
    }

    @Override
    public void showCloudInfoFailuer(String errMsg) {
        DialogUtils.showLongToast(this, errMsg);
    }

    /**
     * 填充车辆信息
     *
     * @param cloudInfoBean 云检测车辆信息
     */
    private void fillCloudInfo(ShowCloudDetectionInfoBean.DataBean cloudInfoBean) {
        if (cloudInfoBean == null) {
            return;
        }

        //行驶证照片
        String drivingLicensePhotoPath = cloudInfoBean.getLicensePhotoPath();
        if (!TextUtils.isEmpty(drivingLicensePhotoPath)) {
            // Only paths ending in "jpg" or "png" are shown, for example "x.jpeg" is not. Both
            // layouts are hidden here, so the photo is displayed without the tap-to-replace
            // handler.
            if (drivingLicensePhotoPath.endsWith("jpg") || drivingLicensePhotoPath.endsWith("png")) {
                cloud_scan_driving_license_layout.setVisibility(View.GONE);
                cloud_show_driving_license_layout.setVisibility(View.GONE);
                cloud_show_driving_license_iv.setVisibility(View.VISIBLE);

                RequestOptions options1 = new RequestOptions();
                options1.diskCacheStrategy(DiskCacheStrategy.NONE);
                options1.placeholder(com.velvimex.socialdetection.R.mipmap.default_image);
                options1.skipMemoryCache(true);
                options1.error(com.velvimex.socialdetection.R.mipmap.default_image);
                Glide.with(this)
                        .load(drivingLicensePhotoPath)
                        .apply(options1)
                        .into(cloud_show_driving_license_iv);

                licensePhotoPath = drivingLicensePhotoPath;
            }
        }
        //车架号
        String vin = cloudInfoBean.getVin();

        //车型
        String vehicleType = cloudInfoBean.getVehicleType();

        //品牌型号
        String carBrandModel = cloudInfoBean.getLicenseModel();

        //注册日期
        String carRegDate = "" + cloudInfoBean.getCarRegDate();

        //车牌号
        String licensePlateNumber = cloudInfoBean.getLicense();

        //发动机号
        String engineNumber = cloudInfoBean.getEngineNo();

        //车主名字
        String carOwerName = cloudInfoBean.getCarOwerName();

        //车主电话
        String carOwerPhoneNo = cloudInfoBean.getCarOwerPhoneNo();

        // 车源库名称
        String sLongName = cloudInfoBean.getsLongName();

        //从检人名称
        String fromExaminerName = cloudInfoBean.getFromExaminerName();
        //订单号
        String externalUniqueId = cloudInfoBean.getExternalUniqueId();

        //款型id
        String modelId = cloudInfoBean.getModelId();

        //款型名称
        String modelName = cloudInfoBean.getModelName() + "";

        //brandid
        String brandId = cloudInfoBean.getBrandId() + "";
        //brandname
        String brandName = cloudInfoBean.getBrandName() + "";
        //seriesid车系id
        String seriesId = cloudInfoBean.getSeriesId() + "";
        //seriesName
        String seriesName = cloudInfoBean.getSeriesName() + ""; //车系

        //里程数
        String mileage = cloudInfoBean.getMileage() + "";

        //出厂日期
        String factoryDate = cloudInfoBean.getFactoryDate() + "";

        //过户次数
        String tradeTimes = cloudInfoBean.getTradeTimes() + "";

        //能源类型
        String energyType = cloudInfoBean.getEnergyType();

        //年检到期时间
        String inspectionDate = cloudInfoBean.getInspectionDate() + "";

        //是否无年检
        int isInspectionDate = cloudInfoBean.getIsInspectionDate();

        //交强险到期时间
        String insureExpired = cloudInfoBean.getInsureExpired() + "";

        //是否无交强险
        int insurNoSee = cloudInfoBean.getInsurNoSee();

        //商业险到期时间
        String commercialInsuranceExpired = cloudInfoBean.getCommercialInsuranceExpired();

        //是否无商业险
        String commercialInsuranceNoSee = cloudInfoBean.getCommercialInsuranceNoSee();
        //简洁版
        if (cloudInfoBean.isSimpleReport()) {
            // Only sets detectionFlag to "1", so drafts saved later store isSimpleReport "1";
            // modelCode is not changed here.
            detectionFlag = "1";
        }
        //车源标签集合
        List<CarSourceLabelBean.DataBean> carSourceLabelList = cloudInfoBean.getCarSourceLabelList();

        //车架号
        cloud_vin_edt.setText(vin);

        //车型
        cloud_vehicle_type_edt.setText(vehicleType);

        //品牌型号
        cloud_brand_model_num_edt.setText(carBrandModel);

        //注册日期
        cloud_registered_date_tv.setText(carRegDate);

        //车牌号
        cloud_license_plate_edt.setText(licensePlateNumber);

        //发动机号
        cloud_engine_num_edt.setText(engineNumber);

        //手动年款/车系
        cloud_year_edt.setText(cloudInfoBean.manualCarYear);
        cloud_carSerie_edt.setText(cloudInfoBean.manualCarSeries);
        //车主名字
        cloud_person_edt.setText(carOwerName);

        //车主电话
        cloud_phone_edt.setText(carOwerPhoneNo);

        // 所在省市
        String carLocationProvinceCode = cloudInfoBean.getCarLocationProvinceCode();
        String carLocationCityCode = cloudInfoBean.getCarLocationCityCode();
        String CarLocationProvince = cloudInfoBean.getCarLocationProvince();
        String CarLocationCity = cloudInfoBean.getCarLocationCity();

        provinceCode = carLocationProvinceCode;
        cityCode = carLocationCityCode;
        provinceName = CarLocationProvince;
        cityName = CarLocationCity;

        // Province and city are joined with a single space, whatever their values.
        String sp = CarLocationProvince + " " + CarLocationCity;
        //回填选择地区

        cloud_detection_area_tv.setText(sp);

        cloud_vehicle_origin_tv.setText(sLongName);

        //从检人回显
        mCloudFollowPersonTv.setText(fromExaminerName);

        //关注人名称也需要回显
        followPeopleName = cloudInfoBean.getFromExaminerName();

        //从检人ID
        followPeopleId = cloudInfoBean.getFromExaminerId();

        // An empty externalUniqueId keeps the reservationsCode passed in by the route.
        if (!TextUtils.isEmpty(externalUniqueId)) {
            reservationsCode = externalUniqueId;
        }
        //回填车型ID
        carTypeId = modelId;

        //回填车型Name
        cloud_car_type_tv.setText(modelName);

        //回填里程数
        cloud_mileage_edt.setText(mileage);

        //回填出厂日期
        cloud_out_factory_time_tv.setText(factoryDate);

        //回填过户次数
        cloud_num_of_transfer_edt.setText(tradeTimes);

        String purpose = cloudInfoBean.getPurpose();
        //回填使用性质
        int useNatureIndex = -1;
        if (!TextUtils.isEmpty(purpose)) {
            ArrayList<HashMap<String, String>> useNatureList = dataUtil.getUseNatureList();

            if (useNatureList != null && useNatureList.size() > 0) {
                for (int i = 0; i < useNatureList.size(); i++) {
                    String spId = useNatureList.get(i).get("id");
                    if (!TextUtils.isEmpty(spId) && spId.equals(purpose)) {
                        useNatureIndex = Integer.parseInt(useNatureList.get(i).get("pos"));
                        useNatureId = spId;
                        break;
                    }
                }
            }
        }
        if (useNatureAdapter != null) {
            useNatureAdapter.setSelectedPosition(useNatureIndex);
            useNatureAdapter.notifyDataSetChanged();
        }

        // 回填手续缺陷
        String isInvoice = cloudInfoBean.getIsInvoice() + "";
        String isTransferTicket = cloudInfoBean.getIsTransferTicket() + "";
        String isCarTicket = cloudInfoBean.getIsCarTicket() + "";

        if (procedureDefectAdapter != null) {
            if (!TextUtils.isEmpty(isInvoice) && isInvoice.equals("0")) {
                procedureDefectAdapter.setMultiSelection(0);
                selectedProcedureDefects.add("gcfp");
            }
            if (!TextUtils.isEmpty(isTransferTicket) && isTransferTicket.equals("0")) {
                procedureDefectAdapter.setMultiSelection(1);
                selectedProcedureDefects.add("ghp");
            }
            if (!TextUtils.isEmpty(isCarTicket) && isCarTicket.equals("0")) {
                procedureDefectAdapter.setMultiSelection(2);
                selectedProcedureDefects.add("sb");
            }
            procedureDefectAdapter.notifyDataSetChanged();
        }

        carSourceLongName = cloudInfoBean.getsLongName();
        // The id is concatenated with "" and must parse as an integer for the preference write at
        // the end of this method.
        carSourceId = cloudInfoBean.getsCarSourceID() + "";
        userMemberCode = cloudInfoBean.getUserMemberCode();
        uid = cloudInfoBean.getUid() + "";

        // 回填检测渠道
        String sourcechannelidValue = cloudInfoBean.getSourceChannelId() + "";
        int index = 0;
        if (!TextUtils.isEmpty(sourcechannelidValue)) {
            ArrayList<HashMap<String, String>> channelList = dataUtil.getSourceChannelList();
            if (channelList != null && channelList.size() > 0) {
                for (int i = 0; i < channelList.size(); i++) {
                    String spId = channelList.get(i).get("id");
                    if (!TextUtils.isEmpty(spId) && spId.equals(sourcechannelidValue)) {
                        index = Integer.parseInt(channelList.get(i).get("pos"));
                        sourceChannelId = spId;
                        break;
                    }
                }
            }
        }
        if (sourceChannelAdapter != null) {
            sourceChannelAdapter.setSelection(index);
            sourceChannelAdapter.notifyDataSetChanged();
        }

        // 回填能源类型
        int energyTypeIndex = 0;
        if (!TextUtils.isEmpty(energyType)) {
            ArrayList<HashMap<String, String>> energyList = dataUtil.getEnergyTypeList();
            if (energyList != null && energyList.size() > 0) {
                for (int i = 0; i < energyList.size(); i++) {
                    String spId = energyList.get(i).get("id");
                    if (!TextUtils.isEmpty(spId) && spId.equals(energyType)) {
                        energyTypeIndex = Integer.parseInt(energyList.get(i).get("pos"));
                        energyTypeId = spId;
                        break;
                    }
                }
            }
        }
        if (energyTypeAdapter != null) {
            energyTypeAdapter.setSelection(energyTypeIndex);
            energyTypeAdapter.notifyDataSetChanged();
        }

        // 回填车身颜色
        bodyColourId = cloudInfoBean.getBodyColorId() + "";
        cloud_body_colour_tv.setText(cloudInfoBean.getBodyColor());

        // 回填年检、交强险、商业险到期时间
        int year_check = isInspectionDate;
        // Reverses buildUploadJson: flag 1 shows "无", otherwise the date; the commercial flag is
        // compared as the string "1".
        if (year_check == 1) {
            cloud_year_check_expire_tv.setText("无");
        } else {
            cloud_year_check_expire_tv.setText(inspectionDate);// 年检到期时间
        }

        int strong_injury = insurNoSee;
        if (strong_injury == 1) {
            cloud_strong_danger_expire_tv.setText("无");
        } else {
            cloud_strong_danger_expire_tv.setText(insureExpired);// 交强险到期时间
        }

        if (!TextUtils.isEmpty(commercialInsuranceNoSee) && commercialInsuranceNoSee.equals("1")) {
            cloud_business_insurance_expire_tv.setText("无");
        } else {
            cloud_business_insurance_expire_tv.setText(commercialInsuranceExpired);// 商业险到期时间
        }

        //回填车源标签
        if (carSourceLabelList != null && carSourceLabelList.size() > 0) {
            selectedLabelList = carSourceLabelList;
            String valueText = "";
            for (CarSourceLabelBean.DataBean item : carSourceLabelList) {
                item.setIsselect(true);
                valueText += item.getCarSourceName() + " ";
            }
            cloud_car_source_label_tv.setText(valueText);
        }

        if (!TextUtils.isEmpty(userMemberCode)) {
            SharedPrefersUtils.putValue(this, "SpMbCode", userMemberCode);
        }
        if (!TextUtils.isEmpty(carSourceId)) {
            SharedPrefersUtils.putValue(this, "sourceId", Integer.valueOf(carSourceId).intValue());
        }
        if (!TextUtils.isEmpty(carSourceLongName)) {
            SharedPrefersUtils.putValue(this, "SLongName", carSourceLongName);
        }
    }

    /**
     * 设置页面为只读状态
     */
    private void setReadOnlyMode() {
        // 行驶证
        cloud_scan_driving_license_layout.setEnabled(false);

        //车架号
        cloud_vin_edt.setEnabled(false);

        //车型
        cloud_car_type_tv.setEnabled(false);

        //车系
        cloud_carSerie_edt.setEnabled(false);
        //车型年款
        cloud_year_edt.setEnabled(false);

        //品牌型号
        cloud_brand_model_num_edt.setEnabled(false);

        //注册日期
        cloud_registered_date_layout.setEnabled(false);
        // The date row and its icon, as well as the follow-people icon, are disabled or hidden so
        // that no picker or dialog can open.
        cloud_registered_date_tv.setEnabled(false);
        cloud_registered_date_iv.setVisibility(View.GONE);
        mCloudFollowPeopleIv.setVisibility(View.GONE);

        //从检人
        mFollowPeopleDataLayout.setEnabled(false);

        //车牌号
        cloud_license_plate_edt.setEnabled(false);

        //发动机号
        cloud_engine_num_edt.setEnabled(false);

        //车主名字
        cloud_person_edt.setEnabled(false);

        //车主电话
        cloud_phone_edt.setEnabled(false);

        cloud_detection_area_tv.setEnabled(false);
        cloud_person_edt.setHint("");
        cloud_phone_edt.setHint("");

        cloud_detection_area_layout.setEnabled(false);
        cloud_detection_area_iv.setVisibility(View.GONE);

        //使用性质
        cloud_use_nature_bgv.setEnabled(false);
        // Each grid also gets a no-op item listener, so taps no longer change useNatureId,
        // sourceChannelId, the defect list or energyTypeId. The adapters must already exist.
        useNatureAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        //检测渠道
        cloud_detection_channel_bgv.setEnabled(false);
        sourceChannelAdapter.setOnGridItemClickListener(new SourceChannelBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        //车辆来源
        cloud_vehicle_origin_tv.setEnabled(false);

        //缺失手续
        cloud_lack_formalities_bgv.setEnabled(false);
        procedureDefectAdapter.setOnGridItemClickListener(new ProceduresDefectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> list) {

            }
        }, false);
        //里程数
        cloud_mileage_edt.setEnabled(false);

        //出厂时间
        cloud_out_factory_time_layout.setEnabled(false);

        //年检到期时间
        cloud_year_check_expire_layout.setEnabled(false);

        //交强险截止时间
        cloud_strong_danger_expire_layout.setEnabled(false);

        //商业险截止时间
        cloud_business_insurance_expire_layout.setEnabled(false);

        //过户次数
        cloud_num_of_transfer_edt.setEnabled(false);

        //车身颜色
        cloud_body_colour_layout.setEnabled(false);

        // 能源类型
        cloud_energy_type_bgv.setEnabled(false);

        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * 能源类型不可修改
     */
    private void disableEnergyTypeSelection() {

        // 能源类型
        cloud_energy_type_bgv.setEnabled(false);

        // The energy grid is disabled and its listener replaced, so energyTypeId keeps the value
        // loaded from the server.
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Mode "8" locks only VIN, plate and energy type; all other inputs stay editable.
     */
    private void disableEditingForOrder() {
        // 车架号
        cloud_vin_edt.setEnabled(false);
        //车牌号
        cloud_license_plate_edt.setEnabled(false);
        // 能源类型
        cloud_energy_type_bgv.setEnabled(false);
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Check if there is any user input that needs to be saved.
     */
    private boolean hasUnsavedInput() {
        // True when any listed input or id is non-empty. Phone, area, vehicle type, year, series
        // and photo are not read here, so a form holding only those counts as empty.
        return !TextUtils.isEmpty(cloud_vin_edt.getText().toString()) ||
                !TextUtils.isEmpty(cloud_brand_model_num_edt.getText().toString()) ||
                !TextUtils.isEmpty(cloud_car_type_tv.getText().toString()) ||
                !TextUtils.isEmpty(cloud_registered_date_tv.getText().toString()) ||
                !TextUtils.isEmpty(cloud_license_plate_edt.getText().toString()) ||
                !TextUtils.isEmpty(cloud_engine_num_edt.getText().toString()) ||
                !TextUtils.isEmpty(useNatureId) ||
                !TextUtils.isEmpty(cloud_car_source_label_tv.getText().toString()) ||
                !TextUtils.isEmpty(sourceChannelId) ||
                !TextUtils.isEmpty(energyTypeId) ||
                !TextUtils.isEmpty(cloud_mileage_edt.getText().toString()) ||
                !TextUtils.isEmpty(cloud_out_factory_time_tv.getText().toString()) ||
                !TextUtils.isEmpty(cloud_year_check_expire_tv.getText().toString()) ||
                !TextUtils.isEmpty(cloud_strong_danger_expire_tv.getText().toString()) ||
                !TextUtils.isEmpty(cloud_business_insurance_expire_tv.getText().toString()) ||
                !TextUtils.isEmpty(cloud_vehicle_origin_tv.getText().toString()) ||
                !TextUtils.isEmpty(cloud_person_edt.getText().toString()) ||
                !TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString()) ||
                !TextUtils.isEmpty(cloud_body_colour_tv.getText().toString()) ||
                !TextUtils.isEmpty(mCloudFollowPersonTv.getText().toString());
    }

    @Override
    public void saveCloudInfoSuccess(String resultData) {
        // An empty result stops here with a toast; no draft is written and the next page is not
        // opened.
        if (TextUtils.isEmpty(resultData)) {
            DialogUtils.showToast(this, "报告号返回为空，返回值为：" + resultData);
            return;
        } else {
            mReportCode = resultData;
        }
        // Drafts are written directly on the calling thread, not through saveDraftAsync, and
        // without a toast.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (!TextUtils.isEmpty(uu_id)) {
                ArrayList<HashMap<String, Object>> queryList = queryDraft(uu_id);
                if (queryList != null && queryList.size() > 0) {
                    updateDraft(uu_id, false);
                } else {
                    insertDraft(false);
                }
            } else {
                insertDraft(false);
            }
        }

        // Locks the energy type after the first successful save, as the grid's selection toast
        // warns.
        cloud_energy_type_bgv.setEnabled(false);
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        LogComUtil.debug("cloudCheck", " -> upLoad_result_ReportCode: " + mReportCode);
        LogComUtil.debug("cloudCheck", " -> upLoad_result_uu_id: " + uu_id);
        LogComUtil.debug("cloudCheck", " -> upLoad_result_imageRealName: " + licensePhotoPath);
        LogComUtil.debug("cloudCheck", " -> cloud_detection_next_step: cloud_detection_next_step$" + mReportCode);
        CheckFilePutUtils.record("cloud_detection_next_step$" + mReportCode);
        String vin = cloud_vin_edt.getText().toString();
        // The next page receives the new report code, licence photo path, page mode, draft key and
        // current VIN.
        CloudDetectionEntryPhotoActivity.startDetectionActivity(this, mReportCode, licensePhotoPath, vType, uu_id, vin);
    }

    @Override
    public void saveCloudInfoFailuer(String errMsg) {
        DialogUtils.showLongToast(this, errMsg);
    }

    /**
     * 监听返回键按下事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back key presses (ACTION_DOWN) are inspected. Draft modes save or prompt as in
        // handleBackPress, but without the fast-click guard, and the event is still passed on to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                if (hasUnsavedInput()) {
                    saveDraftAsync(false);
                    ((CloudDetectionPresenter) mPresenter).showBackStopDialog();
                } else {
                    ((CloudDetectionPresenter) mPresenter).showNoSaveDialog();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // Resets the shared back flag to its default, clears the Glide cache through GlideUtils
        // and stops RxBus delivery to this page.
        currentFlagBack = 100;
        GlideUtils.getInstance().clearCache(this);
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return com.velvimex.socialdetection.R.layout.check_activity_cloud_detection_entry;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    public CloudDetectionPresenter createPresenter() {
        return new CloudDetectionPresenter(this);
    }

    /**
     * 带模式跳转
     *
     * @param context
     * @param uu_id
     * @param mReportCode
     * @param vType
     * @param modelCode
     */
    public static void startWithModelCode(Activity context, String uu_id, String mReportCode, String vType, int modelCode) {
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", uu_id);
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", vType);
        bundle.putInt("modelCode", modelCode);
        IntentUtil.aRouterIntent(context, "/cloudcheck/detection_first", bundle);
    }

    /**
     * 带预约跳转
     *
     * @param context
     * @param uu_id
     * @param mReportCode
     * @param vType
     * @param reservationsCode
     */
    public static void startWithReservation(Activity context, String uu_id, String mReportCode, String vType, String reservationsCode) {
        // No modelCode is passed here, so it keeps its default unless detectionFlag or saved state
        // sets it.
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", uu_id);
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", vType);
        bundle.putString("reservationsCode", reservationsCode);
        IntentUtil.aRouterIntent(context, "/cloudcheck/detection_first", bundle);
    }

    /**
     * 保存页面状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The report code is saved under "reportCode", not the route key "mReportCode", and
        // restoreState reads that same key back. flagback is not saved.
        super.onSaveInstanceState(outState);
        // 调用时保存到bundle
        outState.putString("uu_id", uu_id);
        outState.putString("reportCode", mReportCode);
        // A recreated draft-capable page with a uu_id comes back in mode "4", so setupByVehicleType
        // reloads the saved draft by uu_id; any other page keeps its original mode.
        boolean reloadDraft = !TextUtils.isEmpty(uu_id) && ("1".equals(vType) || "4".equals(vType) || "5".equals(vType));
        outState.putString("vType", reloadDraft ? "4" : vType);

        outState.putString("reservationsCode", reservationsCode);
        outState.putString("detectionFlag", detectionFlag);
        outState.putInt("modelCode", modelCode);
        LogComUtil.debug("cloudCheck", " -> onSaveInstanceState() -> uu_id:" + uu_id + ",mReportCode:" + mReportCode);

    }

    /**
     * 恢复页面状态
     *
     * @param savedInstanceState
     */
    private void restoreState(Bundle savedInstanceState) {
        // Runs after initViews, so the saved values replace the injected ones; without a saved
        // bundle the route values stay.
        if (savedInstanceState != null) {
            // 获取状态
            LogComUtil.debug("cloudCheck", " -> onCreate -> setSaveInstanceData() -> uu_id:" + uu_id + ",mReportCode:" + mReportCode);
            uu_id = savedInstanceState.getString("uu_id");
            mReportCode = savedInstanceState.getString("reportCode");
            vType = savedInstanceState.getString("vType");
            reservationsCode = savedInstanceState.getString("reservationsCode");
            detectionFlag = savedInstanceState.getString("detectionFlag");
            modelCode = savedInstanceState.getInt("modelCode");
            LogComUtil.debug("cloudCheck", " -> onCreate -> setSaveInstanceData() -> uu_id:" + uu_id + ",mReportCode:" + mReportCode);

        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The state monitor is told about start and stop before the super calls run.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
