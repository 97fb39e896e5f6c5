/*
 * Holds one shared CollectPlugin typed to PageEntry and identified by code "10016". The
 * constructor is private, and get() always returns the same static instance.
 */
package com.lanvitor.android.sdk.alltrack.lib.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.alltrack.lib.entry.PageEntry;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;

public class AllTrackPagePlugin {

    private final static String CODE_ALLTRACKPAGE = "10016";

    private final static CollectPlugin<PageEntry> PLUGIN = new CollectPlugin<PageEntry>() {
        @Override
        public String pluginCode() {
            return CODE_ALLTRACKPAGE;
        }

        @Override
        public void onTriggered(Application context, CollectBehavior<PageEntry> action) {
        }
    };

    private AllTrackPagePlugin() {

    }

    public static CollectPlugin<PageEntry> get() {
        return PLUGIN;
    }
}
