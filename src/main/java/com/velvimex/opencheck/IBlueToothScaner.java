/*
 * Contract for an activity-bound Bluetooth scanner with a selectable device type.
 */
package com.velvimex.opencheck;

import android.app.Activity;

public interface IBlueToothScaner {

    void getData();

    void register(Activity activity, OnBuleToothDeviceFoundListener onBuleToothDeviceFoundListener);

    void scan(Activity activity);

    void setDeviceType(int deviceType);

    void unregister();
}
