/*
 * Builds the uniform callback response map holding code, message and data, plus a success flag
 * that is true only when code equals ResponseCode.SUCCESS.
 */
package com.lanvitor.android.sdk.morty.popup.util;

import com.lanvitor.android.sdk.morty.popup.constant.ResponseCode;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {

    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("code", code);
        if (code != ResponseCode.SUCCESS) {
            map.put("success", Boolean.FALSE);
        } else {
            map.put("success", Boolean.TRUE);
        }
        map.put("message", message);
        map.put("data", data);
        return map;
    }

}
