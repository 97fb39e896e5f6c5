package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * Page to open in a new web view screen, with the data handed to it.
 */
@Keep
public final class PushWebVCItem implements Serializable {

    private String url;
    /**
     * A raw Map whose entries keep the JSON reader's types. It is null when absent.
     */
    private Map data;

    public String getUrl() {
        return url;
    }

    public Map getData() {
        return data;
    }
}
