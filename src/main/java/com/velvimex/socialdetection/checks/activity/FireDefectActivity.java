/*
 * Shows a fire-damage check for one report inside a single fragment, loading the check data from a
 * saved local draft or from the photo model. The launch extras supply the report code, a mode code
 * and a reject remark, and init() reads them before loading. The mode code decides whether a draft
 * may be restored and whether the toolbar's "all normal" action acts on the fragment. The fragment
 * reports back through the FireMultiEditObserver callbacks. Back navigation through the hardware
 * key or the toolbar's left button logs an event and writes the current bean to SharedPreferences
 * as JSON, under a key built from the report code.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireMultiEditObserver;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.fragment.FireFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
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

import java.util.HashMap;

@Instrumented
@NBSInstrumented
@Route(path = "/socialdetection/fire_check")
public class FireDefectActivity extends BaseActivity implements FireMultiEditObserver {
    public NBSTraceUnit _nbs_trace;
    /**
     * Keys the draft in SharedPreferences and is sent with every log event and data load, so
     * loading and saving must see the same value.
     */
    @Autowired
    public String reportcode;
    /**
     * Mode code read from the launch extras. "1", "4" and "2" enable the all-normal action, and
     * only "1" and "4" allow a saved draft to be restored.
     */
    @Autowired
    public String vtype;
    public String rejectRemark;
    /**
     * Set by setupDate() from restored or loaded data. savedraft() serializes whatever is here, so
     * before any load it is still null.
     */
    public FireDefecterBean bean;
    @BindView(R2.id.check_empty_view_img)
    public ImageView checkEmptyViewImg;
    @BindView(R2.id.check_empty_reload)
    public TextView checkEmptyReload;
    @BindView(R2.id.check_empty_view_layout)
    public RelativeLayout checkEmptyViewLayout;
    @BindView(R2.id.fl_fire_defect)
    public FrameLayout fl_fire_defect;
    public SocialDetectionPhotoModel model;
    /**
     * Edited beans keyed by page position. setupDate() puts the loaded bean at 0, and Onselect()
     * overwrites entries as the fragment reports changes.
     */
    public HashMap<Integer, FireDefecterBean> imagelistEdit = new HashMap<>();
    /**
     * Stays null until setupDate() adds the fragment, which is why the toolbar action checks it
     * before use.
     */
    private FireFragment fgrayHeader;
    @BindView(R2.id.fill_rl)
    public RelativeLayout fill_rl;

    /**
     * Reads the extras again, overwriting anything ARouter injected into vtype and reportcode. It
     * also picks up rejectRemark, which injection does not set.
     */
    private void getinitdata() {
        Bundle mBundle = getIntent().getExtras();
        vtype = mBundle.getString("vtype");
        reportcode = mBundle.getString("reportcode");
        rejectRemark = mBundle.getString("rejectRemark");
    }

    private void initdata() {
        // Drafts are stored per report, so two reports never share a draft. An empty string is
        // returned when none exists.
        String defect_fire_accident = SharedPrefersUtils.getValue(this, "defect_fire_accident_" + reportcode, "");
        // A draft is used only in mode "1" or "4" and only when it is non-empty and not the text
        // "null". Gson writes "null" when savedraft() runs before any bean was loaded, so that
        // value counts as no draft.
        if ((vtype.equals("4") || vtype.equals("1")) && (defect_fire_accident != null && !defect_fire_accident.equals("")) && !defect_fire_accident.equals("null")) {
            try {
                FireDefecterBean mfiredefect = NBSGsonInstrumentation.fromJson(new Gson(), defect_fire_accident, FireDefecterBean.class);
                setupDate(mfiredefect);
            } catch (Exception e) {
                model.initfiredefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        showNoDataPage(false);
                        setupDate(result);
                    }

                    @Override
                    public void onFailure(String err, Exception e) {
                        showNoDataPage(true);
                    }
                });
            }
        } else {
            // The try only covers an exception thrown synchronously by the model call. Errors
            // reported later arrive through onFailure instead.
            try {
                model.initfiredefectInfoMode(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        showNoDataPage(false);
                        setupDate(result);
                    }

                    @Override
                    public void onFailure(String err, Exception e) {
                        showNoDataPage(true);
                    }
                });
            } catch (Exception e) {
                showNoDataPage(true);
            }

        }

    }

    /**
     * Stores the current bean as JSON under the same per-report key that initdata() reads,
     * replacing any earlier draft.
     */
    private void savedraft() {
        Gson gson = new Gson();
        String speclistjson = NBSGsonInstrumentation.toJson(gson, bean);
        SharedPrefersUtils.putValue(this, "defect_fire_accident_" + reportcode, speclistjson);
    }

    /**
     * Takes the result as a FireDefecterBean, records it at position 0 and adds a new FireFragment
     * showing it into the fl_fire_defect container.
     */
    private void setupDate(Object result) {
        bean = (FireDefecterBean) result;
        imagelistEdit.put(0, bean);
        fgrayHeader = new FireFragment();
        // The fire check is a single page, so the fragment gets position 0 of a total of 1.
        fgrayHeader.position = 0;
        fgrayHeader.total = 1;
        fgrayHeader.reportcode = reportcode;
        fgrayHeader.type = vtype;
        fgrayHeader.rejectRemark = rejectRemark;
        fgrayHeader.item = bean;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_fire_defect, fgrayHeader, "");
        // The commit runs asynchronously and is allowed after the activity state is saved, such
        // as a callback arriving after onStop.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Toggles the empty-state overlay. While it is shown, the reload text becomes clickable and
     * its click reruns initdata().
     */
    private void showNoDataPage(boolean isShow) {
        if (isShow) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, FireDefectActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    initdata();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }

    public static void startIntentdetect(Context context, String reportCode, String type,String rejectRemark) {
        Bundle mBundle = new Bundle();
        mBundle.putString("reportcode", reportCode);
        mBundle.putString("vtype", type);
        mBundle.putString("rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/fire_check", mBundle);
    }
    @Override
    public void Onselect(boolean isSelect, int position, FireDefecterBean bean) {
        imagelistEdit.put(position, bean);
    }

    @Override
    public void OnsendLastStep(int position, int total, FireDefecterBean bean) {
        EventBus.getDefault().post(new JsMyBackEvent(114, position));
    }

    @Override
    public void OnsendNextStep(int position, int total, FireDefecterBean bean) {
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG, true);
        RxBus2.get().post(event);
        finish();
    }

    @Override
    public int bindLayoutID() {
        return R.layout.social_check_fire_defect;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("back", "phone_back");
            maps.put("reportCode", reportcode);
            maps.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_FIRE_BACK", maps);
            savedraft();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void init() {
        setToolBarVisible(true);
        setToolBarTitle("火烧检测");
        model = new SocialDetectionPhotoModel();
        getinitdata();
        // Modes "1", "4" and "2" show the right-hand text as active, modes "3", "6" and "7" show
        // it greyed, and any other mode hides it. Only the first group makes
        // onClickToolbarRightText() reach the fragment.
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        } else if ("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)) {//查看模式
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#999999");
        } else {
            setToobarRightText("");
        }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("reportCode", reportcode);
        maps.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_FIRE_ENTRY", maps);

        // Loading starts only after the toolbar is set up and the entry event is logged.
        initdata();

    }

    @Override
    public void onBack() {
        this.finish();
    }

    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("back", "top_left");
        maps.put("reportCode", reportcode);
        maps.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_FIRE_BACK", maps);
        savedraft();
    }

    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("reportCode", reportcode);
        maps.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_FIRE_ALLCONFIRM", maps);
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            if (fgrayHeader != null) {
                fgrayHeader.setAllTrue();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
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
    public void statuEdit() {
        RelativeLayout.LayoutParams netWorkParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                calculheight()
        );
        fill_rl.setLayoutParams(netWorkParams);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }
}
