package com.velvimex.core.base.utils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network state of the device, read through the module's application context.
 */
public class NetUtil {

    /**
     * False when CypAppUtils has not been initialised, because a null context counts as offline.
     */
    public static boolean isNetworkConnected() {
        return CoreRetrofitNetworkUtil.isNetworkAvailable(CypAppUtils.getContext());
    }

    /**
     * Same result as isNetworkConnected.
     */
    public static boolean isConnnected() {
        return isNetworkConnected();
    }

    /**
     * The first non-loopback IPv4 address of the device, or "" when there is none.
     */
    public static String getIP() {
        try {
            // The first match in the platform's interface order wins. IPv6 and loopback addresses
            // are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }
}
