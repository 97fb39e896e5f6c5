package com.lanvitor.android.sdk.hototogisu.collect;

import android.content.Context;

/**
 * A collect plugin: it commits its records through commitManager under its config's code, and
 * commits what it holds when asked before an archive is made.
 */
public abstract class BasePlugin {

    protected final Context context;
    protected final CommitManager commitManager;
    protected final PluginConfig pluginConfig;

    public BasePlugin(Context context) {
        this.context = context;
        this.commitManager = CommitManager.getInstance();
        // getPluginConfig runs from this constructor, before the subclass's own fields are set, so
        // it must not depend on them.
        this.pluginConfig = getPluginConfig();
    }

    public abstract PluginConfig getPluginConfig();

    /** Commits what the plugin has gathered but not committed yet; called before each archive. */
    public abstract void notifyCommitData();

    public Context getPluginContext() {
        return context;
    }

    /**
     * The key under which the plugin manager holds this plugin.
     */
    public String getCode() {
        return pluginConfig.getCode();
    }
}
