/*
 * Builds the standard response map for device queries, with the success flag derived from the
 * code.
 */
package com.lanvitor.android.sdk.morty.device;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {

    /**
     * "success" is true only when code equals this package's SUCCESS (200). Any other code yields
     * false. Message and data are stored unchanged.
     */
    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> result = new HashMap<>(5);
        result.put("code", code);
        if (code != ResponseCode.SUCCESS) {
            result.put("success", false);
        } else {
            result.put("success", true);
        }
        result.put("message", message);
        result.put("data", data);
        return result;
    }

}
