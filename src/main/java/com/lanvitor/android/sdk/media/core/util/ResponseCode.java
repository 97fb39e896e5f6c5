package com.lanvitor.android.sdk.media.core.util;

/**
 * 返回code，可维护
 */
public class ResponseCode {

    //success
    public static int SUCCESS = 200;

    //no permission
    public static int NO_PERMISSION = 2101;
    //missing necessary parameters
    public static int MISSING_PARAMETER = 2102;
    //fail
    public static int FAILURE = 2103;
    //invalid parameter
    public static int INVALID_PARAMETER_FORMAT = 2104;

    //no exist error
    public static int NO_EXIST_ERROR = 2106;
    //no protocol
    public static int NO_PROTOCOL_ERROR = 2107;
}
