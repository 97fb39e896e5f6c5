package com.velvimex.socialdetection.checks.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.CheckTipDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.VideoRecordActivity;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.panoramiccamera.manager.IPanoramicManager;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import java.util.List;

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {

    /**
     * 拍照入口布局
     */
    @BindView(R2.id.cloud_detection_take_photo_ll)
    public RelativeLayout cloud_detection_take_photo_ll;
    /**
     * 基础拍照项按钮布局
     */
    @BindView(R2.id.cloud_detection_basic_layout)
    public RelativeLayout cloud_detection_basic_layout;
    /**
     * 基础拍照项选择标志
     */
    @BindView(R2.id.cloud_detection_basic_iv)
    public ImageView cloud_detection_basic_iv;
    /**
     * 扩展拍照项按钮布局
     */
    @BindView(R2.id.cloud_detection_extend_layout)
    public RelativeLayout cloud_detection_extend_layout;
    /**
     * 扩展拍照项项选择标志
     */
    @BindView(R2.id.cloud_detection_extend_iv)
    public ImageView cloud_detection_extend_iv;
    /**
     * 加急标签布局
     */
    @BindView(R2.id.cloud_detection_urgent_ll)
    public LinearLayout cloud_detection_urgent_ll;
    /**
     * 加急选项选中按钮
     */
    @BindView(R2.id.cloud_detection_urgent_cb)
    public CheckBox cloud_detection_urgent_cb;
    /**
     * 加急描述提示图标
     */
    @BindView(R2.id.cloud_detection_urgent_iv)
    public ImageView cloud_detection_urgent_iv;
    /**
     * 备注选项布局
     */
    @BindView(R2.id.car_remarks_single_selection_ll)
    public LinearLayout car_remarks_single_selection_ll;
    /**
     * 备注：是否有异常
     */
    @BindView(R2.id.car_remarks_cb)
    public CheckBox car_remarks_cb;
    /**
     * 备注内容布局
     */
    @BindView(R2.id.car_remarks_content_ll)
    public LinearLayout car_remarks_content_ll;
    /**
     * 备注文字编辑框
     */
    @BindView(R2.id.car_remarks_edt)
    public EditText car_remarks_edt;
    /**
     * 快速评估车况标签布局
     */
    @BindView(R2.id.car_condition_label_layout)
    public LinearLayout car_condition_label_layout;
    /**
     * 漆膜检测根布局
     */
    @BindView(R2.id.cloud_detection_film_ll)
    public LinearLayout cloud_detection_film_ll;
    /**
     * 伪保查询按钮
     */
    @BindView(R2.id.wei_bao_search_iv)
    public ImageView wei_bao_search_iv;
    /**
     * 全景
     */
    @BindView(R2.id.cloud_panorama_click_layout)
    public RelativeLayout cloud_panorama_click_layout;
    @BindView(R2.id.cloud_panorama_reason_tv)
    public TextView cloud_panorama_reason_tv;
    /**
     * 服务评估库标布局
     */
    @BindView(R2.id.cloud_detection_service_valuation_ll)
    public LinearLayout cloud_detection_service_valuation_ll;
    /**
     * 服务评估库前选择按钮
     */
    @BindView(R2.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;
    /**
     * 车辆配置
     */
    @BindView(R2.id.cloud_detection_config_choice_ll)
    public LinearLayout cloud_detection_config_choice_ll;
    /**
     * 录视频
     */
    @BindView(R2.id.cloud_detection_vedio_ll)
    public LinearLayout cloud_detection_vedio_ll;

    /**
     * 拍摄模型标题布局
     */
    @BindView(R2.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;

    /**
     * 拍摄模型标题
     */
    @BindView(R2.id.cloud_detection_model_title_tv)
    public TextView cloud_detection_model_title_tv;

    /**
     * 拍摄模型描述
     */
    @BindView(R2.id.cloud_detection_model_desc_ll)
    public LinearLayout cloud_detection_model_desc_ll;

    /**
     * 提交检测申请按钮
     */
    @BindView(R2.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;

    /**
     * Ecu
     */
    @BindView(R2.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;

    @BindView(R2.id.ecu_cb)
    public CheckBox ecu_cb;

    @BindView(R2.id.ecu_bgv)
    public BaseGridView ecu_bgv;

    /**
     * 快评
     */
    @BindView(R2.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;

    @BindView(R2.id.fast_grading_cb)
    public CheckBox fast_grading_cb;

    @BindView(R2.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;

    /**
     * 多车情况
     */
    @BindView(R2.id.multiple_car_situation_parent_ll)
    public LinearLayout multiple_car_situation_parent_ll;

    @BindView(R2.id.multiple_car_situation_cb)
    public CheckBox multiple_car_situation_cb;

    @BindView(R2.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;

    private CloudDetectionPhotoExpandableListAdapter photoAdapter;

    private final int requestCode;
    /**
     * 基础照片模式拍摄数据源
     */
    private List<List<String>> basicPhotoItems;
    /**
     * 扩展照片模式拍摄数据源
     */
    private List<List<String>> extendPhotoInfos;
    /**
     * 基础模式照片详情
     */
    private CloudDetectionInfoBean.DataBean basicDataBean;
    /**
     * 扩展模式照片详情
     */
    private CloudDetectionInfoBean.DataBean expendDataBean;

    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;

    /**
     * 伪保详情
     */
    private WeiBaoSearchBean.DataBean maintenanceDataBean;

    /**
     * 车辆检测编号
     */
    @Autowired
    String mReportCode;

    @Autowired
    String uu_id;

    public String dataSourceType;

    /**
     * 用于表示用户选择基础模式/扩展模式，0为基础，1为扩展。默认为基础模式
     */
    private int photoMode = 0;
    /**
     * 剩余加急次数
     */
    private int currentStep;

    /**
     * 拍摄模式是否已锁定
     */
    private boolean photoModelLocked;

    private boolean statusFlag;

    private boolean isDraft;

    /**
     * 已有全景任务时又合成了新的全景
     */
    private boolean panoramicReplaced;

    private boolean hasInitialized;

    @Autowired
    String vin_code;

    @Autowired
    String vType;

    public String secondaryCode;

    private int panoramicStatus;

    private String panoramicPhotoTaskId;

    /**
     * Wires every click and touch handler on this page plus the panoramic camera callback. The
     * bound views must already be injected when this runs, because each listener is set directly
     * on a view field.
     */
    private void bindClickListeners() {
        // 基础拍摄模式
        cloud_detection_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler opens with onClickEventEnter and must reach onClickEventExit on
                // every path, including early returns, so the instrumentation calls stay paired.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The mode is recorded before any view changes, because the take-photo, urgent,
                // film and video handlers all read photoMode to choose between basicDataBean and
                // expendDataBean.
                photoMode = 0;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_unselected_icon);
                // 基础拍摄模式说明
                if (!photoModelLocked) {
                    // Only while the mode is still unlocked is the title and item list for this
                    // mode shown. Once a photo has been started, the description area is hidden
                    // instead.
                    cloud_detection_model_title_tv.setText("基础照片模式拍摄项");
                    addPhotoModelViews(basicPhotoItems);
                }else{
                    cloud_detection_model_title_layout.setVisibility(View.GONE);
                    // Views are cleared only when at least one child exists.
                    if (cloud_detection_model_desc_ll.getChildAt(0) != null) {
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }
                // 照片列表
                if (photoAdapter != null && basicDataBean != null) {
                    // The adapter gets the other mode's bean as its selected bean before the
                    // active bean is set as its data. Both beans are set only when the active one
                    // exists.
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
                    // Mirrors the basic-mode branch: the basic bean becomes the selected bean and
                    // the extended bean becomes the data.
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
                // Repeated taps are ignored so the camera is not opened twice. The exit call comes
                // before the return to keep the instrumentation paired.
                if (isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CheckFilePutUtils.recordEvent("cloud_detection_start_one");
                // The list stays null when the bean for the current mode has not loaded. In that
                // case nothing opens and the photo list is not shown.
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
                // Only the first group that has any image entries is scanned, because the outer
                // break follows that group whether or not an empty slot was found. Within that
                // group, the first image with neither a local nor a full path is opened. For
                // example, if group 0 has no images and group 1 has slot 0 filled and slot 1
                // empty, the camera opens at i=1, j=1.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                        if (imageInfos != null && imageInfos.size() > 0) {
                            for (int j = 0; j < imageInfos.size(); j++) {
                                String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                                String fullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                                if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(fullPhotoPath)) {
                                    if (photoAdapter != null) {
                                        // The mode is locked once the camera opens. After that,
                                        // switching modes hides the model description instead of
                                        // redrawing it.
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
                    // The photo list is shown whenever the list is non-empty, even when every slot
                    // was already filled and no camera opened.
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
                // Tapping the whole row toggles the checkbox, so the box itself does not need to
                // be hit.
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
                final CheckTipDialog tipDialog = new CheckTipDialog(CloudDetectionEntryPhotoActivity.this, R.style.check_tip_dialog);
                tipDialog.setTipTitle("加急规则");
                // The rule items always come from the basic bean, whatever the current mode is. If
                // that bean is missing, the dialog shows only its title.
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
                // The remaining urgent count is re-read from the active mode's bean on each tap.
                // If that bean is null, currentStep keeps its last value, which is 0 on the first
                // use.
                if (photoMode == 0) {
                    if (basicDataBean != null) {
                        currentStep = basicDataBean.getResidualUrgentTimes();
                    }
                }else if (photoMode == 1){
                    if (expendDataBean != null){
                        currentStep = expendDataBean.getResidualUrgentTimes();
                    }
                }

                // The count goes into the prompt text. With currentStep 3 it reads "剩余3次".
                String urgentMessage = "提示:加急订单为紧急情况下需要检测人员快速制作报告的功能\n"
                        + "您本月的加急机会剩余" + currentStep + "次,本单确定要加急吗?";
                DialogUtils.showUrgentDialog(CloudDetectionEntryPhotoActivity.this, urgentMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Cancelling always leaves the urgent box unchecked.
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
                        // Confirming checks the box only when at least one urgent use remains. At
                        // 0, the box stays as it was and a toast is shown.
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
                // Checking the remark box reveals the text area and unchecking hides it, so the
                // area's visibility always follows the box.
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
                // Without a report code, the condition-label page is not opened at all.
                if (TextUtils.isEmpty(CloudDetectionEntryPhotoActivity.this.mReportCode)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CloudFastCarConditionChoiceActivity.launch(CloudDetectionEntryPhotoActivity.this, CloudDetectionEntryPhotoActivity.this.mReportCode);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //ECU
        ecu_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The grid's visibility follows the checkbox, as in the remark toggle. The fast
                // grading and multiple car toggles below work the same way.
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
                // Defaults to 0 when the bean for the current mode has not loaded, and the film
                // page is still launched with that value.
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

                FilmDetectionActivity.launch(CloudDetectionEntryPhotoActivity.this, vin_code, mReportCode, vType, enableFirstPaintFilmDataImport);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // 伪保查询
        wei_bao_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A stored maintenance URL is opened directly. If there is no bean or no URL, the
                // address is fetched again by report code, and nothing happens when the report
                // code is empty too.
                if (maintenanceDataBean != null) {
                    String maintenanceUrl = maintenanceDataBean.getMaintenanceUrl();
                    if (!TextUtils.isEmpty(maintenanceUrl)) {
                        // 跳转伪保查询页
                        WeiBaoSearchWvActivity.launch(CloudDetectionEntryPhotoActivity.this, maintenanceUrl);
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
                // vType values "1", "4", "5" and "8" open the configuration page with true. Any
                // other value, including null or empty, opens it with false.
                if (!TextUtils.isEmpty(vType) &&(vType.equals("1") || vType.equals("4") || vType.equals("5") || vType.equals("8"))) {
                    CarConfigurationActivity.launch(CloudDetectionEntryPhotoActivity.this, mReportCode, true);
                } else {
                    CarConfigurationActivity.launch(CloudDetectionEntryPhotoActivity.this, mReportCode, false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Video recording uses the video list of the current mode. The id passed is uu_id when it
        // is non-empty; otherwise it is mReportCode.
        cloud_detection_vedio_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (photoMode == 0) {
                    if (basicDataBean != null) {
                        VideoRecordActivity.launch(CloudDetectionEntryPhotoActivity.this, basicDataBean.videoList, vType, (uu_id == null || uu_id.equals("")) ? mReportCode : uu_id);
                    }
                } else if (photoMode == 1) {
                    if (expendDataBean != null){
                        VideoRecordActivity.launch(CloudDetectionEntryPhotoActivity.this, expendDataBean.videoList, vType, (uu_id == null || uu_id.equals("")) ? mReportCode : uu_id);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 车辆状况
        car_remarks_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the text can scroll, the parent is told not to intercept the touch, so the
                // text scrolls instead of the page. On ACTION_UP this is released again. The
                // method always returns false, so the EditText still receives the event itself.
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
                // An existing task id with status 0 shows a preview of that task. Otherwise the
                // panoramic camera opens to shoot a new one.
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

        // Registers a callback with the PanoramicManager singleton. Label changes are posted with
        // runOnUiThread, while the fields are written directly in the callback.
        PanoramicManager.getInstance()
                .registerPanoramicStateCallback(new IPanoramicManager.OnPanoramicStateCallback() {
                    @Override
                    public void onStarting() {
                        // Every callback sets panoramicStatus to 0, so the preview check above
                        // depends only on whether a task id exists.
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
                        // A failed synthesis marks the data as draft and puts the label back to
                        // waiting to shoot. Any previous task id is kept.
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
                        // If a task id already existed, the new one replaces it and
                        // panoramicReplaced records that change.
                        if (!TextUtils.isEmpty(panoramicPhotoTaskId)){
                            panoramicReplaced = true;
                        }
                        hasInitialized = true;
                        // The new task id is what a later tap on the panorama row previews.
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
                        // Deleting clears the task id, so the next tap opens the camera again.
                        panoramicPhotoTaskId = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cloud_panorama_reason_tv.setText("待拍摄");
                                cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_process);
                                // The cleared task id is written to the basic bean and its draft
                                // is updated, whichever mode is active.
                                basicDataBean.setPanoramicPhotoTaskId(null);
                                updatePhotoDraft(basicDataBean,false);
                            }
                        });
                    }
                });
    }
}
