package com.lanvitor.android.sdk.scmedia.cache.okdownload.core.listener;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BlockInfo;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.cause.EndCause;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.listener.assist.Listener4Assist;

import java.util.List;
import java.util.Map;

/**
 * Callbacks of one download task, called on the main thread in this order: taskStart,
 * connectStart, connectEnd, infoReady, progressBlock/progress for each chunk written, blockEnd,
 * and taskEnd last (also when the task fails or is cancelled).
 */
public abstract class DownloadListener4 {

    public abstract void taskStart(DownloadTask task);

    /**
     * The dispatcher passes blockIndex 0, since it downloads each task as a single block.
     */
    public abstract void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields);

    public abstract void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields);

    /**
     * fromBreakpoint is true only when the server answered a ranged request with 206.
     */
    public abstract void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4Assist.Listener4Model model);

    /**
     * With a single block, currentBlockOffset equals the file's total offset.
     */
    public abstract void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset);

    /**
     * @param currentOffset bytes of the whole file written so far
     */
    public abstract void progress(DownloadTask task, long currentOffset);

    public abstract void blockEnd(DownloadTask task, int blockIndex, BlockInfo info);

    /**
     * realCause is set only when the download threw, and cause is then ERROR.
     */
    public abstract void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener4Assist.Listener4Model model);
}
