package com.lanvitor.android.sdk.alltrack.lib.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class SensorsDataUtils {

    private SensorsDataUtils() {
    }

    /** Copies every key of source into dest, replacing what dest held under the same key. */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The merge is shallow: a nested object replaces dest's whole value under that key and
            // is shared, not copied.
            dest.put(key, source.get(key));
        }
    }
}
