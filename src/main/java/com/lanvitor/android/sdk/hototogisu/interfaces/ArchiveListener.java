package com.lanvitor.android.sdk.hototogisu.interfaces;

/**
 * Told the path of the zip that {@link com.lanvitor.android.sdk.hototogisu.HototogisuSdk#notifyArchive}
 * made of the collected records.
 */
public interface ArchiveListener {
    /**
     * Called on the archive thread, and only when a zip was made.
     */
    void archiveFinished(String path);
}
