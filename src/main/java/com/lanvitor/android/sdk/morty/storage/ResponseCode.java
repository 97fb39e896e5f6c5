/*
 * Numeric result codes placed in response maps; only SUCCESS makes generateResult report success.
 */
package com.lanvitor.android.sdk.morty.storage;

public class ResponseCode {
    public static int SUCCESS = 200;
    public static int MISSING_PARAMETER = 2102;
    public static int INVALID_PARAMETER_FORMAT = 2104;
    public static int SYSTEM_ERROR = 2105;
    public static int NO_EXIST_ERROR = 2106;
}
