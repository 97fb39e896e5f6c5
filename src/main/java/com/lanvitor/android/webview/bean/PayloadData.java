/*
 * Base class for the payload beans: stores one injected map and returns that same reference.
 */
package com.lanvitor.android.webview.bean;

import java.util.Map;

class PayloadData {
    private Map<Object, Object> mRawPayload;

    public void injectPayloadData(Map<Object, Object> data) {
        mRawPayload = data;
    }

    public Map<Object, Object> getRawPayload() {
        return mRawPayload;
    }
}
