/*
 * Integer codes for the device's network connection type: none, mobile data or Wi-Fi.
 */
package com.lanvitor.android.sdk.scmedia.api.player.standard.receiver;

public class NetworkConstant {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
}
