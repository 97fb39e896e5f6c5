/*
 * Screen for adding defect tags, laid out as a bottom tab bar over a fragment container. init
 * injects reportCode and tabIndex from the intent, then getDefectDataBase fetches the defect data
 * for that report. On a 200 code, iCallBackCode builds the fragments and tab lists through
 * AddDefectDataGenerator and calls initView, which adds one tab per fragment and shows the
 * starting one. Each time a tab is shown, setTabIconAndText restyles every tab and writes a marker
 * for the chosen section.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Param;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 功能点描述：添加瑕疵标识
 */
@Route(path = "/cloudcheck/add_defect_tag")
@NBSInstrumented
public class AddDefectTagActivity extends BaseActivity {

    private static final String TAG = "AddDefectTagActivity";
    /**
     * Set to this activity in init; holds the most recently initialised instance.
     */
    public static AddDefectTagActivity instance;
    @BindView(R2.id.home_container)
    public FrameLayout cloud_fragment_container;
    //外观,内饰,骨架
    @BindView(R2.id.bottom_tab_layout)
    public TabLayout cloud_defect_tab_layout;
    /**
     * Empty until the data request succeeds, then replaced by the list from
     * AddDefectDataGenerator, whose static tab lists share its indexes.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Param
    private CloudAddDefectDataBean.DataBean mDefectDataBean;


    /**
     * Report to load, injected from the "reportCode" extra; a missing value is sent as an empty
     * string.
     */
    @Autowired
    public String reportCode;
    /**
     * Appends one tab per fragment, so it expects an empty tab layout and is called once the
     * fragments arrive. With no fragments it adds nothing and returns before selecting.
     */
    public void initView() {
        for (int i = 0; i < mFragments.size(); i++) {
            // Each tab's view comes from the generator at index i, and its click listener receives
            // that index back.
            cloud_defect_tab_layout.addTab(cloud_defect_tab_layout.newTab().setCustomView(AddDefectDataGenerator.getTabView(AddDefectTagActivity.this,i,new AddDefectDataGenerator.onselectlisterner() {
                @Override
                public void onselect(int position) {
                    if (position==3){
                        cloud_defect_tab_layout.getTabAt(tabIndex).select();
                        setTabIconAndText(tabIndex);
                        Fragment fragment_ = mFragments.get(tabIndex);
                        //获取外部事务管理器
                        if (fragment_ != null) {
                            getFragmentManager().beginTransaction().replace(R.id.home_container, fragment_).commit();
                        }
                    }else {
                        // A tap on tab n swaps the container to fragment n, then restyles all
                        // tabs; for example, tapping index 2 of three shows the third fragment and
                        // highlights only that tab.
                        Fragment fragment_ = mFragments.get(position);
                        if (fragment_ != null) {
                            getFragmentManager().beginTransaction().replace(R.id.home_container, fragment_).commit();
                        }
                        setTabIconAndText(position);
                    }
                }
            })));
        }

        // tabIndex comes from the intent and defaults to 0. A value not less than the number of
        // tabs falls back to the first tab.
        if (mFragments.isEmpty()) {
            return;
        }
        if (tabIndex >= mFragments.size()) {
            tabIndex = 0;
        }
        // The starting tab is selected and highlighted, and its fragment is placed in the
        // container, just as a tap would do.
        cloud_defect_tab_layout.getTabAt(tabIndex).select();
        setTabIconAndText(tabIndex);
        Fragment fragment = mFragments.get(tabIndex);
        //获取外部事务管理器
        if (fragment != null) {
            // commit schedules the replacement; it runs later on the main thread, not within this
            // call.
            getFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
        }
    }
    /**
     * Starting tab, injected from the "tabIndex" extra and 0 by default; initView resets it to 0
     * when it is too large.
     */
    @Autowired
    public int tabIndex=0;
    /**
     * Walks every tab. The one at position gets a visible top marker, its pressed icon and the
     * cloudcheck_yellow text colour; all others get an invisible marker and their unselected icon.
     * Icons come from the generator's lists, so they must come from the same getFragments call as
     * the tabs.
     */
    private void setTabIconAndText(int position) {
        for (int i = 0; i < cloud_defect_tab_layout.getTabCount(); i++) {
            View tabView = cloud_defect_tab_layout.getTabAt(i).getCustomView();
            ImageView tab_content_img =  tabView.findViewById(R.id.tab_content_image);
            TextView tab_content_text =  tabView.findViewById(R.id.tab_content_text);
            View top =  tabView.findViewById(R.id.top);
            // Only the chosen tab writes its marker. The file name is picked by position, not by
            // section. When appearance is missing, index 0 is written as exterior even though that
            // tab shows the interior.
            if(i==position&&i==0){
                CheckFilePutUtils.writeFile("cloud_detection_exterior");
            }else if (i==position&&i==1){
                CheckFilePutUtils.writeFile("cloud_detection_interior");
            }else if (i==position){
                CheckFilePutUtils.writeFile("cloud_detection_skeleton");
            }
            // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected tabs
            // keep the same layout.
            if (i == position) {
                top.setVisibility(View.VISIBLE);
                tab_content_img.setImageResource(AddDefectDataGenerator.mTabResPressed.get(i));
                tab_content_text.setTextColor(getResources().getColor(R.color.cloudcheck_yellow));
            } else {
                tab_content_img.setImageResource(AddDefectDataGenerator.mTabRes.get(i));
                top.setVisibility(View.INVISIBLE);
                tab_content_text.setTextColor(getResources().getColor(R.color.add_defect_tab_text_unselect));
            }
        }
    }

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_add_defect_tag;
    }


    /**
     * On success the result is cast to DataBean, turned into fragments and tabs, and shown; on
     * failure the server message appears as a toast.
     */
    public InterfaceManage.ICallBack iCallBackCode =new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object o) {
            CloudAddDefectDataBean.DataBean dataBean = (CloudAddDefectDataBean.DataBean) o;
            mFragments= AddDefectDataGenerator.getFragments(dataBean);
            initView();
        }

        @Override
        public void onCallBackFailure(String message) {
            DialogUtils.showToast(AddDefectTagActivity.this,message);
        }
    };

    /**
     * 获取瑕疵数据
     * */
    public void getDefectDataBase(InterfaceManage.ICallBack iCallBack) {
        // A null reportCode is sent as an empty string, so the parameter map holds no null.
        if (reportCode==null){
            reportCode="";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // Sends reportCode to the endpoint named by get_defect_data_base_api with the loading
        // indicator turned on.
        RetrofitClinetImpl.getInstance(this)
                .setRetrofitLoading(true)
                .newRetrofitClient().getL(getString(R.string.get_defect_data_base_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable throwable) {
                // Network failures are only logged; no callback runs, so the screen stays without
                // tabs.
                if (throwable != null) {
                    LogComUtil.i("throwable-->", "onFailure: " + throwable.getMessage());
                }
            }

            @Override
            public void onSucceess(ResponseBody body) {

                try {
                    // Reads the whole body and decodes it with the platform default charset.
                    String jsonBean = new String(body.bytes());
                    Type jsonType = new TypeToken<CloudAddDefectDataBean>() {}.getType();
                    CloudAddDefectDataBean dataBeans = NBSGsonInstrumentation.fromJson(new Gson(), jsonBean, jsonType);
                    // Only the code string "200" counts as success; "500" or an empty code passes
                    // the server message to onCallBackFailure.
                    if (!TextUtils.isEmpty(dataBeans.getCode()) && dataBeans.getCode().equals("200")) {
                        CloudAddDefectDataBean.DataBean dataBean = dataBeans.getData();
                        if (iCallBack!=null){
                            iCallBack.onCallBackSuccess(dataBean);
                        }
                    } else {
                        if (iCallBack!=null){
                            iCallBack.onCallBackFailure(dataBeans.getMessage());
                        }
                    }

                } catch (IOException | JsonParseException e) {
                    // Read and parse errors are only printed; the callback is not told.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the bean passed in the "defectInfo" extra, not the one loaded from the network.
     */
    public CloudAddDefectDataBean.DataBean getDefectDataBean() {
        return mDefectDataBean;
    }


    @Override
    public void init() {
        // Injection runs first, so reportCode and tabIndex hold their intent values before the
        // request reads them.
        ARouter.getInstance().inject(this);
        setToolBarTitle(getString(R.string.check_add_defect_tag_title));
        instance = this;
        // The bean read here is only returned by getDefectDataBean; the tabs are built from the
        // network result.
        mDefectDataBean = (CloudAddDefectDataBean.DataBean) getIntent().getExtras().getSerializable("defectInfo");
        // Starts the load last; the tabs appear only when iCallBackCode gets a 200 response.
        getDefectDataBase(iCallBackCode);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then falls back to the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);

    }
    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end hook runs after it, so the hooks
        // bracket the base creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
