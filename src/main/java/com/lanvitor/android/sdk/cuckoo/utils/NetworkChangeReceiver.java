/*
 * On each broadcast it reads the active network from ConnectivityManager and passes one type
 * string to the single listener. While no listener is set, broadcasts are ignored.
 */
package com.lanvitor.android.sdk.cuckoo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener the network type ("WIFI", "MOBILE", or "NONE") on each connectivity change.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Only one listener is held; setting another replaces it, and setting null turns reporting
     * off.
     */
    private NetWorkChangeListener listener;

    public void setNetWorkChangeListener(NetWorkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so it is
        // reported as "NONE".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type;
        if (info == null || !info.isConnected()) {
            type = "NONE";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "WIFI";
        } else {
            // Any connected type other than Wi-Fi, such as Ethernet or Bluetooth tethering, is
            // reported as "MOBILE".
            type = "MOBILE";
        }
        listener.onNetWorkChange(type);
    }

    public interface NetWorkChangeListener {
        void onNetWorkChange(String type);
    }
}
