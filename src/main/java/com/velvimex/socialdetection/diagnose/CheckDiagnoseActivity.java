/*
 * Runs a diagnosis screen. On creation it initializes the shared CheckDiagnoseManager singleton
 * with an order code and wires the connect button. A click calls launchDiagnose with a serial
 * number, account and password. When the upload succeeds, the callback reads ECU data from the
 * same manager and shows it in the text view. onDestroy releases the manager, pairing with init2
 * in onCreate for each activity instance. Each lifecycle override also notifies the tracing
 * instrumentation, most of them before calling super.
 */
package com.velvimex.socialdetection.diagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class CheckDiagnoseActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by CheckDiagnoseActivity_ViewBinding from layout ids; null before binding and again
     * after unbind.
     */
    @BindView(R2.id.blue_tooth_connect_btn)
    Button mBlueToothConnectBtn;
    @BindView(R2.id.blue_tooth_show_tv)
    TextView mBlueToothShowTv;
    @BindView(R2.id.blue_tooth_sv)
    ScrollView mBlueToothSv;


    @Override
    public int getLayoutId() {
        // The layout must hold blue_tooth_connect_btn, blue_tooth_show_tv and blue_tooth_sv,
        // because the binding requires each one to exist.
        return R.layout.check_activity_diagnose;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup is inside the trace; exitMethod
        // at the end closes it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        //工单号
        String orderCode = "1";
        // The manager must be initialized here, before any click can reach launchDiagnose on the
        // same singleton.
        CheckDiagnoseManager.getInstance().init2(this, orderCode);
        // This must run after super.onCreate, because mBlueToothConnectBtn is dereferenced and
        // would be null if the views were not bound yet.
        setupClickListener() ;
        NBSTraceEngine.exitMethod();
    }

    private void setupClickListener() {
        mBlueToothConnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit bracket the whole click handling for click instrumentation.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //启动解码SDK的主界面
                String serialNum = "YOUR_SERIAL_NUM";
                String loginAccount = "YOUR_LOGIN_ACCOUNT";
                String loginPwd = "YOUR_LOGIN_PASSWORD";
                // The call returns no result; outcomes arrive only through the three callback
                // methods.
                CheckDiagnoseManager.getInstance().launchDiagnose(serialNum, loginAccount, loginPwd, new CheckDiagnoseManager.EcuCallBackLisener() {
                    @Override
                    public void ecuUpLoadCheckDataSuccess() {
                        // Only the success path updates the UI; both failure callbacks leave the
                        // text view unchanged.
                        String ecuInfo = CheckDiagnoseManager.getInstance().readEcuData();
                        mBlueToothShowTv.setText(ecuInfo);
                    }

                    @Override
                    public void ecuUpLoadCheckDataFailed() {

                    }

                    @Override
                    public void ecuCheckFailed() {

                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with init2 in onCreate, so a later instance re-initializes the manager it
        // releases here.
        CheckDiagnoseManager.getInstance().release();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // The end marker comes after super.onRestart, so the timed span covers the superclass
        // work.
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
