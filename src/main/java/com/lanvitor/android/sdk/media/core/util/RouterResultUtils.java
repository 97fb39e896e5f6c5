/*
 * Packs a code, message and payload into a map for router callers.
 */
package com.lanvitor.android.sdk.media.core.util;

import java.util.HashMap;
import java.util.Map;

public class RouterResultUtils {
    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> maps = new HashMap<>(5);

        maps.put("code", code);
        // Derived rather than passed in: code 200 gives true, and any other code gives false.
        maps.put("success", code == ResponseCode.SUCCESS);
        maps.put("message", message);
        maps.put("data", data);


        return maps;
    }

}
