package com.lanvitor.fengche.android.sdk.basicwebview.loader;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/**
 * Registers and removes bridges by name; each call returns the loader so calls can be chained.
 */
public interface BridgeLoader extends Loader{

    /**
     * Loads a bridge
     * @param bridge
     */
    Loader loadBridge(Bridge bridge);

    /**
     * UnLoad a bridge
     * @param bridge
     */
    Loader unLoadBridge(Bridge bridge);



}
