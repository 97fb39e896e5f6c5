/*
 * Numeric result codes for clipboard callbacks; only SUCCESS makes DataUtil report success.
 */
package com.lanvitor.android.sdk.morty.clipboard;

public class ResponseCode {
    public static int SUCCESS = 200;

    public static int MISSING_PARAMETER = 2102;
    public static int REQUEST_FAILED = 2103;

    public static int NO_EXIST_ERROR = 2106;
}
