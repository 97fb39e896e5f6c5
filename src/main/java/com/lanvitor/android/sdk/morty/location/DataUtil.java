/*
 * Builds the standard response map for location replies, with the success flag derived from the
 * code.
 */
package com.lanvitor.android.sdk.morty.location;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {

    /**
     * "success" is true only for this package's SUCCESS (200). For example, 2101 and 2103 both
     * give false. Message and data are stored as given.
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
