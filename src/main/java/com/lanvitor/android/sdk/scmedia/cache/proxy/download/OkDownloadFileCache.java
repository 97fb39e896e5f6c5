/*
 * Exposes a download task through the proxy's Cache interface. Only available() consults the task;
 * the write, read and completion members have empty bodies or return fixed values.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy.download;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.StatusUtil;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;
import com.lanvitor.android.sdk.scmedia.cache.proxy.Cache;
import com.lanvitor.android.sdk.scmedia.cache.proxy.ProxyCacheException;

public class OkDownloadFileCache implements Cache {
    private DownloadTask mTask;

    public OkDownloadFileCache(DownloadTask task) {
        this.mTask = task;
    }

    @Override
    public void append(byte[] data, int length) throws ProxyCacheException {

    }

    @Override
    public void complete() throws ProxyCacheException {

    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public long available() throws ProxyCacheException {
        // Reports the full expected length from the task's current breakpoint info, not the bytes
        // written so far, and 0 when no info exists yet.
        BreakpointInfo info =  StatusUtil.getCurrentInfo(mTask);
        if (info == null) return 0;
        return info.getTotalLength();
    }

    @Override
    public void close() throws ProxyCacheException {

    }

    @Override
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        return 0;
    }
}
