/*
 * Turns each log call into an ordered record of time, level letter, tag and message and hands it
 * to the inherited commit manager under the "log" plugin config; notifyCommitData does nothing.
 */
package com.lanvitor.android.sdk.cuckoo.collect.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;
import com.lanvitor.android.sdk.hototogisu.collect.PluginConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records the lines written through CuckooLog.
 */
public class LogPlugin extends BasePlugin {

    public static final String CODE = "log";
    private static final String[] LEVELS = {"", "", "v", "d", "i", "w", "e", "f"};

    public LogPlugin(Application application) {
        super(application);
    }

    public void addLog(int priority, String tag, String msg) {
        // LinkedHashMap keeps insertion order, so each record lists time, level, tag, msg in that
        // order.
        Map<String, Object> line = new LinkedHashMap<>(4);
        line.put("time", System.currentTimeMillis());
        // Priorities 2 to 7 pick "v" through "f"; a negative or too large priority, say 9, falls
        // back to "v".
        line.put("level", priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : "v");
        line.put("tag", tag);
        line.put("msg", msg);
        commitManager.commitData(line, pluginConfig);
    }

    @Override
    public PluginConfig getPluginConfig() {
        return new PluginConfig(CODE);
    }

    @Override
    public void notifyCommitData() {
    }
}
