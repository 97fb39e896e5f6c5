/*
 * Holds the settings of one download, fixed at build time through Builder, and the state a run
 * changes: priority, listener, breakpoint info and the canceled flag. Those mutable fields are
 * volatile, so a write on one thread is seen by another. enqueue and cancel hand the task to
 * OkDownload's shared dispatcher, which runs or stops it; the task itself does no downloading.
 */
package com.lanvitor.android.sdk.scmedia.cache.okdownload;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.listener.DownloadListener4;

import java.io.File;

/**
 * One download of a url into a file. Tasks for the same url and file are the same download: the
 * dispatcher runs one of them at a time, and an unfinished file is resumed from its breakpoint.
 */
public class DownloadTask {
    private final int id;
    private final String url;
    private final File file;
    private volatile int priority;
    private final int connectionCount;
    private final int syncBufferIntervalMillis;
    private final int syncBufferSize;
    private final int flushBufferSize;
    private final int minIntervalMillisCallbackProcess;
    private final boolean passIfAlreadyCompleted;

    /**
     * Set by enqueue; null until then.
     */
    private volatile DownloadListener4 listener;
    private volatile BreakpointInfo info;
    private volatile boolean canceled;

    /**
     * The file must not be null, since the id is built from its absolute path.
     */
    private DownloadTask(Builder builder) {
        this.url = builder.url;
        this.file = builder.file;
        this.priority = builder.priority;
        this.connectionCount = builder.connectionCount;
        this.syncBufferIntervalMillis = builder.syncBufferIntervalMillis;
        this.syncBufferSize = builder.syncBufferSize;
        this.flushBufferSize = builder.flushBufferSize;
        this.minIntervalMillisCallbackProcess = builder.minIntervalMillisCallbackProcess;
        this.passIfAlreadyCompleted = builder.passIfAlreadyCompleted;
        // The id is the hashCode of url, "@" and path; for url u and file /c/v.mp4 it hashes
        // "u@/c/v.mp4". Equal pairs always share an id, while isSameTask compares the strings
        // themselves.
        this.id = (url + "@" + file.getAbsolutePath()).hashCode();
    }

    /**
     * Queues the task; the listener gets every callback of this run.
     */
    public void enqueue(DownloadListener4 listener) {
        // Stored before the dispatcher sees the task, so the listener is in place for its first
        // callback. A second enqueue replaces the listener.
        this.listener = listener;
        OkDownload.with().downloadDispatcher().enqueue(this);
    }

    public void cancel() {
        // Only asks the dispatcher; within this class the canceled flag changes only through
        // setCanceled.
        OkDownload.with().downloadDispatcher().cancel(this);
    }

    /**
     * Whether the two tasks download the same url into the same file.
     */
    public boolean isSameTask(DownloadTask other) {
        // Compares absolute paths, so a relative and an absolute File naming the same location
        // match. This task's url must be non-null for the equals call.
        return other != null && url.equals(other.url) && file.getAbsolutePath().equals(other.file.getAbsolutePath());
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Unlike the other settings, priority is not final, so it can change after build.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Values are handed on as given; nothing here checks them, so a connection count of 0, for
     * example, is kept.
     */
    public int getConnectionCount() {
        return connectionCount;
    }

    public int getSyncBufferIntervalMills() {
        return syncBufferIntervalMillis;
    }

    public int getSyncBufferSize() {
        return syncBufferSize;
    }

    public int getFlushBufferSize() {
        return flushBufferSize;
    }

    public int getMinIntervalMillisCallbackProcess() {
        return minIntervalMillisCallbackProcess;
    }

    public boolean isPassIfAlreadyCompleted() {
        return passIfAlreadyCompleted;
    }

    /**
     * The progress of the current or last run, or null before the task has connected.
     */
    public BreakpointInfo getInfo() {
        return info;
    }

    public void setInfo(BreakpointInfo info) {
        this.info = info;
    }

    public DownloadListener4 getListener() {
        return listener;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public static class Builder {
        private final String url;
        private final File file;
        private int priority;
        /**
         * Defaults: one connection, buffer sync every 2000 ms or at 65536, flush at 16384,
         * progress callbacks at most every 3000 ms, and an already complete file passed.
         */
        private int connectionCount = 1;
        private int syncBufferIntervalMillis = 2000;
        private int syncBufferSize = 65536;
        private int flushBufferSize = 16384;
        private int minIntervalMillisCallbackProcess = 3000;
        private boolean passIfAlreadyCompleted = true;

        public Builder(String url, String parentPath, String fileName) {
            this(url, new File(parentPath, fileName));
        }

        public Builder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setConnectionCount(int connectionCount) {
            this.connectionCount = connectionCount;
            return this;
        }

        public Builder setSyncBufferIntervalMillis(int syncBufferIntervalMillis) {
            this.syncBufferIntervalMillis = syncBufferIntervalMillis;
            return this;
        }

        public Builder setSyncBufferSize(int syncBufferSize) {
            this.syncBufferSize = syncBufferSize;
            return this;
        }

        public Builder setFlushBufferSize(int flushBufferSize) {
            this.flushBufferSize = flushBufferSize;
            return this;
        }

        public Builder setMinIntervalMillisCallbackProcess(int minIntervalMillisCallbackProcess) {
            this.minIntervalMillisCallbackProcess = minIntervalMillisCallbackProcess;
            return this;
        }

        /**
         * With true (the default) a file that is already complete ends the task at once as
         * COMPLETED; with false it is downloaded again.
         */
        public Builder setPassIfAlreadyCompleted(boolean passIfAlreadyCompleted) {
            this.passIfAlreadyCompleted = passIfAlreadyCompleted;
            return this;
        }

        public DownloadTask build() {
            // Each build() makes a new task, so one Builder can make several tasks that share an
            // id.
            return new DownloadTask(this);
        }
    }
}
