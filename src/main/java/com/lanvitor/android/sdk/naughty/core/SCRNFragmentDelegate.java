/*
 * Runs a fragment from a bundle file at a caller-given path, using an SCRNHost whose settings are
 * read from this delegate and RNManager.
 */
package com.lanvitor.android.sdk.naughty.core;

import androidx.annotation.Nullable;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCReactFragment;

import java.util.List;

/**
 * 使用自定义的bundlePath和SCRNHost启动reactFragment
 */
public class SCRNFragmentDelegate extends SCRNBaseFragmentDelegate {
    public SCRNFragmentDelegate(@Nullable SCReactFragment reactFragment, @Nullable String appKey, String launchOptions, String bundlePath) {
        super(reactFragment, appKey, launchOptions, bundlePath);
    }

    @Override
    public ReactNativeHost createReactNativeHost() {
        // Each getter reads its value when the host calls it, so the path and flag set by the base
        // constructor are seen even though this runs during that constructor.
        return new SCRNHost(RNManager.getApplication()){
            @Override
            public String getJSBundleFile() {
                // The bundle comes from a file at this path rather than from an app asset.
                return SCRNFragmentDelegate.this.mBundlePath;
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
                return SCRNFragmentDelegate.this.isByteCodeBundle;
            }
        };
    }


}
