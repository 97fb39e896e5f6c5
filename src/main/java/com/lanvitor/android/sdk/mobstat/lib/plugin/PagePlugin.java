/*
 * Exposes one shared CollectPlugin for page entries, identified by a fixed plugin code. The
 * private constructor leaves get() as the only way to reach it.
 */
package com.lanvitor.android.sdk.mobstat.lib.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;

public class PagePlugin {

    private PagePlugin() {
    }

    private static final String CODE_PAGE = "10008";

    public static CollectPlugin<PageEntry> get() {
        return PLUGIN;
    }

    private final static CollectPlugin<PageEntry> PLUGIN = new CollectPlugin<PageEntry>() {

        @Override
        public String pluginCode() {
            return CODE_PAGE;
        }

        // The trigger callback is empty, so triggering this plugin collects nothing itself.
        @Override
        public void onTriggered(Application application, CollectBehavior<PageEntry> behavior) {
        }
    };
}
