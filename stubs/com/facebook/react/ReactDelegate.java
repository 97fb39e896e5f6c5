/*
 * Stand-in for React Native's Java API (com.facebook.react), which no registry serves in a version
 * that has it; its JavaScript engine and native core can't run on this JVM. Plain stand-in: it keeps
 * hosts, packages, modules and root views working for the app's own code, and queues what would go
 * to JavaScript instead of running it.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/** Drives one root view for a screen or fragment: loads the module and passes the host's lifecycle on. */
public class ReactDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;
    private final Bundle mLaunchOptions;
    private final ReactNativeHost mReactNativeHost;
    private ReactRootView mReactRootView;

    public ReactDelegate(Activity activity, ReactNativeHost reactNativeHost, String appKey, Bundle launchOptions) {
        mActivity = activity;
        mMainComponentName = appKey;
        mLaunchOptions = launchOptions;
        mReactNativeHost = reactNativeHost;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    public void loadApp() {
        loadApp(mMainComponentName);
    }

    public void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(mReactNativeHost.getReactInstanceManager(), appKey, mLaunchOptions);
    }

    public void setReactRootView(ReactRootView reactRootView) {
        mReactRootView = reactRootView;
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public void onHostResume() {
        if (mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onHostResume(mActivity);
        }
    }

    public void onHostPause() {
        if (mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onHostPause(mActivity);
        }
    }

    public void onHostDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onHostDestroy(mActivity);
        }
    }

    public boolean onBackPressed() {
        if (mReactNativeHost.hasInstance()) {
            mReactNativeHost.getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactNativeHost.getReactInstanceManager();
    }
}
