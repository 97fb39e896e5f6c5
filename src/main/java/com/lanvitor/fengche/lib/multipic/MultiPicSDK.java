/*
 * Keeps one lazily created shared instance that holds an application context and the active
 * configuration. init must run before the config or its providers are read, since those getters
 * dereference the config directly. Calling init without a config installs the default one, and
 * every path that installs a config calls its init method right away.
 */
package com.lanvitor.fengche.lib.multipic;

import android.content.Context;

import com.lanvitor.fengche.lib.multipic.config.DefaultMultiPicConfig;
import com.lanvitor.fengche.lib.multipic.config.MultiPicConfig;

public class MultiPicSDK {
    private Context mContext;
    private MultiPicConfig mConfig;

    private static MultiPicSDK sInstance;

    private MultiPicSDK() {
    }

    public static MultiPicSDK getInstance() {
        if (sInstance == null) {
            sInstance = new MultiPicSDK();
        }
        return sInstance;
    }

    public MultiPicConfig.BaseInfoProvider getBaseInfoProvider() {
        return mConfig.getBaseInfoProvider();
    }

    public MultiPicConfig getConfig() {
        return mConfig;
    }

    public MultiPicConfig.HostProvider getHostProvider() {
        return mConfig.getHostProvider();
    }

    public MultiPicSDK init(Context context) {
        return init(context, new DefaultMultiPicConfig());
    }

    /**
     * Replaces the config and runs its init before returning, so later getters see an initialized
     * config; returns this for chaining.
     */
    public MultiPicSDK setConfig(MultiPicConfig config){
        mConfig = config;
        mConfig.init();
        return this;
    }

    public MultiPicSDK init(Context context, MultiPicConfig config) {
        mContext = context;
        return setConfig(config);
    }
}
