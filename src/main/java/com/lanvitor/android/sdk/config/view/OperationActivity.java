/*
 * Shows a configuration screen: a vertical list fed by a ConfigAdapter plus three buttons that
 * open the host picker, run a scan for missing RN hosts, and reload the stored host map into the
 * list. Every lifecycle override wraps its super call in begin and end calls to two tracing
 * helpers, keyed by the class name, so each measured span covers the framework's own work. The
 * three click handlers share the one adapter created in onCreate, and each one surrounds its
 * action with enter and exit tracking calls in nested order.
 */
package com.lanvitor.android.sdk.config.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.config.R;
import com.lanvitor.android.sdk.config.SCConfig;

import java.util.Map;

/**
 * Both annotations mark the class for the two tracing helpers whose calls appear in each override
 * below.
 */
@Instrumented
@NBSInstrumented
public class OperationActivity extends AppCompatActivity {

    private static final String TAG = "OperationActivity";
    public NBSTraceUnit _nbs_trace;

    @Override
    public void finish() {
        // The framework finish runs first, and only then is the finish reported under the class
        // name.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPause() {
        // The pause hooks surround super.onPause so that the recorded pause span covers the
        // framework's pause work.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }
    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the span includes restoring state and inflating
        // the layout; it ends after all listeners are set.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        RecyclerView mRvConfig = findViewById(R.id.rv_config);
        Button mBtnConfig = findViewById(R.id.btn_config);
        Button mBtnScanRN = findViewById(R.id.btn_scan_rn);
        Button mBtnShowConfig = findViewById(R.id.btn_show_config);
        // A LinearLayoutManager with no orientation given lays the rows out vertically.
        mRvConfig.setLayoutManager(new LinearLayoutManager(this));
        // This adapter is shared by all three anonymous listeners below, which capture it, so a
        // change made by any button shows in the one list.
        ConfigAdapter configAdapter = new ConfigAdapter();
        mRvConfig.setAdapter(configAdapter);
        mBtnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter calls run in one order and the matching exit calls at the end run in
                // reverse, so the tracked spans nest.
                MethodInfo.onClickEventEnter(v, OperationActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // showConfig gets a callback; whenever it reports a picked host map, that map
                // replaces the adapter's data.
                SCConfig.with().showConfig(v.getContext(), new SCConfig.OnHostPickedListener() {
                    @Override
                    public void onHostPicked(Map<String, String> hostMap) {
                        configAdapter.setHostMap(hostMap);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mBtnScanRN.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OperationActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The activity itself is passed as the context, rather than the clicked view's
                // context as in the first button.
                SCConfig.with().scanLackRNHost(OperationActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mBtnShowConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OperationActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null map is still passed on, as setHostMap(null); for a non-null map,
                // getHostMap is read again from SCConfig.
                Map<String, String> hostMap = SCConfig.with().getHostMap();
                if (hostMap == null) {
                    configAdapter.setHostMap(null);
                } else {
                    configAdapter.setHostMap(SCConfig.with().getHostMap());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        // The application state monitor learns of the start before super.onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // Stop is reported before super.onStop, and, unlike the other overrides, no end call
        // follows.
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
