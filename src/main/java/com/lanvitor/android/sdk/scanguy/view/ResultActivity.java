/*
 * Displays one scanned string, taken from the launching intent's result_string extra, in a text
 * view. The remaining overrides only report lifecycle events to the NBS instrumentation agent
 * around the superclass call, so otherwise the screen behaves like its base activity.
 */
package com.lanvitor.android.sdk.scanguy.view;

import android.os.Bundle;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.fengche.lib.base.FCBaseActivity;

@NBSInstrumented
public class ResultActivity extends FCBaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing opens before super.onCreate, and exitMethod closes it once the text is set, so
        // the whole setup is timed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.lib_scanguy_act_result);
        TextView resultTextView = (TextView) findViewById(R.id.lib_scanguy_result);
        // With no extra, getStringExtra returns null and the text view shows nothing.
        resultTextView.setText(getIntent().getStringExtra("result_string"));
        NBSTraceEngine.exitMethod();
    }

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
    public void onRestart() {
        // Begin and end calls bracket super.onRestart so the restart is measured as one span.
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
        // Start and stop are reported to the agent's state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
