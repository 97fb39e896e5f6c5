/*
 * Shows configuration and fault items for one report in three collapsible lists, lets the user
 * choose values in them, and submits the choices. init reads reportCode and vType from the
 * launching intent, logs entry, and calls getDataInfo, which fetches the lists through
 * ConfigurationAndFaultSelectionModel; a response carrying all three lists fills the three item
 * fields, and setUi gives each list its own adapter. Tapping a section header toggles its list and
 * logs open or close, and tapping the empty state repeats the fetch. Submit runs checkStatus over
 * the three lists and, when all pass and vType is not "3", "6" or "7", goSubmit sends the chosen
 * values as JSON and tells the parent page the outcome over RxBus2. Lifecycle and click methods
 * also wrap their work in NBS, MethodInfo and Sensors tracking calls.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.ConfigurationAndFaultSelectionAdapter;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionSubmitBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.ConfigurationAndFaultSelectionModel;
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
 * description：配置及故障选择页面
 */

@Route(path = "/cloudcheck/configuration_and_faultselection")
@Instrumented
@NBSInstrumented
public class ConfigurationAndFaultSelectionActivity extends BaseActivity{
    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.configuration_basic_list)
    public RecyclerView configuration_basic_list;
    @BindView(R2.id.configuration_high_list)
    public RecyclerView configuration_high_list;
    @BindView(R2.id.configuration_fault_list)
    public RecyclerView configuration_fault_list;
    @BindView(R2.id.configuration_submit)
    public Button configuration_submit;
    @BindView(R2.id.no_data_layout)
    public RelativeLayout no_data_layout;
    @BindView(R2.id.have_data_layout)
    public RelativeLayout have_data_layout;
    @BindView(R2.id.configuration_basic_layout)
    public RelativeLayout configuration_basic_layout;
    @BindView(R2.id.configuration_high_layout)
    public RelativeLayout configuration_high_layout;
    @BindView(R2.id.configuration_fault_layout)
    public RelativeLayout configuration_fault_layout;
    @BindView(R2.id.configuration_basic_arrow)
    public ImageView configuration_basic_arrow;
    @BindView(R2.id.configuration_high_arrow)
    public ImageView configuration_high_arrow;
    @BindView(R2.id.configuration_fault_arrow)
    public ImageView configuration_fault_arrow;

    /**
     * The three item lists are assigned only in the fetch callback, and only together, so after a
     * good response all three are non-null. setUi hands them to the adapters, checkStatus
     * validates them, and goSubmit reads the selection flags on them.
     */
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> configItems;
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> advanceConfigItems;
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> defectItems;
    /**
     * One adapter per section, each built over the matching list field; each is replaced by a new
     * instance every time setUi runs after a successful fetch.
     */
    private ConfigurationAndFaultSelectionAdapter basicAdapter, faultAdapter, highAdapter;
    /**
     * Both come from intent extras in init and may be null. reportCode is sent with the fetch, the
     * submit body and every log event; vType is handed to each adapter and decides whether submit
     * does anything at all.
     */
    private String reportCode;
    private String vType;

    @Override
    public int bindLayoutID() {
        return R.layout.activity_configuration_and_fault_selection;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate and ends after binding, so the measured span covers
        // the base class setup and the ButterKnife binding.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // ButterKnife.bind fills every @BindView field; until it runs those fields are null, so
        // anything touching the lists, layouts or arrows must come after this call.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void init() {
        setToolBarTitle("配置及故障选择");
        setRightViewStatus(false);
        // Either extra can be absent; getDataInfo checks reportCode for emptiness and shows the
        // empty state with a toast instead of sending a request.
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        // Entry log payload: the report code plus the app code, the same pair attached to every
        // other log event in this class.
        HashMap<String, String> his = new HashMap<>();
        his.put("reportCode", reportCode);
        his.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_ENTRY", his);
        getDataInfo();
        setlistener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN half of a back press is logged, so one press yields one log rather
        // than two; the event is always passed on, so back handling itself is unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.KEYCODE_BACK == event.getKeyCode()) {
            HashMap<String, String> his = new HashMap<>();
            his.put("back", "phone_back");
            his.put("reportCode", reportCode);
            his.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_ONE_BACK", his);
        }
        return super.dispatchKeyEvent(event);
    }

    private void getDataInfo() {
        // An empty or null reportCode skips the request, because the fetch is keyed only by it.
        if (!TextUtils.isEmpty(reportCode)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("reportCode", reportCode);
            // The callback toggles between the two root layouts: have_data_layout shows only when
            // the response carries all three lists, and every other outcome shows no_data_layout,
            // whose click repeats this same request.
            ConfigurationAndFaultSelectionModel.getInstance().getConfigurationList(ConfigurationAndFaultSelectionActivity.this, map, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int code, Object o) {
                    // A null response object is treated the same as an incomplete one, showing the
                    // empty state; the code argument is not consulted at all.
                    if (o != null) {
                        have_data_layout.setVisibility(View.VISIBLE);
                        no_data_layout.setVisibility(View.GONE);
                        ConfigrationAndFaultSelectionBean bean = (ConfigrationAndFaultSelectionBean) o;
                        // setUi runs only when data and all three lists are present. If any list
                        // is missing, the empty-state layout is shown instead, so tapping it
                        // retries the request.
                        if (bean.getData() != null&&bean.getData().getConfigItems()!=null&&bean.getData().getAdvanceConfigItems()!=null&&bean.getData().getDefectItems()!=null) {
                            configItems = bean.getData().getConfigItems();
                            advanceConfigItems = bean.getData().getAdvanceConfigItems();
                            defectItems = bean.getData().getDefectItems();
                            setUi();
                        } else {
                            // Here the fields keep whatever they held before, so lists from an
                            // earlier good response are not cleared.
                            have_data_layout.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        have_data_layout.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Without a report code nothing can be fetched, so the empty state and a short toast
            // are shown; tapping the empty state will land here again until a code exists.
            have_data_layout.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            Toast toast = Toast.makeText(ConfigurationAndFaultSelectionActivity.this, "报告号不能为空", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    //设置页面
    private void setUi() {
        LinearLayoutManager layoutManager;
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time; sharing one would fail when the second list
        // is set up.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_basic_list.setLayoutManager(layoutManager);
        // All three adapters use the same row layout and receive vType, so the three sections
        // differ only in the data they are given.
        basicAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, configItems);
        basicAdapter.setvType(vType);
        // Nested scrolling is turned off on each list so the list does not run its own nested
        // scroll.
        configuration_basic_list.setNestedScrollingEnabled(false);
        configuration_basic_list.setAdapter(basicAdapter);

        LinearLayoutManager layoutManager2;
        layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_high_list.setLayoutManager(layoutManager2);
        highAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, advanceConfigItems);
        highAdapter.setvType(vType);
        configuration_high_list.setNestedScrollingEnabled(false);
        configuration_high_list.setAdapter(highAdapter);

        LinearLayoutManager layoutManager3;
        layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_fault_list.setLayoutManager(layoutManager3);
        faultAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, defectItems);
        faultAdapter.setvType(vType);
        configuration_fault_list.setNestedScrollingEnabled(false);
        configuration_fault_list.setAdapter(faultAdapter);
    }

    //设置监听
    private void setlistener() {
        // Retry path: tapping the empty state reruns getDataInfo, which reads reportCode from the
        // field again.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ConfigurationAndFaultSelectionActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getDataInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        configuration_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ConfigurationAndFaultSelectionActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The list is toggled first and its visibility read afterwards, so an OPEN event
                // means the list is now visible and a CLOSE event means it is now hidden.
                setListVisibility(configuration_basic_list, configuration_basic_arrow);
                HashMap<String, String> bmd = new HashMap<>();
                bmd.put("reportCode", reportCode);
                bmd.put("appCode", CypAppUtils.getAppCode());
                if (configuration_basic_list.getVisibility() == View.VISIBLE) {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_BASE_OPEN", bmd);
                } else {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_BASE_CLOSE", bmd);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        configuration_high_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ConfigurationAndFaultSelectionActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same toggle-then-log order as the basic section, with ADVANCED event names.
                setListVisibility(configuration_high_list, configuration_high_arrow);
                HashMap<String, String> adc = new HashMap<>();
                adc.put("reportCode", reportCode);
                adc.put("appCode", CypAppUtils.getAppCode());
                if (configuration_high_list.getVisibility() == View.VISIBLE) {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_ADVANCED_OPEN", adc);
                } else {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_ADVANCED_CLOSE", adc);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        configuration_fault_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ConfigurationAndFaultSelectionActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same toggle-then-log order as the basic section, with FAULT event names.
                setListVisibility(configuration_fault_list, configuration_fault_arrow);
                HashMap<String, String> fag = new HashMap<>();
                fag.put("reportCode", reportCode);
                fag.put("appCode", CypAppUtils.getAppCode());
                if (configuration_fault_list.getVisibility() == View.VISIBLE) {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_FAULT_OPEN", fag);
                } else {
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_FAULT_CLOSE", fag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        configuration_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ConfigurationAndFaultSelectionActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // these vehicle types are read-only and cannot be submitted
                if (!TextUtils.isEmpty(vType)&&(vType.equals("3")||vType.equals("6")||vType.equals("7"))){
                }else {
                    // The && chain stops at the first failing list, so at most one toast appears,
                    // naming an item from the earliest incomplete section in the order basic,
                    // advanced, fault.
                    if (checkStatus(configItems, "one") && checkStatus(advanceConfigItems, "two") && checkStatus(defectItems, "three")) {
                        goSubmit();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }


    //提交
    private void goSubmit() {
        // Builds one request from all three sections: each item with at least one selected value
        // becomes one CheckFaultItemReqVO listing just the selected values.
        ConfigrationAndFaultSelectionSubmitBean bean = new ConfigrationAndFaultSelectionSubmitBean();
        List<ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO> submiteList = new ArrayList<>();
        // The merged list keeps section order, basic then advanced then fault, so the submitted
        // items appear in that order.
        List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> list = new ArrayList<>();
        list.addAll(configItems);
        list.addAll(advanceConfigItems);
        list.addAll(defectItems);
        for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean configItemBean : list) {
            List<ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO> defectValuesBeanList = new ArrayList<>();
            ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO checkFaultItemReqVO = new ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO();
            // Example: an item with three values of which the first and third are selected yields
            // two value entries; an item with no selected value yields none and is dropped at the
            // size check below.
            for (int defectValuesBeanListIndex = 0; defectValuesBeanListIndex < configItemBean.getDefectValues().size(); defectValuesBeanListIndex++) {
                ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO value = new ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO();
                if (configItemBean.getDefectValues().get(defectValuesBeanListIndex).isSelected()) {
                    value.setDefectValueCode(configItemBean.getDefectValues().get(defectValuesBeanListIndex).getDefectValueCode());
                    value.setDefectValueName(configItemBean.getDefectValues().get(defectValuesBeanListIndex).getDefectValueName());
                    defectValuesBeanList.add(value);
                }
            }
            // Items without any selection are omitted entirely rather than sent with an empty
            // value list.
            if (defectValuesBeanList.size() > 0) {
                checkFaultItemReqVO.setCheckItemCode(configItemBean.getCheckItemCode());
                checkFaultItemReqVO.setCheckItemName(configItemBean.getCheckItemName());
                checkFaultItemReqVO.setDefectValues(defectValuesBeanList);
                submiteList.add(checkFaultItemReqVO);
            }
        }
        bean.setReportCode(reportCode);
        // Draft is always "0" here; this page has no draft-save path.
        bean.setDraft("0");
        bean.setCheckItems(submiteList);
        Gson gson = new Gson();
        // The body is serialised to a JSON string before going to the model;
        // NBSGsonInstrumentation.toJson wraps the Gson call for tracing.
        String json = NBSGsonInstrumentation.toJson(gson, bean);
        //提交点击事件
        ConfigurationAndFaultSelectionModel.getInstance().goSubmit(ConfigurationAndFaultSelectionActivity.this, json, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int code, Object o) {
                // Outcome rests only on whether the response object is null; the numeric code is
                // ignored, and both branches log CHECK_SECOND_CONFIGURATIONS_SUBMIT with isSubmit
                // set to yes or no.
                if ((ProcessPhotoSubmitBean) o != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("isSubmit", "yes");
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_SUBMIT", hashMap);
                    //此处开始发送数据到父页面
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG, true);
                    // The parent page learns the result through RxBus2: a finished flag here, then
                    // the page closes.
                    RxBus2.get().post(event);
                    // finish runs after the post, so the event is already sent when this page goes
                    // away.
                    finish();
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("isSubmit", "no");
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_SUBMIT", hashMap);
                    //此处开始发送数据到父页面
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG, true);
                    // On a null response the unfinished flag is posted and the page stays open, so
                    // the user can submit again.
                    RxBus2.get().post(event);
                }
            }
        });
    }

    //校验操作状态
    private boolean checkStatus(List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> dataList, String type) {
        // Counts the required items (operateType "1") and those with a qualifying selection, and
        // keeps the name of the first required item that fell short for the toast.
        String string = null;
        boolean isFinishUp;
        int finishCount = 0;
        int totalCount = 0;
        // An empty list leaves both counts at zero, so the check passes; items whose operateType
        // is not "1" never count either way.
        for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean alist : dataList) {
            if ("1".equals(alist.getOperateType())) {
                totalCount++;
                // At most one selection per item is counted, thanks to the break, so finishCount
                // never exceeds totalCount.
                for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean alist2 : alist.getDefectValues()) {
                    // For the fault list ("three") any selected value completes an item; for "one"
                    // and "two" only a selected value whose valueType is "1" does.
                    if ("three".equals(type)) {
                        if (alist2.isSelected()) {
                            finishCount++;
                            break;
                        }
                    } else {
                        if ("1".equals(alist2.getValueType())) {
                            if (alist2.isSelected()) {
                                finishCount++;
                                break;
                            }
                        }
                    }
                }
                // Once one item falls short, totalCount stays ahead of finishCount for every later
                // item, so the null check keeps the first short item's name. Example: items A
                // done, B not, C done gives counts 3 and 2 and the toast names B.
                if (totalCount > finishCount) {
                    if (null == string) {
                        string = alist.getCheckItemName();
                    }
                }
            }
        }
        // Equal counts mean every required item had a qualifying selection; otherwise the toast
        // appends the stored item name to the not-yet-confirmed message and false stops the submit
        // chain.
        if (finishCount == totalCount) {
            isFinishUp = true;
        } else {
            Toast toast = Toast.makeText(ConfigurationAndFaultSelectionActivity.this, string + "尚未确认，暂时无法提交", Toast.LENGTH_SHORT);
            toast.show();
            isFinishUp = false;
        }
        return isFinishUp;
    }


    //布局的隐藏与显示
    private void setListVisibility(RecyclerView list, ImageView image) {
        // Toggles between VISIBLE and GONE and sets the arrow to match: down when collapsed, up
        // when expanded.
        if (list.getVisibility() == View.VISIBLE) {
            list.setVisibility(View.GONE);
            image.setImageResource(R.mipmap.arrow_down);
        } else {
            list.setVisibility(View.VISIBLE);
            image.setImageResource(R.mipmap.arrow_up);
        }
    }

    @Override
    public void onClickToolbarLeft() {
        // The base handling runs first and the back event is logged after it, with "top_left"
        // marking the toolbar route as against "phone_back" from the hardware key.
        super.onClickToolbarLeft();
        HashMap<String, String> adc = new HashMap<>();
        adc.put("back", "top_left");
        adc.put("reportCode", reportCode);
        adc.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_BACK", adc);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with NBS begin and end calls so the step
        // is timed; onStop only reports the stop before super.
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
        // The monitor is told of the start before super.onStart, and the end marker follows it.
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
