/*
 * Status codes written into the "code" field of results built by DataUtil.
 */
package com.lanvitor.android.sdk.morty.photo.constant;

/**
 * 返回值状态码
 *
 */
public class ResponseCode {

    public static int SUCCESS = 200;
    public static int MISSING_PARAMETER = 2102;
    public static int NO_PROTOCOL_ERROR = 2107;
}
