/*
 * Factory whose newTask returns a new chartlet export task on every call.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.videochartlet;

public class SCMediaVideoChartlet {

    public SCMediaVideoChartletTask newTask() {
        return new SCMediaVideoChartletTask();
    }
}
