/*
 * Builds the response map for contact callbacks, with the keys code, success, message and data.
 */
package com.lanvitor.android.sdk.morty.contact.util;

import com.lanvitor.android.sdk.morty.contact.ResponseCode;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {
    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> result = new HashMap<>(5);
        result.put("code", code);
        // Success is true only when the code equals this package's ResponseCode.SUCCESS, so 2101
        // yields false.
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
