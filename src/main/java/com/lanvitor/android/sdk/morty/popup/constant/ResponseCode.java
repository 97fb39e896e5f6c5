/*
 * Status codes for results built by the popup DataUtil.
 */
package com.lanvitor.android.sdk.morty.popup.constant;

/**
 * 返回值状态码
 *
 */
public class ResponseCode {

    public static int SUCCESS = 200;
    public static int MISSING_PARAMETER = 2102;
}
