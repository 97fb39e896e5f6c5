/*
 * Shows a modal guide window with a "go open" button, a close button and a "don't remind"
 * checkbox, and logs each button tap through BuryManager. Both buttons lead to one private exit
 * step. That step stores the checkbox state in the SimplePref store named by PREFS_NAME, and the
 * static isDontRemindState later reads it back for callers. The back key is swallowed, and finish
 * clears the showing flag held by ShareResultGuideOpenRouter. Each lifecycle callback brackets its
 * super call with begin and end tracing calls, and a static host provider is also kept here.
 */
package com.lanvitor.android.sdk.guidewindow.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.guidewindow.R;
import com.lanvitor.android.sdk.guidewindow.network.RetrofitFactory;
import com.lanvitor.android.sdk.guidewindow.open.ShareResultGuideOpenRouter;
import com.lanvitor.android.sdk.guidewindow.support.DisplaySupport;
import com.lanvitor.android.sdk.guidewindow.util.BuryManager;
import com.lanvitor.android.sdk.guidewindow.util.SimplePref;

import java.util.HashMap;
import java.util.Map;

/**
 * GuideWindow Popup Window Activity
 */
@Instrumented
@NBSInstrumented
public class GuideWindow extends AppCompatActivity {
    /**
     * Shared by all instances; null until getHostProvider creates a default or setHostProvider
     * replaces it.
     */
    private static RetrofitFactory.HostProvider sHostProvider;

    public static final String PREFS_NAME = "shareResultHandler";
    /**
     * MiniProgramWindow uses its own key in the same "shareResultHandler" store, so the two
     * windows keep independent flags.
     */
    public static final String CACHE_KEY_IS_DONT_REMIND = "cache_key_guide_window_is_dont_remind";

    public NBSTraceUnit _nbs_trace;

    private ImageView mIvDontRemindCB;

    /**
     * Holds only the on-screen checkbox state; it starts false on each new instance and reaches
     * storage only when a button closes the window.
     */
    private boolean mIsDontRemindedState;


    public GuideWindow() {
        mIsDontRemindedState = false;
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, GuideWindow.class);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK; SINGLE_TOP keeps a second call from stacking another
        // copy when one is already on top.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_window_activity_main);

        // Only the checkbox image is kept, because onClickDontRemind has to swap its background.
        mIvDontRemindCB = findViewById(R.id.iv_dont_remind_cb);



        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void onClickGoOpen(final View view) {
        BuryManager.bury("MSD_ENTER_WINDOW_OPEN_BTN", null);

        Map<String, Object> params = new HashMap<>(1);
        // The map holds exactly this one entry, and the router is asked to start the "webv"/"open"
        // route with it.
        params.put("url", RetrofitFactory.getMyShareHomeUrl());
        Router.start(view.getContext(), RouteIntent.createWithParams("webv", "open", params));

        // The route is started first, then the state is saved and this window finishes.
        finishAndWriteDontRemindStateToPrefs();
    }

    public void onClickDontRemind(View view) {
        // This only toggles the field and writes nothing, so checking and then unchecking before
        // closing leaves the stored value as it was.
        mIsDontRemindedState = !mIsDontRemindedState;
        if (mIsDontRemindedState) {
            mIvDontRemindCB.setBackgroundResource(R.drawable.guide_window_remind_checkbox_selected);
        } else {
            mIvDontRemindCB.setBackgroundResource(R.drawable.guide_window_remind_checkbox_unselected);
        }
    }

    public void onClickClose(View view) {
        BuryManager.bury("MSD_ENTER_WINDOW_NEXT_BTN", null);

        finishAndWriteDontRemindStateToPrefs();
    }

    /**
     * Writes the checkbox state, then re-reads it through isDontRemindState rather than using the
     * field. When the stored value is true, it logs the check event and calls
     * DisplaySupport.unregisterActivityLifecycleCallbacks, and it always finishes at the end.
     */
    private void finishAndWriteDontRemindStateToPrefs() {
        SimplePref.getInstance(PREFS_NAME).putEx(CACHE_KEY_IS_DONT_REMIND, mIsDontRemindedState);
        if (isDontRemindState()) {
            BuryManager.bury("MSD_ENTER_WINDOW_ALERT_CHECK", null);

            DisplaySupport.unregisterActivityLifecycleCallbacks();
        }

        finish();
    }

    public static boolean isDontRemindState() {
        // Defaults to false when nothing has been stored yet, so the window counts as remindable
        // until a button has saved true.
        return SimplePref.getInstance(PREFS_NAME).getBoolean(CACHE_KEY_IS_DONT_REMIND, false);

    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        // Reset on every call to finish, whichever button led here.
        ShareResultGuideOpenRouter.setIsShowing(false);
        super.finish();
        // Called after super.finish; the 0 means no enter animation for the screen underneath,
        // while pophidden animates this window out.
        overridePendingTransition(0, R.anim.pophidden);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is consumed by returning true, so the window closes through a button and the
        // checkbox state is saved on the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // Tracing calls are placed before and after super.onStart; the other lifecycle overrides
        // keep the same bracket order.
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



    public static RetrofitFactory.HostProvider getHostProvider() {
        // The first call without an earlier setHostProvider builds a plain
        // RetrofitFactory.HostProvider and keeps it for later calls.
        if (sHostProvider == null) {
            sHostProvider = new RetrofitFactory.HostProvider();
        }
        return sHostProvider;
    }

    public static void setHostProvider(@NonNull RetrofitFactory.HostProvider hostProvider) {
        // Replaces the shared provider for all later getHostProvider calls; @NonNull marks that
        // null is not expected.
        GuideWindow.sHostProvider = hostProvider;
    }


}
