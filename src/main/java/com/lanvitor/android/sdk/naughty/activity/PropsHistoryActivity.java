/*
 * Shows the list returned by PropsHistoryUtil in a vertical RecyclerView through a
 * PropsHistoryAdapter, and offers a button that starts PropsFloatService. onCreate reads the list
 * once and sets a title that carries a fixed count of 20. Nothing in this class reloads the list
 * or notifies the adapter later. The lifecycle, key and finish overrides report each phase to two
 * tracing agents around the framework call, in the same order MenuActivity uses.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.adapter.PropsHistoryAdapter;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.service.PropsFloatService;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.util.List;

/**
 * 描述：打开RN界面传递的props历史记录
 */
@Instrumented
@NBSInstrumented
public class PropsHistoryActivity extends AppCompatActivity {
    /**
     * Never assigned or read within this class.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.startTraceActivity(this.getClass().getName());

        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_props_history);

        ActionBar actionBar = getSupportActionBar();
        // The 20 is a literal and does not come from propsHistories, so the title shows 20 even
        // when the list holds 5 entries; for a title of History the bar reads History（最近20）.
        // actionBar is null when the theme has no action bar, and this call would then throw.
        actionBar.setTitle(String.format("%s（最近%s）", getTitle(), 20));

        RecyclerView rvPropsList = findViewById(R.id.rv_props_list);
        // RecyclerView lays out no rows until it has a layout manager, so this must be set for the
        // list to appear.
        rvPropsList.setLayoutManager(new LinearLayoutManager(this));
        // Read once here. Entries added later appear only after the activity is created again.
        List<PropsHistory> propsHistories = PropsHistoryUtil.getPropsHistoryList();
        PropsHistoryAdapter propsHistoryAdapter = new PropsHistoryAdapter(propsHistories);
        rvPropsList.setAdapter(propsHistoryAdapter);

        Button openFloat = findViewById(R.id.btn_open_float);
        // Inside this anonymous listener, this refers to the listener, so the Intent below needs
        // PropsHistoryActivity.this as its Context.
        openFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The first agent receives the activity class, while the second receives the
                // listener instance, because this refers to the anonymous class here.
                MethodInfo.onClickEventEnter(v, PropsHistoryActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // If the service is already running, this reaches the existing instance through
                // onStartCommand and does not create a second one.
                startService(new Intent(PropsHistoryActivity.this, PropsFloatService.class));

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // The Up arrow shown here is handled by onSupportNavigateUp, which only finishes the
        // screen.
        actionBar.setDisplayHomeAsUpEnabled(true);

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reported before the default handling, which still decides the return value.
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        return super.onKeyDown(keyCode, event);


    }

    @Override
    public void onPause() {

        // Each phase from here down reports a begin mark before the framework call and an end mark
        // after it. onStop is the exception: it reports only before.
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
        com.welvilio.sdk.agent.engine.external.ActivityInfo.stopActivity();

        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }
}
