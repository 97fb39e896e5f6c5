/*
 * Holds static configuration shared by the share component: a host provider for RetrofitFactory,
 * the image loader given at init, and default image resource ids forwarded to
 * ShareConstructorParam. initShareSocial also starts ShareEngine, and until it runs getImageLoader
 * returns null. The context comes from the SDK host application.
 */
package com.lanvitor.android.sdk.pureshare;

import android.content.Context;

import com.lanvitor.android.sdk.pureshare.api.ImageLoader;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.open.tool.RetrofitFactory;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.shareaction.ShareEngine;

public class ShareSocial {

    private static RetrofitFactory.HostProvider sHostProvider;
    private static ImageLoader sImageLoader;

    public static Context getContext() {
        return Sdk.getHostInfo().getApplication();
    }

    public static RetrofitFactory.HostProvider getHostProvider() {
        // The default host provider is created on first access and then reused; a provider set
        // through setHostProvider replaces it, and a null one makes the next call rebuild the
        // default.
        if (sHostProvider == null) {
            sHostProvider = new RetrofitFactory.HostProvider();
        }
        return sHostProvider;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public static void initDefaultResId(int defaultShareImageId, int defaultMiniShareImageId) {
        ShareConstructorParam.initDefaultResId(defaultShareImageId, defaultMiniShareImageId);
    }

    /**
     * 初始化分享组建集成的逻辑
     */
    public static void initShareSocial(ImageLoader imageLoader) {
        ShareEngine.initShareEngine();

        sImageLoader = imageLoader;
    }

    /**
     * Forwards the event name to BuryManager with a null second argument.
     */
    public static void onBury(String payload) {
        BuryManager.bury(payload, null);
    }

    public static void setHostProvider(RetrofitFactory.HostProvider hostProvider) {
        sHostProvider = hostProvider;
    }
}
