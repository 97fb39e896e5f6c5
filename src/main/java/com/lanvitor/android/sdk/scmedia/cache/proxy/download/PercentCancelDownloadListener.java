/*
 * Download listener that cancels its task once progress reaches a set percentage of the total
 * length.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy.download;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;

public class PercentCancelDownloadListener extends SimpleDownloadListener {
    private int percent;
    public PercentCancelDownloadListener(int percent) {
        this.percent = percent;
    }

    @Override
    public void progress(DownloadTask task, long currentOffset) {
        if (task != null && task.getInfo() != null) {
            BreakpointInfo info = task.getInfo();
            // Uses the reported offset; with a threshold of 30, 3000 of 10000 bytes gives 300000 /
            // 10000 = 30 and cancels.
            if ((int) (currentOffset * 100 / info.getTotalLength()) >= percent) {
                task.cancel();
            }
        }
    }
}
