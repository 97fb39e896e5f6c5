/*
 * Receives battery-change broadcasts, turns the level and scale extras into a percentage and
 * stores it in the owning DeviceStateMonitor.
 */
package com.welvilio.sdk.devicestate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受电池变化的广播
 */
public final class BatteryReceiver extends BroadcastReceiver {

    private DeviceStateMonitor owner;


    public BatteryReceiver(DeviceStateMonitor owner) {

        this.owner = owner;

    }


    @Override
    public final void onReceive(Context context, Intent intent) {

        // For example, level 45 with scale 50 gives 90. A zero scale throws ArithmeticException,
        // which is swallowed, so the previous level is kept.
        try {

            //当前剩余电量
            int intExtra = intent.getIntExtra("level", 0);

            //获得电池总容量
            DeviceStateMonitor.setBatteryLevel(this.owner, (intExtra * 100) / intent.getIntExtra("scale", 100));

        } catch (Throwable unused) {

        }

    }

}
