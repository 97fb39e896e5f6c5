/*
 * Resolves one identifier string through three fallbacks checked in order, stopping at the first
 * usable value. It never returns null and gives "" when all three fail.
 */
package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's MAC address (the wlan0 interface's, else Wi-Fi's), used as the phone's identity. Where
 * the system hides it (02:00:00:00:00:00, or none), the Android id stands in, so the value stays
 * stable for the device.
 */
public class GetDeviceIdUtils {
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    public static String getMac(Context context) {
        String mac = macOfInterface("wlan0");
        if (mac == null || HIDDEN_MAC.equals(mac)) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            mac = info == null ? null : info.getMacAddress();
        }
        // The Wi-Fi info can also report the placeholder, so it is checked again before the
        // Android id is used.
        if (mac == null || HIDDEN_MAC.equals(mac)) {
            mac = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return mac == null ? "" : mac;
    }

    private static String macOfInterface(String name) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Names are compared without case, and the first matching interface decides the
                // result, even when it has no hardware address.
                if (!name.equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] bytes = ni.getHardwareAddress();
                if (bytes == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Formatter prints a negative byte as unsigned, so the bytes 0x0A and 0xFF
                    // give "0A:FF".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // no interfaces
        }
        // Reached when no interface has the name or listing failed, so getMac falls back to the
        // Wi-Fi info.
        return null;
    }
}
