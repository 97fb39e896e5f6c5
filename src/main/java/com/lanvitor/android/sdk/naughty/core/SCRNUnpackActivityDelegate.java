/*
 * Starts an activity's React Native app from a split bundle. The host first loads a shared common
 * package from the app's assets, choosing the bytecode or plain asset by the bytecode flag.
 * onCreate registers a listener and starts context creation in the background. When the context is
 * ready, the listener marks the common package loaded, runs the business bundle file at
 * mBundlePath and starts the app. Until then, loadApp does nothing.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.List;

import javax.annotation.Nullable;

public class SCRNUnpackActivityDelegate extends SCRNBaseActivityDelegate {
    public static final String ASSET_PATH_UNPACK_COMMON_PACKAGE = "bundle/common/index.android.common.61.bundle";
    /**
     * Bytecode form of the common package, chosen when the delegate's isByteCode flag is set.
     */
    public static final String ASSET_PATH_UNPACK_COMMON_PACKAGE_NATIVE = "bundle/common/index.android.common.61.bundle.hbc";
    /**
     * Written in the context-initialized callback and read in loadApp; volatile so a write on one
     * thread is seen by reads on another.
     */
    private volatile boolean isCommonPackageLoaded = false;

    public SCRNUnpackActivityDelegate(Activity activity, @Nullable String mainComponentName, String launchOptions, String bundlePath) {
        super(activity, mainComponentName, launchOptions, bundlePath);
    }

    @Override
    public ReactNativeHost createReactNativeHost() {
        return new SCRNHost(RNManager.getApplication()) {
            @Override
            public String getBundleAssetName() {
                return SCRNUnpackActivityDelegate.this.isByteCode ? ASSET_PATH_UNPACK_COMMON_PACKAGE_NATIVE : ASSET_PATH_UNPACK_COMMON_PACKAGE;
            }

            @Override
            public List<ReactPackage> getPackages() {
                return RNManager.getReactPackages();
            }

            @Override
            public boolean getUseDeveloperSupport() {
                return RNManager.isDev();
            }

            @Override
            public boolean isByteCodeBundle() {
                return SCRNUnpackActivityDelegate.this.isByteCode;
            }
        };
    }

    @Override
    public void loadApp(String appKey) {
        // Any call made before the context is initialized, including any made during
        // super.onCreate, returns without loading; the listener makes the real call later.
        if (!isCommonPackageLoaded){
            return;
        }
        super.loadApp(appKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered before createReactContextInBackground so it cannot miss the
        // initialization event.
        mReactNativeHost.getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                isCommonPackageLoaded = true;
                // With an empty path the flag is still set but nothing is run or started here, so
                // a later loadApp call would start the app on the common package alone.
                if (!TextUtils.isEmpty(mBundlePath)) {
                    // The same path serves as both file name and source URL; false asks for
                    // asynchronous loading.
                    context.getCatalystInstance().loadScriptFromFile(mBundlePath, mBundlePath,false);
                    // 公共包就绪后加载业务包并启动
                    loadApp(getMainComponentName());
                }
            }
        });
        mReactNativeHost.getReactInstanceManager().createReactContextInBackground();
        // super.onCreate runs last, after context creation has already been started.
        super.onCreate(savedInstanceState);
    }
}
