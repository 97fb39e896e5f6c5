package com.lanvitor.android.sdk.cuckoo.trigger.shack;

/** Told when a shake of the device has ended. */
public interface OnShakeListener {
    void onShakeStop();
}
