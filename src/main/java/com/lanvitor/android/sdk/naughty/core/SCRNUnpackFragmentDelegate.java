/*
 * Starts a fragment's React Native app from a split bundle. The host loads a shared common package
 * from the app's assets, the bytecode or plain asset by the bytecode flag. Each loadApp call
 * registers a listener and then starts creating the React context in the background. When that
 * context is initialized, the listener runs the business bundle file at mBundlePath and starts the
 * React application on the delegate's root view. Unlike the activity variant, it keeps no loaded
 * flag and does not check the path for emptiness.
 */
package com.lanvitor.android.sdk.naughty.core;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCReactFragment;

import java.util.List;

public class SCRNUnpackFragmentDelegate extends SCRNBaseFragmentDelegate {
    public static final String ASSET_PATH_UNPACK_COMMON_PACKAGE = "bundle/common/index.android.common.61.bundle";
    /**
     * Bytecode form of the common package, returned when isByteCodeBundle is true.
     */
    public static final String ASSET_PATH_UNPACK_COMMON_PACKAGE_NATIVE = "bundle/common/index.android.common.61.bundle.hbc";
    public SCRNUnpackFragmentDelegate(@Nullable SCReactFragment reactFragment, @Nullable String appKey, String launchOptions, String bundlePath) {
        super(reactFragment, appKey, launchOptions, bundlePath);
    }

    @Override
    public ReactNativeHost createReactNativeHost() {
        return new SCRNHost(RNManager.getApplication()){
            @Nullable
            @Override
            public String getBundleAssetName() {
                return SCRNUnpackFragmentDelegate.this.isByteCodeBundle ? ASSET_PATH_UNPACK_COMMON_PACKAGE_NATIVE : ASSET_PATH_UNPACK_COMMON_PACKAGE;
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
                return SCRNUnpackFragmentDelegate.this.isByteCodeBundle;
            }
        };
    }
    @Override
    public void loadApp() {
        // Starts the delegate's main component, so the no-argument call from onCreateView goes
        // through the split-loading path below.
        loadApp(getMainComponentName());
    }

    @Override
    public void loadApp(String appKey) {
        // Precondition: no root view may exist yet; a second start throws instead of replacing the
        // running app.
        if (mReactDelegate.getReactRootView() != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }

        // A new listener is added on every call and none is removed here.
        mReactNativeHost.getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                context.getCatalystInstance().loadScriptFromFile(mBundlePath, mBundlePath,false);
                // The app starts only after the business script has been queued, and on the root
                // view as it is when the context finishes initializing.
                mReactDelegate.getReactRootView().startReactApplication(
                        getReactNativeHost().getReactInstanceManager(),
                        appKey,
                        getLaunchOptions());
            }
        });
        // Called after the listener is added so that the initialization event reaches it.
        mReactNativeHost.getReactInstanceManager().createReactContextInBackground();
    }
}
