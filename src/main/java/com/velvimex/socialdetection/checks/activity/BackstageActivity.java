/*
 * Keeps a one-pixel window at the top-left corner that closes itself once it resumes while the
 * screen is interactive. A static weak reference points at the live instance, so other code can
 * reach it and call closeActivity without keeping it in memory. It is set in onCreate and cleared
 * in onDestroy only while it still points at the instance being destroyed. Screen state comes from
 * PowerManager, through isInteractive on API 20 and above and isScreenOn below. The other
 * lifecycle overrides report to the tracing agent.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;

/**
 * 1像素窗口的Activity，屏幕处于可交互状态时自行关闭
 */
@NBSInstrumented
public class BackstageActivity extends BaseActivity{

    /**
     * Weak so that this static field does not keep a destroyed activity alive; it is null when no
     * instance has been created or the last one has been destroyed.
     */
    public static WeakReference<BackstageActivity> activityRef;
    public NBSTraceUnit _nbs_trace;

    @Override
    public int getLayoutId() {
        return R.layout.activity_backstage;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // A newer instance overwrites the reference; when an older one is destroyed later, the
        // identity check in onDestroy leaves the newer reference in place.
        activityRef = new WeakReference<>(this);
        this.configureWindow();

        NBSTraceEngine.exitMethod();
    }



    /**
     * 窗口属性
     */
    private void configureWindow() {
        Window window = this.getWindow();
        // Top-left gravity with x and y at 0 pins the window to the corner, and the 1 by 1 size
        // shrinks it to a single pixel.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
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
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();
        // Checked after super.onResume. If the screen is interactive the activity finishes at
        // once; if not, it stays until closeActivity is called or a later resume finds the screen
        // interactive.
        if (isScreenInteractive()) {
            this.closeActivity();
        }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is static even though it is written through this, so only the current holder
        // may clear it.
        if (activityRef != null && activityRef.get() == this) {
            this.activityRef = null;
        }
    }

    public void closeActivity() {
        // The guard stops repeated calls, from onResume or from outside through activityRef, from
        // finishing an activity that is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 判断屏幕是否处于可交互状态
     */
    private boolean isScreenInteractive() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // KITKAT_WATCH is API 20, where isInteractive took over from isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }
}
