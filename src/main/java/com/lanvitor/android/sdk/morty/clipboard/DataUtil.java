/*
 * Builds the uniform response map that clipboard callbacks carry, with the keys code, success,
 * message and data.
 */
package com.lanvitor.android.sdk.morty.clipboard;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {
    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> result = new HashMap<>(5);
        result.put("code", code);
        // The success flag is derived from the code: generateResult(200, "ok", null) gives success
        // true, while 2103 gives success false.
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
