package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * Router protocol the page asks to open, with data appended to it as query parameters, or a module and its method to call with data.
 */
@Keep
public final class ProtocolItem implements Serializable {

    private String protocol;
    /**
     * Keys are strings and values are any JSON value. With a protocol, these become its query
     * parameters.
     */
    private Map<String, Object> data;
    private String moduleName;
    private String moduleSelector;

    public String getProtocol() {
        return protocol;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Module to call directly, instead of the protocol.
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Method of the module; "open" when none is given.
     */
    public String getModuleSelector() {
        // This getter returns the field as stored, null included.
        return moduleSelector;
    }
}
