/*
 * Logic bridge for alerts whose callback carries an untyped Map of Object keys to Object values.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.other;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

public interface AlertBridge extends LogicBridge<Map<Object, Object>> {
    /**
     * Fixed name constant, available to implementers of nameOfBridge.
     */
    String ALERT_BRIDGE = "AlertBridge";

    @NonNull
    @Override
    String nameOfBridge();
}
