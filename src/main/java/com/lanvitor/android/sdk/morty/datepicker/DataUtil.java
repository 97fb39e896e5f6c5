/*
 * Builds the standard response map that date picker callbacks return to callers, and sets its
 * success flag from the code.
 */
package com.lanvitor.android.sdk.morty.datepicker;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {

    /**
     * "success" is true only when code equals this package's ResponseCode.SUCCESS. For example,
     * 2103 gives success false. The message and data are stored as given, nulls included.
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
