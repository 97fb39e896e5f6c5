package com.lanvitor.android.sdk.naughty.model;

import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsPropsHistory;

import java.util.Map;

/**
 * One entry of the RN debug tool's props history: the debug tool's own model, under the name the
 * RN container uses.
 */
public class PropsHistory extends ToolsPropsHistory {

    /**
     * Builds an entry with no fields set.
     */
    public PropsHistory() {
    }

    public PropsHistory(long timestamp, String name, String router, String action, String branch, String version,
                        Map<String, Object> props, OperateType operateType) {
        // All fields go to ToolsPropsHistory unchanged, in the same order.
        super(timestamp, name, router, action, branch, version, props, operateType);
    }
}
