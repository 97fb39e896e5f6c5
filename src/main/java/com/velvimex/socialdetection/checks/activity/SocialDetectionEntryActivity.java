/*
 * Drives the first page of a detection order: it loads a field configuration for a report code,
 * renders it through a ViewComposer, and lets the user save a draft or validate and submit the
 * fields. Launch values arrive as intent extras, both injected in onCreate and re-read in init,
 * and initdata then either obtains a new report code first or requests the configuration directly.
 * The loaded bean is kept in bigConfigBean, fieldCodeMap maps field codes to list positions, and
 * the composer's mconfigBean is what draft saving and submission read. Server callbacks and
 * event-bus subscriptions decide which page opens next or whether this one finishes.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonOneSubmitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.GetCollectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionSubmitCheckBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionConfigModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPresenter;
import com.velvimex.socialdetection.checks.utils.RecogServiceUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.utils.ViewComposer;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path="/socialdetection/detection_first")
@Instrumented
@NBSInstrumented
public class SocialDetectionEntryActivity
        extends CypMvpBaseActivity<SocialDetectionContract.View, SocialDetectionPresenter>
        implements SocialDetectionContract.View, RecogServiceUtils.RecogCallBack
{
  /**
   * Static, so it is shared by every instance: set from flagback each time the composer is built
   * and reset to 100 in onDestroy.
   */
  public static int intentFlag;
  public NBSTraceUnit _nbs_trace;
  @Autowired
  public String carId;
  @BindView(2131427719)
  public TextView checkEmptyReload;
  @BindView(2131427720)
  public ImageView checkEmptyViewImg;
  @BindView(2131427721)
  public RelativeLayout checkEmptyViewLayout;
  @BindView(2131427760)
  public ScrollView cloud_detection_sv;
  @BindView(2131427784)
  public Button cloud_upload_btn;
  /**
   * Last configuration bean returned by a successful config request; null until then, and read for
   * reject state by initCloudDetection and the upload button.
   */
  public SocialDetectionConfigBean bigConfigBean;
  /**
   * Created in initCloudDetection and replaced on every later call, so it is null until the first
   * config response, a config failure, or the new-order path of initdata.
   */
  public ViewComposer composer;
  @Autowired
  public String detectionFlag;
  /**
   * The default of 0 when the extra is absent is replaced with 100 in initCloudDetection.
   */
  @Autowired
  public int flagback;
  @BindView(2131428244)
  public LinearLayout ll_social_info_views;
  @Autowired
  public String mReportCode;
  /**
   * Overwritten with 101 when detectionFlag is "1" and with 102 when it is "0"; any other flag
   * keeps the injected value.
   */
  @Autowired
  public int modelCode;
  @BindView(2131428674)
  public RelativeLayout root;
  @Autowired
  public int requestCode;
  @Autowired
  public String reservationsCode;
  @BindView(2131428769)
  public ImageView social_detection_head_iv;
  @BindView(2131428771)
  public ImageView social_detection_head_right_arrow;
  @BindView(2131428772)
  public ImageView social_detection_head_right_icon;
  @BindView(2131428773)
  public LinearLayout social_detection_head_right_layout;
  @BindView(2131428774)
  public TextView social_detection_head_right_text;
  @BindView(2131428775)
  public TextView social_detection_head_tv;
  @BindView(2131428776)
  public TextView social_detection_head_tv_below;
  @BindView(2131428768)
  public RelativeLayout social_detection_head;
  @Autowired
  public String uu_id;
  /**
   * Order type code: "1", "4" and "5" get the draft toolbar and draft saving, "3", "6" and "7"
   * build the composer with false, and a status-"5" config forces it to "2". Several methods call
   * equals on it, so they expect it to be non-null.
   */
  @Autowired
  public String vType;
  private final String TAG = SocialDetectionEntryActivity.class.getSimpleName();
  /**
   * Field code to index in the config's field list. Entries are added but never cleared, so a
   * reload overwrites indices for codes that reappear and keeps codes that vanished; a duplicate
   * code keeps the last index.
   */
  private HashMap<String, Integer> fieldCodeMap = new HashMap<>();
  /**
   * Timestamp of the previous submit attempt, read and updated only by isFastMaxDrop.
   */
  private long lastClickTime;
  private final String drivingLicenseTable = "tb_drivingLicense";
  private final String drivingLicensePath = PathManagerBase.SDCARD_FJ_PATH;
  /**
   * True while the empty page is shown, set only by showNoDataPage.
   */
  public boolean isshownodata = false;
  
  /**
   * Fills the energyType field from the energy dialog's choice: "燃油" takes dictionary entry 0 and
   * "电动" entry 1, while any other name leaves the field as it was. The chosen entry is marked
   * selected without clearing other entries' flags, every field with that code is updated, and the
   * "电动" case needs at least two dictionary entries.
   */
  private void changeEnergy(SocialDetectionConfigBean configBean, String energyName)
  {
    for (int i = 0; i < configBean.getData().getFieldConfigList().size(); i++) {
      if ("energyType".equals(configBean.getData().getFieldConfigList().get(i).getFieldCode()))
      {
        SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldBean = configBean.getData().getFieldConfigList().get(i);
        if ("燃油".equals(energyName))
        {
          fieldBean.setFieldValue(fieldBean.getDictList().get(0).getFieldDictCode());
          fieldBean.setFieldValueDesc(fieldBean.getDictList().get(0).getFieldDictName());
          fieldBean.getDictList().get(0).selected = 1;
        }
        else if ("电动".equals(energyName))
        {
          fieldBean.setFieldValue(fieldBean.getDictList().get(1).getFieldDictCode());
          fieldBean.setFieldValueDesc(fieldBean.getDictList().get(1).getFieldDictName());
          fieldBean.getDictList().get(1).selected = 1;
        }
      }
    }
  }
  
  /**
   * True as soon as any energyType field has a non-empty value; a config with no energyType field
   * at all returns false, so the energy dialog still appears for it.
   */
  private boolean checkEnergy(SocialDetectionConfigBean configBean)
  {
    for (int i = 0; i < configBean.getData().getFieldConfigList().size(); i++) {
      if (("energyType".equals(configBean.getData().getFieldConfigList().get(i).getFieldCode())) && (!TextUtils.isEmpty(configBean.getData().getFieldConfigList().get(i).getFieldValue()))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Sets the header banner from detectOrderStatus: "5" shows the reject banner and its handling
   * link, "2" with an evaluator name or "3" or "4" shows the evaluator text, and anything else
   * hides the header. For status "5" it also picks the upload button background, and the
   * handling-link click listener is attached whichever branch runs.
   */
  private void headerShow(SocialDetectionConfigBean configBean)
  {
    if ((configBean.getData() != null) && (configBean.getData().detectOrderStatus.equals("5")))
    {
      // openReject is always unboxed below, while rejectCount, onlyHaveVideo and rejectStatus are
      // unboxed only on the branches that read them, so those values must be non-null where used.
      Integer openReject = configBean.getData().getOpenReject();
      Integer rejectStatus = configBean.getData().getRejectStatus();
      Integer rejectCount = configBean.getData().getRejectCount();
      Integer onlyHaveVideo = configBean.getData().getOnlyHaveVideo();
      this.social_detection_head.setVisibility(View.VISIBLE);
      this.social_detection_head_iv.setVisibility(View.VISIBLE);
      this.social_detection_head_tv.setVisibility(View.VISIBLE);
      // The remark line is only ever made visible here; when the remark is empty, the line keeps
      // whatever visibility it already had.
      if (!TextUtils.isEmpty(configBean.getData().rejectRemark))
      {
        this.social_detection_head_tv_below.setVisibility(View.VISIBLE);
        this.social_detection_head_tv_below.setText("驳回备注 ：" + configBean.getData().rejectRemark);
      }
      // An openReject of 0 gets a plain reject title with no link to the photo page and always the
      // light button.
      if (openReject.intValue() == 0)
      {
        this.social_detection_head_tv.setText("【整单驳回】");
        this.social_detection_head_right_layout.setVisibility(View.GONE);
        this.cloud_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
      }
      else
      {
        // For example, rejectCount 3 gives "【整单驳回】共3张". The link to the reject-photo page then
        // appears unless the order is video-only (onlyHaveVideo 1).
        if (rejectCount.intValue() > 0)
        {
          this.social_detection_head_tv.setText("【整单驳回】共" + rejectCount + "张");
          if (onlyHaveVideo.intValue() == 1)
          {
            this.social_detection_head_right_layout.setVisibility(View.GONE);
          }
          else
          {
            this.social_detection_head_right_layout.setVisibility(View.VISIBLE);
            // rejectStatus 1 shows the check icon with green "照片已处理" text and a green arrow; any
            // other value shows orange "去处理" text and a red arrow.
            if (rejectStatus.intValue() == 1)
            {
              this.social_detection_head_right_icon.setVisibility(View.VISIBLE);
              this.social_detection_head_right_text.setText("照片已处理");
              this.social_detection_head_right_text.setTextColor(Color.parseColor("#07C160"));
              this.social_detection_head_right_arrow.setBackgroundResource(R.mipmap.new_one_head_right_arrow_green);
            }
            else
            {
              this.social_detection_head_right_icon.setVisibility(View.GONE);
              this.social_detection_head_right_text.setText("去处理");
              this.social_detection_head_right_text.setTextColor(Color.parseColor("#ED6A0C"));
              this.social_detection_head_right_arrow.setBackgroundResource(R.mipmap.new_one_head_right_arrow_red);
            }
          }
        }
        else
        {
          this.social_detection_head_tv.setText("【整单驳回】");
          this.social_detection_head_right_layout.setVisibility(View.GONE);
        }
        // The button stays dark until rejectStatus is 1, which matches the upload listener
        // refusing to submit while openReject is 1 and rejectStatus is 0.
        if (rejectStatus.intValue() == 1) {
          this.cloud_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
        } else {
          this.cloud_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);
        }
      }
    } else if (((configBean.getData() != null) && (configBean.getData().valuationUserName != null) && (!configBean.getData().valuationUserName.equals("")) && (configBean.getData().detectOrderStatus.equals("2"))) || (configBean.getData().detectOrderStatus.equals("3")) || (configBean.getData().detectOrderStatus.equals("4"))) {
      if ((configBean.getData().valuationUserName != null) && (!TextUtils.isEmpty(configBean.getData().valuationUserName)))
      {
        this.social_detection_head.setVisibility(View.VISIBLE);
        this.social_detection_head_iv.setVisibility(View.GONE);
        this.social_detection_head_tv_below.setVisibility(View.GONE);
        this.social_detection_head_tv.setText("评估师" + configBean.getData().valuationUserName + "正在评估中");
      }
      else
      {
        this.social_detection_head.setVisibility(View.GONE);
      }
    } else {
      this.social_detection_head.setVisibility(View.GONE);
    }
    // Clicking logs an entry event with the report code, then opens the reject-photo route with
    // the report code and requestCode.
    this.social_detection_head_right_layout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view)
      {
        // Each click handler in this class wraps its work between tracing enter and exit calls
        // plus an analytics click record, and the real work sits in between.
        MethodInfo.onClickEventEnter(view, SocialDetectionEntryActivity.class);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("reportCode", SocialDetectionEntryActivity.this.mReportCode);
        logParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_BHHZ_ENTRY", logParams);
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", SocialDetectionEntryActivity.this.mReportCode);
        bundle.putInt("requestCode", SocialDetectionEntryActivity.this.requestCode);
        IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/cloudcheck/new_reject_photo", bundle);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
  }
  
  /**
   * Picks the composer's boolean flag. It passes false for vType "3", "6" or "7", and false for a
   * status-"5" order with open reject that is not yet handled (rejectStatus 0). Every other case
   * passes true, including a missing config, null reject fields, or a handled reject.
   */
  private void initCloudDetection()
  {
    if ((!TextUtils.isEmpty(this.vType)) && ((this.vType.equals("3")) || (this.vType.equals("6")) || (this.vType.equals("7")))) {
      this.composer = new ViewComposer(this, this.ll_social_info_views, false);
    } else if ((this.bigConfigBean != null) && (this.bigConfigBean.getData() != null) && (this.bigConfigBean.getData().getRejectStatus() != null) && (this.bigConfigBean.getData().getOpenReject() != null))
    {
      Integer openReject = this.bigConfigBean.getData().getOpenReject();
      if (("5".equals(this.bigConfigBean.getData().getDetectOrderStatus())) && (openReject.intValue() == 1))
      {
        if (this.bigConfigBean.getData().getRejectStatus().intValue() == 0) {
          this.composer = new ViewComposer(this, this.ll_social_info_views, false);
        } else {
          this.composer = new ViewComposer(this, this.ll_social_info_views, true);
        }
      }
      else {
        this.composer = new ViewComposer(this, this.ll_social_info_views, true);
      }
    }
    else
    {
      this.composer = new ViewComposer(this, this.ll_social_info_views, true);
    }
    // The defaulted flagback is published to the static intentFlag on each call, so it follows the
    // most recently built composer.
    if (this.flagback == 0) {
      this.flagback = 100;
    }
    intentFlag = this.flagback;
    // For example, detectionFlag "1" forces modelCode to 101 even when the launcher passed a
    // different modelCode extra.
    if ((!TextUtils.isEmpty(this.detectionFlag)) && (this.detectionFlag.equals("1"))) {
      this.modelCode = 101;
    } else if ((!TextUtils.isEmpty(this.detectionFlag)) && (this.detectionFlag.equals("0"))) {
      this.modelCode = 102;
    }
  }
  
  /**
   * Requests the field configuration for reportCode. With no network the empty page is shown at
   * once, but the request is still made, and its callbacks toggle the empty page again.
   */
  private void initConfigApi(final String reportCode)
  {
    if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
      showNoDataPage(true);
    }
    SocialDetectionConfigModel.getInstance().getCloudDetectionConfig(this, reportCode, new InterfaceManage.ICallBack()
    {
      @Override
      public void onCallBackFailure(String message)
      {
        // A failure shows the empty page and a toast (with a default text when the message is
        // empty) and still builds a composer. bigConfigBean keeps its previous value, so the
        // composer flag comes from the previous config or defaults to true.
        SocialDetectionEntryActivity.this.showNoDataPage(true);
        if (!TextUtils.isEmpty(message)) {
          DialogUtils.showLongToast(SocialDetectionEntryActivity.this, message);
        } else {
          DialogUtils.showLongToast(SocialDetectionEntryActivity.this, "配置信息获取失败");
        }
        SocialDetectionEntryActivity.this.initCloudDetection();
      }
      
      @Override
      public void onCallBackSuccess(Object result)
      {
        SocialDetectionEntryActivity.this.showNoDataPage(false);
        // Order matters here: bigConfigBean and vType are updated before initCloudDetection,
        // because both decide the composer flag. Forcing vType to "2" for status "5" also takes
        // the order out of the "3"/"6"/"7" and new-order branches.
        final SocialDetectionConfigBean configBean = (SocialDetectionConfigBean)result;
        SocialDetectionEntryActivity.this.bigConfigBean = configBean;
        configBean.getData().reprtcord = reportCode;
        if ("5".equals(configBean.getData().detectOrderStatus)) {
          SocialDetectionEntryActivity.this.vType = "2";
        }
        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigList = configBean.getData().getFieldConfigList();
        // This index map lets the composer locate fields by code when it renders them.
        for (int i = 0; i < fieldConfigList.size(); i++) {
          SocialDetectionEntryActivity.this.fieldCodeMap.put(fieldConfigList.get(i).getFieldCode(), Integer.valueOf(i));
        }
        SocialDetectionEntryActivity.this.headerShow(configBean);
        SocialDetectionEntryActivity.this.initCloudDetection();
        SocialDetectionEntryActivity.this.composer.updataViews(configBean, SocialDetectionEntryActivity.this.fieldCodeMap);
        // When no energy type is set, a dialog asks for one. Submitting writes the choice into the
        // same bean and re-renders it, while the other button calls presenter.setBackStatus.
        if (!SocialDetectionEntryActivity.this.checkEnergy(configBean)) {
          DialogUtilsNew.showEnergyDialog(SocialDetectionEntryActivity.this, new DialogUtilsNew.ShowEnergyDialogOnClickListener()
          {
            @Override
            public void onSubmitClick(String energyName)
            {
              SocialDetectionEntryActivity.this.changeEnergy(configBean, energyName);
              SocialDetectionEntryActivity.this.composer.updataViews(configBean, SocialDetectionEntryActivity.this.fieldCodeMap);
            }
          }, new View.OnClickListener()
          {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
              MethodInfo.onClickEventEnter(view, SocialDetectionEntryActivity.class);
              NBSActionInstrumentation.onClickEventEnter(view, this);
              SocialDetectionEntryActivity.this.presenter.setBackStatus();
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
              NBSActionInstrumentation.onClickEventExit();
              MethodInfo.onClickEventEnd();
            }
          });
        }
      }
    });
  }
  
  /**
   * Asks the server for a fresh report code. On success it stores the code, logs the entry event
   * that init skipped for lack of a code, and loads the configuration for it; a failure only shows
   * a toast.
   */
  private void initProductandReport()
  {
    SocialDetectionConfigModel.getInstance().getSocialDetectionProductAndReport(this, new InterfaceManage.ICallBack()
    {
      @Override
      public void onCallBackFailure(String message)
      {
        DialogUtils.showLongToast(SocialDetectionEntryActivity.this, message);
      }
      
      @Override
      public void onCallBackSuccess(Object result)
      {
        SocialDetectionEntryActivity.this.mReportCode = ((String)result);
        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("vType", SocialDetectionEntryActivity.this.vType);
        logParams.put("reportCode", SocialDetectionEntryActivity.this.mReportCode);
        logParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(SocialDetectionEntryActivity.this, "CHECK_ONE_ENTRY", logParams);
        SocialDetectionEntryActivity.this.initConfigApi(SocialDetectionEntryActivity.this.mReportCode);
      }
    });
  }
  
  /**
   * vType "1" without a report code first obtains one and then builds a composer at once from
   * whatever bigConfigBean holds, so a composer exists before the config arrives. Every other case
   * loads the config directly and returns, leaving composer creation to the config callbacks. Both
   * the reload button and the reject-mode return event run this again.
   */
  private void initdata()
  {
    if ((this.vType.equals("1")) && ((this.mReportCode == null) || (this.mReportCode.equals(""))))
    {
      initProductandReport();
    }
    else
    {
      initConfigApi(this.mReportCode);
      return;
    }
    initCloudDetection();
  }
  
  /**
   * Returns true when less than 1000 ms have passed since the previous call and updates the
   * timestamp either way, so steady taps keep being rejected. Example: calls at t, t+800 and
   * t+1500 return false, true and true, and a call at t+2600 returns false.
   */
  private boolean isFastMaxDrop()
  {
    long now = System.currentTimeMillis();
    if (now - this.lastClickTime < 1000L)
    {
      this.lastClickTime = now;
      return true;
    }
    this.lastClickTime = now;
    return false;
  }
  
  /**
   * Treats the keyboard as open when the view's bottom lies more than 100 dp below the visible
   * frame's bottom; with density 3, the threshold is 300 px.
   */
  private boolean isKeyboardShown(View view)
  {
    Rect visibleFrame = new Rect();
    view.getWindowVisibleDisplayFrame(visibleFrame);
    DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
    if (view.getBottom() - visibleFrame.bottom > displayMetrics.density * 100.0F) {
      return true;
    }
    return false;
  }
  
  /**
   * Sends a draft only when at least one field has a non-empty value, and an all-empty form just
   * finishes. The draft is built beforehand in both cases, so the car-info preference write in
   * setupDraftdata happens even when nothing is sent. The composer's config data must be set.
   */
  private void saveDraft()
  {
    int hasValue = 0;
    for (SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldBean : this.composer.mconfigBean.getData().getFieldConfigList())
    {
      if ((fieldBean.getFieldValue() != null) && (!fieldBean.getFieldValue().equals(""))) {
        hasValue = 1;
      }
    }
    JSONObject draftJson = setupDraftdata();
    if (hasValue != 0) {
      this.presenter.saveCloudDraftInfoPresenter(this, draftJson);
    } else {
      finish();
    }
  }
  
  /**
   * The upload button refuses to submit with a toast while a reject is pending. Without a loaded
   * config, it calls submit directly.
   */
  private void setListener()
  {
    this.cloud_upload_btn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view)
      {
        MethodInfo.onClickEventEnter(view, SocialDetectionEntryActivity.class);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        SocialDetectionConfigBean configBean = SocialDetectionEntryActivity.this.bigConfigBean;
        if ((configBean != null) && (configBean.getData() != null))
        {
          String detectOrderStatus = SocialDetectionEntryActivity.this.bigConfigBean.getData().getDetectOrderStatus();
          Integer rejectStatus = SocialDetectionEntryActivity.this.bigConfigBean.getData().getRejectStatus();
          Integer openReject = SocialDetectionEntryActivity.this.bigConfigBean.getData().getOpenReject();
          // Short-circuiting means openReject is unboxed only for status "5", and rejectStatus
          // only when openReject is also 1.
          if (("5".equals(detectOrderStatus)) && (openReject.intValue() == 1) && (rejectStatus.intValue() == 0)) {
            RingCarBlackToastUtils.show(SocialDetectionEntryActivity.this, "请先处理驳回照片");
          } else {
            SocialDetectionEntryActivity.this.submit();
          }
        }
        else
        {
          SocialDetectionEntryActivity.this.submit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
  }
  
  /**
   * Restores the report code and vType. Since onSaveInstanceState always stores vType "4", a
   * recreated page behaves as a new order with draft saving.
   */
  private void setSaveInstanceData(Bundle bundle)
  {
    if (bundle != null)
    {
      this.mReportCode = bundle.getString("reportCode");
      this.vType = bundle.getString("vType");
    }
  }
  
  /**
   * Builds a draft object with reportCode, draft "1" and detectFieldList, which holds one
   * {fieldCode, fieldValue} per field, including group titles, with null values sent as empty
   * strings. The values of vin, licenseModel and license are also kept as JSON in shared
   * preferences under "carId_" plus carId when carId is set. A JSON error is swallowed, and
   * whatever was built so far is returned.
   */
  private JSONObject setupDraftdata()
  {
    JSONObject draftJson = new JSONObject();
    JSONObject carInfoJson = new JSONObject();
    JSONArray fieldArray = new JSONArray();
    try
    {
      draftJson.put("reportCode", this.mReportCode);
      draftJson.put("draft", "1");
      for (SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldBean : this.composer.mconfigBean.getData().getFieldConfigList())
      {
        JSONObject fieldJson = new JSONObject();
        fieldJson.put("fieldCode", fieldBean.getFieldCode());
        if ((fieldBean.getFieldValue() != null) && (!fieldBean.getFieldValue().equals(""))) {
          // The concatenation turns the value into a plain string before it is put.
          fieldJson.put("fieldValue", "" + fieldBean.getFieldValue());
        } else {
          fieldJson.put("fieldValue", "");
        }
        fieldArray.put(fieldJson);
        if (("vin".equals(fieldBean.getFieldCode())) || ("licenseModel".equals(fieldBean.getFieldCode())) || ("license".equals(fieldBean.getFieldCode()))) {
          // A null value here leaves that key out of the car-info object, since putting null
          // removes the name in org.json.
          carInfoJson.put(fieldBean.getFieldCode(), fieldBean.getFieldValue());
        }
      }
      draftJson.put("detectFieldList", fieldArray);
      if (!TextUtils.isEmpty(this.carId)) {
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "carId_" + this.carId, NBSJSONObjectInstrumentation.toString(carInfoJson));
      }
    }
    catch (Exception e) {}
    return draftJson;
  }
  
  /**
   * Switches between the empty layout and the form root. The reload button is clickable only while
   * the empty page shows, and a tap reruns initdata; a fresh listener is set each time the page is
   * shown.
   */
  private void showNoDataPage(boolean show)
  {
    if (show)
    {
      this.isshownodata = true;
      this.checkEmptyViewLayout.setVisibility(View.VISIBLE);
      this.root.setVisibility(View.GONE);
      this.checkEmptyReload.setClickable(true);
      this.checkEmptyReload.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view)
        {
          MethodInfo.onClickEventEnter(view, SocialDetectionEntryActivity.class);
          NBSActionInstrumentation.onClickEventEnter(view, this);
          SocialDetectionEntryActivity.this.initdata();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          NBSActionInstrumentation.onClickEventExit();
          MethodInfo.onClickEventEnd();
        }
      });
    }
    else
    {
      this.isshownodata = false;
      this.checkEmptyViewLayout.setVisibility(View.GONE);
      this.root.setVisibility(View.VISIBLE);
      this.checkEmptyReload.setClickable(false);
    }
  }
  
  public static void startIntentCloudDetectionActivity(Activity activity, String uuId, String reportCode, String vType, int modelCode)
  {
    Bundle bundle = new Bundle();
    bundle.putString("uu_id", uuId);
    bundle.putString("mReportCode", reportCode);
    bundle.putString("vType", vType);
    bundle.putInt("modelCode", modelCode);
    IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", bundle);
  }
  
  /**
   * The minimal launch carries only the report code and vType, so the other injected fields keep
   * their defaults.
   */
  public static void startIntentCloudDetectionActivity(Activity activity, String reportCode, String vType)
  {
    Bundle bundle = new Bundle();
    bundle.putString("mReportCode", reportCode);
    bundle.putString("vType", vType);
    IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", bundle);
  }
  
  /**
   * This launch adds the reservation code and detectionFlag; detectionFlag later decides modelCode
   * in initCloudDetection.
   */
  public static void startIntentCloudDetectionActivity(Activity activity, String uuId, String reportCode, String vType, String reservationsCode, String detectionFlag)
  {
    Bundle bundle = new Bundle();
    bundle.putString("uu_id", uuId);
    bundle.putString("mReportCode", reportCode);
    bundle.putString("vType", vType);
    bundle.putString("reservationsCode", reservationsCode);
    bundle.putString("detectionFlag", detectionFlag);
    IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", bundle);
  }
  
  /**
   * vType "3" skips validation and opens the second page directly with flagback 101. Other types
   * are debounced and then validated: errors re-render the form and scroll to the first failure,
   * while a valid form goes to a server pre-check whose callbacks decide whether to save.
   */
  private void submit()
  {
    if (this.vType.equals("3"))
    {
      Bundle bundle = new Bundle();
      bundle.putString("uu_id", "");
      bundle.putString("mReportCode", this.mReportCode);
      bundle.putString("vType", this.vType);
      bundle.putInt("flagback", 101);
      bundle.putInt("requestCode", this.requestCode);
      IntentUtil.aRouterIntent(this, "/socialdetection/detection_second", bundle);
    }
    else
    {
      if (isFastMaxDrop()) {
        ToastHelper.getInstance().showToast("请勿重复提交");
        return;
      }
      JSONObject submitJson = new JSONObject();
      JSONArray fieldArray = new JSONArray();
      try
      {
        submitJson.put("reportCode", this.mReportCode);
        submitJson.put("draft", "0");
        // The silent returns below happen after isFastMaxDrop has already stamped the time, so an
        // immediate retry is still reported as a repeat.
        if (this.composer == null) {
          return;
        }
        if ((this.composer.mconfigBean == null) || (this.composer.mconfigBean.getData() == null)
            || (this.composer.mconfigBean.getData().getFieldConfigList() == null)
            || (this.composer.mconfigBean.getData().getFieldConfigList().size() <= 0)) {
          return;
        }
        final List errorFieldCodes = new ArrayList();
        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigList = this.composer.mconfigBean.getData().getFieldConfigList();
        int errorCount = 0;
        for (int i = 0; i < fieldConfigList.size(); i++)
        {
          SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldBean = fieldConfigList.get(i);
          // Only visible fields ("0" visible) that are required (must == 1) and have a non-empty
          // pattern are validated. For these, a null fieldValue is marked as an error.
          if (("0".equals(fieldBean.getIsVisible())) && (fieldBean.getMust() == 1))
          {
            if ((fieldBean.getRegexPattern() != null) && (!fieldBean.getRegexPattern().equals(""))) {
              // For example, a visible required field with pattern "[0-9]+" and value "12a" fails:
              // its error flag is set to "1" and its code is recorded. Fields that are hidden or
              // not required keep whatever error flag they had before.
              if ((fieldBean.getFieldValue() == null) || (!Pattern.compile(fieldBean.getRegexPattern()).matcher(fieldBean.getFieldValue()).matches()))
              {
                errorFieldCodes.add(fieldBean.getFieldCode());
                fieldBean.setErrorIsVisible("1");
                errorCount++;
              }
              else
              {
                fieldBean.setErrorIsVisible("0");
              }
            } else {
              fieldBean.setErrorIsVisible("0");
            }
          }
        }
        // The map is rebuilt only when it is empty, for instance when the composer exists but no
        // config success has filled the map.
        if ((this.fieldCodeMap == null) || (this.fieldCodeMap.size() <= 0)) {
          for (int i = 0; i < fieldConfigList.size(); i++) {
            this.fieldCodeMap.put(fieldConfigList.get(i).getFieldCode(), Integer.valueOf(i));
          }
        }
        // Re-rendering shows or hides the error markers set above before any scrolling happens.
        this.composer.updataViews(this.composer.mconfigBean, this.fieldCodeMap);
        if (errorCount > 0)
        {
          // scroll to the first invalid field once the views have been rebuilt
          this.cloud_detection_sv.postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              // scrollUi turns the failing codes into a vertical offset in the scroll view, and
              // the return below keeps an invalid form from being sent.
              Integer scrollY = SocialDetectionEntryActivity.this.composer.scrollUi(errorFieldCodes);
              SocialDetectionEntryActivity.this.cloud_detection_sv.scrollTo(0, scrollY.intValue());
            }
          }, 100L);
          return;
        }
        // The submitted list leaves out group titles and scan controls, unlike the draft. Values
        // go in as they are, so a null value drops the fieldValue key.
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldBean : this.composer.mconfigBean.getData().getFieldConfigList())
        {
          if ((!"groupTitle".equals(fieldBean.getFieldCode())) && (!"scan".equals(fieldBean.getUiControl())))
          {
            JSONObject fieldJson = new JSONObject();
            fieldJson.put("fieldCode", fieldBean.getFieldCode());
            fieldJson.put("fieldValue", fieldBean.getFieldValue());
            fieldArray.put(fieldJson);
          }
        }
        submitJson.put("detectFieldList", fieldArray);
      }
      catch (Exception e)
      {
        // After a JSON error, the check request is still issued with null, and both callbacks then
        // skip the save because saveJson is null.
        submitJson = null;
      }
      final JSONObject saveJson = submitJson;
      SocialDetectionModel.cloudOneSubmitCheck(this, submitJson, new ICommonOneSubmitCallBack()
      {
        @Override
        public void onFailure(Object result, Exception exception)
        {
          // The failure result is cast to the pre-check bean. Code "2000" opens a dialog whose
          // first button scrolls to the fields listed in the response data and whose second saves
          // anyway; any other code just toasts the message.
          final SocialDetectionSubmitCheckBean checkBean = (SocialDetectionSubmitCheckBean)result;
          if ("2000".equals(checkBean.getCode()))
          {
            DialogUtils.showOneSubmitCheckDialog(SocialDetectionEntryActivity.this, checkBean.getMsg(), new View.OnClickListener()
            {
              @Override
              @SensorsDataInstrumented
              public void onClick(View view)
              {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Integer scrollY = SocialDetectionEntryActivity.this.composer.scrollUi(checkBean.getData());
                SocialDetectionEntryActivity.this.cloud_detection_sv.scrollTo(0, scrollY.intValue());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
              }
            }, new View.OnClickListener()
            {
              @Override
              @SensorsDataInstrumented
              public void onClick(View view)
              {
                MethodInfo.onClickEventEnter(view, SocialDetectionEntryActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (saveJson != null)
                {
                  SocialDetectionEntryActivity activity = SocialDetectionEntryActivity.this;
                  if (activity.presenter != null) {
                    activity.presenter.saveCloudInfoPresenter(activity, saveJson);
                  }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
              }
            });
          }
          else
          {
            Toast.makeText(SocialDetectionEntryActivity.this, checkBean.getMsg(), Toast.LENGTH_SHORT).show();
          }
        }
        
        @Override
        public void onSuccess(Object result)
        {
          // A passing pre-check saves the form; the outcome returns through saveCloudInfoSuccess
          // or saveCloudInfoFailuer.
          if (saveJson != null)
          {
            SocialDetectionEntryActivity activity = SocialDetectionEntryActivity.this;
            if (activity.presenter != null) {
              activity.presenter.saveCloudInfoPresenter(activity, saveJson);
            }
          }
        }
      });
    }
  }
  
  @Override
  public int bindLayoutID()
  {
    return R.layout.social_activity_cloud_detection_entry;
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Back is intercepted only once the composer holds config data, and otherwise normal dispatch
    // runs. New-order types log the press, call setBackStatus and return false without passing the
    // event on, while other types finish and consume it.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_BACK == event.getKeyCode()) && (this.composer != null) && (this.composer.mconfigBean != null) && (this.composer.mconfigBean.getData() != null))
    {
      HashMap<String, String> logParams = new HashMap<>();
      logParams.put("back", "phone_back");
      logParams.put("reportCode", this.mReportCode);
      logParams.put("appCode", CypAppUtils.getAppCode());
      SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_BACK", logParams);
      if ((!TextUtils.isEmpty(this.vType)) && ((this.vType.equals("1")) || (this.vType.equals("4")) || (this.vType.equals("5"))))
      {
        this.presenter.setBackStatus();
        return false;
      }
      else
      {
        finish();
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // A touch outside the focused input hides the keyboard and clears focus, and the event is then
    // dispatched normally.
    View currentFocus = getCurrentFocus();
    if ((currentFocus != null) && (KeyBoardUtils.isShouldHideInput(currentFocus, event)))
    {
      KeyBoardUtils.hideSoftInput(currentFocus.getWindowToken(), this);
      currentFocus.clearFocus();
    }
    return super.dispatchTouchEvent(event);
  }
  
  @Override
  public SocialDetectionPresenter initPresenter()
  {
    return new SocialDetectionPresenter(this);
  }
  
  @Override
  public void init()
  {
    // Reads four extras straight from the intent, so these values match the launch even though the
    // injector also sets them.
    this.vType = getIntent().getStringExtra("vType");
    this.carId = getIntent().getStringExtra("carId");
    this.mReportCode = getIntent().getStringExtra("mReportCode");
    this.requestCode = getIntent().getIntExtra("requestCode", 0);
    // Only new-order types ("1", "4", "5") get the draft-saving toolbar text; the rest get the
    // update title with the right view hidden.
    if ((!TextUtils.isEmpty(this.vType)) && ((this.vType.equals("1")) || (this.vType.equals("4")) || (this.vType.equals("5"))))
    {
      setToolBarTitle("新建检测单");
      setRightViewStatus(true);
      setToobarRightText("保存到草稿");
    }
    else
    {
      setToolBarTitle("更新检测单");
      setRightViewStatus(false);
    }
    // The entry event is logged here only when a report code is already known; otherwise
    // initProductandReport logs it once the code is obtained.
    if (!TextUtils.isEmpty(this.mReportCode))
    {
      HashMap<String, String> logParams = new HashMap<>();
      logParams.put("vType", this.vType);
      logParams.put("reportCode", this.mReportCode);
      logParams.put("appCode", CypAppUtils.getAppCode());
      SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_ENTRY", logParams);
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the license-pick result acts, passing the returned URI to the composer, which must
    // already exist; the other listed codes do nothing.
    switch (requestCode)
    {
    default: 
      break;
    case 10099: 
      if (data != null) {
        data.getExtras();
      }
      break;
    case 10075: 
      break;
    case ViewComposer.REQUEST_PICK_LICENSE: 
      if ((data != null) && (data.getData() != null)) {
        this.composer.getDrivingLicenseInfo(data);
      }
      break;
    case 200: 
      break;
    }
  }
  
  @Override
  public void onClickToolbarLeft()
  {
    // Debounced; without loaded config data, the press just finishes.
    if (DisplayUtil.isFastDoubleClick()) {
      return;
    }
    if ((this.composer != null) && (this.composer.mconfigBean != null) && (this.composer.mconfigBean.getData() != null))
    {
      HashMap<String, String> logParams = new HashMap<>();
      logParams.put("back", "top_left");
      logParams.put("reportCode", this.mReportCode);
      logParams.put("appCode", CypAppUtils.getAppCode());
      SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_BACK", logParams);
      if ((!TextUtils.isEmpty(this.vType)) && ((this.vType.equals("1")) || (this.vType.equals("4")) || (this.vType.equals("5")))) {
        // A new-order form with no fields and no functions finishes outright; otherwise saveDraft
        // runs and itself finishes when every field is empty.
        if ((this.composer != null) && (this.composer.mconfigBean != null) && (((this.composer.mconfigBean.getData().getFieldConfigList() == null) || (this.composer.mconfigBean.getData().getFieldConfigList().size() <= 0)) && ((this.composer.mconfigBean.getData().getFunctionConfigList() == null) || (this.composer.mconfigBean.getData().getFunctionConfigList().size() <= 0)))) {
          finish();
        } else {
          saveDraft();
        }
      } else {
        finish();
      }
    }
    else
    {
      finish();
    }
  }
  
  @Override
  public void onClickToolbarRightIcon()
  {
    // Works like the right-text handler but without the double-click guard. For non-new types with
    // loaded config, nothing happens.
    if ((this.composer != null) && (this.composer.mconfigBean != null) && (this.composer.mconfigBean.getData() != null))
    {
      HashMap<String, String> logParams = new HashMap<>();
      logParams.put("reportCode", this.mReportCode);
      logParams.put("appCode", CypAppUtils.getAppCode());
      SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_SAVE", logParams);
      if ((!TextUtils.isEmpty(this.vType)) && ((this.vType.equals("1")) || (this.vType.equals("4")) || (this.vType.equals("5")))) {
        saveDraft();
      }
    }
    else
    {
      finish();
    }
  }
  
  @Override
  public void onClickToolbarRightText()
  {
    if (DisplayUtil.isFastDoubleClick()) {
      return;
    }
    // Saving is offered only for new-order types; a missing config finishes the page instead.
    if ((this.composer != null) && (this.composer.mconfigBean != null) && (this.composer.mconfigBean.getData() != null))
    {
      HashMap<String, String> logParams = new HashMap<>();
      logParams.put("reportCode", this.mReportCode);
      logParams.put("appCode", CypAppUtils.getAppCode());
      SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_SAVE", logParams);
      if ((!TextUtils.isEmpty(this.vType)) && ((this.vType.equals("1")) || (this.vType.equals("4")) || (this.vType.equals("5")))) {
        saveDraft();
      }
    }
    else
    {
      finish();
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Order matters: bus registration precedes loading so events are received, and injection must
    // run before initdata reads vType. Saved state is applied only when it has a non-empty report
    // code, and it overrides the injected values. The upload listener reads bigConfigBean at click
    // time, so attaching it after initdata is enough.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    RxBus2.get().register(this);
    Utils.checkSDCardStatus(this);
    ARouter.getInstance().inject(this);
    if ((savedInstanceState != null) && (!TextUtils.isEmpty(savedInstanceState.getString("reportCode")))) {
      setSaveInstanceData(savedInstanceState);
    }
    initdata();
    setListener();
    NBSAppInstrumentation.activityCreateEndIns();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Resets the shared flag and clears the image cache before unregistering from the bus.
    intentFlag = 100;
    GlideUtils.getInstance().clearCache(this);
    RxBus2.get().unregister(this);
  }
  
  @Override
  public void onRestart()
  {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }
  
  @Override
  public void onResume()
  {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }
  
  @Subscribe
  public void onRingCarEvent(RingCarEvent event)
  {
    // Returning from reject-photo mode reloads the whole configuration through initdata.
    if ((event != null) && (event.getId() != null) && (event.getId().equals(FlagBase.NEW_REJECT_MODE_BACK_EVENT))) {
      initdata();
    }
  }
  
  @Subscribe
  public void onRxBusCameraEvent(RxBusLicenceEvent event)
  {
    // Licence events go straight to the composer, which must already exist when one arrives.
    this.composer.onRxBus(event);
  }
  
  @Subscribe
  public void onRxBusEventBean(RxBusEventBean eventBean)
  {
    // An event with id 21051 closes this page; the id must be non-null, since it is unboxed.
    if (eventBean.getId().intValue() == 21051) {
      finish();
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putString("reportCode", this.mReportCode);
    // vType is always saved as "4", whatever it was, so a recreated page is treated as a new
    // order.
    outState.putString("vType", "4");
  }
  
  @Override
  public void saveCloudDraftInfoFailuer(String message)
  {
    HashMap<String, String> logParams = new HashMap<>();
    logParams.put("isSubmit", "no");
    logParams.put("reportCode", this.mReportCode);
    logParams.put("appCode", CypAppUtils.getAppCode());
    SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_SAVE", logParams);
    DialogUtils.showLongToast(this, message);
    // The router callback registered under requestCode receives backVaule "one_back". Unlike the
    // success path, the page stays open and setBackStatus runs instead of finish.
    Map callbackParams = new HashMap();
    callbackParams.put("backVaule", "one_back");
    Router.invokeCallback(this.requestCode, callbackParams);
    this.presenter.setBackStatus();
  }
  
  @Override
  public void saveCloudDraftInfoSuccess(String message)
  {
    HashMap<String, String> logParams = new HashMap<>();
    logParams.put("isSubmit", "yes");
    logParams.put("reportCode", this.mReportCode);
    logParams.put("appCode", CypAppUtils.getAppCode());
    SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_SAVE", logParams);
    Toast.makeText(this, "保存草稿成功！", Toast.LENGTH_SHORT).show();
    // Same callback payload as the failure path, after which the page finishes.
    Map callbackParams = new HashMap();
    callbackParams.put("backVaule", "one_back");
    Router.invokeCallback(this.requestCode, callbackParams);
    finish();
  }
  
  @Override
  public void saveCloudInfoFailuer(String message)
  {
    HashMap<String, String> logParams = new HashMap<>();
    logParams.put("isSubmit", "no");
    logParams.put("reportCode", this.mReportCode);
    logParams.put("appCode", CypAppUtils.getAppCode());
    SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_NEXT", logParams);
    // A message containing "==" shows only the text before the first separator in a dialog; for
    // example, "msg==extra" shows "msg". Other messages are shown as a long toast.
    if (message.contains("=="))
    {
      String[] parts = message.split("==");
      DialogUtils.submit509Dialog(this, parts[0]);
    }
    else
    {
      DialogUtils.showLongToast(this, message);
    }
  }
  
  @Override
  public void saveCloudInfoSuccess(String message)
  {
    HashMap<String, String> logParams = new HashMap<>();
    logParams.put("isSubmit", "yes");
    logParams.put("reportCode", this.mReportCode);
    logParams.put("appCode", CypAppUtils.getAppCode());
    SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_ONE_NEXT", logParams);
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("reportCode", this.mReportCode);
    // Asks whether extra collection is needed. An isNeedCollection of "0" opens the collection
    // page with the bean, and any other value or a null result opens the second page with flagback
    // 101.
    SocialDetectionModel.getCollectionInfo(this, requestParams, new InterfaceManage.UICallBack()
    {
      @Override
      public void onResponse(int code, Object result)
      {
        Bundle bundle;
        if (result != null)
        {
          GetCollectionInfoBean collectionInfoBean = (GetCollectionInfoBean)result;
          if ("0".equals(collectionInfoBean.getData().getIsNeedCollection()))
          {
            bundle = new Bundle();
            bundle.putString("reportCode", SocialDetectionEntryActivity.this.mReportCode);
            bundle.putString("vType", SocialDetectionEntryActivity.this.vType);
            bundle.putInt("requestCode", SocialDetectionEntryActivity.this.requestCode);
            bundle.putSerializable("getCollectionInfoBean", collectionInfoBean);
            IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/get_collection_info", bundle);
          }
          else
          {
            bundle = new Bundle();
            bundle.putString("uu_id", "");
            bundle.putString("mReportCode", SocialDetectionEntryActivity.this.mReportCode);
            bundle.putString("vType", SocialDetectionEntryActivity.this.vType);
            bundle.putInt("flagback", 101);
            bundle.putInt("requestCode", SocialDetectionEntryActivity.this.requestCode);
            IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/detection_second", bundle);
          }
        }
        else
        {
          bundle = new Bundle();
          bundle.putString("uu_id", "");
          bundle.putString("mReportCode", SocialDetectionEntryActivity.this.mReportCode);
          bundle.putString("vType", SocialDetectionEntryActivity.this.vType);
          bundle.putInt("flagback", 101);
          bundle.putInt("requestCode", SocialDetectionEntryActivity.this.requestCode);
          IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/detection_second", bundle);
        }
      }
    });
    // Runs without waiting for the collection reply: each energyType field is marked with beedit 1
    // and the views are recomposed once per matching field.
    if ((this.composer != null) && (this.composer.mconfigBean != null) && (this.composer.mconfigBean.getData().getFieldConfigList() != null)) {
      for (int i = 0; i < this.composer.mconfigBean.getData().getFieldConfigList().size(); i++) {
        if (this.composer.mconfigBean.getData().getFieldConfigList().get(i).getFieldCode().equals("energyType"))
        {
          this.composer.mconfigBean.getData().getFieldConfigList().get(i).beedit = 1;
          this.composer.composeViews(0);
        }
      }
    }
  }
  
  @Override
  public void setResultBack(String[] results) {}
  
  @Override
  public void statuEdit()
  {
    super.statuEdit();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Records the key press for tracing before default handling.
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onStart()
  {
    // Reports the start to the app-state monitor before the base class runs.
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }
  
  @Override
  public void onStop()
  {
    // Reports the stop before the base class runs.
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
