package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Address of the zipped H5 package to download.
 */
@Keep
public final class DownloadH5Bean implements Serializable {

    private String url;

    /**
     * Returned as the page sent it, and null when absent.
     */
    public String getUrl() {
        return url;
    }
}
