/*
 * Reports whether the device has a connected active network, answering false rather than throwing
 * for a null context, a missing connectivity service or no active network. checkNet only delegates
 * to isNetworkAvailable.
 */
package com.velvimex.core.base.retrofit.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks used before requests.
 */
public class CoreRetrofitNetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNet(Context context) {
        return isNetworkAvailable(context);
    }
}
