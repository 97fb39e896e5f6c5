/*
 * Bridge subtype that, besides its name, supplies a callback whose value type is the parameter T.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge;

import androidx.annotation.NonNull;

import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

public interface LogicBridge<T> extends Bridge {
    /**
     * The callback is annotated non-null, so implementers must always return one.
     */
    @NonNull
    Callback<T> bridgeCallback();
}
