/*
 * Commits each developer log entry it is given under the "developLog" config, unchanged.
 */
package com.lanvitor.android.sdk.cuckoo.collect.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.cuckoo.entity.UserLogEntity;
import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;
import com.lanvitor.android.sdk.hototogisu.collect.PluginConfig;

/**
 * Records the host's developer log lines ("developLog").
 */
public class UserLogPlugin extends BasePlugin {

    public UserLogPlugin(Application application) {
        super(application);
    }

    public void addUserLog(UserLogEntity userLog) {
        // A null entry is dropped, so nothing empty is committed.
        if (userLog != null) {
            commitManager.commitData(userLog, pluginConfig);
        }
    }

    @Override
    public PluginConfig getPluginConfig() {
        return new PluginConfig("developLog");
    }

    @Override
    public void notifyCommitData() {
    }
}
