/*
 * Reports whether the active network is available. It returns false for a null context, a missing
 * connectivity service or no active network.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ShareNetUtil {

    public static boolean isNetworkConnected(Context context) {

        boolean isConnected = false;
        if (context != null) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {

                // Uses isAvailable of the active network, not isConnected.
                isConnected = activeNetworkInfo.isAvailable();
            }
        }

        return isConnected;
    }
}
