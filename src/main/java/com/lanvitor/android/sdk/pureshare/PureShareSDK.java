/*
 * Holds one shared registry, created on first use, that maps type names to ExtraAction entries.
 * Each entry supplies the icon, the label and the click handling for a custom share item.
 */
package com.lanvitor.android.sdk.pureshare;

import java.util.HashMap;
import java.util.Map;

public class PureShareSDK {
    private static PureShareSDK sInstance;
    private Map<String, ExtraAction> mExtraActions = new HashMap<>();

    private PureShareSDK() { }

    public static PureShareSDK getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // instance.
        if(sInstance == null) {
            sInstance = new PureShareSDK();
        }
        return sInstance;
    }

    public ExtraAction getExtraAction(String typeName) {
        // Returns null for a name that was never registered.
        if(hasExtraAction(typeName)) {
            return mExtraActions.get(typeName);
        }
        return null;
    }

    public boolean hasExtraAction(String typeName) {
        return mExtraActions.containsKey(typeName);
    }

    public void registerExtraAction(String typeName, ExtraAction action) {
        // Registering a second action under the same name replaces the first.
        mExtraActions.put(typeName, action);
    }

    public interface ExtraAction {
        int getImageResId();
        int getNameResId();
        boolean onClick(ShareCarViewContainer shareCarViewContainer);
    }
}
