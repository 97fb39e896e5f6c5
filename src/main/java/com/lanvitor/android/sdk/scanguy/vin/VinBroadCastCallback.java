/*
 * Callback that receives the raw intent of a VIN broadcast.
 */
package com.lanvitor.android.sdk.scanguy.vin;

import android.content.Intent;

public interface VinBroadCastCallback {
    void showVinCode(Intent intent);
}
