/*
 * Contract for a scanner reporting through OnBuleToothDeviceFoundListener.
 */
package com.velvimex.opencheck;

public interface IScaner {
    void getData();

    void scan(OnBuleToothDeviceFoundListener onBuleToothDeviceFoundListener);

    void unregister();
}
