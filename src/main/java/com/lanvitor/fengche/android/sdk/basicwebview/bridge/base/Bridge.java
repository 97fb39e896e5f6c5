/*
 * Root contract for every bridge here: each identifies itself by the non-null string it returns.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.base;

import androidx.annotation.NonNull;

public interface Bridge {
    @NonNull
    String nameOfBridge();
}
