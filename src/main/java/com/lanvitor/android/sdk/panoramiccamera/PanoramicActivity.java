/*
 * Shows a full-screen panoramic view that keeps the screen on, and reports each lifecycle step to
 * the NBS instrumentation agent. onCreate opens a trace before super and exits it only after the
 * layout is set, so view inflation falls inside the trace. The other overrides notify the agent
 * before calling super.
 */
package com.lanvitor.android.sdk.panoramiccamera;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.WindowManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.panoramiccamera.show.PanoramicShowView;

@NBSInstrumented
public class PanoramicActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @Override public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With FLAG_FULLSCREEN as both value and mask, only that bit changes, so the
        // keep-screen-on flag added above stays set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.panoramic_activity_panoramic);

        // The cast assumes the layout's panoramic_view is a PanoramicShowView and otherwise throws
        // ClassCastException.
        PanoramicShowView panoramicView = (PanoramicShowView) findViewById(R.id.panoramic_view);
        NBSTraceEngine.exitMethod();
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
        // The begin and end calls bracket super.onRestart so the agent can measure the restart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        // Start and stop go to an app-wide monitor singleton, which can follow foreground state
        // across activities.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
