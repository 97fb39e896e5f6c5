/*
 * Broadcast receiver that passes every intent it receives, unchanged, to the callback given
 * through setCallback.
 */
package com.lanvitor.android.sdk.scanguy.vin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VinBroadcastReceiver extends BroadcastReceiver {

    private VinBroadCastCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        // setCallback must run before any broadcast arrives, or this call throws
        // NullPointerException.
        callback.showVinCode(intent);
    }

    public void setCallback(VinBroadCastCallback callback) {
        this.callback = callback;
    }
}
