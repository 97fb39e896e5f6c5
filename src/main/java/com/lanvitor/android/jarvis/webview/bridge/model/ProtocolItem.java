package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * Router protocol the page asks to open, with data appended to it as query parameters.
 */
@Keep
public final class ProtocolItem implements Serializable {

    private String protocol;
    private Map<String, Object> data;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
