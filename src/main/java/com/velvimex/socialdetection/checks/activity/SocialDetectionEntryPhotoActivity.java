/*
 * Drives the second-stage entry screen of a detection report. It loads one
 * SocialDetectionPhotoBean for the report code passed in the intent, either from a JSON draft in
 * SharedPreferences or from the presenter, and renders its sections: process, car and trace
 * photos, video, ECU, configuration faults, film, a seven-point ring of car photos, maintenance
 * and insurance lookups, quick grading, remarks and an urgent flag. Each section opens its own
 * routed screen, and results come back as RxBus2 events that update the section labels and write
 * completion flags into photoBean. Leaving, pausing or using the draft action copies the remark
 * and urgent state into photoBean, stores it locally and sends it to the presenter as a draft; the
 * submit button validates everything and sends the final submission. The vType extra selects the
 * mode, and every branch below compares it as a string.
 */
package com.velvimex.socialdetection.checks.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.InsuranceStatusBean;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.TracePhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment;
import com.velvimex.socialdetection.checks.model.MaintenanceStatusModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.utils.SocialDetectionPhotoUiUtils;
import com.velvimex.socialdetection.checks.utils.TraceUploadImageUtil;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.utils.VoiceUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

@Route(path = "/socialdetection/detection_second")
@Instrumented
@NBSInstrumented
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter>
        implements SocialDetectionPhotoContract.View {

    public NBSTraceUnit _nbs_trace;

    /**
     * Shown together with the content once setInitDataToUi runs;
     * getInitCloudDetectionConfigFailure swaps it for no_data_layout, whose click handler retries
     * initUi.
     */
    @BindView(R2.id.have_data_layout)
    public CloudScrollView have_data_layout;
    @BindView(R2.id.no_data_layout)
    public RelativeLayout no_data_layout;
    /**
     * Rejection banner; setInitDataToUi makes it visible only for vType "2" or "6" when the
     * rejection status is 1, and hides it in every other case.
     */
    @BindView(R2.id.photo_top_reject_message_layout)
    public RelativeLayout photo_top_reject_message_layout;
    @BindView(R2.id.photo_top_reject_suggest)
    public TextView photo_top_reject_suggest;
    @BindView(R2.id.photo_top_reject_remark)
    public TextView photo_top_reject_remark;

    /**
     * Each section below pairs a clickable layout with a status TextView. For the upload sections
     * the click handlers read the status text back, so a label that reads "上传中" blocks opening
     * that section until the label changes.
     */
    @BindView(R2.id.process_photo_layout)
    public LinearLayout process_photo_layout;
    @BindView(R2.id.process_photo_status)
    public TextView process_photo_status;
    @BindView(R2.id.car_photo_layout)
    public LinearLayout car_photo_layout;
    @BindView(R2.id.car_photo_status)
    public TextView car_photo_status;
    @BindView(R2.id.trace_photo_layout)
    public LinearLayout trace_photo_layout;
    @BindView(R2.id.trace_photo_status)
    public TextView trace_photo_status;
    @BindView(R2.id.car_photo_info_layout)
    public LinearLayout car_photo_info_layout;
    @BindView(R2.id.car_photo_info_status)
    public TextView car_photo_info_status;
    @BindView(R2.id.new_video_layout)
    public LinearLayout new_video_layout;
    @BindView(R2.id.new_video_status)
    public TextView new_video_status;

    @BindView(R2.id.defect_information_layout)
    public LinearLayout defect_information_layout;
    @BindView(R2.id.ecu_layout)
    public LinearLayout ecu_layout;
    @BindView(R2.id.ecu_status)
    public TextView ecu_status;

    @BindView(R2.id.hardware_detection_layout)
    public LinearLayout hardware_detection_layout;
    @BindView(R2.id.configure_fault_layout)
    public LinearLayout configure_fault_layout;
    @BindView(R2.id.configure_fault_status)
    public TextView configure_fault_status;
    @BindView(R2.id.film_layout)
    public LinearLayout film_layout;
    @BindView(R2.id.film_status)
    public TextView film_status;
    /**
     * Container that initDefectfragment fills with the defect fragment each time a bean is
     * rendered.
     */
    @BindView(R2.id.defect_detection_others_framelayout)
    public FrameLayout defect_detection_others_framelayout;

    @BindView(R2.id.quick_choose_car_condition)
    public LinearLayout quick_choose_car_condition;
    @BindView(R2.id.new_car_condition_label_ll)
    public LinearLayout new_car_condition_label_ll;
    @BindView(R2.id.car_remarks_layout)
    public RelativeLayout car_remarks_layout;
    @BindView(R2.id.defect_info_car_condition_remarks_title)
    public TextView defect_info_car_condition_remarks_title;
    /**
     * Free-text remark. Its content reaches photoBean only through setUpdateCarRemark, which every
     * submit and draft path calls before setSubmitBean, because the request is built from
     * photoBean and not from this view.
     */
    @BindView(R2.id.defect_info_car_condition_remarks_edt)
    public EditText defect_info_car_condition_remarks_edt;
    @BindView(R2.id.car_remarks_voice_layout)
    public RelativeLayout car_remarks_voice_layout;
    @BindView(R2.id.quick_grading_layout)
    public LinearLayout quick_grading_layout;
    /**
     * Quick grading grid. updateFastGradingGrid selects positions 0 to 3 by tag name, so the order
     * of DataUtil.getFastGradingList must match that mapping.
     */
    @BindView(R2.id.quickGradView)
    public BaseGridView quickGradView;
    @BindView(R2.id.i_need_urgent_layout)
    public LinearLayout i_need_urgent_layout;
    /**
     * Urgent flag. It is changed only through updataUrentCheck or when setInitDataToUi restores
     * it, and setUpdateCarRemark copies it into photoBean.
     */
    @BindView(R2.id.i_need_urgent_checkbox)
    public CheckBox i_need_urgent_checkbox;
    /**
     * Hidden for vType "7"; for vType "3" its click is only tracked and nothing is submitted.
     */
    @BindView(R2.id.big_submit)
    public Button big_submit;
    /**
     * Assigned in init(); initFastGradingGrid builds nothing while this is still null.
     */
    private DataUtil mDataUtil;
    private MultiSelectBaseAdapter fastGradingAdapter;
    /**
     * Names of the selected quick grades. updateFastGradingGrid appends to it when a bean is
     * rendered, and each grid tap replaces it with the adapter's whole selection. goSubmit passes
     * it to goCheckAllUI.
     */
    private List<String> fastGradingIdList;
    private VoiceUtils voiceUtils;
    /**
     * Text shown in the urgent confirmation dialog, taken from photoBean's urgent info in
     * setInitDataToUi.
     */
    private String urgentDesc;
    private Integer urgentCount = 0;
    /**
     * The screen's one shared model. It is loaded from the draft or the presenter, changed by the
     * SocialDetectionPhotoUiUtils setters and the RxBus2 handlers, turned into JSON by saveSdDraft
     * and read by setSubmitBean. It stays null until loading succeeds, which is why most handlers
     * test it first.
     */
    private SocialDetectionPhotoBean photoBean;

    /**
     * Report key read from the "mReportCode" extra. It goes into every route bundle, preference
     * key and upload-status lookup, and most actions stop with a toast when it is empty.
     */
    private String reportCode;
    /**
     * Mode string from the "vType" extra. Every check first tests TextUtils.isEmpty, so a null or
     * empty mode matches none of the modes.
     */
    private String vType;
    /**
     * Records what started a draft save so the draft callbacks know whether to finish. The values
     * are "back" for the toolbar, "phone_back" for the hardware key, "pause_back" for onPause and
     * "" for the explicit draft action.
     */
    private String whereDraft = "";
    /**
     * Passed to Router.invokeCallback after a successful submit so the caller receives the result;
     * it is 0 when the extra is absent.
     */
    private int requestCode;
    /**
     * Rejection remark including its label prefix. It is built in setInitDataToUi and forwarded to
     * the child screens and the defect fragment, and stays null when there is no rejection.
     */
    private String rejectRemark;
    /**
     * Backing list for the condition-label row; created empty in initCarConditionLabel and
     * refilled in place by setCarConditionLabelLists.
     */
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;

    //更新UI判断参数
    private boolean isProcessPhotoFinished = false;
    /**
     * Completion flags set by onChildSubmitToParentEvent. Each one is written into photoBean right
     * after it changes, and photoBean is the copy that validation reads.
     */
    private boolean isCarPhotoFinished = false;
    private boolean isTracePhotoFinished = false;
    private boolean isNewVideoFinished = false;
    private boolean isConfigureFaultFinished = false;
    private boolean isFilmFinished = false;


    /**
     * Ring of seven car positions. Each position has an image, an icon, a text and a point layout,
     * and the image and the point layout of one position open the same screen.
     */
    @BindView(R2.id.ring_car_layout)
    public LinearLayout ring_car_layout;
    @BindView(R2.id.ring_car_left_front_img)
    public ImageView ring_car_left_front_img;
    @BindView(R2.id.ring_car_left_front_point_icon)
    public ImageView ring_car_left_front_point_icon;
    @BindView(R2.id.ring_car_left_front_point_text)
    public TextView ring_car_left_front_point_text;
    @BindView(R2.id.ring_car_left_behind_img)
    public ImageView ring_car_left_behind_img;
    @BindView(R2.id.ring_car_left_behind_point_icon)
    public ImageView ring_car_left_behind_point_icon;
    @BindView(R2.id.ring_car_left_behind_point_text)
    public TextView ring_car_left_behind_point_text;
    @BindView(R2.id.ring_car_car_behind_img)
    public ImageView ring_car_car_behind_img;
    @BindView(R2.id.ring_car_car_behind_point_icon)
    public ImageView ring_car_car_behind_point_icon;
    @BindView(R2.id.ring_car_car_behind_point_text)
    public TextView ring_car_car_behind_point_text;
    @BindView(R2.id.ring_car_right_behind_img)
    public ImageView ring_car_right_behind_img;
    @BindView(R2.id.ring_car_right_behind_point_icon)
    public ImageView ring_car_right_behind_point_icon;
    @BindView(R2.id.ring_car_right_behind_point_text)
    public TextView ring_car_right_behind_point_text;
    @BindView(R2.id.ring_car_right_front_img)
    public ImageView ring_car_right_front_img;
    @BindView(R2.id.ring_car_right_front_point_icon)
    public ImageView ring_car_right_front_point_icon;
    @BindView(R2.id.ring_car_right_front_point_text)
    public TextView ring_car_right_front_point_text;
    @BindView(R2.id.ring_car_car_front_img)
    public ImageView ring_car_car_front_img;
    @BindView(R2.id.ring_car_car_front_point_icon)
    public ImageView ring_car_car_front_point_icon;
    @BindView(R2.id.ring_car_car_front_point_text)
    public TextView ring_car_car_front_point_text;
    @BindView(R2.id.ring_car_car_bottom_img)
    public ImageView ring_car_car_bottom_img;
    @BindView(R2.id.ring_car_car_bottom_point_icon)
    public ImageView ring_car_car_bottom_point_icon;
    @BindView(R2.id.ring_car_car_bottom_point_text)
    public TextView ring_car_car_bottom_point_text;

    @BindView(R2.id.ring_car_left_front_point_layout)
    public RelativeLayout ring_car_left_front_point_layout;
    @BindView(R2.id.ring_car_left_behind_point_layout)
    public RelativeLayout ring_car_left_behind_point_layout;
    @BindView(R2.id.ring_car_car_behind_point_layout)
    public RelativeLayout ring_car_car_behind_point_layout;
    @BindView(R2.id.ring_car_right_behind_point_layout)
    public RelativeLayout ring_car_right_behind_point_layout;
    @BindView(R2.id.ring_car_right_front_point_layout)
    public RelativeLayout ring_car_right_front_point_layout;
    @BindView(R2.id.ring_car_car_front_point_layout)
    public RelativeLayout ring_car_car_front_point_layout;
    @BindView(R2.id.ring_car_car_bottom_point_layout)
    public RelativeLayout ring_car_car_bottom_point_layout;

    //保险，维保查询UI部分
    @BindView(R2.id.insurance_layout)
    public RelativeLayout insurance_layout;
    /**
     * Lookup entries. A tap opens the stored report URL when there is one and otherwise runs the
     * query again with the "click" tag.
     */
    @BindView(R2.id.maintenance_layout)
    public RelativeLayout maintenance_layout;
    @BindView(R2.id.maintenance_icon)
    public ImageView maintenance_icon;
    @BindView(R2.id.maintenance_text)
    public TextView maintenance_text;
    @BindView(R2.id.insurance_icon)
    public ImageView insurance_icon;
    @BindView(R2.id.insurance_text)
    public TextView insurance_text;
    /**
     * Last lookup responses; each stays null until its first callback with a non-null result.
     */
    private MaintenanceStatusBean maintenanceStatusBean;
    private InsuranceStatusBean insuranceStatusBean;

    //是否已经提交
    private boolean isBigSubmitTrue = false;
    @BindView(R2.id.sdk_version)
    public TextView sdk_version;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        setlistener();
        initFastGradingGrid();
        initCarConditionLabel();
        initMaintenanceStatus();
        initUi();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Colours the ECU label. For vType "1" or "4" it stays #FF5833 until the ECU result has been
     * opened for this report, which the ECU click handler records under reportCode +
     * "_ecu_isClick". Every other mode uses #5E5E66.
     */
    private void initEcu() {
        // isEmptyReportCode returns true when reportCode is present; with an empty code it shows a
        // toast and this method changes nothing.
        if(!isEmptyReportCode()) return;
        if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))){
            String ecu_isClick = SharedPrefersUtils.getValue(this, reportCode + "_ecu_isClick", "");
            if(TextUtils.isEmpty(ecu_isClick)){
                ecu_status.setTextColor(Color.parseColor("#FF5833"));
            }else{
                ecu_status.setTextColor(Color.parseColor("#5E5E66"));
            }
        }else{
            ecu_status.setTextColor(Color.parseColor("#5E5E66"));
        }
    }

    /**
     * Reads the intent extras that later steps depend on. Modes "1", "4" and "5" show the
     * toolbar's right-hand draft action and a new-report title; all other modes hide it and use an
     * update title.
     */
    @Override
    public void init() {
        vType = getIntent().getStringExtra("vType");
        reportCode = getIntent().getStringExtra("mReportCode");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            setRightViewStatus(true);
            setToobarRightText("保存到草稿");
            setToolBarTitle("新建检测单");
        } else {
            setRightViewStatus(false);
            setToolBarTitle("更新检测单");
        }
        // Speech input is prepared here so the remark voice button can start dictation later
        // without extra setup.
        mDataUtil = DataUtil.getInstance();
        voiceUtils = new VoiceUtils(this);
        voiceUtils.initSpeech();
        // Logs entry to this screen with the report and app codes under the "CHECK_SECOND_ENTRY"
        // type.
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("reportCode", reportCode);
        itemMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ENTRY", itemMap);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activity_social_detection_entry_photo;
    }

    /**
     * Wires every click target. Each handler wraps its body in tracking enter and exit calls, and
     * it repeats the exit calls before every early return so each enter is matched by an exit.
     * Most handlers drop a tap that DisplayUtil.isFastDoubleClick flags, so a double tap opens
     * only one screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setlistener() {
        // Retry path after a failed load: it reruns initUi, which reads the draft again or asks
        // the presenter again.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                initUi();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //流程照片
        process_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A fast repeat tap is dropped here, but the tracking exit calls still run.
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The status text is the upload gate. changeStatus and onChildSubmitToParentEvent
                // set it to "上传中" while process photos upload, and until it changes, opening the
                // section only shows a toast.
                if (!"上传中".equals(process_photo_status.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("rejectRemark", rejectRemark);
                    // Every section route gets the same three values. rejectRemark is read from
                    // the field at click time, so it holds whatever setInitDataToUi last stored,
                    // or null.
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/process_photo", bundle);
                } else {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "手续照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //车辆照片
        car_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Same gate as for the process photos, using the car photo label.
                if (!"上传中".equals(car_photo_status.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("rejectRemark", rejectRemark);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/car_photo", bundle);
                } else {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "车辆照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //留痕照片
        trace_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Same gate again, using the trace photo label.
                if (!"上传中".equals(trace_photo_status.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("rejectRemark", rejectRemark);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/trace_photo", bundle);
                } else {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "留痕照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //车辆信息
        car_photo_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Car info has no upload state, so it opens without any label check.
                Bundle bundle = new Bundle();
                bundle.putString("reportCode", reportCode);
                bundle.putString("vType", vType);
                bundle.putString("rejectRemark", rejectRemark);
                IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/car_photo_info", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        //新建视频
        new_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Same upload gate, using the video label.
                if (!"上传中".equals(new_video_status.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("rejectRemark", rejectRemark);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/new_video", bundle);
                } else {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "视频上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //ecu
        ecu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the ECU result page. The URL is read from photoBean, so this tap expects a
                // loaded bean; unlike most handlers there is no double-click check.
                Bundle bundle = new Bundle();
                bundle.putString("ecu_url",photoBean.getData().getEcuDataUrl());
                bundle.putString("web_title","查看Ecu结果");
                IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this,"/cloudcheck/ecu",bundle);
                // Marks the ECU result as seen for this report and recolours the label at once,
                // before the user comes back.
                SharedPrefersUtils.putValue(SocialDetectionEntryPhotoActivity.this,reportCode + "_ecu_isClick","true");
                initEcu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //故障灯
        configure_fault_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Configuration and fault selection receives only the report and the mode, with no
                // rejection remark.
                Bundle bundle = new Bundle();
                bundle.putString("reportCode", reportCode);
                bundle.putString("vType", vType);
                IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/configuration_and_faultselection", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        //灰膜
        film_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                FilmDetectionActivity.startIntentFilmDetectionActivity(SocialDetectionEntryPhotoActivity.this, "LSJW24G30AS056228", reportCode, vType, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Opens the condition-label chooser for this report; each label in the row, once drawn,
        // opens the same screen.
        quick_choose_car_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(SocialDetectionEntryPhotoActivity.this, reportCode);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Lets the multi-line remark scroll inside the outer scroll view. While the EditText can
        // still scroll vertically, its ancestors are asked not to intercept the gesture, and that
        // request is released on ACTION_UP.
        defect_info_car_condition_remarks_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.defect_info_car_condition_remarks_edt) {
                    if (Utils.canVerticalScroll(defect_info_car_condition_remarks_edt)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false keeps the EditText's own touch handling, such as cursor
                // placement, working.
                return false;
            }
        });
        // Dictation is pointed at the remark field before it starts, so the recognised text lands
        // there.
        car_remarks_voice_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                voiceUtils.setEditText(defect_info_car_condition_remarks_edt);
                voiceUtils.beginToSpeak();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Every urgent change goes through updataUrentCheck, which also applies the read-only
        // modes.
        i_need_urgent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                updataUrentCheck();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        //维保查询
        maintenance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With a stored URL the report opens in a web view. With no URL, or no response
                // yet, the lookup runs again with the "click" tag, but only when reportCode is
                // present.
                if (maintenanceStatusBean != null) {
                    String st = maintenanceStatusBean.getData().getMaintenanceUrl();
                    if (!TextUtils.isEmpty(st)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(SocialDetectionEntryPhotoActivity.this, st, "维保查询");
                    } else {
                        if (!TextUtils.isEmpty(reportCode)) {
                            getMaintenanceStatus("click");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        getMaintenanceStatus("click");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        //保险查询
        insurance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Insurance counterpart of the maintenance handler, with the same URL-or-query
                // choice.
                if (insuranceStatusBean != null) {
                    String st = insuranceStatusBean.getData().getInsuranceUrl();
                    if (!TextUtils.isEmpty(st)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(SocialDetectionEntryPhotoActivity.this, st, "保险查询");
                    } else {
                        if (!TextUtils.isEmpty(reportCode)) {
                            getInsuranceStatus("click");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        getInsuranceStatus("click");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        big_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Submitting is disabled in mode "3"; the tap is only tracked.
                if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                goSubmit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // The left-front position is checked inline instead of through ringCarIntent. It runs the
        // same null and upload checks but no order check, because
        // getInitCloudDetectionConfigSuccess always gives "ALF" status 1.
        ring_car_left_front_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A missing bean, data or point list ends the tap without opening anything.
                if (photoBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (photoBean.getData() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (photoBean.getData().getAroundPointInfos() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Upload states sit in a shared map keyed by point code. An entry blocks the tap
                // only when it belongs to this report and is still uploading; entries of other
                // reports are ignored.
                RingCarPointUploadStatus ringCarPointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get("ALF");
                if (ringCarPointUploadStatus != null) {
                    if (ringCarPointUploadStatus.getReportCode().equals(reportCode)) {
                        if (ringCarPointUploadStatus.getBigStatus() == UploadStatus.UPLOADING) {
                            Toast.makeText(SocialDetectionEntryPhotoActivity.this, "照片上传中，请稍后", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                            return;
                        }
                    }
                }
                // The ring screen gets the report, the mode, the tapped point's code and the whole
                // aroundPointInfos list, not just the tapped point.
                Bundle bundle = new Bundle();
                bundle.putString("reportCode", reportCode);
                bundle.putString("vType", vType);
                bundle.putString("pointCode", "ALF");
                bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Marker layout for the same left-front position, handled exactly like its image.
        ring_car_left_front_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (photoBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (photoBean.getData() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (photoBean.getData().getAroundPointInfos() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                RingCarPointUploadStatus ringCarPointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get("ALF");
                if (ringCarPointUploadStatus != null) {
                    if (ringCarPointUploadStatus.getReportCode().equals(reportCode)) {
                        if (ringCarPointUploadStatus.getBigStatus() == UploadStatus.UPLOADING) {
                            Toast.makeText(SocialDetectionEntryPhotoActivity.this, "照片上传中，请稍后", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                            return;
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("reportCode", reportCode);
                bundle.putString("vType", vType);
                bundle.putString("pointCode", "ALF");
                bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // ringCarIntent(1, "ALR") applies the order rule to index 1 of aroundPointInfos and the
        // upload check to the "ALR" entry. The ring screen opens only when it returns true.
        ring_car_left_behind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(1, "ALR")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ALR");
                    // By this point ringCarIntent has confirmed that photoBean, its data and the
                    // point list are non-null.
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Marker layout for the left-rear position; same index and code as its image.
        ring_car_left_behind_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(1, "ALR")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ALR");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Index 2 and point "ABO"; otherwise the same flow as the left-rear handlers.
        ring_car_car_behind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(2, "ABO")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ABO");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Marker layout for index 2 and "ABO".
        ring_car_car_behind_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(2, "ABO")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ABO");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Index 3 and point "ARR", checked through ringCarIntent before routing.
        ring_car_right_behind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(3, "ARR")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ARR");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Marker layout for index 3 and "ARR".
        ring_car_right_behind_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(3, "ARR")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ARR");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Index 4 and point "ARF", checked through ringCarIntent before routing.
        ring_car_right_front_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(4, "ARF")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ARF");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Marker layout for index 4 and "ARF".
        ring_car_right_front_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(4, "ARF")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ARF");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Index 5 and point "AEN", checked through ringCarIntent before routing.
        ring_car_car_front_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(5, "AEN")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "AEN");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Marker layout for index 5 and "AEN".
        ring_car_car_front_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(5, "AEN")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "AEN");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Index 6 and point "ABS", the last of the seven positions.
        ring_car_car_bottom_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(6, "ABS")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ABS");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Marker layout for index 6 and "ABS".
        ring_car_car_bottom_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ringCarIntent(6, "ABS")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vType);
                    bundle.putString("pointCode", "ABS");
                    bundle.putSerializable("aroundPointInfo", photoBean.getData().getAroundPointInfos());
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ring_car_photo", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Returns true when reportCode is non-empty. When it is empty it returns false after a toast,
     * and callers go on only on true.
     */
    private boolean isEmptyReportCode() {
        if (TextUtils.isEmpty(reportCode)) {
            Toast.makeText(SocialDetectionEntryPhotoActivity.this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * True for modes "3", "6" and "7", the same set that updataUrentCheck and initFastGradingGrid
     * treat as read-only.
     */
    public boolean isCheckType() {
        return !TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"));
    }

    private void updataUrentCheck() {
        // Read-only modes ignore the tap completely.
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            return;
        }
        // Unchecking needs no confirmation. Checking goes through a dialog that shows urgentDesc;
        // the first listener only tracks the click, and the second flips the box.
        if (i_need_urgent_checkbox.isChecked()) {
            i_need_urgent_checkbox.setChecked(false);
        } else {
            DialogUtils.showUrgentDialog(this, urgentDesc, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            }, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    i_need_urgent_checkbox.setChecked(!i_need_urgent_checkbox.isChecked());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        }
    }

    /**
     * Queries insurance state for reportCode and forwards the "init" or "click" tag to the model.
     * A null result leaves the previous bean and the UI untouched. Otherwise the bean is replaced,
     * a success toast appears only when it carries a URL, and the label is redrawn.
     */
    private void getInsuranceStatus(String onClick) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        MaintenanceStatusModel.getInstance().getInsuranceStatus(this, params, onClick, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int state, Object result) {
                if (result == null) {
                    return;
                }
                insuranceStatusBean = (InsuranceStatusBean) result;
                // No toast without a URL, so a pending or empty lookup updates only the icon and
                // text.
                if (insuranceStatusBean.getData() != null && !TextUtils.isEmpty(insuranceStatusBean.getData().getInsuranceUrl())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "保险查询成功!", Toast.LENGTH_SHORT).show();
                }
                showInsuranceStatus();
            }
        });
    }

    /**
     * Maintenance counterpart of getInsuranceStatus, with the same null and toast rules.
     */
    private void getMaintenanceStatus(String onClick) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        MaintenanceStatusModel.getInstance().getMaintenanceStatus(this, params, onClick, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int state, Object result) {
                if (result == null) {
                    return;
                }
                maintenanceStatusBean = (MaintenanceStatusBean) result;
                if (maintenanceStatusBean.getData() != null && !TextUtils.isEmpty(maintenanceStatusBean.getData().getMaintenanceUrl())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "维保查询成功!", Toast.LENGTH_SHORT).show();
                }
                showMaintenanceStatus();
            }
        });
    }

    /**
     * Fires both lookups once, tagged "init", when a report code is known; without one it does
     * nothing.
     */
    private void initMaintenanceStatus() {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        getMaintenanceStatus("init");
        getInsuranceStatus("init");
    }

    /**
     * Maps resultStatus to an icon and a text. Status 0 shows the querying state, 1 the report
     * state, and -1, 2 and 3 the no-data icon and text. Any other value keeps the previous icon
     * and text. For example, status 2 with an empty URL shows no data, and the next tap queries
     * again because the URL is empty.
     */
    private void showMaintenanceStatus() {
        if (maintenanceStatusBean == null) {
            return;
        }
        if (maintenanceStatusBean.getData() == null) {
            return;
        }
        int resultCode = maintenanceStatusBean.getData().getResultStatus();
        if (resultCode == 0) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon);
            maintenance_text.setText("查询中");
        } else if (resultCode == 1) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon);
            maintenance_text.setText("维保报告");
        } else if (resultCode == -1) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            maintenance_text.setText("暂无维保");
        } else if (resultCode == 2) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            maintenance_text.setText("暂无维保");
        } else if (resultCode == 3) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            maintenance_text.setText("暂无维保");
        }
    }

    /**
     * Same mapping as showMaintenanceStatus, applied to the insurance views and texts.
     */
    private void showInsuranceStatus() {
        if (insuranceStatusBean == null) {
            return;
        }
        if (insuranceStatusBean.getData() == null) {
            return;
        }
        int resultCode = insuranceStatusBean.getData().getResultStatus();
        if (resultCode == 0) {
            insurance_icon.setImageResource(R.mipmap.maintenance_icon);
            insurance_text.setText("查询中");
        } else if (resultCode == 1) {
            insurance_icon.setImageResource(R.mipmap.maintenance_icon);
            insurance_text.setText("保险报告");
        } else if (resultCode == -1) {
            insurance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            insurance_text.setText("暂无保险");
        } else if (resultCode == 2) {
            insurance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            insurance_text.setText("暂无保险");
        } else if (resultCode == 3) {
            insurance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            insurance_text.setText("暂无保险");
        }
    }

    /**
     * Chooses the data source. With no stored draft (empty, or the literal text "null") the
     * presenter loads the report and answers through getInitCloudDetectionConfigSuccess or
     * ...Failure. A stored draft is used only in modes "1" and "4"; every other mode always
     * reloads from the presenter, so a local draft never replaces the loaded data there.
     */
    private void initUi() {
        if(!isEmptyReportCode()) return;
        String social_detection_photoBean = getSdDraft();
        // Resets the shared camera-rotation preference to "0" on every load, whichever source is
        // used.
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "social_detection_cameraRotation", "0");
        if (TextUtils.isEmpty(social_detection_photoBean) || social_detection_photoBean == null || social_detection_photoBean.equals("null")) {
            if (presenter != null) {
                presenter.getInitCloudDetectionConfigPresenter(this, reportCode);
            }
        } else {
            if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))){
                // A draft parsed here skips the point-status pass in
                // getInitCloudDetectionConfigSuccess, so the ring points come back exactly as they
                // were saved.
                photoBean = NBSGsonInstrumentation.fromJson(new Gson(), social_detection_photoBean, SocialDetectionPhotoBean.class);
                setInitDataToUi();
            }else{
                if (presenter != null) {
                    presenter.getInitCloudDetectionConfigPresenter(this, reportCode);
                }
            }
        }
    }

    /**
     * The draft key is "two_photoBean/" + reportCode. saveSdDraft writes it, and a successful
     * submit blanks it.
     */
    private String getSdDraft() {
        return SharedPrefersUtils.getValue(this, "two_photoBean/" + reportCode, "");
    }

    /**
     * Builds the quick grading grid from DataUtil's list. Modes "3", "6" and "7" pass false to
     * setClickNull and all others pass true.
     */
    private void initFastGradingGrid() {
        if(mDataUtil == null) return;
        fastGradingIdList = new ArrayList<>();
        ArrayList<HashMap<String, String>> fastGradingList = mDataUtil.getFastGradingList();
        fastGradingAdapter = new MultiSelectBaseAdapter(this, fastGradingList);
        quickGradView.setAdapter(fastGradingAdapter);
        if(!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))){
            fastGradingAdapter.setClickNull(false);
        }else{
            fastGradingAdapter.setClickNull(true);
        }
        fastGradingAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> selectList) {
                // Each tap replaces the whole list with the adapter's current selection and writes
                // it into photoBean, which may still be null at that moment.
                fastGradingIdList = selectList;
                SocialDetectionPhotoUiUtils.setUpdateFastGrades(photoBean, fastGradingIdList);
            }
        }, true);
    }

    /**
     * Redraws the ring points and the upload labels whenever the screen comes back to the
     * foreground, so uploads started or finished elsewhere show up.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        initRingCarUi();
        changeStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Overlays live upload progress from the upload singletons onto the labels, for this report
     * only. Only UPLOADING and FAIL change a label; other states keep the text set by setInitUi or
     * by the bus events. Process and car photos share one list told apart by page type, trace
     * photos have their own list, and video keeps one report code and status.
     */
    private void changeStatus() {
        //流程照片上传状态
        List<ProcessPhotoBean.ProcessData> uploadProcessData = UploadImageUtil.getInstance().getUploadProcessData();
        if (uploadProcessData != null && uploadProcessData.size() > 0) {
            for (ProcessPhotoBean.ProcessData processData : uploadProcessData) {
                // Entries of other reports are skipped, because these lists are shared across
                // reports.
                if (processData.getReportCode().equals(reportCode)) {
                    if ("process_photo".equals(processData.getPageType())) {
                        if (UploadStatus.UPLOADING.equals(processData.getStatus())) {
                            process_photo_status.setText("上传中");
                            process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        } else if (UploadStatus.FAIL.equals(processData.getStatus())) {
                            process_photo_status.setText("上传失败");
                            process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        }
                    } else if ("car_photo".equals(processData.getPageType())) {
                        if (UploadStatus.UPLOADING.equals(processData.getStatus())) {
                            car_photo_status.setText("上传中");
                            car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        } else if (UploadStatus.FAIL.equals(processData.getStatus())) {
                            car_photo_status.setText("上传失败");
                            car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        }
                    }
                }
            }
        }
        //留痕照片
        List<TracePhotoBean.TraceData> traceDataList = TraceUploadImageUtil.getInstance().getUploadProcessData();
        // Trace uploads carry no page type, so every entry for this report drives the single trace
        // label.
        if (traceDataList != null && traceDataList.size() > 0) {
            for (TracePhotoBean.TraceData traceData : traceDataList) {
                if (traceData.getReportCode().equals(reportCode)) {
                    if (UploadStatus.UPLOADING.equals(traceData.getStatus())) {
                        trace_photo_status.setText("上传中");
                        trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    } else if (UploadStatus.FAIL.equals(traceData.getStatus())) {
                        trace_photo_status.setText("上传失败");
                        trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }
        }
        //新建视频
        String newVideoReportCode = UploadVideoUtils.getInstance().getReportCode();
        UploadStatus newVideoStatus = UploadVideoUtils.getInstance().getBigStatus();
        // The video status applies only when its single stored report code matches this report.
        if (!TextUtils.isEmpty(newVideoReportCode) && newVideoStatus != null) {
            if (newVideoReportCode.equals(reportCode)) {
                if (UploadStatus.UPLOADING.equals(newVideoStatus)) {
                    new_video_status.setText("上传中");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                } else if (UploadStatus.FAIL.equals(newVideoStatus)) {
                    new_video_status.setText("上传失败");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                }
            }
        }

    }

    /**
     * Renders a loaded photoBean. Its data and urgent info are read without null checks, so both
     * must be present.
     */
    private void setInitDataToUi() {
        sdk_version.setText("当前sdk版本：4.7.0");
        // Mode "7" hides the submit button; every other mode shows it.
        if(!TextUtils.isEmpty(vType) && vType.equals("7")){
            big_submit.setVisibility(View.GONE);
        }else{
            big_submit.setVisibility(View.VISIBLE);
        }
        have_data_layout.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        // The rejection banner appears only in modes "2" and "6" with rejectStatus 1.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("6"))) {
            if (photoBean != null && photoBean.getData().getRejectInfo() != null && photoBean.getData().getRejectInfo().getRejectStatus() == 1) {
                photo_top_reject_message_layout.setVisibility(View.VISIBLE);
                // Show type 1 means a whole-report rejection: a fixed suggestion text, and the
                // remark line only when a remark exists. Any other type shows both the suggestion
                // and the remark.
                if (photoBean.getData().getRejectInfo().getRejectShowType() == 1) {
                    photo_top_reject_suggest.setText("驳回意见：整单驳回");
                    if (TextUtils.isEmpty(photoBean.getData().getRejectInfo().getRejectRemark())) {
                        photo_top_reject_remark.setVisibility(View.GONE);
                    } else {
                        photo_top_reject_remark.setVisibility(View.VISIBLE);
                        photo_top_reject_remark.setText("驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark());
                    }
                } else {
                    photo_top_reject_suggest.setText("驳回意见：" + photoBean.getData().getRejectInfo().getRejectSuggest());
                    photo_top_reject_remark.setText("驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark());
                }

                // Stored with its label prefix. Route bundles read this field at click time and
                // initDefectfragment runs further down, so both receive the value set here.
                rejectRemark = "驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark();
            } else {
                photo_top_reject_message_layout.setVisibility(View.GONE);
            }
        } else {
            photo_top_reject_message_layout.setVisibility(View.GONE);
        }
        // Shared section rendering happens in SocialDetectionPhotoUiUtils; the steps that follow
        // fill in the parts this class draws itself.
        SocialDetectionPhotoUiUtils.setInitUi(this, photoBean);
        initEcu();
        initRingCarUi();
        // urgentDesc is the text updataUrentCheck later shows in the confirmation dialog.
        urgentCount = photoBean.getData().getUrgentInfo().getUrgentCount();
        urgentDesc = photoBean.getData().getUrgentInfo().getUrgentDesc();
        // Labels are drawn only when present; a missing or empty list leaves the row as it was.
        if (photoBean.getData() != null && photoBean.getData().getLabels() != null && photoBean.getData().getLabels().size() > 0) {
            setCarConditionLabelLists(photoBean.getData().getLabels());
        }
        updateFastGradingGrid();
        defect_info_car_condition_remarks_title.setText(Html.fromHtml("<font color='#1B1C33'>车况备注</font><font color='#FF5833'>（必填)</font>"));
        // The condition remark becomes the hint, and the saved carRemark becomes the editable
        // text.
        defect_info_car_condition_remarks_edt.setHint(photoBean.getData().getCarConditionRemark());
        defect_info_car_condition_remarks_edt.setText(photoBean.getData().getCarRemark());
        // hasUrgent 0 unchecks the box; any other value checks it.
        if (photoBean.getData().getUrgentInfo().getHasUrgent() == 0) {
            i_need_urgent_checkbox.setChecked(false);
        } else {
            i_need_urgent_checkbox.setChecked(true);
        }
        // changeStatus runs last so live upload states override the labels just drawn from
        // photoBean.
        initDefectfragment();
        changeStatus();
    }

    /**
     * Hands the current photoBean, report, mode and rejection remark to the defect fragment by
     * setting its public fields before adding it. It uses the platform FragmentManager with an
     * empty tag, and commit() schedules the transaction rather than running it at once.
     */
    private void initDefectfragment() {
        DefectInSocialDetectphotosentryFragment mDefectInSocialDetectphotosentryFragment = new DefectInSocialDetectphotosentryFragment();
        mDefectInSocialDetectphotosentryFragment.photoBean = photoBean;
        mDefectInSocialDetectphotosentryFragment.reportcode = reportCode;
        mDefectInSocialDetectphotosentryFragment.type = vType;
        mDefectInSocialDetectphotosentryFragment.rejectRemark = rejectRemark;
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.defect_detection_others_framelayout, mDefectInSocialDetectphotosentryFragment, "");
        transaction.commit();

    }

    /**
     * Restores grid selections from photoBean's fastGrades. A tag with value 1 selects a fixed
     * position: "正常" 0, "重大事故" 1, "泡水" 2 and "火烧" 3, and its name is appended to
     * fastGradingIdList. Other names and values are ignored. For example, [{正常,1},{泡水,0},{火烧,1}]
     * selects positions 0 and 3 and appends "正常" and "火烧".
     */
    private void updateFastGradingGrid() {

        if (fastGradingAdapter == null) {
            return;
        }
        // Nothing is restored without a bean or without fastGrades.
        if (photoBean == null || photoBean.getData().getFastGrades() == null) {
            return;
        }
        ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades = photoBean.getData().getFastGrades();
        for (int i = 0; i < fastGrades.size(); i++) {
            if (fastGrades.get(i).getTagName().equals("正常") && fastGrades.get(i).getTagValue() == 1) {
                fastGradingAdapter.setSelection(0);
                fastGradingIdList.add("正常");
            } else if (fastGrades.get(i).getTagName().equals("重大事故") && fastGrades.get(i).getTagValue() == 1) {
                fastGradingAdapter.setSelection(1);
                fastGradingIdList.add("重大事故");
            } else if (fastGrades.get(i).getTagName().equals("泡水") && fastGrades.get(i).getTagValue() == 1) {
                fastGradingAdapter.setSelection(2);
                fastGradingIdList.add("泡水");
            } else if (fastGrades.get(i).getTagName().equals("火烧") && fastGrades.get(i).getTagValue() == 1) {
                fastGradingAdapter.setSelection(3);
                fastGradingIdList.add("火烧");
            }
        }
    }

    /**
     * Starts the label list empty so setCarConditionLabelLists can refill it in place.
     */
    private void initCarConditionLabel() {
        mCarConditionLabelBeanLists = new ArrayList<>();

    }

    /**
     * Replaces the member list with the given labels and rebuilds the label row from it through
     * UILayoutUtils. Tapping any label passes the report-code check and then opens the condition
     * chooser for this report.
     */
    private void setCarConditionLabelLists(List<GetConflictReportLableResponse.DataBean> carConditionLabelBeanLists) {
        if (mCarConditionLabelBeanLists != null && mCarConditionLabelBeanLists.size() > 0) {
            mCarConditionLabelBeanLists.clear();
        }
        if (mCarConditionLabelBeanLists != null) {
            mCarConditionLabelBeanLists.addAll(carConditionLabelBeanLists);
            UILayoutUtils.getInstance().automaticFitText(this, new_car_condition_label_ll, mCarConditionLabelBeanLists, R.drawable.check_conflict_tips_selected_bg,
                    Color.parseColor("#1A1A1A"), new UILayoutUtils.CallBackLableOnClickListener() {
                        @Override
                        public void labelOnClickListener(View v, int position) {
                            if(!isEmptyReportCode()) return;
                            CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(SocialDetectionEntryPhotoActivity.this, reportCode);
                        }
                    });
        }
    }

    /**
     * Copies the remark and the urgent box, then the accident, appearance, interior and ring
     * points, into photoBean, because goCheckAllUI and setSubmitBean read only photoBean. The
     * submission with draft 0 is sent only when goCheckAllUI accepts the bean, the grade list and
     * reportCode.
     */
    private void goSubmit() {
        if (photoBean == null) {
            return;
        }
        SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
        SocialDetectionPhotoUiUtils.setUpdateAccidentPoint(photoBean);
        SocialDetectionPhotoUiUtils.setUpdateAppearancePoint(photoBean);
        SocialDetectionPhotoUiUtils.setUpdateInteriorPoint(photoBean);
        SocialDetectionPhotoUiUtils.setUpdateRingCarPoint(photoBean);
        if (SocialDetectionPhotoUiUtils.goCheckAllUI(this, photoBean, fastGradingIdList, reportCode)) {
            setSubmitBean(0);
        }
    }

    /**
     * Shows the ring only when photoBean has at least seven aroundPointInfos. Without a bean, data
     * or list it hides the ring; with fewer than seven points it returns and leaves the visibility
     * unchanged.
     */
    private void initRingCarUi() {
        if (photoBean == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }
        if (photoBean.getData() == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }
        if (photoBean.getData().getAroundPointInfos() == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }
        if (photoBean.getData().getAroundPointInfos().size() < 7) {
            return;
        }
        ring_car_layout.setVisibility(View.VISIBLE);
        // Each point is drawn by matching its pointCode to one position's views and images, so
        // list order does not matter here, unlike in ringCarIntent.
        for (int i = 0; i < photoBean.getData().getAroundPointInfos().size(); i++) {
            RingCarPointUploadStatus ringCarPointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(photoBean.getData().getAroundPointInfos().get(i).getPointCode());
            // This local hides the field of the same name. It holds the report code of the point's
            // upload entry, or "" when there is none, and changeRingCarUi compares it with the
            // field so uploads of other reports are not shown.
            String reportCode = "";
            UploadStatus bigStatus = UploadStatus.EMPTY;
            if (ringCarPointUploadStatus != null) {
                bigStatus = ringCarPointUploadStatus.getBigStatus();
                reportCode = ringCarPointUploadStatus.getReportCode();
            }
            if ("ALF".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//左前
                changeRingCarUi(ring_car_left_front_img, ring_car_left_front_point_icon, ring_car_left_front_point_text,
                        R.mipmap.left_front_grey, R.mipmap.left_front_orange, R.mipmap.left_front_yellow,
                        R.mipmap.left_front_orange_light, R.mipmap.left_front_icon_grey, R.mipmap.left_front_icon_orange,
                        "左前", photoBean.getData().getAroundPointInfos().get(i).isFinished(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(), photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus, reportCode);
            } else if ("ALR".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//左后
                changeRingCarUi(ring_car_left_behind_img, ring_car_left_behind_point_icon, ring_car_left_behind_point_text,
                        R.mipmap.left_behind_grey, R.mipmap.left_behind_orange, R.mipmap.left_behind_yellow,
                        R.mipmap.left_behind_orange_light, R.mipmap.left_behind_icon_grey, R.mipmap.left_behind_icon_orange,
                        "左后", photoBean.getData().getAroundPointInfos().get(i).isFinished(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(), photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus, reportCode);
            } else if ("ABO".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//正后
                changeRingCarUi(ring_car_car_behind_img, ring_car_car_behind_point_icon, ring_car_car_behind_point_text,
                        R.mipmap.car_behind_grey, R.mipmap.car_behind_orange, R.mipmap.car_behind_yellow,
                        R.mipmap.car_behind_orange_light, R.mipmap.car_behind_icon_grey, R.mipmap.car_behind_icon_orange,
                        "正后", photoBean.getData().getAroundPointInfos().get(i).isFinished(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(), photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus, reportCode);
            } else if ("ARR".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//右后
                changeRingCarUi(ring_car_right_behind_img, ring_car_right_behind_point_icon, ring_car_right_behind_point_text,
                        R.mipmap.right_behind_grey, R.mipmap.right_behind_orange, R.mipmap.right_behind_yellow,
                        R.mipmap.right_behind_orange_light, R.mipmap.right_behind_icon_grey, R.mipmap.right_behind_icon_orange,
                        "右后", photoBean.getData().getAroundPointInfos().get(i).isFinished(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(), photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus, reportCode);
            } else if ("ARF".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//右前
                changeRingCarUi(ring_car_right_front_img, ring_car_right_front_point_icon, ring_car_right_front_point_text,
                        R.mipmap.right_front_grey, R.mipmap.right_front_orange, R.mipmap.right_front_yellow,
                        R.mipmap.right_front_orange_light, R.mipmap.right_front_icon_grey, R.mipmap.right_front_icon_orange,
                        "右前", photoBean.getData().getAroundPointInfos().get(i).isFinished(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(), photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus, reportCode);
            } else if ("AEN".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//正前
                changeRingCarUi(ring_car_car_front_img, ring_car_car_front_point_icon, ring_car_car_front_point_text,
                        R.mipmap.car_front_grey, R.mipmap.car_front_orange, R.mipmap.car_front_yellow,
                        R.mipmap.car_front_orange_light, R.mipmap.car_front_icon_grey, R.mipmap.car_front_icon_orange,
                        "正前", photoBean.getData().getAroundPointInfos().get(i).isFinished(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(), photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus, reportCode);
            } else if ("ABS".equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {//底部
                changeRingCarUi(ring_car_car_bottom_img, ring_car_car_bottom_point_icon, ring_car_car_bottom_point_text,
                        R.mipmap.car_bottom_grey, R.mipmap.car_bottom_orange, R.mipmap.car_bottom_yellow,
                        R.mipmap.car_bottom_orange_light, R.mipmap.car_bottom_icon_grey, R.mipmap.car_bottom_icon_orange,
                        "底部", photoBean.getData().getAroundPointInfos().get(i).isFinished(),
                        photoBean.getData().getAroundPointInfos().get(i).getPointStatus(), photoBean.getData().getAroundPointInfos().get(i).getMessageCount(),
                        bigStatus, reportCode);
            }
        }

    }

    /**
     * Draws one position in three layers, each overriding the one before. First the base state:
     * finished gives the orange-light image and the done icon; otherwise status 0 gives grey and
     * status 1 orange. Then a rejection layer applies when messageCount > 0 and the point is
     * unfinished. Last, the upload layer applies for this report. Example: unfinished, status 1,
     * messageCount 2, uploading shows orange, then yellow with rejection text, then grey with
     * uploading text.
     */
    private void changeRingCarUi(ImageView notSelectedImg, ImageView iconImg, TextView text,
                                 int grey, int orange, int yellow, int orangeLight, int greyIcon, int orangeIcon,
                                 String placeName, boolean finisheds, Integer status, Integer messageCount,
                                 UploadStatus bigStatus, String pointReportCode) {
        if (finisheds) {
            notSelectedImg.setImageResource(orangeLight);
            iconImg.setImageResource(R.mipmap.ring_car_image_finsh);
            text.setText(placeName);
            text.setTextColor(Color.parseColor("#5E5E66"));
        } else {
            // status and messageCount are unboxed here and below, so neither may be null. A status
            // other than 0 or 1 leaves the images from earlier draws.
            if (status == 0) {
                notSelectedImg.setImageResource(grey);
                iconImg.setImageResource(greyIcon);
                text.setText(placeName);
                text.setTextColor(Color.parseColor("#5E5E66"));
            } else if (status == 1) {
                notSelectedImg.setImageResource(orange);
                iconImg.setImageResource(orangeIcon);
                text.setText(placeName);
                text.setTextColor(Color.parseColor("#000000"));
            }
        }
        if (messageCount > 0) {
            if (!finisheds) {
                notSelectedImg.setImageResource(yellow);
                iconImg.setImageResource(R.mipmap.ring_car_image_tan);
                text.setText(placeName + "\n被驳回");
                text.setTextColor(Color.parseColor("#5E5E66"));
            }
        }
        // Upload state overrides only when the entry's report code equals this report; the "" used
        // for a missing entry never matches a non-empty reportCode.
        if (pointReportCode.equals(reportCode)) {
            if (bigStatus == UploadStatus.UPLOADING) {
                notSelectedImg.setImageResource(grey);
                iconImg.setImageResource(greyIcon);
                text.setText(placeName + "\n上传中");
                text.setTextColor(Color.parseColor("#5E5E66"));
            } else if (bigStatus == UploadStatus.FAIL) {
                notSelectedImg.setImageResource(yellow);
                iconImg.setImageResource(R.mipmap.ring_car_image_tan);
                text.setText(placeName + "\n上传失败");
                text.setTextColor(Color.parseColor("#5E5E66"));
            }
        }
    }

    /**
     * Decides whether a ring position may open. In modes "1" and "4" with at least seven points,
     * an unfinished point with status 0 is refused with a toast asking for the points to be done
     * in order. position indexes aroundPointInfos directly, so the list order must match the
     * handlers' indexes. Example: in mode "1", with index 3 unfinished and status 0, tapping the
     * right-rear view returns false.
     */
    private boolean ringCarIntent(int position, String pointCode) {
        if (photoBean == null) {
            return false;
        }
        if (photoBean.getData() == null) {
            return false;
        }
        if (photoBean.getData().getAroundPointInfos() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))
                && photoBean.getData().getAroundPointInfos().size() >= 7) {
            Integer status = photoBean.getData().getAroundPointInfos().get(position).getPointStatus();
            // A finished point is always open, whatever its status.
            if (photoBean.getData().getAroundPointInfos().get(position).isFinished()) {
                //已完成
            } else {
                if (status == 0) {//灰色不可点击
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "请按方位顺序检测", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // Even an allowed point is refused while its own upload for this report is still running.
        RingCarPointUploadStatus ringCarPointUploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(pointCode);
        if (ringCarPointUploadStatus != null) {
            if (ringCarPointUploadStatus.getReportCode().equals(reportCode)) {
                if (ringCarPointUploadStatus.getBigStatus() == UploadStatus.UPLOADING) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "照片上传中，请稍后", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the request from photoBean only, so callers copy the remark and urgent box into it
     * first. photoBean, its data and its urgent info must be non-null.
     */
    private void setSubmitBean(Integer draft) {
        SocialDetectionPhotoSubmitBean photoSubmitBean = new SocialDetectionPhotoSubmitBean();
        photoSubmitBean.setReportCode(reportCode);
        photoSubmitBean.setCarRemark(photoBean.getData().getCarRemark());
        photoSubmitBean.setHasUrgent(photoBean.getData().getUrgentInfo().getHasUrgent());
        photoSubmitBean.setFastGrades(photoBean.getData().getFastGrades());
        photoSubmitBean.setDraft(draft);
        // draft 0 submits through saveCloudDetectionPresenter; any other value saves a draft
        // through saveCloudDraftInfoPhotoPresenter.
        if (draft == 0) {
            presenter.saveCloudDetectionPresenter(SocialDetectionEntryPhotoActivity.this, photoSubmitBean);
        } else {
            presenter.saveCloudDraftInfoPhotoPresenter(SocialDetectionEntryPhotoActivity.this, photoSubmitBean);
        }
    }

    /**
     * Turns child-screen results into label text and completion flags. For the upload sections,
     * EMPTY and WAIT ask for content, UPLOADING and FAIL show their state, and only SUCCESS sets
     * the flag true; the flag is then written into photoBean. These events need a non-null
     * UploadStatus, because switching on a null enum throws.
     */
    @Subscribe
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent event) {
        UploadStatus status = null;
        if (event.getId().equals(FlagBase.PROCESS_PHOTO_FINISHED_FLAG)) {
            status = event.getUploadStatus();
            switch (status) {
                case EMPTY:
                case WAIT:
                    process_photo_status.setText("请添加");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case UPLOADING:
                    process_photo_status.setText("上传中");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case FAIL:
                    process_photo_status.setText("上传失败");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isProcessPhotoFinished = false;
                    break;
                case SUCCESS:
                    process_photo_status.setText("已添加");
                    process_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    isProcessPhotoFinished = true;
                    break;
            }
            // photoBean holds the value validation reads; the field flag only carries it out of
            // the switch.
            SocialDetectionPhotoUiUtils.setUpdateProcessPhoto(photoBean, isProcessPhotoFinished);

        } else if (event.getId().equals(FlagBase.CAR_PHOTO_FINISHED_FLAG)) {
            status = event.getUploadStatus();
            switch (status) {
                case EMPTY:
                case WAIT:
                    car_photo_status.setText("请添加");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case UPLOADING:
                    car_photo_status.setText("上传中");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case FAIL:
                    car_photo_status.setText("上传失败");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isCarPhotoFinished = false;
                    break;
                case SUCCESS:
                    car_photo_status.setText("已添加");
                    car_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    isCarPhotoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateCarPhoto(photoBean, isCarPhotoFinished);

        } else if (event.getId().equals(FlagBase.TRACE_PHOTO_FINISHED_FLAG)) {
            status = event.getUploadStatus();
            switch (status) {
                case EMPTY:
                case WAIT:
                    trace_photo_status.setText("请添加");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case UPLOADING:
                    trace_photo_status.setText("上传中");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case FAIL:
                    trace_photo_status.setText("上传失败");
                    trace_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    isTracePhotoFinished = false;
                    break;
                case SUCCESS:
                    trace_photo_status.setText("已添加");
                    trace_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    isTracePhotoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateTracePhoto(photoBean, isTracePhotoFinished);

        } else if (event.getId().equals(FlagBase.CAR_INFO_FINISHED_FLAG)) {
            // The label always shows the selected text; only the flag written into photoBean
            // follows isFinished.
            boolean car_info_status = event.isFinished();
            car_photo_info_status.setText("已选择");
            car_photo_info_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateCarPhotoInfo(photoBean, car_info_status);

        } else if (event.getId().equals(FlagBase.NEW_VIDEO_FINISHED_FLAG)) {
            status = event.getUploadStatus();
            switch (status) {
                case EMPTY:
                case WAIT:
                    new_video_status.setText("请添加");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case UPLOADING:
                    new_video_status.setText("上传中");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case FAIL:
                    new_video_status.setText("上传失败");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    isNewVideoFinished = false;
                    break;
                case SUCCESS:
                    new_video_status.setText("已添加");
                    new_video_status.setTextColor(Color.parseColor("#5E5E66"));
                    isNewVideoFinished = true;
                    break;
            }
            SocialDetectionPhotoUiUtils.setUpdateNewVideo(photoBean, isNewVideoFinished);

        } else if (event.getId().equals(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG)) {
            // The label shows the chosen text, and the event's flag goes into photoBean.
            isConfigureFaultFinished = event.isFinished();
            configure_fault_status.setText("已选择");
            configure_fault_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateConfigureFault(photoBean, isConfigureFaultFinished);

        } else if (event.getId().equals(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG)) {
            // The configuration section's undo event: it clears the flag, asks for detection again
            // and writes false into photoBean.
            isConfigureFaultFinished = false;
            configure_fault_status.setText("请检测");
            configure_fault_status.setTextColor(Color.parseColor("#FF5833"));
            SocialDetectionPhotoUiUtils.setUpdateConfigureFault(photoBean, isConfigureFaultFinished);

        } else if (event.getId().equals(FlagBase.FILM_FINISHED_FLAG)) {
            // Film results set the detected label and pass event.isFinished() into photoBean.
            isFilmFinished = event.isFinished();
            film_status.setText("已检测");
            film_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setUpdateFilm(photoBean, isFilmFinished);

        }
    }

    /**
     * Applies ring-point changes and redraws. It needs photoBean with at least seven points, hides
     * the ring when the bean, data or list is missing, and does nothing with fewer than seven
     * points. Each branch then changes photoBean's points, and initRingCarUi redraws from them.
     */
    @Subscribe
    public void onRingCarListBigStatusEvent(RingCarListBigStatusEvent event) {
        if (photoBean == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }
        if (photoBean.getData() == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }
        if (photoBean.getData().getAroundPointInfos() == null) {
            ring_car_layout.setVisibility(View.GONE);
            return;
        }
        if (photoBean.getData().getAroundPointInfos().size() < 7) {
            return;
        }
        // NEXT_POINT sets the given point's status. Status 1 makes an unfinished point pass
        // ringCarIntent's order rule.
        if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_NEXT_POINT_EVENT) {
            String pointCode_Next = event.getPointCode();
            int next_status = event.getStatus();
            // Matches by pointCode, so every entry with that code gets the new status.
            for (int i = 0; i < photoBean.getData().getAroundPointInfos().size(); i++) {
                if (pointCode_Next.equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                    photoBean.getData().getAroundPointInfos().get(i).setPointStatus(next_status);
                }
            }
            initRingCarUi();
        } else if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_POINT_FINISHED_EVENT) {
            // POINT_FINISHED marks the point finished on SUCCESS and unfinished on FAIL; other
            // states leave it unchanged.
            String pointCode = event.getPointCode();
            UploadStatus bigStatus = event.getUploadStatus();
            for (int i = 0; i < photoBean.getData().getAroundPointInfos().size(); i++) {
                if (pointCode.equals(photoBean.getData().getAroundPointInfos().get(i).getPointCode())) {
                    if (bigStatus == UploadStatus.SUCCESS) {
                        photoBean.getData().getAroundPointInfos().get(i).setFinished(true);
                    } else if (bigStatus == UploadStatus.FAIL) {
                        photoBean.getData().getAroundPointInfos().get(i).setFinished(false);
                    }
                }
            }
            initRingCarUi();
        } else if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT) {
            // POINT_FINISHED_EDIT applies only in modes "1" and "4". It uses a list index from the
            // event, unlike the two cases above, which match by pointCode.
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                int point_finished_position = event.getPointPosition();
                photoBean.getData().getAroundPointInfos().get(point_finished_position).setFinished(false);
                initRingCarUi();
            }


        }


    }

    /**
     * Handles only event id 50004. A non-empty tab list replaces the label row and marks the
     * condition label done in photoBean; an empty or null list clears and hides the row and marks
     * it not done.
     */
    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent event) {
        if (event != null && event.getId() != null) {
            if (event.getId() == 50004) {
                List<GetConflictReportLableResponse.DataBean> carConditionTabsList = event.getCarConditionTabsList();
                if (carConditionTabsList != null && carConditionTabsList.size() > 0) {
                    setCarConditionLabelLists(carConditionTabsList);
                    SocialDetectionPhotoUiUtils.setUpdateCarConditionLabel(photoBean, true);
                } else {
                    new_car_condition_label_ll.removeAllViews();
                    new_car_condition_label_ll.setVisibility(View.GONE);
                    SocialDetectionPhotoUiUtils.setUpdateCarConditionLabel(photoBean, false);
                }
            }
        }
    }

    /**
     * Saves automatically when the screen leaves the foreground, only in draft modes "1", "4" and
     * "5" and only before a successful submit.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            // saveCloudPhotoInfoSuccess sets isBigSubmitTrue before finish(), so the pause that
            // follows does not write a draft back over the blanked key.
            if (!isBigSubmitTrue) {
                // With "pause_back" the draft callbacks neither finish nor show a toast.
                whereDraft = "pause_back";
                if (photoBean != null) {
                    // The remark and urgent box go into photoBean first, because setSubmitBean and
                    // saveSdDraft read only photoBean.
                    SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
                    setSubmitBean(1);
                    // The draft is written locally as well as sent, so initUi can restore it even
                    // when the request fails.
                    saveSdDraft(photoBean);
                }
            }
        }

    }

    /**
     * Unregisters from RxBus2 to match onCreate and clears the image cache through GlideUtils.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus2.get().unregister(this);
        GlideUtils.getInstance().clearCache(SocialDetectionEntryPhotoActivity.this);
    }

    /**
     * Toolbar back. It logs the exit and finishes at once when nothing is loaded, the mode is
     * unknown or the mode is not a draft mode. In draft modes it saves instead and leaves
     * finishing to the draft callbacks.
     */
    @Override
    public void onClickToolbarLeft() {
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("back", "top_left");
        itemMap.put("reportCode", reportCode);
        itemMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_BACK", itemMap);
        // "back" makes a successful save finish the screen and a failed one ask before leaving.
        whereDraft = "back";
        if (photoBean == null || TextUtils.isEmpty(vType)) {
            finish();
        } else if (!vType.equals("1") && !vType.equals("4") && !vType.equals("5")) {
            finish();
        } else {
            // No finish() here; saveCloudPhotoDraftInfoSuccess or the failure dialog closes the
            // screen.
            SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
            setSubmitBean(1);
            saveSdDraft(photoBean);
        }
    }

    /**
     * Explicit draft save, only in draft modes and with a loaded bean.
     */
    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightIcon();
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            // With whereDraft "", the callbacks show a toast instead of finishing.
            whereDraft = "";
            if (photoBean == null) {
                return;
            }
            SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
            setSubmitBean(1);
            saveSdDraft(photoBean);
        }
    }

    /**
     * Hardware back, acted on at key-down. It logs the exit and follows the toolbar-back rules,
     * except that a failed draft save finishes without asking, because whereDraft is "phone_back".
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> itemMap = new HashMap<>();
                itemMap.put("back", "phone_back");
                itemMap.put("reportCode", reportCode);
                itemMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_BACK", itemMap);
                whereDraft = "phone_back";
                if (photoBean == null || TextUtils.isEmpty(vType)) {
                    finish();
                } else if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
                    SocialDetectionPhotoUiUtils.setUpdateCarRemark(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
                    setSubmitBean(1);
                    saveSdDraft(photoBean);
                } else {
                    finish();
                }
            }
        }
        // The event still goes on to the superclass after the save has started.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Writes the whole photoBean as Gson JSON under "two_photoBean/" + reportCode; a null bean
     * writes nothing, so an existing draft stays.
     */
    private void saveSdDraft(SocialDetectionPhotoBean photoBean) {
        if (photoBean == null) {
            return;
        }
        String string = NBSGsonInstrumentation.toJson(new Gson(), photoBean);
        SharedPrefersUtils.putValue(this, "two_photoBean/" + reportCode, string);

    }

    /**
     * Creates the presenter for the MVP base class and passes this activity as its view.
     */
    @Override
    public SocialDetectionPhotoPresenter initPresenter() {
        return new SocialDetectionPhotoPresenter(this);
    }

    /**
     * Stores the loaded bean and sets each ring point's starting status before rendering. "ALF"
     * always gets status 1. In modes "1" and "4" every other point gets 1 only if it is already
     * finished, and 0 otherwise, so later points open in order through NEXT_POINT events. In all
     * other modes every point gets 1. Example: mode "4" with ALR finished and ABO not gives ALF 1,
     * ALR 1, ABO 0.
     */
    @Override
    public void getInitCloudDetectionConfigSuccess(Object photoBean) {
        this.photoBean = (SocialDetectionPhotoBean) photoBean;
        if (photoBean != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> aroundPointInfosList = this.photoBean.getData().getAroundPointInfos();
            for (int i = 0; aroundPointInfosList != null && i < aroundPointInfosList.size(); i++) {
                if ("ALF".equals(aroundPointInfosList.get(i).getPointCode())) {
                    aroundPointInfosList.get(i).setPointStatus(1);
                } else {
                    if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                        if (aroundPointInfosList.get(i).isFinished()) {
                            aroundPointInfosList.get(i).setPointStatus(1);
                        } else {
                            aroundPointInfosList.get(i).setPointStatus(0);
                        }
                    } else {
                        aroundPointInfosList.get(i).setPointStatus(1);
                    }
                }
            }
        }
        setInitDataToUi();
    }

    /**
     * A failed load shows the empty view, whose tap retries, together with the message.
     */
    @Override
    public void getInitCloudDetectionConfigFailure(String message) {
        have_data_layout.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        DialogUtils.showToast(this, message);
    }

    /**
     * Runs after a successful submit and logs it.
     */
    @Override
    public void saveCloudPhotoInfoSuccess(Object data) {
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("isSubmit", "yes");
        itemMap.put("reportCode", reportCode);
        itemMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_SUBMIT", itemMap);
        // Set before finish() so the onPause that follows skips the draft save.
        isBigSubmitTrue = true;
        // Blanks this report's draft, so a later visit loads from the presenter again.
        SharedPrefersUtils.putValue(this, "two_photoBean/" + reportCode, "");
        // These clear() calls empty the shared upload lists for every report, not just this one.
        UploadImageUtil.getInstance().getUploadProcessData().clear();
        AccentUploadUtils.getInstance().getUploadDatasList().clear();
        AppearanceUploadUtils.getInstance().getUploadDatasList().clear();
        InteriorUploadUtils.getInstance().getUploadDatasList().clear();
        RingCarUploadUtils.getInstance().getUploadDataList().clear();
        // Per-report section preferences are blanked together with the draft.
        SharedPrefersUtils.putValue(this, "defect_accident_" + reportCode, "");
        SharedPrefersUtils.putValue(this, "appearance_accident_" + reportCode, "");
        SharedPrefersUtils.putValue(this, "interior_accident_" + reportCode, "");
        SharedPrefersUtils.putValue(this, "ring_car_photo/" + reportCode, "");
        Toast.makeText(SocialDetectionEntryPhotoActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
        // The caller receives "two_success" under the key "backVaule".
        Map map = new HashMap<String, String>();
        map.put("backVaule", "two_success");
        Router.invokeCallback(requestCode, map);
        finish();
        // After finishing itself, the screen also closes the earlier entry screen through the
        // activity stack.
        startDetectionLvPage();
    }

    /**
     * A submit failure only logs and shows the message; the screen stays open and nothing is
     * cleared.
     */
    @Override
    public void saveCloudPhotoInfoFailure(String message) {
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("isSubmit", "no");
        itemMap.put("reportCode", reportCode);
        itemMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_SUBMIT", itemMap);
        DialogUtils.showToast(this, message);
    }

    /**
     * Draft saved. A back-triggered save finishes now, a pause-triggered save stays silent, and an
     * explicit save shows a toast.
     */
    @Override
    public void saveCloudPhotoDraftInfoSuccess(Object chenckBean) {
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("isSubmit", "yes");
        itemMap.put("reportCode", reportCode);
        itemMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_SAVE", itemMap);
        if ("back".equals(whereDraft) || "phone_back".equals(whereDraft)) {
            finish();
        } else if ("pause_back".equals(whereDraft)) {

        } else {
            DialogUtils.showToast(this, "保存草稿成功!");
        }
    }

    /**
     * Draft save failed. From toolbar back, a dialog warns that leaving loses data: its first
     * listener only tracks the click, and the second finishes. Hardware back finishes anyway, a
     * pause-triggered save stays silent, and an explicit save shows the error.
     */
    @Override
    public void saveCloudPhotoDraftInfoFailuer(String message) {
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("isSubmit", "no");
        itemMap.put("reportCode", reportCode);
        itemMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_SAVE", itemMap);
        if ("back".equals(whereDraft)) {
            DialogUtils.showNoTitleDialog(this, "保存草稿失败，退出页面数据丢失，\n确定退出吗？", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, SocialDetectionEntryPhotoActivity.class);
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // The transition is set before finish() so leaving uses the push-right
                            // animations.
                            overridePendingTransition(R.anim.push_right_in,
                                    R.anim.push_right_out);
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                            MethodInfo.onClickEventEnd();
                        }
                    });
        } else if ("phone_back".equals(whereDraft)) {
            finish();
        } else if ("pause_back".equals(whereDraft)) {

        } else {
            DialogUtils.showToast(this, message);
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳出监测的lv层
     */
    private void startDetectionLvPage() {
        // Finishes the first SocialDetectionEntryActivity found in the application's activity
        // stack, scanning from index 0, so the earlier screen of this flow closes after a submit.
        // An empty stack or no match does nothing.
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            for (int i = 0; i < activityStack.size(); i++) {
                FragmentActivity fragmentActivity = activityStack.get(i);
                if (fragmentActivity instanceof SocialDetectionEntryActivity) {
                    fragmentActivity.finish();
                    break;
                }
            }
        }
    }

    /**
     * Accessors that hand the bound section views to code outside this class.
     */
    public LinearLayout getProcess_photo_layout() {
        return process_photo_layout;
    }

    public LinearLayout getCar_photo_layout() {
        return car_photo_layout;
    }

    public TextView getProcess_photo_status() {
        return process_photo_status;
    }

    public TextView getTrace_photo_status() {
        return trace_photo_status;
    }

    public LinearLayout getTrace_photo_layout() {
        return trace_photo_layout;
    }

    public LinearLayout getCar_photo_info_layout() {
        return car_photo_info_layout;
    }

    public TextView getCar_photo_info_status() {
        return car_photo_info_status;
    }

    public LinearLayout getDefect_information_layout() {
        return defect_information_layout;
    }

    public TextView getCar_photo_status() {
        return car_photo_status;
    }

    public LinearLayout getHardware_detection_layout() {
        return hardware_detection_layout;
    }

    public LinearLayout getConfigure_fault_layout() {
        return configure_fault_layout;
    }

    public TextView getConfigure_fault_status() {
        return configure_fault_status;
    }

    public LinearLayout getFilm_layout() {
        return film_layout;
    }

    public TextView getFilm_status() {
        return film_status;
    }

    public FrameLayout getDefect_detection_others_framelayout() {
        return defect_detection_others_framelayout;
    }

    public LinearLayout getQuick_grading_layout() {
        return quick_grading_layout;
    }

    public RelativeLayout getCar_remarks_layout() {
        return car_remarks_layout;
    }

    public LinearLayout getQuick_choose_car_condition() {
        return quick_choose_car_condition;
    }

    public LinearLayout getI_need_urgent_layout() {
        return i_need_urgent_layout;
    }

    public LinearLayout getRing_car_layout() {
        return ring_car_layout;
    }

    public RelativeLayout getMaintenance_layout() {
        return maintenance_layout;
    }

    public RelativeLayout getInsurance_layout() {
        return insurance_layout;
    }

    public LinearLayout getNew_video_layout() {
        return new_video_layout;
    }

    public LinearLayout getEcu_layout() {
        return ecu_layout;
    }

    public TextView getNew_video_status() {
        return new_video_status;
    }
}
