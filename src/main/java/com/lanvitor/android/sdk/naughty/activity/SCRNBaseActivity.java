/*
 * Hosts a React Native screen. When the ReactActivity base returns an empty module name or empty
 * props, the values come from RNManager. Screen orientation is set from the KEY_ORIENTATION intent
 * extra. onCreate resolves the bundle path, shows a splash screen and notifies the performance
 * hook, all before super.onCreate starts React; onPause hides the splash. When a React context
 * exists, onResume and onStop emit appear and disappear events to JavaScript, and onDestroy clears
 * the shared Yoga node pool.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.uimanager.YogaNodePool;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;
import com.lanvitor.android.sdk.naughty.util.SplashScreen;

import java.util.Map;

@Instrumented
public class SCRNBaseActivity extends ReactActivity {
    /**
     * Accepted values of the KEY_ORIENTATION extra. Any other non-empty value leaves the requested
     * orientation untouched.
     */
    private static final String PORTRAIT = "portrait";
    private static final String LANDSCAPE = "landscape";
    private static final String ROTATE = "rotate";

    /* 通知 RN 页面显示与隐藏的事件名 */
    private static final String APPEAR = "AppearAction";
    private static final String DISAPPEAR = "DisappearAction";

    /**
     * cName and mProps are public and are not read or written anywhere in this class.
     */
    public String cName;
    /**
     * Set in onCreate from getMainComponentName, before super.onCreate runs.
     */
    public String mBundlePath;
    public Map<String, Object> mProps;

    /**
     * Returns the module name, falling back to the component name held by RNManager.
     */
    @Override
    public String getModule() {
        return TextUtils.isEmpty(super.getModule()) ? RNManager.getInstance().getComponentName() : super.getModule();
    }

    @Override
    public String getProps() {
        // Same fallback as getModule. Empty or null props from the base class are replaced by
        // RNManager's props serialised to a JSON string, so both sources reach React as a string.
        return TextUtils.isEmpty(super.getProps()) ? FastJsonInstrumentation.toJSONString(RNManager.getInstance().getProps()) : super.getProps();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.startTraceActivity(this.getClass().getName());

        // getMainComponentName runs before super.onCreate, so it cannot rely on anything the base
        // class sets up in onCreate.
        mBundlePath = RNManager.getInstance().getJSBundleFile(getMainComponentName());
        SplashScreen.show(this, false);
        // getModule() and getProps() also run here before super.onCreate. When the base class
        // returns empty, the performance hook receives the RNManager fallbacks.
        PerformanceBuryManager.getInstance().onActivityCreate(this, getModule(), getProps());
        super.onCreate(savedInstanceState);

        String orientation = getIntent().getStringExtra("KEY_ORIENTATION");
        // A missing or empty extra counts as portrait. For example, landscape locks landscape,
        // rotate follows the sensor, and upside matches nothing, so the requested orientation
        // stays as it was.
        if (TextUtils.isEmpty(orientation) || TextUtils.equals(orientation, PORTRAIT)) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (TextUtils.equals(orientation, LANDSCAPE)) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (TextUtils.equals(orientation, ROTATE)) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the base class has finished its own teardown.
        YogaNodePool.get().clear();
    }

    @Override
    public void onPause() {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.pauseActivity(this.getClass().getName());

        super.onPause();
        // Pairs with SplashScreen.show in onCreate and runs after super.onPause.
        SplashScreen.hide();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onResume() {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.resumeActivity(this.getClass().getName());

        super.onResume();
        // Checking hasInstance first stops getReactInstanceManager from creating a React instance
        // only to send an event. The context is null until React finishes loading, so an early
        // resume sends nothing.
        if (getReactNativeHost().hasInstance()) {
            ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(APPEAR, null);
            }
        }

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.stopActivity();

        super.onStop();
        // Sent after super.onStop, with the same two guards as onResume; the event carries no
        // payload.
        if (getReactNativeHost().hasInstance()) {
            ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(DISAPPEAR, null);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onRestart() {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.onReStartTrace(this.getClass().getName());

        super.onRestart();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.onStartTrace(this.getClass().getName());

        super.onStart();

        com.welvilio.sdk.agent.engine.external.ActivityInfo.endStartTrace(this.getClass().getName());
    }
}
