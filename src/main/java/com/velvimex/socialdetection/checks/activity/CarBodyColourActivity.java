/*
 * Shows the list of vehicle body colours fetched from the server. start() launches this screen for
 * a result with request code 200 and an empty extras bundle. onCreate calls loadBodyColours, which
 * asks CommonModel for the colour data. A non-empty list is shown in a vertical RecyclerView
 * through BodyColourAdapter; a null or empty list, or a failed request, shows a toast instead. The
 * RecyclerView comes from CarBodyColourActivity_ViewBinding, and initView sets the title and hides
 * the right title control. The other lifecycle overrides report each step to the tracing agent.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.adapter.BodyColourAdapter;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class CarBodyColourActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Filled by CarBodyColourActivity_ViewBinding through R.id.body_colour_rv and set to null
     * again on unbind.
     */
    @BindView(R2.id.body_colour_rv)
    public RecyclerView body_colour_rv;

    /**
     * The caller gets request code 200 back in its onActivityResult. The bundle is empty, so the
     * screen takes no input.
     */
    public static void start(Activity mContext) {

        Bundle bundle = new Bundle();

        Intent intent = new Intent(mContext, CarBodyColourActivity.class);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        // Runs on every creation, so a recreated activity fetches the colours again.
        loadBodyColours();

        NBSTraceEngine.exitMethod();
    }

    @Override
    public int getLayoutId() {
        return R.layout.check_activity_car_body_colour;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.check_body_colour_info));
        setTitleRightVisible(false);
    }

    /**
     * Each lifecycle override below reports its event to the tracing agent before calling the
     * superclass; onRestart also closes its trace after super returns.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());

        super.onPostCreate(savedInstanceState);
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

    //获取车身颜色数据
    private void loadBodyColours() {
        CommonModel.getInstance().requestBodyColourApi(this, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object baseBean) {
                // The cast expects CommonModel to deliver a BodyColourBean for this request; any
                // other type throws ClassCastException here.
                List<BodyColourBean.DataBean> dataBeanList = ((BodyColourBean) baseBean).getData();
                // Null and empty are handled alike: a fixed toast is shown and the list stays
                // without an adapter.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    showBodyColours(dataBeanList);
                } else {
                    DialogUtils.showToast(CarBodyColourActivity.this, "车身颜色数据获取失败!");
                }
            }

            @Override
            public void onFailure(String msg, Exception e) {
                // The failure message is shown as given, and the exception is dropped.
                DialogUtils.showToast(CarBodyColourActivity.this, msg);
            }

        });
    }

    /**
     * Each call builds a new adapter and layout manager. VERTICAL is already the
     * LinearLayoutManager default, so setting it after attaching does not change the layout.
     */
    private void showBodyColours(List<BodyColourBean.DataBean> dataBeanList) {
        BodyColourAdapter bodyColourAdapter = new BodyColourAdapter(this, dataBeanList);
        LinearLayoutManager searchManager = new LinearLayoutManager(this);
        body_colour_rv.setLayoutManager(searchManager);
        searchManager.setOrientation(LinearLayoutManager.VERTICAL);
        body_colour_rv.setAdapter(bodyColourAdapter);
        body_colour_rv.setItemAnimator(new DefaultItemAnimator());
    }

}
