package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delegate that builds its own React host per activity and publishes it to RNManager while active.
 */
@Instrumented
public abstract class SCRNBaseActivityDelegate extends ReactActivityDelegate {
    public final WeakReference<Activity> activityWeakReference;
    public ReactRootView mReactRootView;
    public String mProps;
    public String mBundlePath;
    public boolean isByteCode;
    public ReactNativeHost mReactNativeHost;

    public SCRNBaseActivityDelegate(Activity activity, @Nullable String mainComponentName, String props, String jsBundlePath) {
        super(activity, mainComponentName);
        this.mBundlePath = jsBundlePath;
        this.mProps = props;
        // The activity is held weakly, so getContext and getPlainActivity return null once it is
        // collected.
        activityWeakReference = new WeakReference<>(activity);
        // Must run before createReactNativeHost, since the host's isByteCodeBundle reads this
        // field.
        this.isByteCode = BundleManager.isByteCodeFile(jsBundlePath);
        mReactNativeHost = createReactNativeHost();
        RNManager.getInstance().setReactNativeHost(mReactNativeHost);
    }

    @Override
    public ReactRootView createRootView() {
        return new SCReactRootView(getContext());
    }

    @Override
    public Context getContext() {
        return activityWeakReference.get();
    }

    @Override
    @Nullable
    public Bundle getLaunchOptions() {
        // Returns null rather than an empty bundle when there are no props.
        Bundle bundle = new Bundle(15);
        if (TextUtils.isEmpty(mProps)) {
            return null;
        }
        Map<String, Object> map = FastJsonInstrumentation.parseObject(mProps, Map.class);
        if (map == null || map.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, Object> item : map.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof Integer) {
                bundle.putInt(key, (int) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (float) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (long) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, (byte) value);
            } else if (value instanceof Short) {
                bundle.putShort(key, (short) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (boolean) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value.getClass().isArray()) {
                // Only String arrays survive this cast; any other array type throws
                // ClassCastException.
                bundle.putStringArray(key, (String[]) value);
            } else if (value instanceof Serializable || value instanceof List || value instanceof Map) {
                bundle.putSerializable(key, (Serializable) value);
            } else if (value instanceof JSONArray || value instanceof JSONObject) {
                bundle.putString(key, value.toString());
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    @Override
    public Activity getPlainActivity() {
        return (Activity) getContext();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        PerformanceBuryManager.getInstance().onReactRootViewStart();
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                appKey,
                getLaunchOptions());
        // Timing markers bracket root view creation and setContentView.
        getPlainActivity().setContentView(mReactRootView);
        PerformanceBuryManager.getInstance().onReactRootViewEnd();
    }

    @Override
    public void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        // Releases the host's instance for this activity, then removes it from RNManager.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(getPlainActivity());
        }
        RNManager.getInstance().clearReactNativeHost(getReactNativeHost());
    }

    @Override
    public void onResume() {
        super.onResume();
        RNManager.getInstance().setReactNativeHost(getReactNativeHost());
    }

    public abstract ReactNativeHost createReactNativeHost();
}
