/*
 * Holds one shared CollectPlugin typed to StartAndEndEntry and identified by code "10007". The
 * constructor is private, and get() always returns the same static instance, created once when the
 * class loads.
 */
package com.lanvitor.android.sdk.alltrack.lib.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.alltrack.lib.entry.StartAndEndEntry;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;

public class StartAndEndPlugin {

    private final static String CODE_STARTANDEND = "10007";

    private final static CollectPlugin<StartAndEndEntry> PLUGIN = new CollectPlugin<StartAndEndEntry>() {
        @Override
        public String pluginCode() {
            return CODE_STARTANDEND;
        }

        @Override
        public void onTriggered(Application context, CollectBehavior<StartAndEndEntry> action) {
        }
    };

    private StartAndEndPlugin() {

    }

    public static CollectPlugin<StartAndEndEntry> get() {
        return PLUGIN;
    }

}
