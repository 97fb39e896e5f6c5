/*
 * Process-wide registry mapping an element type name to its manager, consulted by DynamicViewRoot
 * for each element it renders. Registration is keyed by getName and the first one wins: a later
 * manager with the same name is ignored and its props are not cached. A type with no registered
 * manager yields null.
 */
package com.lanvitor.android.marketing.tangramcore.bridge;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.base.ElementManagersPropertyCache;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.HashMap;
import java.util.Map;

public class ParseBridge {
    private static final Map<String, ElementManager> managerList = new HashMap<>();

    private ParseBridge() {
    }

    public static ElementManager getElementManger(@NonNull ElementData data) {
        return managerList.get(data.getElementType());
    }

    public static void registerViewManager(ElementManager<? extends View> manager) {
        if (managerList.containsKey(manager.getName())) {
            return;
        }
        managerList.put(manager.getName(), manager);
        ElementManagersPropertyCache.registerProps(manager);
    }
}
