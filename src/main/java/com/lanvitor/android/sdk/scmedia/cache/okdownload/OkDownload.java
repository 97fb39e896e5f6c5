/*
 * Holds one eagerly created instance that owns one dispatcher, so every caller of with() reaches
 * the same dispatcher, which StatusUtil asks about running tasks.
 */
package com.lanvitor.android.sdk.scmedia.cache.okdownload;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.dispatcher.DownloadDispatcher;

/**
 * Process-wide entry to the download engine.
 */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private final DownloadDispatcher downloadDispatcher = new DownloadDispatcher();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private OkDownload() {
    }

    public static OkDownload with() {
        return INSTANCE;
    }

    public DownloadDispatcher downloadDispatcher() {
        return downloadDispatcher;
    }
}
