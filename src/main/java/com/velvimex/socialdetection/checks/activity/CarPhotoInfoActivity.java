/*
 * Displays and submits a car information form whose fields come from a server config fetched by
 * report code. init reads reportCode, vType and rejectRemark from the intent and starts the fetch.
 * A successful fetch stores the config, maps each field code to its list index, chooses read-only
 * or editable mode in setUi, and hands both to CarPhotoUiUtils to draw the form. The submit button
 * validates required fields against their regex and either scrolls to the failures or posts a
 * final payload, then signals completion on RxBus2. Leaving by toolbar or back key saves a draft
 * for types 1, 4 and 5 when any field has a value.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonOneSubmitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.CarPhotoInfoModel;
import com.velvimex.socialdetection.checks.utils.CarPhotoUiUtils;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆信息页
 */
@Route(path = "/cloudcheck/car_photo_info")
@NBSInstrumented
public class CarPhotoInfoActivity extends BaseActivity {
    /**
     * Trace handle field for the NBS instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.car_info_submit)
    public Button car_info_submit;
    @BindView(R.id.car_info_big_layout)
    public LinearLayout ll_social_info_views;
    @BindView(R.id.check_empty_reload)
    public TextView checkEmptyReload;
    @BindView(R.id.check_empty_view_layout)
    public RelativeLayout checkEmptyViewLayout;
    @BindView(R.id.cloud_detection_sv)
    public ScrollView cloud_detection_sv;
    /**
     * Last config from a successful fetch; setUi reads its reject fields, and it stays null after
     * a failed fetch, which makes setUi fall back to editable.
     */
    private SocialDetectionConfigBean bigConfigBean;
    /**
     * Created only in setUi; its mconfigBean holds the live field values that submit, saveDraft
     * and the back handlers read.
     */
    private CarPhotoUiUtils carPhotoUiUtils;
    //报告号
    private String reportCode;
    // 拒绝备注
    private String rejectRemark;
    //申请类型
    private String vType;
    //字段编码到其在配置列表中位置的映射
    private HashMap<String,Integer> fieldCodeMap=new HashMap<>();

    @Override
    public int bindLayoutID() {
        return R.layout.activity_car_photo_info;
    }

    @Override
    public void init() {
        setToolBarTitle("车辆信息");
        setRightViewStatus(false);
        //获取reportCode
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        rejectRemark = getIntent().getStringExtra("rejectRemark");
        // Fetching starts before the submit button is wired, so a tap can arrive before the config
        // does, and submit has to cope with a null helper.
        setData();
        onClick();


    }

    @Override
    public void onClickToolbarLeft() {
        // Ignores rapid repeat taps on the toolbar back button.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // With no loaded config there is nothing to keep, so the page just closes.
        if (carPhotoUiUtils == null || carPhotoUiUtils.mconfigBean == null || carPhotoUiUtils.mconfigBean.getData() == null) {
            //说明没有配置加载到数据配置项 直接返回 不做任何处理
            finish();
        } else {
            // Only types 1, 4 and 5 try a draft on leaving, and only when the field or function
            // list has entries; every other case closes directly.
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                if (carPhotoUiUtils != null && carPhotoUiUtils.mconfigBean != null &&
                        ((carPhotoUiUtils.mconfigBean.getData().getFieldConfigList() != null && carPhotoUiUtils.mconfigBean.getData().getFieldConfigList().size() > 0)
                                || (carPhotoUiUtils.mconfigBean.getData().getFunctionConfigList() != null && carPhotoUiUtils.mconfigBean.getData().getFunctionConfigList().size() > 0))) {
                    //保存草稿
                    saveDraft();
                } else {
                    //说明没有配置加载到数据配置项 直接返回 不做任何处理
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Views are bound after super.onCreate; the RxBus2 registration on the next line is undone
        // in onDestroy.
        ButterKnife.bind(this);
        //注册该订阅
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus2.get().unregister(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Acts on back key-down only; with no config data loaded the event goes unchanged to the
        // default handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
                if (carPhotoUiUtils != null && carPhotoUiUtils.mconfigBean != null && carPhotoUiUtils.mconfigBean.getData() != null) {
                    if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                        if (carPhotoUiUtils == null) {
                            finish();
                            return true;
                        }
                        // Types 1, 4 and 5 with empty field and function lists close and consume
                        // the press; otherwise saveDraft runs and the event still continues to
                        // super.dispatchKeyEvent below.
                        if (carPhotoUiUtils.mconfigBean == null ||
                                !((carPhotoUiUtils.mconfigBean.getData().getFieldConfigList() != null && carPhotoUiUtils.mconfigBean.getData().getFieldConfigList().size() > 0)
                                        || (carPhotoUiUtils.mconfigBean.getData().getFunctionConfigList() != null && carPhotoUiUtils.mconfigBean.getData().getFunctionConfigList().size() > 0))) {
                            finish();
                            return true;
                        }
                        saveDraft();
                    } else {
                        // Any other type closes and consumes the press without a draft.
                        finish();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);

    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //获得当前得到焦点的View
        View view = getCurrentFocus();
        // Only acts when a view has focus; the touch is still passed to super, so the tapped view
        // receives it.
        if (view != null) {
            if (KeyBoardUtils.isShouldHideInput(view, event)) {
                //调用方法判断是否需要隐藏键盘
                KeyBoardUtils.hideSoftInput(view.getWindowToken(), this);
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 请求网络数据并更新M层
     */
    private void setData() {
        //获取配置列表
        goGetData();
    }

    /**
     * 更新UI
     */
    private void setUi() {
        // Types 3, 6 and 7 get a read-only form. Otherwise the form is editable unless the order
        // status is "5", openReject is 1 and rejectStatus is 0; both reject values are
        // null-checked first, so the Integer comparisons never unbox null. Example: status "5",
        // openReject 1, rejectStatus 0 gives read-only; rejectStatus 1 gives editable.
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            //说明是查看报告 全局不可编辑
            carPhotoUiUtils = new CarPhotoUiUtils(this, ll_social_info_views, false);
        } else {
            //判断拒绝状态传入
            if (bigConfigBean != null && bigConfigBean.getData() != null) {
                if (bigConfigBean.getData().getRejectStatus() != null && bigConfigBean.getData().getOpenReject() != null) {
                    Integer opemReject = bigConfigBean.getData().getOpenReject();
                    if ("5".equals(bigConfigBean.getData().getDetectOrderStatus())) {
                        //说明是拒绝状态
                        if (opemReject == 1) {
                            //说明开启了拒绝
                            if (bigConfigBean.getData().getRejectStatus() == 0) {
                                //说明不可编辑
                                carPhotoUiUtils = new CarPhotoUiUtils(this, ll_social_info_views, false);
                            } else {
                                //说明可编辑
                                carPhotoUiUtils = new CarPhotoUiUtils(this, ll_social_info_views, true);
                            }
                        } else {
                            //说明未开启拒绝 该空可编辑
                            carPhotoUiUtils = new CarPhotoUiUtils(this, ll_social_info_views, true);
                        }
                    } else {
                        //说明不是拒绝状态 全局可编辑
                        carPhotoUiUtils = new CarPhotoUiUtils(this, ll_social_info_views, true);
                    }
                } else {
                    //说明不是拒绝状态 全局可编辑
                    carPhotoUiUtils = new CarPhotoUiUtils(this, ll_social_info_views, true);
                }
            } else {
                //说明不是拒绝状态 全局可编辑
                carPhotoUiUtils = new CarPhotoUiUtils(this, ll_social_info_views, true);
            }
        }

    }

    /**
     * Returns true when called within 1000 ms of the previous call. lastClickTime is updated on
     * both paths, so taps every 600 ms keep being rejected; the first call compares against 0 and
     * passes.
     */
    private boolean isFastMaxDrop() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1_000) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    private long lastClickTime;

    private void goGetData() {
        // A null report code only shows a toast; the request below is still made with it.
        if (reportCode == null) {
            RingCarBlackToastUtils.show(this, "报告号不能为空！");
        }
        CarPhotoInfoModel.getInstance().getCarInfoConfig(this, reportCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object result) {
                // Hides the retry layout before the form is built.
                showNoDataPage(false);
                SocialDetectionConfigBean socialDetectionConfigBean = (SocialDetectionConfigBean) result;
                bigConfigBean = socialDetectionConfigBean;
                bigConfigBean.getData().reprtcord = reportCode;
                // Order status "5" replaces vType with "2", so setUi skips its read-only branch
                // and, since "2" is not 1, 4 or 5, leaving the page never saves a draft.
                if ("5".equals((socialDetectionConfigBean.getData().getDetectOrderStatus()))) {
                    vType = "2";
                }
                List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigList = bigConfigBean.getData().getFieldConfigList();
                // A repeated field code keeps its last index; the map is never cleared, so a
                // reload only overwrites codes that reappear.
                for (int i=0;i<fieldConfigList.size();i++){
                    fieldCodeMap.put(fieldConfigList.get(i).getFieldCode(),i);
                }
                // setUi must run first because it is what creates carPhotoUiUtils for the next
                // line.
                setUi();
                carPhotoUiUtils.updataViews(socialDetectionConfigBean,fieldCodeMap);

            }

            @Override
            public void onCallBackFailure(String errorMsg) {
                // Failure shows the retry layout with the server message or a default text, and
                // still calls setUi, so later handlers find a helper even though no config was
                // applied here.
                showNoDataPage(true);
                if (!TextUtils.isEmpty(errorMsg)) {
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, errorMsg);
                }else {
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this,"配置信息获取失败");
                }
                setUi();
            }
        });
    }


    private void onClick() {
        // The button delegates to submit(); the calls around it are analytics enter and exit hooks
        // in matching order.
        car_info_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, CarPhotoInfoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                submit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    //保存为草稿
    private void saveDraft() {
        //先判断是不是所有表格都为空
        boolean hasValue = false;
        // hasValue becomes true when any field value is non-null and non-empty.
        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigListBeans = carPhotoUiUtils.mconfigBean.getData().getFieldConfigList();
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean bean : fieldConfigListBeans) {
            if (bean.getFieldValue() != null && !bean.getFieldValue().equals("")) {
                //说明不是全空
                hasValue = true;
            }
        }
        // The payload is built before the check, even when it is not sent.
        JSONObject saveDraftSubmitJson = setupDraftdata();
        if (hasValue) {
            // Both outcomes close the page; only success shows a toast, so a failed draft save is
            // silent. With all fields empty the page closes with no request.
            CarPhotoInfoModel.goSubmit(CarPhotoInfoActivity.this, saveDraftSubmitJson, new ICommonOneSubmitCallBack() {
                @Override
                public void onSuccess(Object result) {
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "保存草稿成功！");
                    finish();
                }

                @Override
                public void onFailure(Object result, Exception requestException) {
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    /**
     * 组装草稿提交数据
     */
    private JSONObject setupDraftdata() {
        // Builds {reportCode, draft "1", detectFieldList: [{fieldCode, fieldValue}]} with every
        // field included; a null or empty value is sent as "". Example: field vin with value null
        // gives {"fieldCode":"vin","fieldValue":""}.
        JSONObject vinandlicenseJson = new JSONObject();
        JSONObject draftJson = new JSONObject();
        JSONArray detectFieldList = new JSONArray();
        try {
            draftJson.put("reportCode", reportCode);
            draftJson.put("draft", "1");
            List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigListBeans = carPhotoUiUtils.mconfigBean.getData().getFieldConfigList();
            for (SocialDetectionConfigBean.DataBean.FieldConfigListBean bean : fieldConfigListBeans) {
                JSONObject beanjson = new JSONObject();
                beanjson.put("fieldCode", bean.getFieldCode());
                if (bean.getFieldValue() != null && !bean.getFieldValue().equals("")) {
                    beanjson.put("fieldValue", bean.getFieldValue() + "");
                } else {
                    beanjson.put("fieldValue", "");
                }
                detectFieldList.put(beanjson);
                if ("vin".equals(bean.getFieldCode()) ||
                        "licenseModel".equals(bean.getFieldCode()) ||
                        "license".equals(bean.getFieldCode())) {
                    vinandlicenseJson.put(bean.getFieldCode(), bean.getFieldValue());
                }
            }
            draftJson.put("detectFieldList", detectFieldList);
            return draftJson;
        } catch (Exception e) {
            // On a JSON error the partly filled object is returned, so the draft may lack
            // detectFieldList.
            return draftJson;
        }
    }

    /**
     * 显示页面状态的方法
     */
    private void showNoDataPage(boolean isShow) {
        // true swaps the form for the retry layout, whose tap reruns setData; false restores the
        // form and turns off the retry tap.
        if (isShow) {
            //加载失败显示再试一次布局
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            ll_social_info_views.setVisibility(View.GONE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, CarPhotoInfoActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    setData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        } else {
            //加载成功正常显示布局
            checkEmptyViewLayout.setVisibility(View.GONE);
            ll_social_info_views.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * 封装提交数据
     */
    private void submit() {
        // Only vType "3" closes at once; every other type, 6 and 7 included, goes on to validate
        // and submit.
        if ("3".equals(vType)) {
            //说明时查看结果界面 直接返回到原页面
            finish();
        } else {
            //说明用户没有查看结果 正常提交操作
            if (isFastMaxDrop()) {
                // Rejects a submit within one second of the previous one.
                RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "请勿重复提交");
                return;
            }
            JSONObject submitJson = new JSONObject();
            JSONArray detectFieldList = new JSONArray();
            try {
                submitJson.put("reportCode", reportCode);
                submitJson.put("draft", "0");
                // Returns silently when the helper, its config or its field list is missing or
                // empty, so taps before the config loads do nothing.
                if (carPhotoUiUtils == null)
                    return;
                if (carPhotoUiUtils.mconfigBean != null && carPhotoUiUtils.mconfigBean.getData() != null
                        && carPhotoUiUtils.mconfigBean.getData().getFieldConfigList() != null &&
                        carPhotoUiUtils.mconfigBean.getData().getFieldConfigList().size() > 0) {
                    List<String> errorFieldCodes = new ArrayList<>();
                    int errorCount = 0;
                    List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigList = carPhotoUiUtils.mconfigBean.getData().getFieldConfigList();
                    for (int i = 0; i < fieldConfigList.size(); i++) {
                        SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldConfigListBean = fieldConfigList.get(i);
                        // Only fields with isVisible "0" and must 1 are checked, and only when
                        // they have a non-empty regex; a required field without one is cleared of
                        // its error mark even when empty. matches() needs the whole value to fit:
                        // with pattern \d{3}, "123" passes while "1234" or null fails.
                        if ("0".equals(fieldConfigListBean.getIsVisible())) {
                            //说明可编辑
                            if (fieldConfigListBean.getMust() == 1) {
                                //说明必填
                                if (fieldConfigListBean.getRegexPattern() != null && !fieldConfigListBean.getRegexPattern().equals("")) {
                                    //说明需要单独验证
                                    Pattern pattern = Pattern.compile(fieldConfigListBean.getRegexPattern());
                                    if (fieldConfigListBean.getFieldValue() == null || !pattern.matcher(fieldConfigListBean.getFieldValue()).matches()) {
                                        //说明验证失败
                                        errorFieldCodes.add(fieldConfigListBean.getFieldCode());
                                        // The error flag is written into the bean so updataViews
                                        // can show it.
                                        fieldConfigListBean.setErrorIsVisible("1");
                                        errorCount++;
                                    } else {
                                        fieldConfigListBean.setErrorIsVisible("0");
                                    }
                                } else {
                                    fieldConfigListBean.setErrorIsVisible("0");
                                }
                            }
                        }
                    }
                    // Fills the code-to-index map here when the fetch never did.
                    if (fieldCodeMap == null || fieldCodeMap.size() <= 0) {
                        for (int i = 0; i < fieldConfigList.size(); i++) {
                            fieldCodeMap.put(fieldConfigList.get(i).getFieldCode(),i);
                        }
                    }
                    // Redraws the form so the error flags just set become visible.
                    carPhotoUiUtils.updataViews(carPhotoUiUtils.mconfigBean,fieldCodeMap);
                    if (errorCount > 0) {
                        //说明有必填项没填 弹出提示
                        cloud_detection_sv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Integer scrollH = carPhotoUiUtils.scrollUi(errorFieldCodes);
                                cloud_detection_sv.scrollTo(0, scrollH);
                            }
                        }, 100);
                        return;
                    } else {
                        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fieldConfigListBeans = carPhotoUiUtils.mconfigBean.getData().getFieldConfigList();
                        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean bean : fieldConfigListBeans) {
                            // The final payload leaves out groupTitle entries and fields whose
                            // uiControl is scan; with org.json a null fieldValue drops the key
                            // instead of sending "".
                            if (!"groupTitle".equals(bean.getFieldCode())&&!"scan".equals(bean.getUiControl())) {
                                JSONObject beanjson = new JSONObject();
                                beanjson.put("fieldCode", bean.getFieldCode());
                                beanjson.put("fieldValue", bean.getFieldValue());
                                detectFieldList.put(beanjson);
                            }
                        }
                        submitJson.put("detectFieldList",detectFieldList);
                    }
                } else {
                    return;
                }

            } catch (Exception e) {
                // Any exception here, including a malformed regex from Pattern.compile, ends the
                // submit with a failure toast.
                RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "提交失败");
                return;
            }
            // Success closes the page and posts a ChildSubmitToParentEvent carrying the car-info
            // flag and true on RxBus2; failure casts the result to SocialDetectionResultBean and
            // shows its message, leaving the page open.
            CarPhotoInfoModel.goSubmit(CarPhotoInfoActivity.this, submitJson, new ICommonOneSubmitCallBack() {
                @Override
                public void onSuccess(Object result) {
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, "提交成功");
                    finish();
                    ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.CAR_INFO_FINISHED_FLAG, true);
                    RxBus2.get().post(childSubmitToParentEvent);
                }

                @Override
                public void onFailure(Object result, Exception requestException) {
                    SocialDetectionResultBean socialDetectionResultBean = (SocialDetectionResultBean) result;
                    RingCarBlackToastUtils.show(CarPhotoInfoActivity.this, socialDetectionResultBean.getMsg());
                }
            });
        }

    }

}
