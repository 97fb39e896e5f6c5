package com.velvimex.core.base.utils.netcheck;

/**
 * A piece of network check output for the NetCheckActivity screen.
 */
public class NetCheckResultEvent {
    /**
     * The text to show; null until setData is called.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
