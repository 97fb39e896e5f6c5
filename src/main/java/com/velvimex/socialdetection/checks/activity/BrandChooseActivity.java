/*
 * Lists car models grouped by model year and filters them by a gearbox label and an engine-volume
 * label picked in the list header. onCreate reads the model data from the intent extras under
 * brandByVinBean, inflates the header and attaches the adapter. setData then fills the two label
 * rows, and setNewData builds the filtered list; every label change reruns setNewData with the
 * current gearbox and engine strings. Tapping a model posts it on the event bus and closes the
 * page, while the submit button closes the page and calls BrandActivity.startIntentBrandandmodel.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.adapter.BrandChooseAdapter;
import com.velvimex.socialdetection.checks.bean.BrandByVinModelBean;
import com.velvimex.socialdetection.checks.bean.BrandChooseSectionBean;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 按变速箱和排量筛选车型的选择页面
 */
@Instrumented
@NBSInstrumented
public class BrandChooseActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled from the intent in onCreate; it holds the gearbox and engine label lists and the year
     * groups that setNewData filters.
     */
    private BrandByVinModelBean brandByVinModelBean;
    private BrandChooseAdapter adapter;

    /**
     * Backing list for the adapter: every setNewData clears it, rebuilds it in place and hands it
     * back to the adapter.
     */
    private List<BrandChooseSectionBean> list = new ArrayList<>();

    @BindView(R.id.brand_choose_list)
    public RecyclerView brand_choose_list;

    @BindView(R.id.brand_choose_submit)
    public Button brand_choose_submit;

    /**
     * Found in the inflated header during onCreate rather than bound by ButterKnife, because these
     * views belong to the header, not the activity layout.
     */
    public LabelsView brand_choose_gearbox, brand_choose_engine;
    public TextView brand_choose_gearbox_title, brand_choose_engine_title;

    /**
     * Current filter values, set from the selected label's data and reset to an empty string when
     * that label is deselected.
     */
    private String gearbox = "";
    private String engine = "";

    @Override
    public int bindLayoutID() {
        return R.layout.activity_brand_choose;
    }

    @Override
    public void init() {
        setToolBarTitle("选择车型");
        setRightViewStatus(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace, which activityCreateEndIns closes at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binds brand_choose_list and brand_choose_submit, which must be set before the list gets
        // its layout manager and adapter below.
        ButterKnife.bind(this);

        RxBus2.get().register(this);

        // getExtras() is used directly, so the activity must be started with extras that carry a
        // BrandByVinModelBean under brandByVinBean.
        brandByVinModelBean = (BrandByVinModelBean) getIntent().getExtras().get("brandByVinBean");

        adapter = new BrandChooseAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        brand_choose_list.setLayoutManager(linearLayoutManager);

        // The header is inflated with no parent and later given to setHeaderView, so it shows as
        // the first row of the list, above the model entries.
        View headView = XMLParseInstrumentation.inflate(getApplicationContext(), R.layout.activity_brand_choose_header, null);

        brand_choose_gearbox = (LabelsView) headView.findViewById(R.id.brand_choose_gearbox);
        brand_choose_engine = (LabelsView) headView.findViewById(R.id.brand_choose_engine);

        brand_choose_gearbox_title = (TextView) headView.findViewById(R.id.brand_choose_gearbox_title);
        brand_choose_engine_title = (TextView) headView.findViewById(R.id.brand_choose_engine_title);

        // A title is set only when every nested object on its path is present; otherwise that
        // title view is left untouched.
        if (brandByVinModelBean != null && brandByVinModelBean.getData() != null && brandByVinModelBean.getData().getGearbox() != null) {
            brand_choose_gearbox_title.setText(brandByVinModelBean.getData().getGearbox().getTitle());
        }

        if (brandByVinModelBean != null && brandByVinModelBean.getData() != null && brandByVinModelBean.getData().getEngineVolume() != null) {
            brand_choose_engine_title.setText(brandByVinModelBean.getData().getEngineVolume().getTitle());
        }

        // The header is attached before bindToRecyclerView and before setData, which fills the
        // header's label rows and builds the first list contents.
        adapter.setHeaderView(headView);
        adapter.bindToRecyclerView(brand_choose_list);

        setData();
        setOnClick();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Lifecycle and key overrides only wrap the superclass calls with tracing hooks.
     */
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

    private void setData() {
        // Reads the gearbox and engineVolume fields directly, so both must be non-null at this
        // point.
        brand_choose_gearbox.setLabels(brandByVinModelBean.getData().gearbox.getList());
        brand_choose_engine.setLabels(brandByVinModelBean.getData().engineVolume.getList());

        brand_choose_gearbox.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Selecting a label stores its data, cast to String, as the filter, and
                // deselecting clears it; either way the list is rebuilt at once.
                if (isSelect) {
                    gearbox = ((String) data);
                } else {
                    gearbox = "";
                }
                setNewData();

            }
        });

        brand_choose_engine.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    engine = ((String) data);
                } else {
                    engine = "";
                }
                setNewData();
            }
        });

        // First build, with both filters still empty.
        setNewData();

    }

    /**
     * For each year group, adds a header section holding the model year, then every model whose
     * section bean passes isShow for the current gearbox and engine. For example, a year with
     * three models of which only one passes yields the header plus one row; if none pass, the
     * header is taken out again.
     */
    private void setNewData() {
        list.clear();
        int length = brandByVinModelBean.getData().models.size();
        for (int i = 0; i < length; i++) {
            List<BrandByVinModelBean.ScCarModelVO> scCarModelVOList = brandByVinModelBean.getData().models.get(i).getModelList();
            BrandByVinModelBean.CarModelVinGroupYearVO item = brandByVinModelBean.getData().models.get(i);
            BrandChooseSectionBean sectionBean = new BrandChooseSectionBean(true, item.getModelYear());
            list.add(sectionBean);
            if (scCarModelVOList != null && !scCarModelVOList.isEmpty()) {
                int temp = 0;
                for (BrandByVinModelBean.ScCarModelVO temp2 : scCarModelVOList) {
                    BrandChooseSectionBean sectionBean2 = new BrandChooseSectionBean(temp2);
                    if (sectionBean2.isShow(gearbox, engine)) {
                        list.add(sectionBean2);
                        temp++;
                    }
                }
                // 该年款下没有符合筛选条件的车型时去掉年款标题
                if (temp == 0) {
                    list.remove(sectionBean);
                }

            } else {
                // Years whose model list is null or empty also lose their header.
                list.remove(sectionBean);
            }

        }

        // The same list instance is handed back after being changed in place.
        adapter.setNewData(list);
    }

    private void setOnClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's model object item.t supplies the name, brand code, series code
                // and model code copied into the ModelBean.
                BrandChooseSectionBean item = (BrandChooseSectionBean) adapter.getItem(position);

                if (item != null) {
                    ModelBean modelBean = new ModelBean();
                    modelBean.setModelName(item.t.getName());
                    modelBean.setBrandId(item.t.getBrandCode());
                    modelBean.setNewSeriesId(item.t.getSeriesCode());
                    modelBean.setCarModelId(item.t.getCode());
                    // Posts the chosen model under event code 31011 to bus subscribers, then
                    // closes this page.
                    RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(Integer.valueOf(31011), modelBean);
                    RxBus2.get().post(rxBusLicenceEvent);
                    finish();
                }
            }
        });


        brand_choose_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap the click handling in matching
                // pairs.
                MethodInfo.onClickEventEnter(v, BrandChooseActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The page is finished first and the next page started in the same click, so this
                // page does not stay behind in the back stack.
                finish();
                BrandActivity.startIntentBrandandmodel(BrandChooseActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }

}
