package com.lanvitor.fengche.android.sdk.basicwebview.loader;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/**
 * Looks up a registered bridge; null means no bridge is loaded under that name.
 */
public interface Loader {


    /**
     * Returns a bridge instance by name
     * @param name bridge's name
     * @return instance of bridge or null
     */
    Bridge bridgeByName(String name);
}
