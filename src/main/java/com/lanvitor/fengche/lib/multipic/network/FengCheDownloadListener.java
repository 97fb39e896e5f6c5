/*
 * Gives every FileDownloadListener callback an empty body so subclasses override only the events
 * they need. FileDownloadHelper overrides just completed and error and ignores pending, progress,
 * pause and warn.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class FengCheDownloadListener extends FileDownloadListener {
    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void completed(BaseDownloadTask task) {
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
    }

    @Override
    public void warn(BaseDownloadTask task) {
    }
}
