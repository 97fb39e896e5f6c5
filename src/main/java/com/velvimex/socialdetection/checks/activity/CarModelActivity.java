/*
 * Shows the car models of one sub-series in an expandable list, one group per annual model, loaded
 * from the server when the screen opens. initData runs initViews first, so the extras, list view
 * and adapter exist before loadModels sends its query. The success callback gives the returned
 * list to the adapter and expands every group. modelList is shared by that callback and the
 * docking header, which reads each group's annual model from it. The back button reopens the
 * series screen with the brand extras this screen was given.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingHeaderUpdateListener;
import com.velvimex.socialdetection.basecomponents.view.DockingExpandableListView;
import com.velvimex.socialdetection.checks.adapter.ModleExpandableListViewaAdapter;
import com.velvimex.socialdetection.checks.bean.BrandModleBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.h5.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 车型选择界面
 **/
@NBSInstrumented
public class CarModelActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled through CarModelActivity_ViewBinding; initViews calls setOnClickListener on it, so it
     * must already be bound when initData runs.
     */
    @BindView(com.velvimex.socialdetection.R.layout.pull_to_refresh_header_horizontal)
    LinearLayout contactTitleBack;
    @BindView(R.layout.activity_operation)
    ViewStub appActivityContactsNewViewstub;
    private DockingExpandableListView expandableListView;
    private ModleExpandableListViewaAdapter adapter;
    /**
     * Null until initViews, then replaced by the server's list on success; the docking header
     * indexes it by group position.
     */
    List<BrandModleBean.DataBean> modelList;
    /**
     * All four are overwritten in initViews by getStringExtra, which returns null for a missing
     * extra, so the empty default does not survive that call.
     */
    private String subSeriesId = "";
    private String imageUrl = "";
    private String namenameName = "";
    private String brandId = "";

    @Override
    public int getLayoutId() {
        return com.velvimex.socialdetection.R.layout.activity_serias_model;
    }

    /**
     * initViews must come before loadModels, because the request callback uses adapter and
     * expandableListView, which exist only after initViews.
     */
    @Override
    public void initData() {
        initViews();
        loadModels();
        showTitleBar(false);
    }

    protected void initViews() {
        subSeriesId = getIntent().getStringExtra("subSeriesId");
        namenameName = getIntent().getStringExtra("brandname");
        imageUrl = getIntent().getStringExtra("imgfirsturl");
        brandId = getIntent().getStringExtra("brandId");
        expandableListView = (DockingExpandableListView) findViewById(com.velvimex.socialdetection.R.id.contact_expandableListView);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // On the first call modelList is still null here, so the adapter starts without data; the
        // list reaches it later through setModelList.
        adapter = new ModleExpandableListViewaAdapter(CarModelActivity.this, expandableListView, modelList, this, expandableListView);
        expandableListView.setAdapter(adapter);
        // Gives the header callback an empty list instead of null until a response arrives.
        if(modelList==null){
            modelList=new ArrayList<>();
        }
        // Inflated against the list for its layout parameters but not attached, because the list
        // view shows it itself as the docked header.
        View v = getLayoutInflater().inflate(com.velvimex.socialdetection.R.layout.app_item_brandseria, expandableListView, false);
        expandableListView.setDockingHeader(v, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isEmpty) {
                TextView titleView = (TextView) headerView.findViewById(com.velvimex.socialdetection.R.id.contact_item_title);
                // With three groups loaded and group 1 at the top, the header shows the second
                // entry's annual model; an empty list leaves the text unchanged.
                if (modelList != null && modelList.size() > 0) {
                    titleView.setText(modelList.get(groupPosition).getAnnualModel());
                }
            }
        });
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // brandId + "" yields the text "null" when brandId is null.
                startActivity(new Intent(CarModelActivity.this, CarSeriasActivity.class).putExtra("brandId", brandId + "").putExtra("brandname", namenameName).putExtra("imgfirsturl", imageUrl));
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Hides the soft keyboard on Enter and consumes that key even when no keyboard is showing; any
     * other key returns false so the view handles it normally.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    return true;
            }
            return false;
        }
    };

    private String groupLabel = "群组";

    /**
     * Sends a GET to OpenPlatform/QueryCarModels with subSeriesId as its only parameter and no
     * loading indicator.
     */
    private void loadModels() {
        HashMap<String, String> m = new HashMap<>();
        m.put("subSeriesId", subSeriesId);
        RetrofitClinetImpl.getInstance(CarModelActivity.this).setShowLoading(false).getClient().executeGet("OpenPlatform/QueryCarModels", m, new CoreRetrofitClient.ResponseCallBack<BrandModleBean>() {
            @Override
            public void onSucceess(BrandModleBean res) {
                BrandModleBean bean = res;
                setModels(bean);
            }

            // Skips a null response or null data; otherwise stores the list, hands the same list
            // to the adapter and expands groups 0 to size-1, so a list of 3 opens groups 0, 1 and
            // 2.
            public void setModels(BrandModleBean bean) {
                if (bean != null && bean.getData() != null) {
                    List<BrandModleBean.DataBean> temp = bean.getData();
                    modelList = bean.getData();
                    adapter.setModelList(temp);
                    for (int i = 0; i < temp.size(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }
            }

            // A failed request is dropped, so the list stays as it was, which is empty on first
            // load.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Creation runs inside an NBS trace that starts before super.onCreate and closes after it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSTraceEngine.exitMethod();
    }

    /**
     * This and the lifecycle overrides below report each event to the NBS agent before calling the
     * superclass; onRestart also reports once the superclass returns.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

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
}
