/*
 * Shows a swipeable guide of three pages: onCreate sets the guide layout, then initView gives a
 * ViewPager2 an adapter built over the integers 0, 1 and 2. Each other override wraps the base
 * class's lifecycle call with start and end reporting calls from two monitoring libraries, keyed
 * by the runtime class name, so that the timed span covers the work done by super.
 */
package com.belmera.project.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.belmera.project.R;
import com.belmera.project.adapter.GuideAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@Instrumented
@NBSInstrumented
public class GuideActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    private void initView() {
        // These integers are the pager's data items; what each one shows is decided inside
        // GuideAdapter, and adding or removing an entry changes the number of guide pages.
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);
        list.add(2);
        // findViewById only finds the pager once setContentView has run, which is why onCreate
        // calls initView after setting the layout; called earlier it would return null and
        // setAdapter would throw.
        ViewPager2 viewPager2 = findViewById(R.id.viewpager_guide);
        viewPager2.setAdapter(new GuideAdapter(list));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both trace starts come before super.onCreate, and the two end calls come after initView,
        // so the measured span covers base class setup, layout inflation and pager setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded first and then handed to the default handling, so back and other
        // keys still behave as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The pause is reported on both sides of super.onPause, marking where the base class's
        // pause work begins and ends.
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
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle methods, onStop reports only before super and sends no end
        // marker.
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
