package com.lanvitor.android.sdk.scmedia.cache.okdownload;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;

import java.io.File;

/**
 * Where a download stands, read from the dispatcher and from the files on disk.
 */
public class StatusUtil {

    public enum Status {
        /** queued, not started */
        PENDING,
        /** downloading now */
        RUNNING,
        /** the file is complete */
        COMPLETED,
        /** part of the file is on disk with its breakpoint, nothing runs */
        IDLE,
        /** nothing on disk */
        UNKNOWN
    }

    public static Status getStatus(DownloadTask task) {
        // The dispatcher's state wins: a queued or running task reports PENDING or RUNNING
        // whatever is on disk.
        Status status = OkDownload.with().downloadDispatcher().getRunningStatus(task);
        if (status != null) {
            return status;
        }
        File file = task.getFile();
        if (!file.exists()) {
            return Status.UNKNOWN;
        }
        // The .bp file exists only while a download is unfinished, so a data file without one
        // counts as complete.
        return BreakpointInfo.breakpointFile(file).exists() ? Status.IDLE : Status.COMPLETED;
    }

    /**
     * The live info of the running or queued download of this url and file; otherwise the info on
     * disk (a complete file counts as fully downloaded); null when there is no file.
     */
    public static BreakpointInfo getCurrentInfo(DownloadTask task) {
        DownloadTask same = OkDownload.with().downloadDispatcher().findSameTask(task);
        // A queued task that has not connected has no info yet, so the info on disk is used
        // instead.
        if (same != null && same.getInfo() != null) {
            return same.getInfo();
        }
        File file = task.getFile();
        if (!file.exists()) {
            return null;
        }
        BreakpointInfo info = BreakpointInfo.load(file);
        // An unreadable .bp file gives null and is not taken as complete.
        if (info == null && !BreakpointInfo.breakpointFile(file).exists()) {
            // A complete file has equal length and offset, e.g. 5242880 and 5242880.
            info = new BreakpointInfo(file.length(), file.length());
        }
        return info;
    }

    public static BreakpointInfo getCurrentInfo(String url, String parentPath, String fileName) {
        return getCurrentInfo(new DownloadTask.Builder(url, parentPath, fileName).build());
    }
}
