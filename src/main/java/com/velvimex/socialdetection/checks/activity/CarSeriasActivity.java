/*
 * Shows the sub-brands and series of one brand in an expandable list, with the brand's image and
 * name above it. initData runs initViews first, which reads the brand extras, fills the header and
 * builds the adapter, and only then does loadSeriaList query the server by brandId. On success the
 * callback hands the list to the adapter and expands every group. seriaList is shared by that
 * callback and the docking header, which shows each group's sub-brand name. The back button opens
 * the brand list and closes this screen.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingHeaderUpdateListener;
import com.velvimex.socialdetection.basecomponents.view.DockingExpandableListView;
import com.velvimex.socialdetection.checks.adapter.SeriasExpandableListViewaAdapter;
import com.velvimex.socialdetection.checks.bean.BrandSeriaBean;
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
 * 描述: 车系选择
 **/
@NBSInstrumented
public class CarSeriasActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled through CarSeriasActivity_ViewBinding; initViews uses brandImgImg, brandNameTv and
     * contactTitleBack, so they must already be bound when initData runs.
     */
    @BindView(R.layout.baselib_activity_car_brand)
    ImageView brandImgImg;
    @BindView(R.layout.baselib_activity_color_status_select)
    TextView brandNameTv;
    @BindView(com.velvimex.socialdetection.R.layout.pull_to_refresh_header_horizontal)
    LinearLayout contactTitleBack;
    @BindView(R.layout.activity_operation)
    ViewStub appActivityContactsNewViewstub;
    @BindView(com.velvimex.socialdetection.R.layout.process_photo_item_child_gridview)
    LinearLayout contactChildIsselectLayout;
    /**
     * Bound to the same id that initViews looks up for expandableListView, so both fields point at
     * one list view.
     */
    @BindView(com.velvimex.socialdetection.R.layout.process_photo_item_not_found_father)
    DockingExpandableListView contactExpandableListView;
    private DockingExpandableListView expandableListView;
    private SeriasExpandableListViewaAdapter adapter;
    /**
     * Null until initViews, then replaced by the server's list on success; the docking header
     * indexes it by group position.
     */
    List<BrandSeriaBean.DataBean> seriaList;
    /**
     * Overwritten in initViews by getStringExtra, which returns null for a missing extra.
     */
    private String brandId = "";
    private String imageUrl = "";
    private String brandName = "";

    @Override
    public int getLayoutId() {
        return com.velvimex.socialdetection.R.layout.activity_serias;
    }

    /**
     * initViews must come before loadSeriaList, because the request callback uses adapter and
     * expandableListView.
     */
    @Override
    public void initData() {
        initViews();
        loadSeriaList();
        showTitleBar(false);
    }

    protected void initViews() {
        brandId = getIntent().getStringExtra("brandId");
        brandName = getIntent().getStringExtra("brandname");
        imageUrl = getIntent().getStringExtra("imgfirsturl");
        expandableListView = (DockingExpandableListView) findViewById(com.velvimex.socialdetection.R.id.contact_expandableListView);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Shows the brand image and name passed in by the caller above the list.
        ImageHelper.getInstance().load(imageUrl, brandImgImg);
        brandNameTv.setText(brandName);
        //创建数据适配器
        adapter = new SeriasExpandableListViewaAdapter(imageUrl, CarSeriasActivity.this, expandableListView, seriaList, this, expandableListView);
        expandableListView.setAdapter(adapter);
        // Gives the header callback an empty list instead of null until a response arrives.
        if(seriaList==null){
            seriaList=new ArrayList<>();
        }
        // Inflated against the list for its layout parameters but not attached, because the list
        // view shows it itself as the docked header.
        View v = getLayoutInflater().inflate(com.velvimex.socialdetection.R.layout.app_item_brandseria, expandableListView, false);
        expandableListView.setDockingHeader(v, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isEmpty) {
                TextView titleView = (TextView) headerView.findViewById(com.velvimex.socialdetection.R.id.contact_item_title);
                // With two sub-brands loaded and group 0 at the top, the header shows the first
                // entry's sub-brand name; an empty list leaves the text unchanged.
                if (seriaList != null && seriaList.size() > 0) {
                    titleView.setText(seriaList.get(groupPosition).getSubBrandName());
                }
            }
        });
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Starts the brand list with request code 111, then closes this screen.
                startActivityForResult(new Intent(CarSeriasActivity.this, HotbrandsActivity.class), 111);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Hides the soft keyboard on Enter and consumes that key even when no keyboard is showing; any
     * other key returns false for normal handling.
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
     * Sends a GET to OpenPlatform/QuerySubBrandAndSeries with brandId as its only parameter and no
     * loading indicator.
     */
    private void loadSeriaList() {
        HashMap<String, String> m = new HashMap<>();
        m.put("brandId", brandId);
        RetrofitClinetImpl.getInstance(CarSeriasActivity.this).setShowLoading(false).getClient().executeGet("OpenPlatform/QuerySubBrandAndSeries", m, new CoreRetrofitClient.ResponseCallBack<BrandSeriaBean>() {
            @Override
            public void onSucceess(BrandSeriaBean res) {
                BrandSeriaBean bean = res;
                setSeriaList(bean);
            }

            // Skips a null response or null data; otherwise stores the list, hands the same list
            // to the adapter and expands groups 0 to size-1, so 4 sub-brands open groups 0 through
            // 3.
            public void setSeriaList(BrandSeriaBean bean) {
                if (bean != null && bean.getData() != null) {
                    List<BrandSeriaBean.DataBean> temp = bean.getData();
                    seriaList = bean.getData();
                    adapter.setBrands(temp);
                    for (int i = 0; i < temp.size(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }
            }

            // A failed request is dropped, so the list stays empty on first load.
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
