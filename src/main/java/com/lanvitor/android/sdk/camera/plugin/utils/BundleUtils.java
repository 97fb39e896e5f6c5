/*
 * Converts between maps and Bundles both ways, recursing into nested maps and nested Bundles.
 * map2Bundle picks a Bundle method by value type, and bundle2Map copies values back as stored. A
 * round trip keeps keys and nesting, but not always each value's original type.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries route parameter maps through an Intent: nested maps become nested Bundles and come back
 * as HashMaps.
 */
public class BundleUtils {

    public static Bundle map2Bundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            // A null map gives an empty Bundle, not null.
            return bundle;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            // Checked before Serializable, because a HashMap is Serializable too and would
            // otherwise be stored whole instead of as a nested Bundle. Nested maps need String
            // keys.
            if (value instanceof Map) {
                bundle.putBundle(key, map2Bundle((Map<String, ?>) value));
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof List) {
                // Any List is copied into an ArrayList, which is Serializable. Its elements still
                // have to be serializable when the Bundle is written out.
                bundle.putSerializable(key, new ArrayList<>((List<?>) value));
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else if (value != null) {
                // Any other non-null value is stored as its toString() text. Null values are left
                // out.
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    public static HashMap<String, Object> bundle2Map(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<>();
        if (bundle == null) {
            // A null Bundle gives an empty map.
            return map;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Nested Bundles turn back into HashMaps, e.g. {"a": {"b": "c"}} comes back with the
            // same shape.
            map.put(key, value instanceof Bundle ? bundle2Map((Bundle) value) : value);
        }
        return map;
    }
}
