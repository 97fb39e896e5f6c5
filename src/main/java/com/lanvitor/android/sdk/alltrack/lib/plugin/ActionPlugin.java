/*
 * Holds one shared CollectPlugin typed to ActionEntry and identified by code "10017". The class
 * cannot be instantiated, and get() always returns the same static instance.
 */
package com.lanvitor.android.sdk.alltrack.lib.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.alltrack.lib.entry.ActionEntry;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;

public class ActionPlugin {

    private final static String CODE_ACTION = "10017";

    private final static CollectPlugin<ActionEntry> PLUGIN = new CollectPlugin<ActionEntry>() {
        @Override
        public String pluginCode() {
            return CODE_ACTION;
        }

        @Override
        public void onTriggered(Application context, CollectBehavior<ActionEntry> action) {
        }
    };

    private ActionPlugin() {
    }

    public static CollectPlugin<ActionEntry> get() {
        return PLUGIN;
    }

}
