package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Activity delegate whose host loads the bundle at mBundlePath and can force developer support on.
 */
public class SCRNActivityDelegate extends SCRNBaseActivityDelegate {
    private boolean isForceDebug = false;

    /**
     * The base constructor calls createReactNativeHost before isForceDebug is assigned; the flag
     * is only read later, when getUseDeveloperSupport is called.
     */
    public SCRNActivityDelegate(Activity activity, @Nullable String mainComponentName, String props, String jsBundlePath, boolean isForceDebug) {
        super(activity, mainComponentName, props, jsBundlePath);
        this.isForceDebug = isForceDebug;
    }


    @Override
    public ReactNativeHost createReactNativeHost() {
        return new SCRNHost(RNManager.getApplication()) {
            @Override
            public String getJSBundleFile() {
                return mBundlePath;
            }

            @Override
            public List<ReactPackage> getPackages() {
                return RNManager.getReactPackages();
            }

            @Override
            public boolean getUseDeveloperSupport() {
                return isForceDebug || RNManager.isDev();
            }

            @Override
            public boolean isByteCodeBundle() {
                return isByteCode;
            }
        };
    }


}
