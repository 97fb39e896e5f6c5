/*
 * Exposes one shared CollectPlugin for event entries, identified by the fixed code that pluginCode
 * returns. The private constructor leaves get() as the only way to reach it.
 */
package com.lanvitor.android.sdk.mobstat.lib.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;

public final class EventPlugin {

    private static final String CODE_EVENT = "10010";

    private EventPlugin() {
    }

	public static CollectPlugin<EventEntry> get() {
		return PLUGIN;
    }

    private final static CollectPlugin<EventEntry> PLUGIN = new CollectPlugin<EventEntry>() {

        @Override
        public String pluginCode() {
            return CODE_EVENT;
        }

        // The trigger callback is empty, so triggering this plugin performs no collection work of
        // its own.
        @Override
        public void onTriggered(Application application, CollectBehavior<EventEntry> behavior) {
        }
    };


}
