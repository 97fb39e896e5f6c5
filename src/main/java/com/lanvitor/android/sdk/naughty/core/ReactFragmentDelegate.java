/*
 * Hosts a React Native root view inside an SCReactFragment: the fragment forwards its lifecycle,
 * back, result and permission calls here, and most of them go on to a ReactDelegate built in
 * onCreate. Subclasses supply the ReactNativeHost and may replace the root view and the empty
 * hooks. onCreate must run before onCreateView, onResume, onPause, onDestroy, onBackPressed or
 * loadApp, because each of those uses mReactDelegate with no null check.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.PermissionListener;
import com.lanvitor.android.sdk.naughty.activity.SCReactFragment;

import java.util.Map;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;

/**
 * Drives the RN root view of a {@link SCReactFragment}: the fragment's lifecycle calls come here
 * and go on to the {@link ReactDelegate} of its module.
 */
public abstract class ReactFragmentDelegate {
    private final SCReactFragment mFragment;
    private final String mMainComponentName;
    private final String mLaunchOptions;
    protected ReactDelegate mReactDelegate;
    private PermissionListener mPermissionListener;

    public ReactFragmentDelegate(SCReactFragment fragment, String mainComponentName, String launchOptions) {
        mFragment = fragment;
        mMainComponentName = mainComponentName;
        mLaunchOptions = launchOptions;
    }

    public abstract ReactNativeHost getReactNativeHost();

    public ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    /** The props JSON object as the module's initial properties. */
    public Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        // Launch options are a JSON object string; a null string, or a parse giving null, leaves
        // the bundle empty. Each non-null value is stored as its toString, so {"id":3,"tab":null}
        // gives id="3" and no tab key, and nested objects arrive as strings.
        Map<String, Object> props = mLaunchOptions == null ? null : FastJsonInstrumentation.parseObject(mLaunchOptions, Map.class);
        if (props != null) {
            for (Map.Entry<String, Object> entry : props.entrySet()) {
                if (entry.getValue() != null) {
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return bundle;
    }

    public Context getContext() {
        // Both this and getPlainActivity return the fragment's activity, which is null while the
        // fragment is not attached.
        return mFragment.getActivity();
    }

    public Activity getPlainActivity() {
        return mFragment.getActivity();
    }

    public boolean isVisible() {
        return mFragment.isVisible();
    }

    public void onCreate(Bundle savedInstanceState) {
        mReactDelegate = new ReactDelegate(getPlainActivity(), getReactNativeHost(), getMainComponentName(),
                getLaunchOptions()) {
            @Override
            protected ReactRootView createRootView() {
                return ReactFragmentDelegate.this.createRootView();
            }
        };
    }

    public void loadApp() {
        loadApp(getMainComponentName());
    }

    public void loadApp(String appKey) {
        mReactDelegate.loadApp(appKey);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call loads the main component again before handing back the root view.
        loadApp();
        return mReactDelegate.getReactRootView();
    }

    public void onStart() {
    }

    public void onResume() {
        mReactDelegate.onHostResume();
    }

    public void onPause() {
        mReactDelegate.onHostPause();
    }

    public void onDestroy() {
        mReactDelegate.onHostDestroy();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only when the host already has an instance, so a result never
        // makes the host create one.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onActivityResult(getPlainActivity(), requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        return mReactDelegate.onBackPressed();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one listener is kept; a second request before the answer replaces the first.
        mPermissionListener = listener;
        mFragment.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
