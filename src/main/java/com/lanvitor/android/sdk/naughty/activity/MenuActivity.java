/*
 * Shows a menu of buttons for developer tools, and onClick routes each button by its view id to
 * one action: loading a scanned or a local bundle through RNManager, opening the config,
 * props-history or bundle screens, or starting the floating log service. Most lifecycle overrides
 * place the framework call between a begin report and an end report to two tracing agents, passing
 * the class name each time. The order of begin call, super call and end call is what places each
 * mark around the framework's own work for that phase. The activity keeps no state of its own.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.service.LogFloatService;

@Instrumented
@NBSInstrumented
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Never assigned or read within this class.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the start mark comes before the framework's
        // create work and the layout inflation below.
        com.welvilio.sdk.agent.engine.external.ActivityInfo.startTraceActivity(this.getClass().getName());

        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_float_menu);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and this call would
        // then throw, so the screen needs a theme that provides one.
        actionBar.setDisplayHomeAsUpEnabled(true);

        Button scan = findViewById(R.id.naughty_scan);
        Button config = findViewById(R.id.naughty_config);
        Button loadLocal = findViewById(R.id.naughty_load_local);
        Button log = findViewById(R.id.naughty_log);
        Button history = findViewById(R.id.naughty_props_history);
        Button bundle = findViewById(R.id.naughty_bundle);

        // Each button gets the listener only if the layout contains it, so a layout that leaves
        // out a button still loads without a NullPointerException.
        if (scan != null) {
            scan.setOnClickListener(this);
        }
        if (config != null) {
            config.setOnClickListener(this);
        }
        if (loadLocal != null) {
            loadLocal.setOnClickListener(this);
        }
        if (log != null) {
            log.setOnClickListener(this);
        }
        if (history != null) {
            history.setOnClickListener(this);
        }
        if (bundle != null) {
            bundle.setOnClickListener(this);
        }

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // These two enter calls pair with the exit and end calls after the dispatch, so every
        // branch reaches both closings, including an id that matches nothing.
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);

        int id = v.getId();
        // The if/else chain works whether or not R ids are compile-time constants, which a switch
        // would require.
        if (id == R.id.naughty_scan) {
            RNManager.loadScanBundle(this);


        } else if (id == R.id.naughty_config) {
            Intent it = new Intent(this, ConfigActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP stops a second tap from stacking a duplicate ConfigActivity
            // when one is already on top; the existing instance receives onNewIntent instead.
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(it);


        } else if (id == R.id.naughty_load_local) {
            RNManager.loadLocalBundle(this);


        } else if (id == R.id.naughty_log) {
            // Starting the service while it already runs does not create a second instance;
            // Android delivers another onStartCommand to the running one.
            startService(new Intent(this, LogFloatService.class));


        } else if (id == R.id.naughty_props_history) {
            Intent it = new Intent(this, PropsHistoryActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(it);


        } else if (id == R.id.naughty_bundle) {
            Intent it = new Intent(this, BundleActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(it);


        }

        // The closing calls run in the reverse order of the enter calls at the top, so the agents'
        // begin and end pairs stay nested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes this screen and does not resolve a parent activity; returning
        // true marks the event as handled.
        finish();
        return true;
    }

    @Override
    public void finish() {
        // The finish report comes after super.finish, so it records a finish that has already been
        // requested.
        super.finish();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported first, and the default handling still decides the return
        // value, so back-key behaviour is unchanged.
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        return super.onKeyDown(keyCode, event);


    }

    @Override
    public void onPause() {

        // Pause, restart, resume and start each report a begin mark before super and an end mark
        // after it, so the marks surround only the framework's work for that phase.
        com.welvilio.sdk.agent.engine.external.ActivityInfo.pauseActivity(this.getClass().getName());

        super.onPause();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRestart() {

        com.welvilio.sdk.agent.engine.external.ActivityInfo.onReStartTrace(this.getClass().getName());

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onResume() {

        com.welvilio.sdk.agent.engine.external.ActivityInfo.resumeActivity(this.getClass().getName());

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {

        com.welvilio.sdk.agent.engine.external.ActivityInfo.onStartTrace(this.getClass().getName());

        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        // Stop reports to both agents before super.onStop and sends no end mark afterwards, unlike
        // the other phases.
        com.welvilio.sdk.agent.engine.external.ActivityInfo.stopActivity();

        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }
}
