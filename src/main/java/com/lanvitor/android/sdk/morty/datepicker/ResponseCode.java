/*
 * Numeric codes for the "code" field of date picker responses: 200 marks success and 2103 a failed
 * request.
 */
package com.lanvitor.android.sdk.morty.datepicker;

public class ResponseCode {

    public static int SUCCESS = 200;

    public static int REQUEST_FAILED = 2103;// 自定义错误码
}
