/*
 * Lets the user choose a defect item from a left-hand list and its values in a side drawer, then
 * reports the choice and closes. init injects photoArea through ARouter and reads two beans from
 * the intent extras. photoArea then picks the appearance, interior or skeleton list, which decides
 * whether the data panel or the empty panel shows. Tapping an item opens the drawer and builds a
 * fresh value adapter. That adapter's checkbox changes enable or disable the ensure button. Ensure
 * posts two RxBus2 events, finishes the static AddDefectTagActivity instance if one is set, then
 * finishes this activity.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Param;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.checks.adapter.DefectItemValueAdapter;
import com.velvimex.socialdetection.checks.adapter.DefectTagItemAdapter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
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
 * Registers the activity with ARouter under this path, so it can be opened by path navigation.
 */
@Route(path = "/cloudcheck/add_defect_item")
@NBSInstrumented
public class DefectItemActivity extends BaseActivity implements DrawerLayout.OnCloseListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.defect_item)
    public RecyclerView mDefectItemLV;//检测项
    @BindView(R2.id.defect_item_value)
    public RecyclerView defectItemValue;
    @BindView(R2.id.iv_ensure)
    public Button ivEnsure;
    @BindView(R2.id.check_defect_drawer)
    public DrawerLayout gatherBrandSeriesDrawer;
    @BindView(R2.id.check_defect_value_fragment)
    public FrameLayout check_defect_value_fragment;
    @BindView(R2.id.defect_item_have_data)
    public RelativeLayout defect_item_have_data;/*有数据*/
    @BindView(R2.id.defect_item_no_data)
    public RelativeLayout defect_item_no_data;
    /**
     * Built once in init; setOnClick registers its item-click listener, so it must exist before
     * setOnClick runs.
     */
    private DefectTagItemAdapter mItemAdapter;
    /**
     * Null until the first item tap and replaced by a new adapter on every tap, so the ensure
     * handler checks it for null.
     */
    private DefectItemValueAdapter mItemValueAdapter;
    /**
     * Set by ARouter.inject from the "photoArea" extra; init calls contains on it, so callers must
     * supply that extra.
     */
    @Autowired
    public String photoArea;
    /**
     * Overwritten in init from the "defectInfo" serializable extra and passed unchanged to both
     * adapters.
     */
    @Param
    public CloudAddDefectDataBean.DataBean mDefectInfo;
    @Param
    public CloudAddDefectDataBean.DataBean mDataBean;
    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_defect_item;
    }
    @Override
    public void init() {
        // Must run before photoArea is read below, since injection is what assigns it.
        ARouter.getInstance().inject(this);
        //当前状态的数据
        Bundle bundle = getIntent().getExtras();
        // bundle is used without a null check, so the screen must be launched with extras; a
        // missing or differently typed entry yields null or a ClassCastException.
        mDataBean = (CloudAddDefectDataBean.DataBean) bundle.getSerializable("mDataBean");
        mDefectInfo = (CloudAddDefectDataBean.DataBean) bundle.getSerializable("defectInfo");
        setToolBarTitle(getString(R.string.check_defect_item));
        // "A" is tested before "B", so a value containing both, such as "AB", is treated as
        // appearance; a value with neither, such as "C", falls through to skeleton.
        if (photoArea.contains("A")) {
            // The data panel shows only when mDataBean and the chosen list are both present and
            // the list is non-empty; otherwise the empty panel shows.
            if (mDataBean != null && mDataBean.getAppearance() != null && mDataBean.getAppearance().size() > 0) {
                defect_item_have_data.setVisibility(View.VISIBLE);
                defect_item_no_data.setVisibility(View.GONE);
            } else {
                defect_item_have_data.setVisibility(View.GONE);
                defect_item_no_data.setVisibility(View.VISIBLE);
            }
        } else if (photoArea.contains("B")) {
            if (mDataBean != null && mDataBean.getInterior() != null && mDataBean.getInterior().size() > 0) {
                defect_item_have_data.setVisibility(View.VISIBLE);
                defect_item_no_data.setVisibility(View.GONE);
            } else {
                defect_item_have_data.setVisibility(View.GONE);
                defect_item_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            if (mDataBean != null && mDataBean.getSkeleton() != null && mDataBean.getSkeleton().size() > 0) {
                defect_item_have_data.setVisibility(View.VISIBLE);
                defect_item_no_data.setVisibility(View.GONE);
            } else {
                defect_item_have_data.setVisibility(View.GONE);
                defect_item_no_data.setVisibility(View.VISIBLE);
            }
        }
        mDefectItemLV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The item adapter receives the same area and beans as the value adapters created later,
        // so both lists work on the same data.
        mItemAdapter = new DefectTagItemAdapter(this, photoArea,mDefectInfo,mDataBean);
        mDefectItemLV.setAdapter(mItemAdapter);
        setOnClick();
        mDefectItemLV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // The absolute value makes vertical scrolling in either direction
                                // close an open drawer, while dy of 0 leaves it alone.
                                int direction = Math.abs(dy);
                                if (direction > 0 && gatherBrandSeriesDrawer.isShown()) {
                                    gatherBrandSeriesDrawer.closeDrawer();
                                }
                            }
                        }
        );



        // The cast assumes the container's parent gives it margin layout params; another params
        // type would throw here.
        ViewGroup.MarginLayoutParams mFragment = (ViewGroup.MarginLayoutParams) check_defect_value_fragment.getLayoutParams();
        // Multiplying before dividing keeps integer precision: 1080 px gives 2160 / 3 = 720, and
        // 1000 px gives 2000 / 3 = 666.
        mFragment.width = DeviceUtils.getScreenWidth(this) * 2 / 3;
        check_defect_value_fragment.setLayoutParams(mFragment);
    }


    private void setOnClick() {
        // Registers this activity's empty onClose as the drawer's close callback.
        gatherBrandSeriesDrawer.setOnCloseListener(this);

        /**
         * 点击事故缺陷左列，右侧显示选项
         */
        mItemAdapter.setOnCheckDefectItemClickLisentener(new DefectTagItemAdapter.onCheckDefectItemClickLisentener() {
            @Override
            public void onClickLisener(Bundle bundle) {
                // Opens the drawer only if it is not already showing, so a second tap just
                // refreshes the value list.
                if (!gatherBrandSeriesDrawer.isShown()) {
                    gatherBrandSeriesDrawer.openDrawer();
                }
                defectItemValue.setLayoutManager(new LinearLayoutManager(DefectItemActivity.this, LinearLayoutManager.VERTICAL, false));
                // Each tap builds a new value adapter from the bundle's "checkItemValue" string,
                // with the same area and beans as the item list.
                mItemValueAdapter = new DefectItemValueAdapter(DefectItemActivity.this, photoArea,bundle.getString("checkItemValue"),mDefectInfo,mDataBean);
                mItemValueAdapter.setCheckBoxChangeListener(new DefectItemValueAdapter.onCheckBoxChangeListener() {
                    @Override
                    public void checkBoxChanged() {
                        // Keeps the ensure button's state in step with the adapter's own
                        // isCanEnsure after every checkbox change.
                        if (mItemValueAdapter.isCanEnsure()) {
                            setEnsureBtnClickable(true);
                        } else {
                            setEnsureBtnClickable(false);
                        }
                    }
                });
                // Disabled before the new adapter is attached, so ensure stays off until a
                // checkbox change re-evaluates it.
                setEnsureBtnClickable(false);
                defectItemValue.setAdapter(mItemValueAdapter);
            }
        });

        ivEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectItemActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The early return still runs the three exit calls, so each tracking enter call is
                // paired with an exit even on an ignored double tap.
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The null check covers a tap made before any item was chosen; isCanEnsure is
                // checked again here even though the button state already mirrors it.
                if (mItemValueAdapter != null && mItemValueAdapter.isCanEnsure()) {

                    // Posted before the defect event, so subscribers see the step-finished notice
                    // first.
                    ChildSubmitToParentEvent eventChild = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT,true);
                    RxBus2.get().post(eventChild);

                    CheckFilePutUtils.writeFile("cloud_detection_sure_four");
                    // With no default selections the event carries only the code 50001; otherwise
                    // it also carries the adapter's returned defect data.
                    if (mItemValueAdapter.getDefaultSelectCount() == 0) {
                        RxBusDefectEvent event = new RxBusDefectEvent(50001);
                        RxBus2.get().post(event);
                    }else{
                        RxBusDefectEvent event = new RxBusDefectEvent(50001,mItemValueAdapter.getReturnDefectData());
                        RxBus2.get().post(event);
                    }
                    // The static reference is finished and then cleared, so it is not reused after
                    // that activity is gone.
                    if (AddDefectTagActivity.instance != null) {
                        AddDefectTagActivity.instance.finish();
                        AddDefectTagActivity.instance = null;
                    }
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });


    }

    /**
     * Switches both the background drawable and the enabled flag, so appearance and clickability
     * always change together.
     */
    public void setEnsureBtnClickable(boolean isClickable) {
        if (isClickable) {
            ivEnsure.setBackground(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a));
            ivEnsure.setEnabled(true);
        } else {
            ivEnsure.setBackground(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a_60));
            ivEnsure.setEnabled(false);
        }
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same tracing wrapper as the other lifecycle methods; all screen setup runs through init,
        // not here.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
