/*
 * Shows the water-soak inspection screen for one report. It reads the report code, order type and
 * reject remark from the launch extras. It then loads the photo items either from a locally saved
 * draft or from the photo model's request, and shows them in a grid. Tapping a grid item turns
 * every item into a camera record and opens the camera screen; a bus event with id 31016 brings
 * records back, which replace the report's items and refresh the grid. Leaving by the back key or
 * the toolbar stores the report as JSON in shared preferences under a per-report key, the draft a
 * later visit may reuse, while the done button hands the report to the upload helper.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.WaterdefectPicAdapter;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.WaterUploadUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 泡水检测
 */
@Route(path = "/socialdetection/water_check")
@Instrumented
@NBSInstrumented
public class WaterFallDefectActivity extends BaseActivity {

  public NBSTraceUnit _nbs_trace;

  /**
   * Compared as a string throughout: "1" or "4" allow the saved draft, "2" shows the reject
   * banner, other values pick the camera id, and setupDate also parses it as an integer.
   */
  @Autowired(name = "vtype")
  public String vtype;//单子所处的类型  2驳回

  /**
   * Identifies the report in the log events, in the model request and in the draft key
   * "defect_water_" + reportcode.
   */
  @Autowired(name = "reportcode")
  public String reportcode;
  @BindView(R2.id.social_defect_water_bgv)
  public BaseGridView social_defect_water_bgv;
  @BindView(R2.id.social_defect_waterz_doneBtn)
  public RelativeLayout social_defect_waterz_doneBtn;
  @BindView(R2.id.fill_rl)
  public RelativeLayout fill_rl;

  @BindView(R2.id.check_empty_view_img)
  public ImageView checkEmptyViewImg;
  @BindView(R2.id.check_empty_reload)
  public TextView checkEmptyReload;
  @BindView(R2.id.check_empty_view_layout)
  public RelativeLayout checkEmptyViewLayout;
  @BindView(R2.id.defect_reject_message_layout)
  public RelativeLayout fire_defect_reject_message_layout;
  @BindView(R2.id.defect_reject_suggest)
  public TextView fire_defect_reject_suggest;
  @BindView(R2.id.defect_reject_remark)
  public TextView fire_defect_reject_remark;

  public SocialDetectionPhotoModel model;
  /**
   * Has no injected field, so it is read only from the launch extras; it is shown under the reject
   * banner when non-empty.
   */
  public String rejectRemark;//驳回时的驳回理由
  public WaterdefectPicAdapter waterdefectPicAdapter;
  /**
   * Stays null until a draft or network load succeeds; savedraft skips saving while it is null,
   * and camera results replace its data list.
   */
  public WaterDefecterBean bean;//整个报告的数据
  /**
   * Holds the time of the previous isFastMaxDrop call, in milliseconds.
   */
  private long lastClickTime;
  private int taskDone = 0;
  private List<Integer> taskIndex = new ArrayList<>();

  public static void startIntentdetect(Context context, String reportcode, String vtype, String rejectRemark) {
    Bundle bundle = new Bundle();
    bundle.putString("reportcode", reportcode);
    bundle.putString("vtype", vtype);
    bundle.putString("rejectRemark", rejectRemark);
    IntentUtil.aRouterIntent(context, "/socialdetection/water_check", bundle);
  }

  @Override
  public int bindLayoutID() {
    return R.layout.social_check_water_defect_layout;
  }

  @Override
  public void init() {
    // Order matters: getinitdata must set vtype and reportcode before initdata reads them, and
    // this bus registration is undone in onDestroy.
    RxBus2.get().register(this);
    setToolBarVisible(true);
    setToolBarTitle("泡水检测");
    setToolbarRightTvText("");
    model = new SocialDetectionPhotoModel();
    getinitdata();
    initdata();
    setListener();
  }

  private void getinitdata() {
    // Reads the extras again so rejectRemark is set as well; the injected vtype and reportcode are
    // overwritten with the same extras.
    Bundle extras = getIntent().getExtras();
    vtype = extras.getString("vtype");
    reportcode = extras.getString("reportcode");
    rejectRemark = extras.getString("rejectRemark");

    HashMap<String, String> map = new HashMap<>();
    map.put("reportCode", reportcode);
    map.put("appCode", CypAppUtils.getAppCode());
    // Logs the screen entry with the report and app codes.
    SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_WATER_ENTRY", map);
  }

  private void initdata() {
    // Key example: reportcode "A1" gives "defect_water_A1", the same key savedraft writes.
    String value = SharedPrefersUtils.getValue(getBaseContext(), "defect_water_" + reportcode, "");
    // The draft is used only when vtype is "1" or "4" and the stored value is non-empty and not
    // the text "null"; vtype "2" with a saved draft still fetches from the model.
    if ((!vtype.equals("1") && !vtype.equals("4"))
        || value == null || value.equals("") || value.equals("null")) {
      // 无可用草稿时从接口获取数据
      String s = reportcode;
      // An empty report code only raises a toast; the request is still sent.
      if (s == null || s.equals("")) {
        ToastHelper.getInstance().showToast("复制报告为空 ");
      }
      try {

        // Failure shows the empty page; success hides it and fills the grid from the returned
        // object.
        model.initwaterdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
          @Override
          public void onFailure(String errMsg, Exception ex) {
            showNoDataPage(true);
          }

          @Override
          public void onSuccess(Object object) {
            showNoDataPage(false);
            setupDate(object);
          }
        });
      } catch (Exception e) {
        // An exception thrown while starting the request is treated like a failed response.
        showNoDataPage(true);
      }

    } else {
      // 草稿直接填充数据
      try {
        // Parses the JSON back into the same type that savedraft serialises.
        WaterDefecterBean defecterBean =
            NBSGsonInstrumentation.fromJson(new Gson(), value, WaterDefecterBean.class);
        setupDate(defecterBean);
      } catch (Exception e) {
        // A draft that fails to parse falls back to the same model load as the branch above.
        model.initwaterdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
          @Override
          public void onFailure(String errMsg, Exception ex) {
            showNoDataPage(true);
          }

          @Override
          public void onSuccess(Object object) {
            showNoDataPage(false);
            setupDate(object);
          }
        });
      }
    }
  }

  @Override
  public void statuEdit() {
    // Gives fill_rl the full width and the height calculheight() returns.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
    fill_rl.setLayoutParams(layoutParams);
  }

  private void setupDate(Object object) {
    // Both the model's success object and the parsed draft come through this cast, so both must be
    // WaterDefecterBean.
    bean = (WaterDefecterBean) object;
    waterdefectPicAdapter = new WaterdefectPicAdapter(this, bean.data, true);
    // vtype is parsed as an integer for the adapter, so here it must hold digits.
    waterdefectPicAdapter.type = Integer.valueOf(vtype);

    //回调点击图片
    waterdefectPicAdapter.setOnGridItemClickListener(new WaterdefectPicAdapter.OnGridItemClickListener() {

      @Override
      public void onItemClick(View view, int position) {
        // Reads the bean field at tap time, so the camera gets the latest items, including ones a
        // camera event put there.
        takepicture(bean, position);
      }
    });
    social_defect_water_bgv.setAdapter(waterdefectPicAdapter);
    // Only vtype "2" shows the reject banner, with a fixed whole-order suggestion; the remark line
    // is hidden when the remark is empty.
    if (!TextUtils.isEmpty(vtype) && vtype.equals("2")) {
      fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
      fire_defect_reject_suggest.setText("驳回意见：" + "整单驳回");
      fire_defect_reject_remark.setText(rejectRemark);
      if (TextUtils.isEmpty(rejectRemark)) {
        fire_defect_reject_remark.setVisibility(View.GONE);
      }
    } else {
      fire_defect_reject_message_layout.setVisibility(View.GONE);
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The lifecycle overrides only wrap each base call in instrumentation hooks that run before
    // and after it.
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // Unregisters from the bus registered in init, so events stop reaching a destroyed screen.
    RxBus2.get().unregister(this);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {

    // Acts only on the key-down of back, so one press logs and saves once; the event then
    // continues to the normal handling.
    if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
      HashMap<String, String> map = new HashMap<>();
      map.put("back", "phone_back");
      map.put("reportCode", reportcode);
      map.put("appCode", CypAppUtils.getAppCode());
      SocialdDetectionPoints.uploadLogWithTypeId(WaterFallDefectActivity.this, "CHECK_SECOND_WATER_BACK", map);
      savedraft();
    }

    return super.dispatchKeyEvent(event);
  }

  @Subscribe
  public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent) {
    // Only events with id 31016 are handled; all other camera events are ignored.
    if (rxBusCameraEvent != null && rxBusCameraEvent.getId() != null
            && rxBusCameraEvent.getId() == 31016) {
      List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();
      // A null or empty list leaves the current items untouched.
      if (cameraBeanList != null && cameraBeanList.size() > 0) {
        int questionposition = cameraBeanList.get(0).questionposition;
        int answerposition = cameraBeanList.get(0).answerposition;
        // Builds a new list in the camera's order, which replaces bean.data as a whole rather than
        // merging by position.
        ArrayList<WaterDefecterBean.DataBean> faultCheckItemRespList = new ArrayList<>();
        for (int i = 0; i < cameraBeanList.size(); i++) {
          String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
          String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode();
          String photoDesc = cameraBeanList.get(i).getPhotoDesc();
          String exampleImageAddress = cameraBeanList.get(i).getExampleImageAddress();
          String photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
          String rejectReason = cameraBeanList.get(i).getRejectReason();
          String photoTypeDesc = cameraBeanList.get(i).getPhotoTypeDesc();
          String photourl = cameraBeanList.get(i).photourl;  //半路径

          if (i == 0 || i == 1) {
            String s = "photoLocalPath==" + photoLocalPath;
            String fullurl = "photourl==" + photourl;
            String fullurl2 = "fullurl==" + photoNetPath;
          }
          // This mapping mirrors takepicture: checkItemCode pairs with photoTypeDesc,
          // checkItemName with photoDesc, photoId with photoType, photoCode with photoOnlyCode and
          // photoFullUrl with photoNetPath, so a change on one side needs the same change on the
          // other.
          WaterDefecterBean.DataBean faultCheckItemRespListBean = new WaterDefecterBean.DataBean();
          faultCheckItemRespListBean.checkItemCode = photoTypeDesc;
          faultCheckItemRespListBean.checkItemName = photoDesc;
          faultCheckItemRespListBean.photoName = cameraBeanList.get(i).photoname;
          faultCheckItemRespListBean.photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
          faultCheckItemRespListBean.photoFullUrl = photoNetPath;
          faultCheckItemRespListBean.simpleUrl = exampleImageAddress;
          faultCheckItemRespListBean.photoUrl = photourl;//放半路径
          faultCheckItemRespListBean.defectValueCode = cameraBeanList.get(i).defectValueCode;
          faultCheckItemRespListBean.photoCode = photoOnlyCode;
          faultCheckItemRespListBean.rejectType = cameraBeanList.get(i).rejecttype;
          faultCheckItemRespListBean.photoId = cameraBeanList.get(i).getPhotoType();
          faultCheckItemRespListBean.rejectRemark = rejectReason;
          faultCheckItemRespListBean.defectValues = cameraBeanList.get(i).defectitems;
          faultCheckItemRespListBean.rejectRemark = rejectReason;

          faultCheckItemRespList.add(faultCheckItemRespListBean);

        }
        // The bean gets the new list so a later draft save or done check sees the new photos; the
        // adapter is pointed at the same list before redrawing.
        bean.data = faultCheckItemRespList;
        if (waterdefectPicAdapter != null) {
          waterdefectPicAdapter.mUseNature = faultCheckItemRespList;
          waterdefectPicAdapter.notifyDataSetChanged();
        }
      }

      boolean isException = rxBusCameraEvent.isException();
    }
  }

  private void setListener() {
    social_defect_waterz_doneBtn.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, WaterFallDefectActivity.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The screen closes only when the upload helper's check returns true; otherwise it stays
        // open.
        boolean check = WaterUploadUtils.getInstance().isCheck(vtype, reportcode, bean);
        if (check) {
          finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
  }

  @Override
  public void onClickToolbarLeft() {
    // The base handling runs first, then the back event is logged and the draft saved, as on the
    // hardware back path in dispatchKeyEvent.
    super.onClickToolbarLeft();
    HashMap<String, String> map = new HashMap<>();
    map.put("back", "top_left");
    map.put("reportCode", reportcode);
    map.put("appCode", CypAppUtils.getAppCode());
    SocialdDetectionPoints.uploadLogWithTypeId(WaterFallDefectActivity.this, "CHECK_SECOND_WATER_BACK", map);
    savedraft();
  }

  private void savedraft() {
    // Nothing is written until data has loaded, so a load that never succeeded does not overwrite
    // an earlier draft.
    if (bean != null) {
      String json = NBSGsonInstrumentation.toJson(new Gson(), bean);
      SharedPrefersUtils.putValue(getBaseContext(), "defect_water_" + reportcode, json);
    }
  }


  private void takepicture(WaterDefecterBean bean, int position) {
    // Converts every item, not just the tapped one, and passes the tapped position along with the
    // whole list.
    ArrayList<CameraBean> cameraBeanList = new ArrayList<>();
    ArrayList<WaterDefecterBean.DataBean> faultCheckItemRespList = bean.data;
    // With no items, an empty list is still sent to the camera.
    if (faultCheckItemRespList != null && faultCheckItemRespList.size() > 0) {
      for (int j = 0; j < faultCheckItemRespList.size(); j++) {
        /*
      图片类型编码
       */
        String photoCode = faultCheckItemRespList.get(j).photoId;
        String photoOnlyCode = faultCheckItemRespList.get(j).photoCode;
        String photoLocalPath = faultCheckItemRespList.get(j).photoLocalPath;
        String exampleImageAddress = faultCheckItemRespList.get(j).simpleUrl;
        String photoNetPath = faultCheckItemRespList.get(j).photoFullUrl;
        String photoTypeDesc = faultCheckItemRespList.get(j).checkItemName;
        String photoName = faultCheckItemRespList.get(j).photoName;
        String photoDescCode = faultCheckItemRespList.get(j).checkItemCode;
        String rejectRemark = faultCheckItemRespList.get(j).rejectRemark;

        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode(photoOnlyCode);
        cameraBean.setPhotoType(photoCode);
        cameraBean.setPhotoDesc(photoTypeDesc);
        cameraBean.setPhotoLocalPath(photoLocalPath);
        cameraBean.setExampleImageAddress(exampleImageAddress);
        cameraBean.setPhotoTypeDesc(photoDescCode);
        cameraBean.photoname = (photoName);
        cameraBean.photourl=(faultCheckItemRespList.get(j).photoUrl);
        cameraBean.setPhotoNetPath(photoNetPath);
        cameraBean.setPhotoNetHalfPath( faultCheckItemRespList.get(j).photoUrl);
        // Each item is marked required with the value 1.
        cameraBean.setRequire(1);
        cameraBean.setRejectReason(rejectRemark);
        cameraBean.defectitems = faultCheckItemRespList.get(j).defectValues;
        cameraBean.rejecttype = faultCheckItemRespList.get(j).rejectType;
        cameraBeanList.add(cameraBean);
      }
    }
    takePhotoIntentBase(cameraBeanList, position);

  }

  private void takePhotoIntentBase(ArrayList<CameraBean> cameraBeanList, int position) {
    // Camera id by vtype: "2" and "5" give 31009, "3" gives 31007, "6" gives 31006, "7" gives
    // 31008; empty, "1", "4" or any other value leaves 0.
    int id = 0;

    if (!TextUtils.isEmpty(vtype)) {
      switch (vtype) {
        case "2":
        case "5":
          id = 31009;
          break;
        case "3":
          id = 31007;
          break;
        case "6":
          id = 31006;
          break;
        case "7":
          id = 31008;
          break;
        default:
          break;
      }
    }
    CameraAccidentActivity.startCameraImplActivity(this, cameraBeanList, position, id);

  }

  /**
   * Returns true when called within 1000 ms of the previous call, and stores the time on every
   * call; calls at 0, 600 and 1700 ms return false, true, false.
   */
  private boolean isFastMaxDrop() {
    // 防止快速点击
    long cutime = System.currentTimeMillis();
    if (cutime - lastClickTime < 1000) {
      lastClickTime = cutime;
      return true;
    }
    lastClickTime = cutime;
    return false;
  }

  //获取初始数据失败展示页面
  private void showNoDataPage(boolean flag) {
    // On failure the empty view appears and its reload text reruns initdata, repeating the
    // draft-or-network choice.
    if (flag) {
      checkEmptyViewLayout.setVisibility(View.VISIBLE);
      checkEmptyReload.setClickable(true);
      checkEmptyReload.setOnClickListener(new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
          MethodInfo.onClickEventEnter(v, WaterFallDefectActivity.class);
          NBSActionInstrumentation.onClickEventEnter(v, this);
          initdata();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          NBSActionInstrumentation.onClickEventExit();
          MethodInfo.onClickEventEnd();
        }
      });
    } else {
      // Success hides the empty view and makes the reload text unclickable.
      checkEmptyViewLayout.setVisibility(View.GONE);
      checkEmptyReload.setClickable(false);
    }
  }
}
