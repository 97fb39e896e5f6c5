/*
 * Codes for memory responses: 200 success, 2102 missing key or value, 2104 bad parameter format,
 * 2105 internal error, 2106 key not stored.
 */
package com.lanvitor.android.sdk.morty.memory;

public class ResponseCode {

    public static int SUCCESS = 200;

    public static int MISSING_PARAMETER = 2102;

    public static int INVALID_PARAMETER_FORMAT = 2104;

    public static int SYSTEM_ERROR = 2105;

    public static int NO_EXIST_ERROR = 2106;

}
