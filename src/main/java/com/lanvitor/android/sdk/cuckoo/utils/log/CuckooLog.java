package com.lanvitor.android.sdk.cuckoo.utils.log;

import android.util.Log;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.LogPlugin;
import com.lanvitor.android.sdk.hototogisu.interfaces.IPluginManager;

/**
 * Cuckoo's log: each line goes to logcat and, once Cuckoo is set up, into the "log" plugin's
 * records, so it travels with the next log upload.
 */
public final class CuckooLog {

    private CuckooLog() {
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void println(int priority, String tag, String msg) {
        // Log.println throws on a null message, so logcat gets the text "null"; the plugin gets
        // msg as it is.
        Log.println(priority, tag, msg == null ? "null" : msg);
        IPluginManager manager = Cuckoo.getPluginManager();
        // Looked up on every line. Without a plugin manager, or with no LogPlugin under that code,
        // lines go only to logcat.
        if (manager != null && manager.getPluginByCode(LogPlugin.CODE) instanceof LogPlugin) {
            ((LogPlugin) manager.getPluginByCode(LogPlugin.CODE)).addLog(priority, tag, msg);
        }
    }
}
