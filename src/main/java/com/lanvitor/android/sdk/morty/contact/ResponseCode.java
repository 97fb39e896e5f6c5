/*
 * Result codes for contact callbacks; DataUtil reports success only for 200.
 */
package com.lanvitor.android.sdk.morty.contact;

public class ResponseCode {
    public static int SUCCESS = 200;

    public static int NO_PERMISSION = 2101;
    public static int MISSING_PARAMETER = 2102;
}
