/*
 * Lets a user enter a vehicle's details, location, model, acquisition data and optionally sale
 * data, then submit them as one JSON request through CloudDetectionPresenter. Route extras
 * injected in initRouteData pick the mode: vType "2" or "3" loads a saved report by mReportCode
 * and locks the vehicle fields. Child activities return into onActivityResult: the OCR camera
 * fills vehicle fields and uploads the license image, and popup or gallery photos are compressed
 * and uploaded. The returned URLs wait in fields until buildRequestJson reads them. saveQuickInfo
 * runs validateInput before sending, and saveCloudInfoSuccess handles the answer.
 */
package com.velvimex.socialdetection.checks.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.XPermissionUtils;
import com.velvimex.socialdetection.checks.adapter.UseNatureBaseAdapter;
import com.velvimex.socialdetection.checks.bean.BrandModleBean;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CityAndProvinceBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.WangbaoquanModel;
import com.velvimex.socialdetection.checks.contract.CloudDetectionContract;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEventData;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云检测路线
 */
@Route(path = "/cloudcheck/detection_quick")
@NBSInstrumented
public class QuickDetectionEntryActivity extends CypMvpBaseActivity implements CloudDetectionContract.View {
    public NBSTraceUnit _nbs_trace;
    /**
     * Copied from the "uu_id" Intent extra by the generated injector when initRouteData calls
     * ARouter.inject.
     */
    @Autowired
    String uu_id;
    /**
     * Code of an existing report. loadCloudInfo fetches only when it is non-empty, and
     * saveCloudInfoSuccess overwrites it with the code returned by a save.
     */
    @Autowired
    String mReportCode;
    /**
     * Mode switch read by initTitle, handleBack, dispatchKeyEvent and saveCloudInfoSuccess. "2"
     * and "3" load and lock an existing record, "3" also leaves on back without the stop dialog,
     * "4" only changes the title, and any other value gets the default title.
     */
    @Autowired
    String vType;
    @BindView(R.layout.go_df5000_device_list)
    public RelativeLayout cloud_area_layout;
    @BindView(com.lanvitor.android.h5.R.layout.grid_item)
    public TextView cloud_area_tv;
    @BindView(R.layout.md_stub_actionbuttons)
    public EditText cloud_license_plate_edt;
    /**
     * Holds the mileage. validateInput reports it as mileage, buildRequestJson sends it as
     * Mileage, and disableEditing locks it.
     */
    @BindView(R.layout.md_dialog_list)
    public EditText cloud_engine_num_edt;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.multipic_item_select_big_pic_preview)
    public Button cloud_upload_btn;
    /**
     * VIN input. It is filled from the OCR camera result or a loaded record and must pass the
     * presenter's isValidVin before saving.
     */
    @BindView(com.lanvitor.app.yizhihuan.R.layout.multipic_widget_error_layout)
    public EditText cloud_vin_edt;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.msgsdk_msg_normal_no_bottom_read)
    public RelativeLayout cloud_registered_date_layout;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.msgsdk_msg_pic_block_no_bottom)
    public TextView cloud_registered_date_tv;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.msgsdk_msg_pic_itemlist_fragment)
    public RelativeLayout cloud_scan_driving_license_layout;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.msgsdk_msg_pic_block_no_bottom_read)
    RelativeLayout cloudScanDrivingFirstimgLayout;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.msgsdk_msg_normal_no_bottom)
    public ImageView cloud_registered_date_iv;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.multipic_dialog_new_feature_dialog)
    public ImageView cloud_take_photo_iv;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.msgsdk_msg_pic_itemlist_no_bottom)
    public ImageView cloud_show_driving_license_iv;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.msgsdk_msg_pic_itemlist_single)
    public RelativeLayout cloud_show_driving_license_layout;
    @BindView(com.lanvitor.app.yizhihuan.R.layout.multipic_dialog_progress)
    TextView cloudTakePhotoTv;
    @BindView(R.id.tvFirstImgAdd)
    TextView tvFirstImgAdd;
    @BindView(R.id.ivFirstAdd)
    ImageView ivFirstAdd;
    @BindView(R.id.rl_Cost_way)
    RelativeLayout quickEntryCostwayLayout;
    @BindView(R.id.tv_cost_way)
    TextView quickEntryCostwayTv;
    @BindView(R.id.et_sale_name)
    EditText quickEntrySaleName;
    /**
     * Sale amount. buildRequestJson scales it by 10000, and validateInput requires it to be above
     * zero when selling.
     */
    @BindView(R.id.et_sale_num)
    EditText quickEntrySaleNum;
    /**
     * Buyer name, required in both sale modes and sent as BuyUserName.
     */
    @BindView(R.id.rl_cost_name)
    EditText quickEntryCostName;
    @BindView(R.id.brand_layout)
    RelativeLayout quickDetectBrandLayout;
    @BindView(R.id.brand_layout_tv)
    TextView quickDetectBrandLayoutTv;
    @BindView(R.id.one_rl_sale_date)
    RelativeLayout quickEntrySaledateLayout;
    @BindView(R.id.one_tv_sale_date)
    TextView quickEntrySaledateTv;
    @BindView(R.id.rl_Cost_date)
    RelativeLayout quickEntryCostdateLayout;
    @BindView(R.id.tv_cost_date)
    TextView quickEntryCostdateTv;
    @BindView(R.id.rl_sale_way)
    RelativeLayout quickEntrySalewayLayout;
    @BindView(R.id.tv_sale_way)
    TextView quickEntrySalewayTv;
    /**
     * Acquisition amount. It is required in both modes and scaled by 10000 into CostPrice.
     */
    @BindView(R.id.rl_cost_num)
    EditText quickEntryCostNum;
    @BindView(R.id.tvCheckinSale)
    TextView tvQuickEntryCheckin;
    @BindView(R.id.tvSaleout)
    TextView tvQuickEntrySaleout;
    /**
     * Sale-only section. switchSaleType shows it only while saleType is "2".
     */
    @BindView(R.id.Checkin_Sale_Part)
    LinearLayout llSalePart;
    /**
     * Holds the engine number. OCR and fillCloudInfo fill it, and buildRequestJson sends it as
     * EngineNo.
     */
    @BindView(R.id.et_mileage)
    EditText quickEntryEngineNum;
    @BindView(R.id.first_img_iv)
    ImageView firstImgIv;
    @BindView(R.id.rl_Checkin_Sale_Part)
    LinearLayout rlCheckinSalePart;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Used only for setDecimalLimit in setListeners; each date picker creates its own SystemUtils
     * instead.
     */
    SystemUtils systemUtils;
    /**
     * Parses the sale and acquisition date texts in validateInput. The pattern has no time part,
     * so every parsed date falls at local midnight, which shapes the 30-day window check.
     */
    DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
    private DataUtil dataUtil;
    /**
     * Id of the use-nature entry matched from the OCR text or from a loaded record's purpose.
     */
    private String selectedId;
    /**
     * Every access is null-checked, so the use-nature selection steps are skipped while it is
     * unset.
     */
    private UseNatureBaseAdapter useNatureAdapter;
    /**
     * Car location. loadProvinceCity fills it first, and a LocationCarPointActivity result
     * replaces it. validateInput requires both codes, and buildRequestJson sends all four values.
     */
    private String provinceName = "";
    private String provinceCode = "";
    private String cityName = "";
    private String cityCode = "";
    /**
     * URL returned by uploading the OCR camera's license image. It stays empty until that upload
     * calls back and is sent as LicenseTagPhoto.
     */
    String licensePhotoUrl = "";
    /**
     * Set to the current milliseconds each time showProgress runs.
     */
    String timeStamp = "";
    /**
     * Also decides the sale-only checks in validateInput, SoldTag in the request, and the event
     * type posted after a successful save.
     */
    String saleType = "1"; //默认为1   1为checkin 2为sale
    /**
     * Base of every photo path built here as photoRootPath + photoDir + "/" + photoName + ".jpg".
     * For photoName "123" that is openPhoto/123.jpg, and the compressed copy is
     * openPhoto/123small.jpg.
     */
    private final String photoRootPath = PathManagerBase.ROOT_PATH;
    /**
     * Ids chosen in the acquisition and sale method dialogs. costWayCode is always required and
     * saleWayCode only when selling. buildRequestJson converts them to integers for SourceID and
     * SoldType.
     */
    private String costWayCode = "";
    private String saleWayCode = "";

    /**
     * Static reference assigned to the current activity in initRouteData.
     */
    public static QuickDetectionEntryActivity instance;
    private MediaView mediaView;
    /**
     * Fixed to "openPhoto" in initRouteData; together with photoName it locates the photo files.
     */
    private String photoDir;
    /**
     * Starts as "img" and is replaced with the current milliseconds before each take or pick. The
     * result handlers and upload callbacks rebuild their paths from whatever value it holds when
     * they run.
     */
    private String photoName;
    /**
     * Recreated by setHeader each time. photoMenuListener dismisses it through this field.
     */
    private SelectPicPopupWindow picPopupWindow;
    public String otherDescription = "";//保存自定义信息
    /**
     * Set from the brand picker result or from a JsMyBackEvent of type 111. validateInput requires
     * modelId, and buildRequestJson sends it as CarModelId.
     */
    private String modelId = "";
    private String brandId = "";
    private String seriesId = "";
    /**
     * URL of the uploaded car photo, set only when an upload callback returns a non-empty URL. It
     * is sent as CarFirstImg.
     */
    private String firstImageUrl = "";
    /**
     * Local file of the OCR camera image, taken from the imageRealName extra and uploaded as the
     * license photo.
     */
    private String imagePath = "";

    /**
     * The base class keeps this presenter in presenter. Every cast to CloudDetectionPresenter in
     * this class relies on newPresenter returning that type.
     */
    @Override
    public CYPBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initRouteData must run before setListeners, which needs systemUtils for
        // setDecimalLimit, and before initTitle, which reads the injected vType and mReportCode.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setupViews();
        initRouteData();
        openEventBus();
        initWidgets();
        initTitle();
        setListeners();
        loadProvinceCity();
        NBSTraceEngine.exitMethod();
    }
    /**
     * Toggles between stock-in ("1") and sold ("2"). The chosen tab gets the blue background with
     * white text, the other gets the grey border with dark text, and the sale section is shown
     * only when sold.
     */
    private void switchSaleType(Boolean isSaleOut){
        if (isSaleOut){
            saleType = "2";
            tvQuickEntrySaleout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_blue_538eeb));
            tvQuickEntrySaleout.setTextColor(getResources().getColor(R.color.white));
            tvQuickEntryCheckin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_greyborder_c8c8c8));
            tvQuickEntryCheckin.setTextColor(getResources().getColor(R.color.color_555555));
            llSalePart.setVisibility(View.VISIBLE);
        }else {
            saleType = "1";
            tvQuickEntryCheckin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_blue_538eeb));
            tvQuickEntryCheckin.setTextColor(getResources().getColor(R.color.white));
            tvQuickEntrySaleout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_greyborder_c8c8c8));
            tvQuickEntrySaleout.setTextColor(getResources().getColor(R.color.color_555555));
            llSalePart.setVisibility(View.GONE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_detection_entry;
    }


    public CloudDetectionPresenter newPresenter() {
        return new CloudDetectionPresenter(this);
    }

    /**
     * Presenter callback. It shows the base loading view with an empty message and records the
     * time in timeStamp.
     */
    @Override
    public void showProgress() {
        showLoading("");
        timeStamp = "" + System.currentTimeMillis();
    }

    private void initRouteData() {
        ARouter.getInstance().inject(this);
        dataUtil = DataUtil.getInstance();
        systemUtils = new SystemUtils();
        instance = this;
        mediaView = MediaView.getInstance();
        photoDir = "openPhoto";
        photoName = "img";
    }

    /**
     * Only modes "2" and "3" hide the right button and request the saved report. That data arrives
     * later through showCloudInfoSuccess, which fills and locks the form.
     */
    private void initTitle() {
        if ("2".equals(vType)) {
            setTitleText("云检测编辑");
            setRightButtonVisible(false);
            loadCloudInfo();
        } else if ("3".equals(vType)) {
            setTitleText("云检测信息");
            setRightButtonVisible(false);
            loadCloudInfo();
        } else if ("4".equals(vType)) {
            setTitleText("云检测编辑");
        } else {
            setTitleText("补录库存");
        }


    }

    /**
     * Base back handler. Repeated fast taps are ignored, view mode "3" finishes directly, and
     * every other mode, including an empty vType, asks the presenter for its back-stop dialog.
     */
    @Override
    public void handleBack() {
        if (DisplayUtil.isFastClick()) {
            return;
        }
        if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
            finish();
        } else {
            ((CloudDetectionPresenter) presenter).showBackStopDialog();
        }
    }

    /**
     * Reports the start of the resume to the NBS instrumentation before the framework callback
     * runs.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }


    /**
     * Wires every click handler of the form. The acquisition and sale method rows each fetch
     * GetWangBaoQuanInfo on every tap, then show different dialogs over its Instock and Outsale
     * lists.
     */
    private void setListeners() {
        //扫描按钮
        cloud_scan_driving_license_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A fast repeated tap returns early, but it closes the NBS click event first so
                // that every onClickEventEnter stays paired with an exit.
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                openCamera();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        //车辆注册日期按钮
        cloud_registered_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hides the keyboard, then shows a date picker that writes the chosen date into
                // cloud_registered_date_tv.
                SystemUtils.hideSoftInput(QuickDetectionEntryActivity.this, cloud_vin_edt);
                new SystemUtils().showDatePicker(cloud_upload_btn, QuickDetectionEntryActivity.this, cloud_registered_date_tv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //收购方式按钮
        quickEntryCostwayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The request runs without a loading view. A null response or missing data shows
                // no dialog, and a failure does nothing, so the row simply stays as it was.
                RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this).setShowLoading(false).getClient().executeGet(
                        "Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
                            @Override
                            public void onSucceess(WangbaoquanModel o) {
                                handleWangBaoQuan(o);
                            }

                            public void handleWangBaoQuan(WangbaoquanModel o) {
                                if (o == null || o.getData() == null) {
                                    return;
                                }
                                DialogUtils.showcheckedboxDialogbuy(QuickDetectionEntryActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                }, new DialogUtils.ClickCallBack() {
                                    @Override
                                    public void onSelectClick(String used_tag, String buylevel_id, String buylevel_name, TextView orignText, Dialog dialog) {
                                        costWayCode = buylevel_id;
                                        quickEntryCostwayTv.setText(buylevel_name);
                                    }

                                    @Override
                                    public void onSelectClick(String used_tag, String buylevel_code, TextView orignText, Dialog dialog) {

                                    }

                                    @Override
                                    public void onSelectClick(String used_tag, String buylevel_code, String buylevel_id_parent, String buylevel_id, String buylevel_name, TextView orignText, Dialog dialog, Boolean isOther) {
                                        // An empty label means nothing was picked, so the dialog
                                        // stays open and a toast asks for a choice.
                                        if (buylevel_name.equals("")) {
                                            Toast.makeText(QuickDetectionEntryActivity.this, "请选择收购方式", Toast.LENGTH_LONG).show();
                                        } else {
                                            dialog.dismiss();
                                            costWayCode = buylevel_id;
                                            quickEntryCostwayTv.setText(buylevel_name);
                                            quickEntryCostwayTv.setText(buylevel_name);
                                        }
                                    }

                                    @Override
                                    public void onSelectClick(String carsourceid, String cars_parent_id, String title, int position, Boolean checked) {

                                    }

                                    @Override
                                    public void onSelectClick(String carsourceid, String cars_parent_id, TextView orignText, GetConflictReportLableResponse.DataBean data, Dialog dialog) {

                                    }
                                }, o.getData().SellAndInstock.Instock);
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //销售方式
        quickEntrySalewayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Same flow as the acquisition method, but with showcheckedboxDialog over the
                // Outsale list. Only this path can set otherDescription.
                RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this).setShowLoading(false).getClient().executeGet(
                        "Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
                            @Override
                            public void onSucceess(WangbaoquanModel o) {
                                handleWangBaoQuan(o);
                            }

                            public void handleWangBaoQuan(WangbaoquanModel o) {
                                if (o == null || o.getData() == null) {
                                    return;
                                }
                                DialogUtils.showcheckedboxDialog(QuickDetectionEntryActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSActionInstrumentation.onClickEventEnter(view, this);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                }, new DialogUtils.ClickCallBack() {
                                    @Override
                                    public void onSelectClick(String used_tag, String buylevel_id, String buylevel_name, TextView orignText, Dialog dialog) {
                                        saleWayCode = buylevel_id;
                                        quickEntrySalewayTv.setText(buylevel_name);
                                    }

                                    @Override
                                    public void onSelectClick(String used_tag, String buylevel_code, TextView orignText, Dialog dialog) {

                                    }

                                    @Override
                                    public void onSelectClick(String used_tag, String buylevel_code, String buylevel_id_parent, String buylevel_id, String buylevel_name, TextView orignText, Dialog dialog, Boolean isOther) {
                                        if (buylevel_name.equals("")) {
                                            Toast.makeText(QuickDetectionEntryActivity.this, "请选择售出方式", Toast.LENGTH_LONG).show();
                                        } else {
                                            dialog.dismiss();
                                            saleWayCode = buylevel_id;
                                            quickEntrySalewayTv.setText(buylevel_name);
                                            // When isOther is true, the typed label is also kept
                                            // as otherDescription, which buildRequestJson sends as
                                            // OtherDescription.
                                            if (isOther) {
                                                otherDescription = buylevel_name;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSelectClick(String carsourceid, String cars_parent_id, String title, int position, Boolean checked) {

                                    }

                                    @Override
                                    public void onSelectClick(String carsourceid, String cars_parent_id, TextView orignText, GetConflictReportLableResponse.DataBean data, Dialog dialog) {

                                    }
                                }, o.getData().SellAndInstock.Outsale);
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //品牌车系
        quickDetectBrandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Request code 111 routes the HotbrandsActivity result to onActivityResult, which
                // stores the ids only. The brand row's label is set only by onEvent.
                startActivityForResult(new Intent(QuickDetectionEntryActivity.this, HotbrandsActivity.class), 111);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //销售时间
        quickEntrySaledateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Both date picks are later parsed with yyyy-MM-dd in validateInput, so the text
                // the picker writes must follow that pattern for the date order checks to run.
                new SystemUtils().showDatePicker(cloud_upload_btn, QuickDetectionEntryActivity.this, quickEntrySaledateTv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //收购日期
        quickEntryCostdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                new SystemUtils().showDatePicker(cloud_upload_btn, QuickDetectionEntryActivity.this, quickEntryCostdateTv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //先入库
        tvQuickEntryCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Each tab only calls switchSaleType, so saleType and the section visibility
                // always change together.
                switchSaleType(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvQuickEntrySaleout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                switchSaleType(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //保存按钮
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // saveQuickInfo validates first and sends nothing if any check fails.
                saveQuickInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Applies the default stock-in state once both tabs have their listeners.
        switchSaleType(false);

        cloudScanDrivingFirstimgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Anchors the photo menu popup at the bottom centre of the root layout.
                setHeader(root);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //车所在地
        cloud_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Bundle bundle = new Bundle();
                // The same 10082 goes into the bundle's flag and serves as the request code. The
                // result branch reads the province and city names and codes from the returned
                // extras.
                bundle.putInt("flag", 10082);
                IntentUtil.startIntentForResult(QuickDetectionEntryActivity.this, LocationCarPointActivity.class, bundle, 10082);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Applies the same decimal input limit to the mileage, sale amount and acquisition amount
        // fields.
        systemUtils.setDecimalLimit(cloud_engine_num_edt, 4, 4, this, true);
        systemUtils.setDecimalLimit(quickEntrySaleNum, 4, 4, this, true);
        systemUtils.setDecimalLimit(quickEntryCostNum, 4, 4, this, true);
    }

    /**
     * Builds a new popup on every call, so picPopupWindow always refers to the menu last shown,
     * which is the one photoMenuListener dismisses.
     */
    public void setHeader(View v) {
        picPopupWindow = new SelectPicPopupWindow(this, photoMenuListener);
        picPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 为弹出窗口实现监听类
    private final View.OnClickListener photoMenuListener = new View.OnClickListener() {
        @Override
        @SuppressLint("InvalidR2Usage")
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            picPopupWindow.dismiss();
            // Both menu buttons first give photoName a fresh milliseconds value, so each capture
            // or pick gets its own file name.
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                if (PermissionUtils.isCameraCanUse()) {
                    photoName = System.currentTimeMillis() + "";
                    String firstImgPath = photoRootPath + photoDir + "/" + photoName + ".jpg";
                    File pngFile = new File(firstImgPath);
                    // Removes any file already at the new path, so a leftover file cannot pass the
                    // existence check in the 10061 result branch.
                    pngFile.delete();
                    // The result returns under 10061, where the same photoDir and photoName locate
                    // the captured file.
                    mediaView.takePhoto(QuickDetectionEntryActivity.this, photoDir, photoName, 10061);
                } else {
                    // Unlike openCamera, this path requests no permission and only shows a toast.
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (id == R.id.btn_pick_photo) {
                photoName = System.currentTimeMillis() + "";
                mediaView.pickPhoto(QuickDetectionEntryActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    //打开相机
    public void openCamera() {
        // Opens the OCR camera directly when PermissionUtils reports the camera usable. Otherwise
        // API 23 and later request camera and storage permissions and open the camera on grant. On
        // older devices, models whose name contains both "MI" and "5S" also make that request, and
        // the rest try to open the camera and show a toast if an exception is thrown.
        if (PermissionUtils.isCameraCanUse()) {
            startCameraActivity();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startCameraActivity();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                if (Build.MODEL.contains("MI") && Build.MODEL.contains("5S")) {
                    XPermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            startCameraActivity();
                        }

                        @Override
                        public void onPermissionDenied() {
                            Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    try {
                        startCameraActivity();
                    } catch (Exception e) {
                        Toast.makeText(this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Starts CameraActivity with the nMainId and devcode extras. Its result comes back under
     * 10075, where the recognised fields and image path are read.
     */
    private void startCameraActivity() {
        Intent intent = new Intent(QuickDetectionEntryActivity.this, CameraActivity.class);
        intent.putExtra("nMainId", 6);
        intent.putExtra("devcode", Devcode.devcode);
        startActivityForResult(intent, 10075);
    }

    /**
     * EventBus handler for JsMyBackEvent. Only type 111 is handled: its data is cast to a
     * CarModelListBean, whose numeric ids become strings by concatenation and whose model name
     * labels the brand row. A null event is ignored.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 111) {
            BrandModleBean.DataBean.CarModelListBean carModelBean = (BrandModleBean.DataBean.CarModelListBean) event.data;
            brandId = carModelBean.getBrandId() + "";
            seriesId = carModelBean.getSeriesId() + "";
            modelId = carModelBean.getModelId() + "";
            quickDetectBrandLayoutTv.setText(carModelBean.getModelName());
        }
    }

    /**
     * Branches are chosen by requestCode alone, and each branch decides from the returned data or
     * from the photo file whether there is anything to use.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // Stores the picker's ids without changing the brand label; onEvent is the path
                // that sets the label.
                if (data == null) return;
                brandId = data.getStringExtra("BrandId");
                seriesId = data.getStringExtra("SeriesId");
                modelId = data.getStringExtra("ModelId");
                break;
            case 10061:
                // The path is rebuilt from the photoName set before capture, and the upload runs
                // only if a file exists there.
                String firstImgPath = photoRootPath + photoDir + "/" + photoName + ".jpg";
                File pngFile = new File(firstImgPath);
                if (pngFile.exists()) {
                    uploadCapturedImage();
                }
                break;
            case 10062:
                // A gallery result without a content Uri is ignored; otherwise the picked image is
                // decoded and uploaded.
                if (data == null || data.getData() == null) {
                    return;
                }
                handlePickedImage(data);
                break;
            case 10075://拍照返回
                if (data != null) {
                    // The recognised text goes into the VIN field. The license image is uploaded
                    // in the background, and its URL lands in licensePhotoUrl only when the
                    // callback runs.
                    String recogResult = data.getStringExtra("recogResult");
                    cloud_vin_edt.setText(recogResult);
                    imagePath = data.getStringExtra("imageRealName");
                    //上传行驶证到服务器
                    if (!TextUtils.isEmpty(imagePath)) {
                    ((CloudDetectionPresenter) presenter).uploadImage(this, "ReportPicture", "11", "", new File(imagePath), new InterfaceManage.CallBackUpdateImageResult() {
                        @Override
                        public void getCallBackUpdateImageResult(String imgUrl, String imgCode) {
                            licensePhotoUrl = imgUrl;
                        }
                    });
                    }
                    // With an image, the preview replaces the take-photo prompt, and tapping the
                    // preview reopens the camera. Without one, the scan entry is shown again and
                    // the preview is hidden.
                    if (!TextUtils.isEmpty(imagePath)) {
                        Glide.with(this).load(imagePath).into(cloud_show_driving_license_iv);
                        cloud_take_photo_iv.setVisibility(View.GONE);
                        cloudTakePhotoTv.setVisibility(View.GONE);
                        cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                openCamera();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_iv.setVisibility(View.GONE);
                        cloud_show_driving_license_layout.setVisibility(View.GONE);
                    }
                    data.getStringExtra("brandModeNum");
                    String registrationDate = data.getStringExtra("registrationDate");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    String useNature = data.getStringExtra("useNature");
                    String owner = data.getStringExtra("owner");

                    // Stays -1 when the OCR use-nature text matches no entry's "value". For
                    // example, an entry with value "X", id "5" and pos "2" matching "X" sets
                    // selectedId to "5" and the position to 2.
                    int useNaturePosition = -1;
                    if (!TextUtils.isEmpty(useNature)) {
                        ArrayList<HashMap<String, String>> useNatureList = dataUtil.getUseNatureList();
                        if (useNatureList != null && useNatureList.size() > 0) {
                            for (int i = 0; i < useNatureList.size(); i++) {
                                String name = useNatureList.get(i).get("value");
                                if (useNature.equals(name)) {
                                    selectedId = useNatureList.get(i).get("id");
                                    // The "pos" entry must be a numeric string, or parseInt
                                    // throws.
                                    useNaturePosition = Integer.parseInt(useNatureList.get(i).get("pos"));
                                    break;
                                }
                            }
                        }
                    }
                    // These overwrite anything already typed in the date, plate and engine number
                    // fields.
                    cloud_registered_date_tv.setText(registrationDate);
                    cloud_license_plate_edt.setText(numPlate);
                    quickEntryEngineNum.setText(engineNum);
                    if (useNatureAdapter != null) {
                        useNatureAdapter.setSelectedPosition(useNaturePosition);
                        useNatureAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 10082:
                if (data == null) {
                    return;
                }
                // Replaces the location from loadProvinceCity with the picker's choice and shows
                // both names joined by two spaces, for example "A  B".
                Bundle bundle_loction = data.getExtras();
                if (bundle_loction != null) {
                    provinceName = bundle_loction.getString("CantName_prov");
                    cityName = bundle_loction.getString("CantName_city");
                    provinceCode = bundle_loction.getString("provCode");
                    cityCode = bundle_loction.getString("cityCode");
                    cloud_area_tv.setText(provinceName + "  " + cityName);
                }
                break;

        }
    }

    /**
     * Fetches a default location without a loading view. The handler stops only when both codes
     * are null; otherwise it stores all four values, and it updates the label only when both names
     * are non-null.
     */
    public void loadProvinceCity() {
        HashMap<String, String> map = new HashMap<>();
        RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this).setShowLoading(false).getClient().executeGet(
                "Api/YscMisc/GetProvinceAndCity", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<CityAndProvinceBean>() {
                    @Override
                    public void onSucceess(CityAndProvinceBean o) {
                        handleProvinceCity(o);
                    }

                    public void handleProvinceCity(CityAndProvinceBean o) {
                        if (o.getData().getProvinceCode() == null && o.getData().getCityCode() == null) {
                            return;
                        }
                        provinceName = o.getData().getProvinceName();
                        cityName = o.getData().getCityName();
                        provinceCode = o.getData().getProvinceCode();
                        cityCode = o.getData().getCityCode();
                        if (provinceName != null && cityName != null) {
                            cloud_area_tv.setText(provinceName + "  " + cityName);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Hides the add prompt and shows the full photo, then writes a compressed copy as
     * <photoName>small.jpg and uploads that copy. The callback stores the URL or shows a failure
     * toast, then deletes both files whatever the result.
     */
    public void uploadCapturedImage() {
        //从手机中上传图片
        ivFirstAdd.setVisibility(View.GONE);
        tvFirstImgAdd.setVisibility(View.GONE);
        String firstImgPath = photoRootPath + photoDir + "/" + photoName + ".jpg";
        String firstImgPathSmall = photoRootPath + photoDir + "/" + photoName + "small.jpg";
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(firstImgPath);
        ImageHelper.getInstance().load(firstImgPath, firstImgIv);
        NativeUtil.compressBitmap(bitmap, firstImgPathSmall);
        final File pngFile = new File(firstImgPathSmall);
        // If compression produced no regular file, the method stops without uploading or showing a
        // message.
        if (!pngFile.exists()) {
            return;
        }
        if (!pngFile.isFile()) {
            return;
        }
        ((CloudDetectionPresenter) presenter).uploadImage(this, "ReportPicture", "11", "", pngFile, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String imgUrl, String imgCode) {
                LogComUtil.log("QUICK_CHECK", "图片上传路径" + imgUrl);
                if (!imgUrl.equals("")) {
                    firstImageUrl = imgUrl;
                } else {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "上传图片失败 ，请重新上传");
                }
                // The callback rebuilds the .jpg path from photoName as it is when the upload
                // answers.
                String firstImgPath = photoRootPath + photoDir + "/" + photoName + ".jpg";
                File pngFile = new File(firstImgPath);
                File pngFileSmall = new File(firstImgPathSmall);
                pngFile.delete();
                pngFileSmall.delete();
            }
        });
    }

    /**
     * Gallery counterpart of uploadCapturedImage. MediaView turns the returned Intent into a
     * Bitmap, and a null Bitmap means an unusable image and a toast. Otherwise the image is shown
     * stretched to the view, compressed to the small path, and that copy is uploaded.
     */
    public void handlePickedImage(Intent data) {
        ivFirstAdd.setVisibility(View.GONE);
        tvFirstImgAdd.setVisibility(View.GONE);
        final Bitmap bitmap = mediaView.getBitmapFromIntent(QuickDetectionEntryActivity.this, data, photoDir, photoName);
        if (bitmap == null) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "图片异常，请重新选择图片");
            return;
        }
        firstImgIv.setScaleType(ImageView.ScaleType.FIT_XY);
        firstImgIv.setImageBitmap(bitmap);
        final String firstImgPathSmall = photoRootPath + photoDir + "/" + photoName + "small.jpg";
        NativeUtil.compressBitmap(bitmap, firstImgPathSmall);
        final File pngFile = new File(firstImgPathSmall);
        if (!pngFile.exists()) {
            return;
        }
        if (!pngFile.isFile()) {
            return;
        }
        ((CloudDetectionPresenter) presenter).uploadImage(this, "ReportPicture", "11", "", pngFile, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String imgUrl, String imgCode) {
                LogComUtil.log("QUICK_CHECK", "图片上传路径" + imgUrl);
                if (!imgUrl.equals("")) {
                    firstImageUrl = imgUrl;
                } else {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "上传图片失败 ，请重新上传");
                }
                // Also deletes the .jpg path for the current photoName. File.delete on a missing
                // file returns false and does not throw.
                String firstImgPath = photoRootPath + photoDir + "/" + photoName + ".jpg";
                File pngFile = new File(firstImgPath);
                File pngFileSmall = new File(firstImgPathSmall);
                pngFile.delete();
                pngFileSmall.delete();
            }
        });
    }

    /**
     * validateInput returns true when a check fails, so a true result ends the save before any
     * request is built.
     */
    private void saveQuickInfo() {
        if (validateInput()) return;
        JSONObject yscInputInfo = buildRequestJson();
        ((CloudDetectionPresenter) presenter).saveQuickInfoMode(QuickDetectionEntryActivity.this, yscInputInfo);
    }

    /**
     * Runs checks in a fixed order and stops at the first failure: it shows a toast and returns
     * true, while false means every check passed. The order is the pending photo upload, vehicle
     * fields, location, then sale name, date, method, amount and date order only when saleType is
     * "2", and finally the acquisition fields.
     */
    private boolean validateInput() {
        // The long literal keeps the product in long arithmetic. 30 × 24 × 3600 × 1000 is
        // 2,592,000,000, which exceeds Integer.MAX_VALUE (2,147,483,647), so int arithmetic would
        // overflow.
        long lastDay = System.currentTimeMillis() + (-30L * 24 * 3600 * 1000);//30天前
        Date beforeDate = new Date(lastDay);//30天前日期
        Date endData = new Date(System.currentTimeMillis());//当前日期
        String firstImgPath = photoRootPath + photoDir + "/" + photoName + ".jpg";
        File pngFile = new File(firstImgPath);
        // The upload callbacks delete the local .jpg, so while it still exists with no URL the
        // upload has not answered yet, and saving is blocked.
        if (pngFile.exists() && firstImageUrl.equals("")) {
            LogComUtil.log("QUICK_CHECK", "图片未上传");
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "图片未上传");
            return true;
        }
        if (TextUtils.isEmpty(cloud_vin_edt.getText().toString())) {
            //vin为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入VIN码");
            return true;
        }
        // The presenter's isValidVin decides whether the VIN format is accepted.
        if (!((CloudDetectionPresenter) presenter).isValidVin(cloud_vin_edt)) {
            //vin不够格式
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入17位VIN码");
            return true;
        }
        if (TextUtils.isEmpty(modelId)) {
            //品牌车系为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择车牌车系");
            return true;
        }
        if (TextUtils.isEmpty(cloud_registered_date_tv.getText().toString())) {
            //车辆注册时间为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择注册时间");
            return true;
        }
        if (TextUtils.isEmpty(cloud_license_plate_edt.getText().toString())) {
            //车牌号为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入车牌号");
            return true;
        }
        if (TextUtils.isEmpty(quickEntryEngineNum.getText().toString())) {
            //发动机号为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入车牌号");
            return true;
        }

        if (TextUtils.isEmpty(cloud_engine_num_edt.getText().toString())) {
            //行驶里程为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入行驶里程");
            return true;
        }

        // Both codes come from loadProvinceCity or from the location picker result.
        if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode)) {
            //所在城市
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择所在地");
            return true;
        }

        //售出
        if (saleType.equals("2")) {
            //售出人
            if (TextUtils.isEmpty(quickEntrySaleName.getText().toString().trim())) {
                //为空
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入售出人");
                return true;
            }

            //售出时间
            if (TextUtils.isEmpty(quickEntrySaledateTv.getText().toString().trim())) {
                //为空
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入出售时间");
                return true;
            }
            //售出方式
            if (TextUtils.isEmpty(saleWayCode)) {
                //为空
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择出售方式");
                return true;
            }
            //销售价格
            if (TextUtils.isEmpty(quickEntrySaleNum.getText().toString().trim())) {
                //为空
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入售出金额");
                return true;
            }

            String salePriceStr = quickEntrySaleNum.getText().toString().trim();
            // Writing the test as a negated greater-than also rejects NaN, because NaN > 0 is
            // false.
            if (TextUtils.isEmpty(quickEntrySaleNum.getText().toString().trim()) ||
                    !(Float.valueOf(salePriceStr) > 0)) {
                DialogUtils.showToast(QuickDetectionEntryActivity.this, "售出金额必须大于0");
                return true;
            }
            try {
                // Here startDate is the sale date and endDate is the acquisition date. Acquisition
                // must be strictly earlier, so equal dates are rejected.
                Date startDate = dateFormat.parse(quickEntrySaledateTv.getText().toString().trim());
                Date endDate = dateFormat.parse(quickEntryCostdateTv.getText().toString().trim());

                quickEntrySaledateTv.getText().toString().trim().split("-");
                quickEntryCostdateTv.getText().toString().trim().split("-");
                if (endDate == null || !endDate.before(startDate)) {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "收购时间必须在出售时间之前");
                    return true;
                }
                // Accepts sale dates from beforeDate, which is 30 days ago at the current time of
                // day, up to now. Because parsed dates fall at midnight, today passes and tomorrow
                // fails. The day exactly 30 days back fails unless it is now exactly midnight, and
                // 29 days back is the earliest date accepted.
                if (startDate == null || startDate.before(beforeDate) || endData.before(startDate)) {
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "出售时间选择错误，必须在当前时间的30天内");
                    return true;
                }

            } catch (Exception e) {

            }
        }

        //收购公用模块
        //收购人
        if (TextUtils.isEmpty(quickEntryCostName.getText().toString().trim())) {
            //为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入收购人");
            return true;
        }
        //收购时间
        if (TextUtils.isEmpty(quickEntryCostdateTv.getText().toString().trim())) {
            //为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入收购时间");
            return true;
        }
        //收购方式
        if (TextUtils.isEmpty(costWayCode)) {
            //为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请选择收购方式");
            return true;
        }
        //收购金额
        if (TextUtils.isEmpty(quickEntryCostNum.getText().toString().trim())) {
            //为空
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "请输入收购金额");
            return true;
        }

        return false;
    }

    /**
     * 构建请求参数的JSON对象
     */
    private JSONObject buildRequestJson() {
        // Assembles the request with the vehicle fields at the top level and the sale and
        // acquisition data in a nested YscInputInfo object. The values are staged in the helper
        // class, then copied as strings or numbers.
        LogComUtil.log("QUICK_CHECK", firstImageUrl);

        String registrationDate = cloud_registered_date_tv.getText().toString();
        String engineNo = quickEntryEngineNum.getText().toString();
        String mileage = cloud_engine_num_edt.getText().toString().trim();
        String vin = cloud_vin_edt.getText().toString();
        String numPlate = cloud_license_plate_edt.getText().toString();

        //yscInputInfo信息
        YscInputInfo yscInputInfo = new YscInputInfo();
        yscInputInfo.soldTag = saleType;
        // NumDay is always sent as "0".
        yscInputInfo.numDay = "0";
        yscInputInfo.buyerName = quickEntryCostName.getText().toString().trim();
        yscInputInfo.sourceId = costWayCode;
        yscInputInfo.soldUserName = quickEntrySaleName.getText().toString().trim();
        yscInputInfo.instorageDate = quickEntryCostdateTv.getText().toString().trim();
        // Member and shop codes come from the login data held by CypGlobalBaseInfo.
        yscInputInfo.memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        yscInputInfo.shopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        String carLocationProvinceCode = provinceCode;
        String carLocationCityCode = cityCode;
        String carLocationProvince = provinceName;
        String carLocationCity = cityName;

        if (!quickEntryCostNum.getText().toString().equals("")) {
            // Typed amounts are multiplied by 10000 and truncated to int: "3.5" gives 35000, and
            // "1.23456" gives 12345. An empty field leaves the int at 0, which is the Price a
            // stock-in entry sends.
            yscInputInfo.costPrice = (int) (Double.valueOf(quickEntryCostNum.getText().toString()) * 10000);
        }
        if (!quickEntrySaleNum.getText().toString().equals("")) {
            yscInputInfo.price = (int) (Double.valueOf(quickEntrySaleNum.getText().toString()) * 10000);
        }
        yscInputInfo.soldType = saleWayCode;
        yscInputInfo.soldDate = quickEntrySaledateTv.getText().toString().trim();


        JSONObject requestJson = new JSONObject();
        JSONObject inputInfoJson = new JSONObject();
        try {
            requestJson.put("LicenseTagPhoto", licensePhotoUrl);
            requestJson.put("Vin", vin);
            requestJson.put("carRegDate", registrationDate);//车辆注册日期
            requestJson.put("EngineNo", engineNo);//发动机号
            requestJson.put("License", numPlate);//车牌号
            requestJson.put("Mileage", mileage);//里程数
            requestJson.put("CarLocationProvinceCode", carLocationProvinceCode);
            requestJson.put("CarLocationCityCode", carLocationCityCode);
            requestJson.put("CarLocationProvince", carLocationProvince);
            requestJson.put("CarLocationCity", carLocationCity);
            requestJson.put("CarFirstImg", firstImageUrl);
            requestJson.put("ChannelId", "fast");
            requestJson.put("CarModelId", modelId);
            // The nested object is attached before it is filled. org.json keeps the reference, so
            // the puts below still appear in the request.
            requestJson.put("YscInputInfo", inputInfoJson);
            inputInfoJson.put("SoldTag", yscInputInfo.soldTag + "");

            // A non-empty sourceId or soldType is sent as an integer, so it must be numeric. An
            // empty sourceId is left out, and an empty soldType is sent as an empty string.
            if (!yscInputInfo.sourceId.equals("")) {
                inputInfoJson.put("SourceID", Integer.valueOf(yscInputInfo.sourceId));
            }
            inputInfoJson.put("InstorageDate", yscInputInfo.instorageDate + "");
            inputInfoJson.put("Price", yscInputInfo.price);
            inputInfoJson.put("SoldDate", yscInputInfo.soldDate + "");
            inputInfoJson.put("OtherDescription", otherDescription);
            if (!yscInputInfo.soldType.equals("")) {
                inputInfoJson.put("SoldType", Integer.valueOf(yscInputInfo.soldType));
            } else {
                inputInfoJson.put("SoldType", "");
            }
            inputInfoJson.put("BuyUserName", yscInputInfo.buyerName + "");
            inputInfoJson.put("CostPrice", yscInputInfo.costPrice);
            inputInfoJson.put("NumDay", yscInputInfo.numDay + "");
            inputInfoJson.put("SoldUserName", yscInputInfo.soldUserName + "");
            inputInfoJson.put("MemberCode", yscInputInfo.memberCode + "");
            inputInfoJson.put("ShopMemberCode ", yscInputInfo.shopMemberCode + "");
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly built object is still returned to
            // the caller.
            e.printStackTrace();
        }
        return requestJson;
    }

    /**
     * Ignores an empty code; otherwise it stores the code in mReportCode. Only for a non-empty
     * vType other than "2" and "3" does it post a CloudCheckBackTabEvent for tab 1, with type 1
     * for stock-in or 2 for sold. After 2000 ms it then shows a success toast, finishes, and posts
     * JsMyBackEvent 110.
     */
    @Override
    public void saveCloudInfoSuccess(String reportCode) {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        mReportCode = reportCode;
        if (!TextUtils.isEmpty(vType) && !vType.equals("2") && !vType.equals("3")) {
            CloudCheckBackTabEventData cloudCheckBackTabEventData = new CloudCheckBackTabEventData();
            cloudCheckBackTabEventData.setTabIndex(1);
            if (saleType.equals("1")) {
                cloudCheckBackTabEventData.setType(1);
            } else if (saleType.equals("2")) {
                cloudCheckBackTabEventData.setType(2);
            }
            CloudCheckBackTabEvent cloudCheckBackTabEvent = new CloudCheckBackTabEvent(cloudCheckBackTabEventData);
            EventBus.getDefault().post(cloudCheckBackTabEvent);
            // A Handler built with no arguments uses the calling thread's Looper, so this callback
            // must run on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showLongToast(QuickDetectionEntryActivity.this, "提交成功");
                    finish();
                    EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                }
            },2000);
        }
    }

    /**
     * Shows the presenter's failure message and keeps the form open, so the user can correct the
     * entry and save again.
     */
    @Override
    public void saveCloudInfoFailuer(String message) {
        DialogUtils.showLongToast(QuickDetectionEntryActivity.this, message);
    }

    public static void launch(Activity context, String uu_id, String mReportCode, String vType) {
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", uu_id);
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", vType);
        IntentUtil.aRouterIntent(context, "/cloudcheck/detection_quick", bundle);
    }


    /**
     * Does nothing without mReportCode. The presenter answers through showCloudInfoSuccess or
     * showCloudInfoFailuer.
     */
    private void loadCloudInfo() {
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        ((CloudDetectionPresenter) presenter).showCloudInfoPresenter(this, mReportCode);
    }

    /**
     * This screen takes no action on the car source, label, OCR and follow-up contract callbacks.
     */
    @Override
    public void showCarSourceSuccess(List<CarSourceBean.DataBean> carSourceBeans) {

    }

    @Override
    public void showCarSourceFailuer(String message) {

    }

    @Override
    public void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> labelBeans) {

    }

    @Override
    public void showCarSourceLabelFailuer(String message) {

    }

    @Override
    public void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean data) {
        fillCloudInfo(data);
    }

    @Override
    public void showCloudInfoFailuer(String message) {
        DialogUtils.showLongToast(QuickDetectionEntryActivity.this, message);
    }

    @Override
    public void showOcrRecognizeInfoSuccess(DaLanviTorDrivingLicenseOcrBean data) {

    }

    @Override
    public void showOcrRecognizeFailure(String message) {

    }

    /**
     * Locks the vehicle fields first, then fills VIN, registration date, plate and engine number.
     * Purpose is matched against the use-nature ids; unlike the OCR path, a missing match selects
     * position 0 rather than -1.
     */
    private void fillCloudInfo(ShowCloudDetectionInfoBean.DataBean data) {
        if (data == null) {
            return;
        }

        disableEditing();

        //行驶证照片
        String drivingImg = data.getLicensePhotoPath();
        // The stored license photo is shown only when its path ends in jpg or png; otherwise the
        // scan and preview layouts keep their current visibility.
        if (!TextUtils.isEmpty(drivingImg) && (drivingImg.endsWith("jpg") || drivingImg.endsWith("png"))) {
            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
            ImageHelper.getInstance().load(drivingImg, cloud_show_driving_license_iv);
        }

        //车架号
        cloud_vin_edt.setText(data.getVin());
        //注册时间
        cloud_registered_date_tv.setText(data.getCarRegDate() + "");
        //车牌号
        cloud_license_plate_edt.setText(data.getLicense());
        //发动机号
        quickEntryEngineNum.setText(data.getEngineNo());

        int selectedUseNatureId = 0;

        //车辆用途信息
        String purpose = data.getPurpose();
        if (!TextUtils.isEmpty(purpose)) {
            ArrayList<HashMap<String, String>> useNatureList = dataUtil.getUseNatureList();
            if (useNatureList != null && useNatureList.size() > 0) {
                for (int i = 0; i < useNatureList.size(); i++) {
                    String id = useNatureList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(purpose)) {
                        selectedUseNatureId = Integer.parseInt(useNatureList.get(i).get("pos"));
                        selectedId = id;
                        break;
                    }
                }
            }
        }
        if (useNatureAdapter != null) {
            useNatureAdapter.setSelectedPosition(selectedUseNatureId);
            useNatureAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Locks VIN, registration date, plate and mileage. The use-nature grid is locked only when useNatureAdapter is set.
     */
    private void disableEditing() {
        cloud_vin_edt.setEnabled(false);

        cloud_registered_date_layout.setEnabled(false);
        cloud_registered_date_tv.setEnabled(false);
        cloud_registered_date_iv.setVisibility(View.GONE);
        cloud_license_plate_edt.setEnabled(false);
        cloud_engine_num_edt.setEnabled(false);


        // Taps on the grid are ignored by swapping in a listener that does nothing, rather than by
        // disabling the grid itself.
        if (useNatureAdapter != null) useNatureAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }


    //返回键事件监听
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On back key down with a non-empty vType other than "3", this shows the back-stop dialog,
        // and the event is still passed on to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (!TextUtils.isEmpty(vType) && !vType.equals("3")) {
                    ((CloudDetectionPresenter) presenter).showBackStopDialog();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void setupViews() {
    }

    /**
     * Reports the post-create event to the NBS instrumentation before the framework callback.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Surrounds super.onRestart with the NBS begin and end hooks, so the instrumentation can time
     * the restart.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Tells the NBS state monitor that the activity started before the framework callback runs;
     * onStop below does the same for stopping.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> dataBeans) {

    }

    @Override
    public void showFollowPeopleFailuer(String msg) {

    }
    @Override
    public void onEmptyCallback(){

    }

    /**
     * Staging holder for the nested YscInputInfo fields. buildRequestJson assigns every field, and
     * costPrice and price stay 0 when their amount fields are empty.
     */
    static class YscInputInfo {
        String buyerName;
        String soldUserName;
        String soldType;
        int costPrice;
        String numDay;
        String sourceId;
        String soldTag;
        String instorageDate;
        int price;
        String soldDate;
        String memberCode;
        String shopMemberCode;
    }
}
