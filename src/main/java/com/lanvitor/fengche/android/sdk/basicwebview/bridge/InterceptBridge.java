/*
 * Marker bridge type that adds no methods to Bridge; only the type differs.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

public interface InterceptBridge extends Bridge {
}
