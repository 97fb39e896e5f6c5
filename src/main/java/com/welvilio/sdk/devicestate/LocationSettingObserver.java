/*
 * Reacts to changes of the observed location setting by asking the owner's LocationManager whether
 * the gps provider is enabled and storing the answer in the owning DeviceStateMonitor.
 */
package com.welvilio.sdk.devicestate;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 通过监听系统地址设置变化，动态修改相关变量的值
 */

public final class LocationSettingObserver extends ContentObserver {

    private DeviceStateMonitor owner;


    public LocationSettingObserver(DeviceStateMonitor owner, Handler handler) {

        // A null Handler means change callbacks are not posted to a Looper.
        super(null);

        this.owner = owner;

    }


    @Override
    public final void onChange(boolean selfChange) {

        super.onChange(selfChange);

        DeviceStateMonitor.setGpsEnabled(this.owner, DeviceStateMonitor.accessLocationManager(this.owner).isProviderEnabled("gps"));

    }

}
