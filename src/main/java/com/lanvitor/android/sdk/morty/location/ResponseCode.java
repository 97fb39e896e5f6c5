/*
 * Numeric codes for location responses: 200 success, 2101 denied or disabled, 2103 failed fix.
 */
package com.lanvitor.android.sdk.morty.location;

public class ResponseCode {

    public static int SUCCESS = 200;

    public static int NO_PERMISSION = 2101;

    public static int REQUEST_FAILED = 2103;// 自定义错误码

}
