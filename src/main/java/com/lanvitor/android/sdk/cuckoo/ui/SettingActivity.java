/*
 * Shows a settings screen with two switches that mirror the Cuckoo triggers "shake" and
 * "screenshot". Each switch starts from Cuckoo.isTriggerEnable. Each change is written back at
 * once as 1 or 0 through changeTriggerEnable, so the setting takes effect without a save step. The
 * back icon behaves like the system back key. The other lifecycle overrides only report to the NBS
 * instrumentation around their super calls.
 */
package com.lanvitor.android.sdk.cuckoo.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.R;

@NBSInstrumented
public class SettingActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace opened here, before super, is closed by exitMethod at the end of onCreate, so
        // the whole setup is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_activity);
        SwitchButton switch_shake = findViewById(R.id.switch_shake);
        SwitchButton switch_screenshot = findViewById(R.id.switch_screenshot);
        // Initial states are set before the listeners are attached, so setting them cannot write
        // anything back.
        switch_shake.setChecked(Cuckoo.isTriggerEnable("shake"));
        switch_screenshot.setChecked(Cuckoo.isTriggerEnable("screenshot"));
        switch_shake.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                // Maps the switch to the integer flag: on gives changeTriggerEnable("shake", 1),
                // off gives 0.
                Cuckoo.changeTriggerEnable("shake", isChecked ? 1 : 0);
            }
        });
        switch_screenshot.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                // Same mapping for the screenshot trigger: checked is 1, unchecked is 0.
                Cuckoo.changeTriggerEnable("screenshot", isChecked ? 1 : 0);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same path as the system back key, which by default finishes the activity.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Closes the trace opened at the top of onCreate; it must stay the last statement.
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Post-create and post-resume events are reported before the framework calls.
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Begin and end calls bracket super.onRestart so the restart is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Marks the start of resume; the matching post-resume report comes in onPostResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor before the framework
        // handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
