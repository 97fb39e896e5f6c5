/*
 * Accident-check screen for one report. It loads an AccidentDefecterBean, a list of check points,
 * either from a locally saved JSON draft or from the network through SocialDetectionPhotoModel,
 * and hosts an AccentFragment that shows one point at a time. The fragment reports back through
 * the AccidentMultiEditObserver methods, which record edited items in imagelistEdit and step the
 * same fragment backward or forward instead of replacing it. Leaving through the toolbar or the
 * hardware back key saves the bean as a draft keyed by report code. vtype decides the toolbar's
 * right-hand text and whether the draft is consulted at all.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.fragment.AccentFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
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
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 事故车检测界面   type==2,1,3,6,7,4
 */
@Route(path = "/socialdetection/defect_check")
@Instrumented
@NBSInstrumented
public class DefecterActivity extends BaseActivity implements AccidentMultiEditObserver {
    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.fl_fire_defect)
    public RelativeLayout fill_rl;

    /**
     * getinitdata also reads these straight from the bundle, so they are set even if injection has
     * not run.
     */
    @Autowired
    public String vtype,reportcode;
    /**
     * pointcode is the code of the point to open first. position is that point's index in
     * bean.getData(), and it is 0 when no point matches.
     */
    public String pointcode,rejectRemark;
    public int position;
    /**
     * Maps a point's index to its edited item. setupDate refills it from the bean, then the
     * observer callbacks overwrite single entries.
     */
    public HashMap<Integer, AccidentDefecterBean.DataBean> imagelistEdit = new HashMap<>();//用于修改
    public HashMap<Integer, AccidentDefecterBean.DataBean> imagelistEdit2  = new HashMap<>();

    public AccentFragment fragment;
    public ArrayList<AccidentDefecterBean.DataBean> imagelist = new ArrayList<>();
    public AccidentDefecterBean bean;
    public SocialDetectionPhotoModel model;

    @BindView(R2.id.check_empty_view_img)
    public ImageView checkEmptyViewImg;
    @BindView(R2.id.check_empty_view_layout)
    public RelativeLayout checkEmptyViewLayout;
    @BindView(R2.id.check_empty_reload)
    public TextView checkEmptyReload;

    @Override
    public int bindLayoutID() {
        return R.layout.accicent_defect;
    }

    @Override
    public void init() {
        setToolBarTitle("事故检测");
        model = new SocialDetectionPhotoModel();
        // This must run first, because the vtype checks, the log parameters and initdata all read
        // vtype, reportcode or pointcode.
        getinitdata();
        // Types 1, 4 and 2 show an orange "全部正常" that applies to every point. Types 3, 6 and 7
        // show it in grey, and onClickToolbarRightText only logs for them. Any other type shows no
        // text.
        if("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)){//事故 全部正常
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        }else if("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)){//金刚
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#999999");
        }else{//选择
            setToobarRightText("");
        }
        HashMap<String, String> value_1 = new HashMap<>();
        value_1.put("position", pointcode);
        value_1.put("reportCode", reportcode);
        value_1.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_INCIDENT_ENTRY", value_1);//埋点
        initdata();
    }

    private void getinitdata() {
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        position = 0;
        pointcode = bundle.getString("accent_position", "");
        rejectRemark = bundle.getString("accent_rejectRemark");
    }

    private void initdata() {
        // Drafts are stored per report code, with "" as the default when none was saved.
        String json = SharedPrefersUtils.getValue(getBaseContext(), "defect_accident_" + reportcode, "");
        // Only types 4 and 1 look at the draft. All other types always load from the network.
        if (vtype.equals("4") || vtype.equals("1")) {//进入检测界面   先判断本地存储是否存在
           if (json != null  && !json.equals("")) {
                try {
                    // A draft that cannot be parsed falls back to the network load, which shows or
                    // hides the empty page as the other network loads do.
                    bean = NBSGsonInstrumentation.fromJson(new Gson(), json, AccidentDefecterBean.class);
                    // On the draft path the empty page is neither shown nor hidden.
                    setupDate(bean);
                } catch (Exception e) {
                    model.initdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            showNoDataPage(false);
                            setupDate(data);

                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            showNoDataPage(true);
                        }

                    });
                }
            } else {
                // Only exceptions thrown synchronously by the call are swallowed here. Load
                // failures arrive through onFailure, which shows the empty page with a reload
                // action.
                try {
                    model.initdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            showNoDataPage(false);
                            setupDate(data);
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            showNoDataPage(true);
                        }
                    });
                } catch (Exception e) {
                }
            }
        } else {
            try {
                model.initdefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        showNoDataPage(false);
                        setupDate(data);
                    }

                    @Override
                    public void onFailure(String msg, Exception e) {
                        showNoDataPage(true);
                    }
                });
            } catch (Exception e) {

            }
        }
    }
    //临时存储
    private void savedraft(){
        // The whole current bean is serialized, so this is exactly what initdata parses for types
        // 1 and 4 on the next visit.
        Gson gsonmoren=new Gson();
        String defectJson = NBSGsonInstrumentation.toJson(gsonmoren, bean);
        SharedPrefersUtils.putValue(this, "defect_accident_" + reportcode, defectJson);
    }

    /**
     * 设置数据
     *
     * @param data
     */
    private void setupDate(Object data) {
        // data must be an AccidentDefecterBean, from either the draft parse or the model callback,
        // or this cast throws.
        bean = (AccidentDefecterBean) data;
        // The upload singleton's list is cleared when its report code differs from this one, so
        // pending uploads from another report do not carry over. The singleton's code is not
        // changed here.
        if (!reportcode.equals(AccentUploadUtils.getInstance().getReportCode())) {
            //新关单号清空数据
            AccentUploadUtils.getInstance().getUploadDatasList().clear();
        }
        imagelistEdit.clear();
        // For example, with points A, B and C and pointcode "B", position becomes 1. If a code
        // appears more than once, the last match wins. With no match, position keeps its earlier
        // value, which is 0 after getinitdata.
        for (int i = 0; i < bean.getData().size(); i++) {
            imagelistEdit.put(i, (bean.getData().get(i)));
            if (bean.getData().get(i).getPointCode().equals(pointcode)) {
                position = (i);
            }
        }
        // Each call adds a new fragment to fl_fire_defect with an empty tag.
        // commitAllowingStateLoss lets a network callback commit even after the activity state has
        // been saved.
        fragment = new AccentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("accent_position", position);
        bundle.putInt("accent_total", imagelistEdit.size());
        bundle.putString("reportcode", reportcode);
        bundle.putString("type", vtype);
        bundle.putString("accent_rejectRemark", rejectRemark);
        bundle.putSerializable("accent_item", bean.getData().get(position));
        bundle.putSerializable("accent_accentBigData", bean);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fire_defect, fragment, "");
        transaction.commitAllowingStateLoss();
    }

    private void showNoDataPage(boolean isShow) {
        if (isShow) {
            // Reload reruns initdata with the same vtype and report code.
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, DefecterActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    initdata();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * The keys match what getinitdata reads. The position argument is a point code string, not an
     * index.
     */
    public static void startIntentdetect(Context context, String reportcode, String vtype, String position, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("accent_position", position);
        bundle.putString("accent_rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/defect_check", bundle);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void Onselect(boolean tag, int poisition, AccidentDefecterBean.DataBean item) {
        // Records the fragment's edited item at its index.
        imagelistEdit.put(poisition, item);
    }

    @Override
    public void statuEdit() {
        // The container keeps full width, and its height comes from calculheight.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(layoutParams);
    }

    @Override
    public void OnsendLastStep(int position, int nowbelongedPosition, AccidentDefecterBean.DataBean item) {
        // The edited item is stored at the index it came from, then the same fragment is pointed
        // at the target position and refreshed. JsMyBackEvent code 114 carries the new position.
        imagelistEdit.put(nowbelongedPosition, item);
        fragment.position = position;
        fragment.item = bean.getData().get(position);
        fragment.accentBigData = bean;
        fragment.reCover();
        EventBus.getDefault().post(new JsMyBackEvent(114, position));
    }

    @Override
    public void OnsendNextStep(int position, int nowbelongedPosition, AccidentDefecterBean.DataBean item) {
        imagelistEdit.put(nowbelongedPosition, item);
        // RxBus2 is told that the point just left has finished editing, with that point's code.
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
        event.accentposition = bean.getData().get(nowbelongedPosition).getPointCode();
        RxBus2.get().post(event);
        // With 6 points, leaving index 5 while "six_index_click_up" is empty closes the screen. If
        // the flag is set, the fragment moves to position instead, and the flag is cleared so the
        // next pass from the last point closes the screen.
        String alltrue = SharedPrefersUtils.getValue(this, "six_index_click_up", "");
        if (nowbelongedPosition == bean.getData().size() - 1 && TextUtils.isEmpty(alltrue)) {
            finish();
        } else {
            fragment.position = position;
            fragment.item = bean.getData().get(position);
            fragment.accentBigData = bean;
            fragment.reCover();
            SharedPrefersUtils.putValue(this,"six_index_click_up", "");
        }
    }
    @Override
    public void onClickToolbarLeft() {
        // Base handling runs first, then the back log, then the draft save.
        super.onClickToolbarLeft();
        HashMap<String, String> value_1 = new HashMap<>();
        value_1.put("back", "top_left");// 按钮
        value_1.put("position", pointcode);
        value_1.put("reportCode", reportcode);
        value_1.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_INCIDENT_BACK", value_1);//顶部左侧返回按钮
        savedraft();
    }

    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        HashMap<String, String> value_1 = new HashMap<>();
        value_1.put("position", pointcode);
        value_1.put("reportCode", reportcode);
        value_1.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_INCIDENT_ALLCONFIRM", value_1);//一键确认
        // Only the types with the orange text apply set-all-normal, and only once the fragment
        // exists.
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            if(fragment!=null){
                fragment.setAllTrue();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN counts, so one press logs and saves once rather than on both down and
        // up. The event still goes to super, so normal back handling follows.
        if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            HashMap<String, String> value_1 = new HashMap<>();
            value_1.put("back", "phone_back");// 按钮
            value_1.put("reportCode", reportcode);
            value_1.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_INCIDENT_BACK", value_1);//手机物理返回按钮
            savedraft();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        // This only wraps the base call with tracing marks.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before the base start runs, and the end mark is set after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
