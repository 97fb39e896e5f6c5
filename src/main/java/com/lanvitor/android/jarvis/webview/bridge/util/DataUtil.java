/*
 * Stamps type and status entries onto a string map.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {

    public static Map<String, String> putData(
            Map<String, String> data, String type, String status) {
        // With null, a new map is created; otherwise the given map is changed in place, its
        // existing keys are overwritten, and it is returned.
        if (data == null) {
            data = new HashMap<>(2);
        }
        data.put("type", type);
        data.put("status", status);
        return data;
    }
}
