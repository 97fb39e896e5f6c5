/*
 * Callbacks for delivering a result map, showing or cancelling loading, and reporting errors.
 */
package com.lanvitor.android.sdk.yzhocr;

import androidx.annotation.Nullable;

import java.util.HashMap;

public interface IOCRHandlerAction {
    void handleResultData(@Nullable HashMap<String, Object> data);

    void showLoading();

    void cancelLoading();

    void showErrorInfo(@Nullable String info);
}
