package com.lanvitor.android.sdk.cuckoo.collect.plugin;

import com.lanvitor.android.sdk.cuckoo.interfaces.CommonUploadCallBack;

/**
 * Gathers the track id, the screenshot url and the log upload result and calls back once all
 * have arrived (or at once with an empty track id when none could be had).
 */
public class CommonUploadCallBackWrapper extends ExceptionUploadCallbackWrapper {

    public CommonUploadCallBackWrapper(CommonUploadCallBack callback) {
        // Adds nothing to ExceptionUploadCallbackWrapper; it only gives the common-upload callback
        // that behaviour.
        super(callback);
    }
}
