/*
 * Numeric codes for device responses; only 200, meaning success, is defined.
 */
package com.lanvitor.android.sdk.morty.device;

public class ResponseCode {

    public static int SUCCESS = 200;

}
