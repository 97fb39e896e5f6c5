/*
 * Adds device discovery and loss callbacks to FilmDataCallBack.
 */
package com.velvimex.opencheck;

import java.util.List;

public interface OnBuleToothDeviceFoundListener extends FilmDataCallBack
{
    void onDeviceFound(List<String> deviceNames);

    void onDeviceFoundFinish(List<String> deviceNames);

    void onDeviceLost();

    void onDeviceNotFound();
}
