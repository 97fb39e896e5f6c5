/*
 * Shows a binding prompt window with a bind button, a close button and a "don't remind" checkbox,
 * and logs taps through BuryManager. The checkbox state lives in a field. Only goBind writes it to
 * the "shareResultHandler" SimplePref store, and goBind then routes to RN_MINI while leaving this
 * window open. onClickClose and the back key leave the window without writing it. The static
 * isDontRemindState reads the stored flag for outside callers, and lifecycle callbacks wrap their
 * super calls in begin and end tracing calls.
 */
package com.lanvitor.android.sdk.guidewindow.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.guidewindow.R;
import com.lanvitor.android.sdk.guidewindow.util.BuryManager;
import com.lanvitor.android.sdk.guidewindow.util.SimplePref;

/**
 * 小程序绑定弹窗
 */
@Instrumented
@NBSInstrumented
public class MiniProgramWindow extends AppCompatActivity {

    /**
     * The key differs from GuideWindow's but shares the same store, so each window keeps its own
     * flag.
     */
    public static final String CACHE_KEY_IS_DONT_REMIND = "cache_key_mini_window_is_dont_remind";

    public NBSTraceUnit _nbs_trace;

    private ImageView mIvDontRemindCB;
    /**
     * Starts false on each new instance; the stored value is never loaded back into this field.
     */
    private boolean mIsDontRemindedState;
    public MiniProgramWindow() {
        mIsDontRemindedState = false;
    }
    public static boolean isDontRemindState() {
        // Returns false until goBind has stored a value.
        return SimplePref.getInstance("shareResultHandler").getBoolean(CACHE_KEY_IS_DONT_REMIND, false);
    }

    /**
     * 启动弹窗
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MiniProgramWindow.class);
        // Follows the same rule as GuideWindow.startInstance: NEW_TASK is required from a
        // non-Activity context, and SINGLE_TOP avoids stacking a second copy on top.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }
    /**
     * 前往绑定启动RN弹窗
     */
    public static final String RN_MINI = "dfc://open/reactnative?module=dfc_market_miniapp&props={'route':'/Index'}";

    public void goBind(View view){
        BuryManager.bury("DIALOG-CONECT",null);
        // Saved before routing, so the flag holds whatever the checkbox showed at the moment of
        // the tap; the activity is not finished here.
        SimplePref.getInstance("shareResultHandler").putEx(CACHE_KEY_IS_DONT_REMIND, mIsDontRemindedState);
        Router.start(this,RN_MINI);
    }
    /**
     * 关闭弹窗
     */
    public void onClickClose(View view){
        BuryManager.bury("DIALOG-CLOSE",null);
        // Closes without saving, so checking the box and then tapping Close leaves the stored flag
        // unchanged.
        finish();
    }
    /**
     * 小程序绑定弹窗这个数据是持久化容器数据 外部可获取此数据判断是否弹出弹窗
     */
    public void onClickDontRemind(View view) {
        // DIALOG-NOTIPS fires on every switch to checked, so checking, unchecking and checking
        // again logs it twice.
        mIsDontRemindedState = !mIsDontRemindedState;
        if (mIsDontRemindedState) {
            BuryManager.bury("DIALOG-NOTIPS",null);
            mIvDontRemindCB.setBackgroundResource(R.drawable.guide_window_remind_checkbox_selected);
        } else {
            mIvDontRemindCB.setBackgroundResource(R.drawable.guide_window_remind_checkbox_unselected);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mini_window_activity);

        // Kept so onClickDontRemind can swap the checkbox background.
        mIvDontRemindCB = findViewById(R.id.iv_dont_remind_cb);



        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    public void finish() {
        // Unlike GuideWindow.finish, this resets no showing flag and sets no exit animation, and
        // it records the finish trace after super.finish.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is passed to the default handling, unlike GuideWindow, so it can leave the window
        // without saving the checkbox.
        return super.onKeyDown(keyCode, event);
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
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();

        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

}
