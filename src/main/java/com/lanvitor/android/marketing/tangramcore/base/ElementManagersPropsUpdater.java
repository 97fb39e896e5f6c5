/*
 * Applies a raw props map to a view by matching each key against the setters cached for the
 * manager's class; keys with no registered setter are ignored, and each setter reads its own value
 * back from the map by name.
 */
package com.lanvitor.android.marketing.tangramcore.base;

import android.view.View;

import com.lanvitor.android.marketing.tangramcore.ElementManager;

import java.util.Map;

public class ElementManagersPropsUpdater {

    public static <T extends ElementManager, V extends View> void updateProps(T mgr, V v, Map<String, Object> props) {
        Map<String, ElementManagersPropertyCache.PropSetter> viewProps =
                ElementManagersPropertyCache.findProps(mgr);
        for (String propKey : props.keySet()) {
            ElementManagersPropertyCache.PropSetter prop = viewProps.get(propKey);
            if (prop != null) {
                prop.updateElementProp(mgr, v, props);
            }

        }
    }
}
