/*
 * Screen where the user picks values for one defect check item. An adapter built from the intent
 * data reports checkbox changes, and the activity enables the confirm button only while the
 * adapter's isCanEnsure is true. On confirm it posts a defect event with code 50001 on RxBus2,
 * closes the AddDefectTagActivity instance held in its static field, and finishes. init must
 * inject the ARouter fields before anything reads photoArea or checkItemValue. The activity
 * registers with RxBus2 in init and unregisters in onDestroy, and the other lifecycle overrides
 * wrap the base calls in tracing hooks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Param;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.adapter.DefectItemValueAdapter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

/**
 * 云检测
 * 添加损伤项
 */
@Route(path = "/cloudcheck/add_defect_item_value")
@NBSInstrumented
public class DefectItemValueActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.defect_item_value)
    public RecyclerView mDefectItemValueLV;

    @Param
    public CloudAddDefectDataBean.DataBean mDataBean;
    @Param
    public CloudAddDefectDataBean.DataBean mDefectInfo;

    /**
     * The injector sets these from string extras with the same names. They stay null until ARouter
     * inject runs in init.
     */
    @Autowired
    public String photoArea;
    @Autowired
    public String checkItemValue;

    /**
     * Because this field is static, it is shared by every instance of this screen and is set once
     * by the first init.
     */
    private static BaseApplication mApplication;
    private DefectItemValueAdapter mItemValueAdapter;

    @BindView(R2.id.iv_ensure)
    public Button mIvEnsure;

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_defect_item_value;
    }

    @Override
    public void init() {
        if (mApplication == null) {
            mApplication = (BaseApplication) getApplication();
        }
        // This must come before setToolBarTitle and the adapter constructor, because both read
        // photoArea and checkItemValue.
        ARouter.getInstance().inject(this);
        RxBus2.get().register(this);

        setToolBarTitle(checkItemValue);

        Bundle extras = getIntent().getExtras();
        mDataBean = (CloudAddDefectDataBean.DataBean) extras.getSerializable("mDataBean");
        // The key here is "defectInfo", not the field's name, so a launcher must use this exact
        // key.
        mDefectInfo = (CloudAddDefectDataBean.DataBean) extras.getSerializable("defectInfo");
        // The button starts disabled and is enabled only through the adapter's checkbox listener
        // below.
        setEnsureBtnClickable(false);
        mDefectItemValueLV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mItemValueAdapter = new DefectItemValueAdapter(this, photoArea, checkItemValue, mDefectInfo, mDataBean);
        mItemValueAdapter.setCheckBoxChangeListener(new DefectItemValueAdapter.onCheckBoxChangeListener() {
            @Override
            public void checkBoxChanged() {
                // The state is recomputed from the adapter on every change instead of being
                // toggled, so the button always matches isCanEnsure.
                if (mItemValueAdapter.isCanEnsure()) {
                    setEnsureBtnClickable(true);
                } else {
                    setEnsureBtnClickable(false);
                }
            }
        });
        mDefectItemValueLV.setAdapter(mItemValueAdapter);
        mIvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DefectItemValueActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The button is disabled whenever confirming is not allowed, but the check is
                // repeated here, so a click that still arrives does nothing except tracking.
                if (mItemValueAdapter.isCanEnsure()) {
                    //点击提交
                    CheckFilePutUtils.writeFile("cloud_detection_sure_four");

                    // With a default-select count of 0 the event carries only the code 50001. With
                    // a count of 2, for example, it also carries the adapter's return data.
                    if (mItemValueAdapter.getDefaultSelectCount() == 0) {
                        RxBusDefectEvent rxBusDefectEvent = new RxBusDefectEvent(
                                Integer.valueOf(50001));
                        RxBus2.get().post(rxBusDefectEvent);
                    } else {
                        RxBusDefectEvent rxBusDefectEvent = new RxBusDefectEvent(
                                Integer.valueOf(50001), mItemValueAdapter.getReturnDefectData());
                        RxBus2.get().post(rxBusDefectEvent);
                    }
                    // The static reference is cleared after finishing, so it does not keep
                    // pointing at a finished activity.
                    if (AddDefectTagActivity.instance != null) {
                        AddDefectTagActivity.instance.finish();
                        AddDefectTagActivity.instance = null;
                    }
                    finish();
                }
                // These exit and end calls run whether or not a confirm happened, pairing with the
                // enter calls at the top of the click.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in init, so the bus stops holding this
        // activity before it is destroyed.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Enabled means opaque #538EEB. Disabled means lighter #7EA7E7 at alpha 143 of 255, about 56%
     * opacity, together with a disabled button.
     */
    public void setEnsureBtnClickable(boolean isClickable) {
        if (isClickable) {
            mIvEnsure.setBackgroundColor(Color.parseColor("#538EEB"));
            mIvEnsure.getBackground().setAlpha(255);
            mIvEnsure.setEnabled(true);
        } else {
            mIvEnsure.setBackgroundColor(Color.parseColor("#7EA7E7"));
            mIvEnsure.getBackground().setAlpha(143);
            mIvEnsure.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before the base creation runs, and the end mark is set once it returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This only records the key for tracing; handling stays with the base class.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
