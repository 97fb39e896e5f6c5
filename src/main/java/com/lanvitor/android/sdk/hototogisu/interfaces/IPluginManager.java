package com.lanvitor.android.sdk.hototogisu.interfaces;

import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;

import java.util.List;

/**
 * Holds the collect plugins, one per code; registering a plugin under a code already held
 * replaces the older one.
 */
public interface IPluginManager {
    void registerPlugin(BasePlugin plugin);

    BasePlugin getPluginByCode(String code);

    /**
     * In the SDK's manager this is a copy, ordered by first registration per code.
     */
    List<BasePlugin> getPlugins();
}
