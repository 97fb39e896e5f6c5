/*
 * Keeps a registry of bridges keyed by name, which bridgeByName reads. Each instance from
 * newInstance has its own map. H5SingleShareBridge entries are keyed by realNameOfBridge and all
 * others by nameOfBridge. Loading a second bridge under the same key replaces the first.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.loader;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5SingleShareBridge;

import java.util.Map;

public class BridgeLoaderImp implements BridgeLoader {

    private final Map<String, Bridge> bridges = new ArrayMap<>();

    private BridgeLoaderImp() {
        //no instance
    }

    /**
     * return an new loader
     * @return loader
     */
    public static BridgeLoaderImp newInstance(){
        return new BridgeLoaderImp();
    }

    @Override
    public Loader loadBridge(Bridge bridge) {
        if (bridge instanceof H5SingleShareBridge) {
            H5SingleShareBridge singleShareBridge = (H5SingleShareBridge) bridge;
            bridges.put(singleShareBridge.realNameOfBridge(), bridge);
        } else {
            bridges.put(bridge.nameOfBridge(), bridge);
        }
        return this;
    }

    @Override
    public Loader unLoadBridge(Bridge bridge) {
        // Removal picks the key the same way loadBridge does, so passing the loaded instance
        // removes its entry. Removing a key that is absent changes nothing.
        if(bridge instanceof H5SingleShareBridge){
            H5SingleShareBridge singleShareBridge = (H5SingleShareBridge) bridge;
            bridges.remove(singleShareBridge.realNameOfBridge());
        }else{
            bridges.remove(bridge.nameOfBridge());
        }
        return this;
    }

    @Nullable
    @Override
    public Bridge bridgeByName(String name) {
        return bridges.get(name);
    }

}
